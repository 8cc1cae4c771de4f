/*
 * Syncs the ticket history for the stored mobile number and lists the ticket titles in TiketList.
 * doInBackground passes the static TicketService.mobile to saveHistory. publishProgress then moves
 * to the UI thread, where each TiketTitle row becomes a tappable box in itemsLayout.
 */
package com.solsanor.iraja;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.TicketService;

class LoadTicketsTask extends AsyncTask<Void, Integer, Boolean> {
	final TiketList tiketList;
	LoadTicketsTask(TiketList tiketList) {
		this.tiketList = tiketList;
	}

	@Override
	protected Boolean doInBackground(Void... arguments) {
		TicketService.saveHistory(tiketList, TicketService.mobile);
		publishProgress(0);
		return false;
	}
	@Override
	protected void onProgressUpdate(Integer... values){
		SQLiteDatabase db = tiketList.openOrCreateDatabase("ihampardaz.com", tiketList.MODE_PRIVATE, null); 
		// Every row is listed, in the order the table returns them; an empty table leaves the list
		// empty.
		Cursor cursor = db.rawQuery("select * from TiketTitle", null);
		cursor.moveToFirst();
		// Closes the waiting dialog that the caller opened before starting this task, as
		// RegisterClickListener does.
		RajaService.dismissWaitingDialog();
		while (!cursor.isAfterLast()) {
			RelativeLayout layTiketMainBox = new RelativeLayout(tiketList);
			RelativeLayout.LayoutParams lLayBoxLayParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			// The 30-pixel top and bottom margins space the boxes apart.
			lLayBoxLayParam.setMargins(0, 30, 0, 30);
			layTiketMainBox.setLayoutParams(lLayBoxLayParam);
			layTiketMainBox.setBackgroundResource(R.drawable.tiketbox);
			TextView txtTiketTitle = new TextView(tiketList);
			txtTiketTitle.setText(cursor.getString(cursor.getColumnIndex("title")));
			// The tag holds the ticket code that TicketItemClickListener copies into
			// TiketDetail.ticketCode on a tap.
			txtTiketTitle.setTag(cursor.getString(cursor.getColumnIndex("code")));
			txtTiketTitle.setTextSize(20);
			txtTiketTitle.setTextColor(Color.WHITE);
			// The listener is attached to the whole box, not only to the title text.
			layTiketMainBox.setOnClickListener(new TicketItemClickListener(this, txtTiketTitle));

			RelativeLayout.LayoutParams lTiketTileLayParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lTiketTileLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			lTiketTileLayParam.addRule(RelativeLayout.CENTER_VERTICAL);
			txtTiketTitle.setPadding(0, 0, 10, 0);
			txtTiketTitle.setLayoutParams(lTiketTileLayParam);

			layTiketMainBox.addView(txtTiketTitle);
			tiketList.itemsLayout.addView(layTiketMainBox);   
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
	}
}
