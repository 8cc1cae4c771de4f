/*
 * Handles a pick from the destination dialog by showing the chosen name in the activity's
 * destination field and recording the index. The index matches activity.destinationCities because
 * the names list was built from that list after sorting.
 */
package com.solsanor.iraja;

import com.solsanor.classes.OptionDialogBuilder;
import com.solsanor.classes.OptionSelectListener;

import java.util.List;

 class DestinationSelectListener implements OptionSelectListener {
	final DestinationPickerListener parent;
	private final List cities;	
	DestinationSelectListener(DestinationPickerListener parent, List cities) {
		this.parent = parent;
		this.cities = cities;
	}

	@Override
	public void onOptionToggled(OptionDialogBuilder dialog, boolean state) {}

	@Override
	public void onOptionSelected(OptionDialogBuilder dialog, int option) {
		parent.activity.toText.setText("مقصد: "+cities.get(option));
		MainActivity.selectedToIndex = option;

	}

 }
