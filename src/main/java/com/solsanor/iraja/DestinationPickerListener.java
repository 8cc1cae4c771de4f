/*
 * On click, loads every route whose source id matches the selected origin city from the station
 * database. It keeps one entry per destination name and id, sorts them with the collator and shows
 * them in an option dialog. The list is stored on the activity, so its indices must match the
 * dialog items: the selection listener records the chosen index, and later code uses that index to
 * look up the route code.
 */
package com.solsanor.iraja;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.DateValues;
import com.solsanor.classes.OptionDialogBuilder;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

 class DestinationPickerListener implements View.OnClickListener {
 	final MainActivity activity;
	private final Collator collator;
	DestinationPickerListener(MainActivity activity, Collator collator) {
		this.activity = activity;
		this.collator = collator;
	}

	@Override
	public void onClick(View v) {
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(RajaService.prepareDatabaseFile(activity), null);
			 // Rows arrive in code order, so when duplicates occur the entry kept is the first one
			 // in that order.
			 Cursor  c=db.rawQuery("select * from path where sid='"+activity.originCities.get(MainActivity.selectedFromIndex).getId()+"' order by code", null);
			 c.moveToFirst();
			 activity.destinationCities =new ArrayList<DateValues>();
			 List<String> destinations = new ArrayList<String>();
			 while(!c.isAfterLast()){
				DateValues destination = new DateValues();
				destination.setCode(c.getString(c.getColumnIndex("code")));
				destination.setName(c.getString(c.getColumnIndex("dcity")));
				destination.setId(c.getString(c.getColumnIndex("did")));
				// An entry is skipped if any kept entry has the same name or the same id. For
				// example, two routes to one city keep only the first.
				boolean canAddToList = true;
				for(int j = 0; j<activity.destinationCities.size(); j++){
					if(activity.destinationCities.get(j).getName().contentEquals(destination.getName())||destination.getId().contentEquals(activity.destinationCities.get(j).getId())){
						canAddToList = false;
					}
				}
				if(canAddToList){
					activity.destinationCities.add(destination);
				}
				c.moveToNext();
			 }
			 c.close();
			 db.close();
			 
			 Collections.sort(activity.destinationCities, new DestinationNameComparator(this, collator));
			 
			 
			 for(DateValues destination : activity.destinationCities){
				destinations.add(destination.getName());
			 }
			 String [] selectedItems = new String[destinations.size()];
			 destinations.toArray(selectedItems);
			OptionDialogBuilder selectionDialog = OptionDialogBuilder
					.create(v.getContext(), activity.getSupportFragmentManager())
					.setTitle("انصراف").setItems(selectedItems).setCancelable(true)
					.setItemCount(selectedItems.length)
					.setOptionSelectListener(new DestinationSelectListener(this, destinations));
			selectionDialog.show();
	}

 }
