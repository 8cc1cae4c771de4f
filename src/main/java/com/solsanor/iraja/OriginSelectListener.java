/*
 * Applies the chosen origin: it shows the origin's name, stores its index, and rebuilds
 * MainActivity's destination list from the path table of the app database. Rows are read in code
 * order, and a row is kept only if its name and id both differ from every row already kept. The
 * kept rows are sorted with the collator, and the first one becomes the selected destination.
 */
package com.solsanor.iraja;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.DateValues;
import com.solsanor.classes.OptionDialogBuilder;
import com.solsanor.classes.OptionSelectListener;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class OriginSelectListener implements OptionSelectListener {
	final OriginPickerListener parent;
	private final Collator collator;
	OriginSelectListener(OriginPickerListener parent, Collator collator) {
		this.parent = parent;
		this.collator = collator;
	}

	@Override
	public void onOptionToggled(OptionDialogBuilder dialog, boolean state) {}

	@Override
	public void onOptionSelected(OptionDialogBuilder dialog, int option) {
		// option is used as an index into originCities, so the dialog's items must follow that
		// list's order.
		parent.activity.fromText.setText("مبداء: "+parent.activity.originCities.get(option).getName());
		MainActivity.selectedFromIndex = option;
		
		//Retrieve Cities
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(RajaService.prepareDatabaseFile(parent.activity), null);
		 // The rows are ordered by code, so when two rows share a destination, the one with the
		 // lower code is kept.
		 Cursor  c=db.rawQuery("select * from path where sid='"+parent.activity.originCities.get(MainActivity.selectedFromIndex).getId()+"' order by code", null);
		 c.moveToFirst();
		 // The old destination list is replaced, not extended.
		 parent.activity.destinationCities =new ArrayList<DateValues>();
		 List<String> destinations = new ArrayList<String>();
		 while(!c.isAfterLast()){
			DateValues destination = new DateValues();
			destination.setCode(c.getString(c.getColumnIndex("code")));
			destination.setName(c.getString(c.getColumnIndex("dcity")));
			destination.setId(c.getString(c.getColumnIndex("did")));
			boolean canAddToList = true;
			for(int j = 0; j<parent.activity.destinationCities.size(); j++){
				// A match on either name or id drops the row: after (did 7, "A"), a later (did 7,
				// "B") is skipped.
				if(parent.activity.destinationCities.get(j).getName().contentEquals(destination.getName())||destination.getId().contentEquals(parent.activity.destinationCities.get(j).getId())){
					canAddToList = false;
				}
			}
			if(canAddToList){
				parent.activity.destinationCities.add(destination);
			}
			c.moveToNext();
		 }
		 c.close();
		 db.close();
		 
		 Collections.sort(parent.activity.destinationCities, new TrimmedNameComparator(this, collator));
		 
		 
		 for(DateValues destination : parent.activity.destinationCities){
			destinations.add(destination.getName());
		 }
		// This reads the first destination after sorting, so the origin needs at least one path
		// row.
		parent.activity.toText.setText("مقصد: "+destinations.get(0));
		MainActivity.selectedToIndex = 0;

	}

}
