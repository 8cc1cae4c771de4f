/*
 * Builds the message thread of one support ticket in TiketDetail. The background step syncs the
 * threads for the static TiketDetail.ticketCode into the local database. publishProgress then
 * hands control to the UI thread, which reads the opening message from the Tiket table and each
 * reply from the TiketCon rows whose parent is that code. Every message becomes a RelativeLayout
 * row in detail.itemsLayout. Type "0" gets the user icon and bubble on the right; any other type
 * gets the operator icon and bubble on the left. All drawing happens in onProgressUpdate.
 */
package com.solsanor.iraja;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.TicketService;

class LoadMessagesTask extends AsyncTask<Void, Integer, Boolean> {
	final TiketDetail detail;
	LoadMessagesTask(TiketDetail tiketDetail) {
		detail = tiketDetail;
	}

	@Override
	protected Boolean doInBackground(Void... arguments) {
		// Runs off the UI thread; views are touched only in onProgressUpdate, because Android
		// views must be changed on the UI thread.
		TicketService.saveAllThreads(detail, TiketDetail.ticketCode);
		// The value 0 is not read; the call only triggers onProgressUpdate once.
		publishProgress(0);
		return false;
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		// The waiting dialog is closed as soon as the synced data is ready to draw.
		RajaService.dismissWaitingDialog();
		SQLiteDatabase db = detail.openOrCreateDatabase("ihampardaz.com", detail.MODE_PRIVATE, null); 
		Cursor cursor = db.rawQuery("select * from Tiket where code=" + TiketDetail.ticketCode, null);

		// Precondition: the Tiket table has a row for this code, because reading a column from an
		// empty cursor throws.
		cursor.moveToFirst();
		// Type "0" is the value SendReplyTask stores for a reply sent from this screen; it is
		// drawn right-aligned with the user icon and the user_box bubble.
		if (cursor.getString(cursor.getColumnIndex("type")).contentEquals("0")){
			RelativeLayout layConMsgBox=new RelativeLayout(detail);
			// The row fills the width and wraps its height, so a bubble of any length takes only
			// the space it needs in itemsLayout.
			RelativeLayout.LayoutParams lLayBoxLayParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			layConMsgBox.setLayoutParams(lLayBoxLayParam);
			ImageView imgIcon = new ImageView(detail);
			// The icon is a fixed 95 by 95 pixel square, centred vertically in the row.
			RelativeLayout.LayoutParams lImgIconLayParam = new RelativeLayout.LayoutParams(95,
					95);
			lImgIconLayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lImgIconLayParam.addRule(RelativeLayout.CENTER_VERTICAL);
			imgIcon.setLayoutParams(lImgIconLayParam);
			imgIcon.setBackgroundResource(R.drawable.user);
			layConMsgBox.addView(imgIcon);
			TextView txtMessage = new TextView(detail);
			// The bubble text is the message, a line break, then its stored date.
			txtMessage.setText(cursor.getString(cursor.getColumnIndex("msg")) + "\n" + cursor.getString(cursor.getColumnIndex("date")));
			txtMessage.setTextColor(Color.WHITE);
			txtMessage.setGravity(Gravity.RIGHT);
			txtMessage.setBackgroundResource(R.drawable.user_box);

			RelativeLayout.LayoutParams lMessageLayParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lMessageLayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lMessageLayParam.addRule(RelativeLayout.CENTER_VERTICAL);
			// The 100-pixel right margin keeps the bubble clear of the 95-pixel icon on the right,
			// leaving a 5-pixel gap.
			lMessageLayParam.setMargins(0, 0, 100, 0);
			txtMessage.setLayoutParams(lMessageLayParam);
			layConMsgBox.addView(txtMessage);
			detail.itemsLayout.addView(layConMsgBox);   
		}else {
			RelativeLayout layConMsgBox=new RelativeLayout(detail);
			RelativeLayout.LayoutParams lLayBoxLayParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			layConMsgBox.setLayoutParams(lLayBoxLayParam);
			ImageView imgIcon = new ImageView(detail);
			RelativeLayout.LayoutParams lImgIconLayParam = new RelativeLayout.LayoutParams(95,
					95);
			lImgIconLayParam.addRule(RelativeLayout.CENTER_VERTICAL);
			// This branch mirrors the one above: the icon and bubble align to the left edge.
			lImgIconLayParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			imgIcon.setLayoutParams(lImgIconLayParam);
			imgIcon.setBackgroundResource(R.drawable.oprator);
			layConMsgBox.addView(imgIcon);
			TextView txtMessage = new TextView(detail);
			txtMessage.setText(cursor.getString(cursor.getColumnIndex("msg")) + "\n" + cursor.getString(cursor.getColumnIndex("date")));
			txtMessage.setTextColor(Color.WHITE);
			// The text stays right-aligned inside the bubble even when the bubble sits on the
			// left.
			txtMessage.setGravity(Gravity.RIGHT);
			txtMessage.setBackgroundResource(R.drawable.oprator_box);

			RelativeLayout.LayoutParams lMessageLayParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lMessageLayParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lMessageLayParam.addRule(RelativeLayout.CENTER_VERTICAL);
			// The 100-pixel left margin clears the 95-pixel left icon in the same way.
			lMessageLayParam.setMargins(100, 0, 0, 0);
			txtMessage.setLayoutParams(lMessageLayParam);
			layConMsgBox.addView(txtMessage);
			detail.itemsLayout.addView(layConMsgBox);   
		}

		cursor.close();
		// Replies are appended below the opening message in the order the query returns them.
		cursor = db.rawQuery("select * from TiketCon where parent=" + TiketDetail.ticketCode, null);

		// On an empty result moveToFirst leaves the cursor after the last row, so the loop draws
		// nothing.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// The same type rule applies as for the opening message.
			if (cursor.getString(cursor.getColumnIndex("type")).contentEquals("0")){
				RelativeLayout layConMsgBox=new RelativeLayout(detail);
				RelativeLayout.LayoutParams lLayBoxLayParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
				layConMsgBox.setLayoutParams(lLayBoxLayParam);
				ImageView imgIcon = new ImageView(detail);
				RelativeLayout.LayoutParams lImgIconLayParam = new RelativeLayout.LayoutParams(95,
						95);
				lImgIconLayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lImgIconLayParam.addRule(RelativeLayout.CENTER_VERTICAL);
				imgIcon.setLayoutParams(lImgIconLayParam);
				imgIcon.setBackgroundResource(R.drawable.user);
				layConMsgBox.addView(imgIcon);
				TextView txtMessage = new TextView(detail);
				txtMessage.setText(cursor.getString(cursor.getColumnIndex("msg")) + "\n" + cursor.getString(cursor.getColumnIndex("date")));
				txtMessage.setTextColor(Color.WHITE);
				txtMessage.setGravity(Gravity.RIGHT);
				txtMessage.setBackgroundResource(R.drawable.user_box);

				RelativeLayout.LayoutParams lMessageLayParam = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lMessageLayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lMessageLayParam.addRule(RelativeLayout.CENTER_VERTICAL);
				lMessageLayParam.setMargins(0, 0, 100, 0);
				txtMessage.setLayoutParams(lMessageLayParam);
				layConMsgBox.addView(txtMessage);
				detail.itemsLayout.addView(layConMsgBox);   
			}else {
				RelativeLayout layConMsgBox=new RelativeLayout(detail);
				RelativeLayout.LayoutParams lLayBoxLayParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
				layConMsgBox.setLayoutParams(lLayBoxLayParam);
				ImageView imgIcon = new ImageView(detail);
				RelativeLayout.LayoutParams lImgIconLayParam = new RelativeLayout.LayoutParams(95,
						95);
				lImgIconLayParam.addRule(RelativeLayout.CENTER_VERTICAL);
				lImgIconLayParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				imgIcon.setLayoutParams(lImgIconLayParam);
				imgIcon.setBackgroundResource(R.drawable.oprator);
				layConMsgBox.addView(imgIcon);
				TextView txtMessage = new TextView(detail);
				txtMessage.setText(cursor.getString(cursor.getColumnIndex("msg")) + "\n" + cursor.getString(cursor.getColumnIndex("date")));
				txtMessage.setTextColor(Color.WHITE);
				txtMessage.setGravity(Gravity.RIGHT);
				txtMessage.setBackgroundResource(R.drawable.oprator_box);

				RelativeLayout.LayoutParams lMessageLayParam = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lMessageLayParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lMessageLayParam.addRule(RelativeLayout.CENTER_VERTICAL);
				lMessageLayParam.setMargins(100, 0, 0, 0);
				txtMessage.setLayoutParams(lMessageLayParam);
				layConMsgBox.addView(txtMessage);
				detail.itemsLayout.addView(layConMsgBox);   
			}
			cursor.moveToNext();
		}
		cursor.close();
		// The database is closed only after both cursors are done.
		db.close();
	}
}
