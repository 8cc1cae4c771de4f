/*
 * Orders DateValues by trimmed name with the supplied Collator, so surrounding whitespace does not
 * affect the order. It compares the same way as DestinationNameComparator.
 */
package com.solsanor.iraja;

import com.solsanor.classes.DateValues;

import java.text.Collator;
import java.util.Comparator;

class OriginNameComparator implements Comparator<DateValues> {
	final MainActivity activity;
	private final Collator collator;
	OriginNameComparator(MainActivity activity, Collator collator) {
		this.activity = activity;
		this.collator = collator;
	}

	@Override
	public int compare(DateValues c1, DateValues c2) {
		return this.collator.compare(c1.getName().trim(), c2.getName().trim());
	}

}
