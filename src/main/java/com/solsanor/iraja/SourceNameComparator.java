package com.solsanor.iraja;

import com.solsanor.classes.DateValues;

import java.text.Collator;
import java.util.Comparator;

 class SourceNameComparator implements Comparator<DateValues> {
	final SourcePickerListener parent;
	private final Collator collator;
	SourceNameComparator(SourcePickerListener parent, Collator collator) {
		this.parent = parent;
		this.collator = collator;
	}

	@Override
	public int compare(DateValues c1, DateValues c2) {
		return this.collator.compare(c1.getName().trim(), c2.getName().trim());
	}

}
