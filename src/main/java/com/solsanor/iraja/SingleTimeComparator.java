/*
 * Sort key for the one-way list in SortChangeListener; the hour before the first colon is parsed
 * with Integer.valueOf, so a non-numeric hour throws and aborts the sort.
 */
package com.solsanor.iraja;

import com.solsanor.classes.Ticket;

import java.util.Comparator;

/**
 * Orders one-way tickets by the number before ":" in getExitTime(), from largest to smallest; equal
 * values return 0.
 */
class SingleTimeComparator implements Comparator {
	final SortChangeListener outer;
	SingleTimeComparator(SortChangeListener sortChangeListener) {
		outer = sortChangeListener;
	}

		/**
		 * For "22:00" against "07:45", 22 > 7 returns -1, so the 22:00 ticket comes first.
		 */
		public int compareTickets(Ticket t1, Ticket t2) {
			int result = 0;
			if (Integer.valueOf(t1.getExitTime().split(":")[0]) > Integer
					.valueOf(t2.getExitTime().split(":")[0])) {
				result = -1;
			} else if (Integer.valueOf(t1.getExitTime().split(":")[0]) < Integer
					.valueOf(t2.getExitTime().split(":")[0])) {
				result = 1;
			}
			return result;
		}

		@Override
		public int compare(Object o1, Object o2) {

			return compareTickets((Ticket) o1, (Ticket) o2);
		}
	}
