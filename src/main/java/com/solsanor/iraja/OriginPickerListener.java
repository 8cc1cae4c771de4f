/*
 * Opens a cancelable option dialog listing the origin city names, and passes the user's choice to
 * an OriginSelectListener together with the shared collator.
 */
package com.solsanor.iraja;

import android.view.View;

import com.solsanor.classes.OptionDialogBuilder;

import java.text.Collator;
import java.util.List;

class OriginPickerListener implements View.OnClickListener {
 	final MainActivity activity;
	private final Collator collator;
	private final List items; 
	OriginPickerListener(MainActivity activity, List items, Collator collator) {
		this.activity = activity;
		this.items = items;
		this.collator = collator;
	}

	@Override
	public void onClick(View v) {
		// The dialog takes an array, so the list is copied into one sized to match; its items must
		// be strings.
		String [] selectedItems = new String[items.size()];
		items.toArray(selectedItems);
		OptionDialogBuilder selectionDialog = OptionDialogBuilder
				.create(v.getContext(), activity.getSupportFragmentManager())
				.setTitle("انصراف").setItems(selectedItems)
				.setItemCount(selectedItems.length).setCancelable(true)
				.setOptionSelectListener(new OriginSelectListener(this, collator));
		selectionDialog.show();
	}

 }
