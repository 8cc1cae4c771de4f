/*
 * Swaps origin and destination on the search screen. The current destination's id is looked up in
 * originCities, and the match becomes the new origin. The destination list is then rebuilt from
 * the path rows whose sid is the new origin, skipping repeated names or ids, and sorted by name
 * with the collator. Finally, the old origin is selected as the destination if it appears in the
 * new list. All of this works through MainActivity's static selected indices and its city lists.
 */
package com.solsanor.iraja;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.View.OnClickListener;

import com.solsanor.classes.DateValues;
import com.solsanor.classes.RajaService;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SwapCitiesClickListener implements OnClickListener {

	final MainActivity activity;
	private final Collator collator;

	SwapCitiesClickListener(MainActivity activity, Collator collator) {
		this.activity = activity;
		this.collator = collator;
	}
	@Override
	public void onClick(View v) {
		// Saved before the indices change, so the old origin can be found in the rebuilt
		// destination list.
		String oldOriginId = activity.originCities.get(MainActivity.selectedFromIndex).getId();
		for (int i = 0; i < activity.originCities.size(); i++) {
			// If no origin matches the destination id, selectedFromIndex and the origin label keep
			// their old values.
			if (activity.originCities.get(i).getId().contentEquals(activity.destinationCities.get(MainActivity.selectedToIndex).getId())) {
				MainActivity.selectedFromIndex = i;
				activity.fromText.setText("مبداء: " +   activity.originCities.get(i).getName());
				break;
			}
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(RajaService
				.prepareDatabaseFile(activity), null);
		// Ordered by code, so that among repeated cities the row with the lowest code is the one
		// kept.
		Cursor cursor = db.rawQuery("select * from path where sid=? order by code", new String[]{String.valueOf(activity.originCities.get(MainActivity.selectedFromIndex).getId())});
		cursor.moveToFirst();
		activity.destinationCities = new ArrayList<DateValues>();
		List<String> destinationCityNames = new ArrayList<String>();
		while (!cursor.isAfterLast()) {
			DateValues target = new DateValues();
			target.setCode(cursor.getString(cursor.getColumnIndex("code")));
			target.setName(cursor.getString(cursor.getColumnIndex("dcity")));
			target.setId(cursor.getString(cursor.getColumnIndex("did")));
			boolean canAddToList = true;
			for (int ii = 0; ii < activity.destinationCities.size() ; ii++) {
				// A row is dropped if an earlier kept row has the same name or the same id.
				if (activity.destinationCities.get(ii).getName().contentEquals(target.getName()) || target.getId().contentEquals(activity.destinationCities.get(ii).getId())) {
					canAddToList = false;
				}
			}
			if (canAddToList) {
				activity.destinationCities.add(target);
			}
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		// Sorting before the search below makes selectedToIndex point into the sorted list.
		Collections.sort(activity.destinationCities, new ItemNameComparator(this,collator));

		for (int i = 0; i < activity.destinationCities.size(); i++) {
			destinationCityNames.add(activity.destinationCities.get(i).getName());
			// If the old origin is not a destination of the new origin, selectedToIndex keeps its
			// old value and the label does not change.
			if (activity.destinationCities.get(i).getId().contentEquals(oldOriginId)) {
				activity.toText.setText("مقصد: " + activity.destinationCities.get(i).getName());
				MainActivity.selectedToIndex = i;
			}
		}
	}
}
