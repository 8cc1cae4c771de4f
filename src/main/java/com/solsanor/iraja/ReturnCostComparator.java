package com.solsanor.iraja;

import com.solsanor.classes.Ticket;

import java.util.Comparator;

/**
 * Orders return tickets by numeric getCost(), largest first; for example 30 comes before 12.
 */
class ReturnCostComparator implements Comparator {
	/**
	 * outer is stored but not read here.
	 */
	final SortChangeListener outer;
	ReturnCostComparator(SortChangeListener sortChangeListener) {
		outer = sortChangeListener;
	}

		/**
		 * Equal costs return 0, so a stable sort such as Collections.sort keeps them in their
		 * earlier order.
		 */
		public int compareTickets(Ticket t1, Ticket t2) {
			int result = 0;
			// The cost must parse as an integer or the sort fails.
			if (Integer.valueOf(t1.getCost()) > Integer.valueOf(t2
					.getCost())) {
				result = -1;
			} else if (Integer.valueOf(t1.getCost()) < Integer.valueOf(t2
					.getCost())) {
				result = 1;
			}
			return result;
		}

		@Override
		public int compare(Object o1, Object o2) {

			return compareTickets((Ticket) o1, (Ticket) o2);
		}
	}
