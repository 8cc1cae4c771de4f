package com.solsanor.iraja;

import com.solsanor.classes.Ticket;

import java.util.Comparator;

/**
 * Orders return tickets by numeric getDegree(), smallest first, the reverse of the time and
 * cost comparators.
 */
class ReturnDegreeComparator implements Comparator {
	/**
	 * outer is stored but not read here.
	 */
	final SortChangeListener outer;
	ReturnDegreeComparator(SortChangeListener sortChangeListener) {
		outer = sortChangeListener;
	}

		/**
		 * Equal degrees return 0 and keep their earlier order under a stable sort; for example,
		 * degrees 3, 1, 1 sort to 1, 1, 3.
		 */
		public int compareTickets(Ticket t1, Ticket t2) {
			int result = 0;
			// The degree must parse as an integer or the sort fails.
			if (Integer.valueOf(t1.getDegree()) > Integer.valueOf(t2
					.getDegree())) {
				result = 1;
			} else if (Integer.valueOf(t1.getDegree()) < Integer.valueOf(t2
					.getDegree())) {
				result = -1;
			}
			return result;
		}

		@Override
		public int compare(Object o1, Object o2) {

			return compareTickets((Ticket) o1, (Ticket) o2);
		}
	}
