package com.solsanor.iraja;

import com.solsanor.classes.Ticket;

import java.util.Comparator;

/**
 * Orders tickets by the number before ":" in getExitTime(), from largest to smallest; equal values
 * keep their order.
 */
class GoTimeComparator implements Comparator {
	final SortChangeListener outer;
	GoTimeComparator(SortChangeListener sortChangeListener) {
		outer = sortChangeListener;
	}

		public int compareTickets(Ticket t1, Ticket t2) {
			int result = 0;
			// Throws if the exit time has no numeric prefix, for example "" or "ab:10".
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
