/*
 * Orders DateValues by trimmed name with the supplied Collator, matching the origin and
 * destination comparators, so names with stray spaces sort by their visible text.
 */
package com.solsanor.iraja;

import com.solsanor.classes.DateValues;

import java.text.Collator;
import java.util.Comparator;

class TrimmedNameComparator implements Comparator<DateValues> {
	final OriginSelectListener parent;
	private final Collator collator;
	TrimmedNameComparator(OriginSelectListener parent, Collator collator) {
		this.parent = parent;
		this.collator = collator;
	}

	@Override
	public int compare(DateValues c1, DateValues c2) {
		return this.collator.compare(c1.getName().trim(), c2.getName().trim());
	}

}
