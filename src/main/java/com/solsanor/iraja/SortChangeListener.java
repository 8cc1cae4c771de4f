/*
 * Reacts to a pick in the sort menu by marking the picked row, then reordering or filtering a
 * results list and setting a new ItemAdapter on activity.resultsList. Two activity flags choose
 * the list. With showReturn and showGo it uses ResActivity.results with the Go comparators. With
 * showReturn alone it uses ResActivity.returnResults with the Return comparators. Without
 * showReturn it uses results with the Single comparators. The adapter's third argument is true for
 * results and false for returnResults.
 */
package com.solsanor.iraja;

import com.solsanor.classes.ItemAdapter;
import com.solsanor.classes.SortMenu;
import com.solsanor.classes.SortSelectedListener;
import com.solsanor.classes.Ticket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sorts or filters the visible results list by the chosen menu entry: 1 time, 2 cost, 3
 * degree, 4 and 5 filter by isCompartment value "0" or "1".
 */
class SortChangeListener implements SortSelectedListener {
	final ResActivity activity;
	private final SortMenu sortMenu;

	SortChangeListener(ResActivity activity, SortMenu sortMenu) {
		this.activity = activity;
		this.sortMenu = sortMenu;
	}

	@Override
	public void onSortSelected(SortMenu source, int position, int sortType) {

		// The menu highlight moves even when sortType matches no branch; a type outside 1 to 5
		// changes nothing else.
		sortMenu.setSelectedIndex(position);

		if (sortType == 1) {
			// TIME
			if (activity.showReturn) {

				if (activity.showGo) {
					// Collections.sort reorders the shared static list in place, so the new order
					// stays for every later reader of ResActivity.results, including a later
					// filter.
					Collections.sort(ResActivity.results,
							new GoTimeComparator(this));
					activity.resultsList.setAdapter(new ItemAdapter(activity,
							ResActivity.results, true, activity.showReturn));
				} else {
					Collections.sort(ResActivity.returnResults,
							new ReturnTimeComparator(this));
					activity.resultsList.setAdapter(new ItemAdapter(activity,
							ResActivity.returnResults, false,
							activity.showReturn));
				}

			} else {
				// Without showReturn, the showGo flag is not read at all.
				Collections.sort(ResActivity.results, new SingleTimeComparator(this));
				activity.resultsList.setAdapter(new ItemAdapter(activity,
						ResActivity.results, true, activity.showReturn));
			}

		} else if (sortType == 2) {
			// Cost
			if (activity.showReturn) {
				if (activity.showGo) {
					Collections.sort(ResActivity.results,
							new GoCostComparator(this));
					activity.resultsList.setAdapter(new ItemAdapter(activity,
							ResActivity.results, true, activity.showReturn));
				} else {
					Collections.sort(ResActivity.returnResults,
							new ReturnCostComparator(this));
					activity.resultsList.setAdapter(new ItemAdapter(activity,
							ResActivity.returnResults, false,
							activity.showReturn));
				}

			} else {
				Collections.sort(ResActivity.results,
						new SingleCostComparator(this));
				activity.resultsList.setAdapter(new ItemAdapter(activity,
						ResActivity.results, true, activity.showReturn));
			}

		} else if (sortType == 3) {
			if (activity.showReturn) {
				if (activity.showGo) {
					// Degree sorts put the smallest value first, while the time sorts above put
					// the largest first.
					Collections.sort(ResActivity.results,
							new GoDegreeComparator(this));
					activity.resultsList.setAdapter(new ItemAdapter(activity,
							ResActivity.results, true, activity.showReturn));
				} else {
					Collections.sort(ResActivity.returnResults,
							new ReturnDegreeComparator(this));
					activity.resultsList.setAdapter(new ItemAdapter(activity,
							ResActivity.returnResults, false,
							activity.showReturn));
				}

			} else {
				Collections.sort(ResActivity.results,
						new SingleDegreeComparator(this));
				activity.resultsList.setAdapter(new ItemAdapter(activity,
						ResActivity.results, true, activity.showReturn));
			}

		} else if (sortType == 4) {
			if (activity.showReturn) {
				if (activity.showGo) {
					// Filters copy matches into a new list and leave the source untouched, so
					// picking a sort afterwards shows every ticket again.
					List<Ticket> list = new ArrayList<Ticket>();
					for (Ticket tick : ResActivity.results) {
						// A ticket whose getIsCompartment is null makes contentEquals throw; only
						// an exact "0" matches, so " 0" or "00" is dropped.
						if (tick.getIsCompartment().contentEquals("0")) {
							list.add(tick);
						}
					}
					activity.resultsList.setAdapter(new ItemAdapter(activity,
							list, true, activity.showReturn));

				} else {

					// The return list is filtered by the same rule and given to the adapter with
					// false, as in the sort branches.
					List<Ticket> list = new ArrayList<Ticket>();
					for (Ticket tick : ResActivity.returnResults) {
						if (tick.getIsCompartment().contentEquals("0")) {
							list.add(tick);
						}
					}
					activity.resultsList.setAdapter(new ItemAdapter(activity,
							list, false, activity.showReturn));

				}

			} else {
				List<Ticket> list = new ArrayList<Ticket>();
				for (Ticket tick : ResActivity.results) {
					if (tick.getIsCompartment().contentEquals("0")) {
						list.add(tick);
					}
				}
				activity.resultsList.setAdapter(new ItemAdapter(activity, list,
						true, activity.showReturn));
			}

		} else if (sortType == 5) {
			if (activity.showReturn) {
				if (activity.showGo) {
					List<Ticket> list = new ArrayList<Ticket>();
					for (Ticket tick : ResActivity.results) {
						// Type 5 is the same filter keyed on "1"; a ticket with neither value
						// appears under neither filter.
						if (tick.getIsCompartment().contentEquals("1")) {
							list.add(tick);
						}
					}
					activity.resultsList.setAdapter(new ItemAdapter(activity,
							list, true, activity.showReturn));

				} else {

					List<Ticket> list = new ArrayList<Ticket>();
					for (Ticket tick : ResActivity.returnResults) {
						if (tick.getIsCompartment().contentEquals("1")) {
							list.add(tick);
						}
					}
					activity.resultsList.setAdapter(new ItemAdapter(activity,
							list, false, activity.showReturn));

				}

			} else {
				List<Ticket> list = new ArrayList<Ticket>();
				for (Ticket tick : ResActivity.results) {
					if (tick.getIsCompartment().contentEquals("1")) {
						list.add(tick);
					}
				}
				activity.resultsList.setAdapter(new ItemAdapter(activity, list,
						true, activity.showReturn));
			}

		}

	};

}
