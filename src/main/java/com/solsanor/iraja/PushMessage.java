/*
 * Shows every stored push message, newest id first, in a list. When the table is empty it shows a
 * short toast and closes right away.
 */
package com.solsanor.iraja;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.solsanor.classes.PushItem;
import com.solsanor.classes.PushMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class PushMessage extends Activity {
	ListView messageList;

	@Override
	public void onBackPressed() {
		// Back just finishes this activity, returning to whatever screen opened it.
		finish();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushmessage);
		messageList = (ListView) findViewById(R.id.lv);
		SQLiteDatabase db = openOrCreateDatabase("ihampardaz.com", MODE_PRIVATE, null);
		String query="select * from pushmessage order by id desc";
		// Ordering by id descending puts the most recently inserted messages at the top.
		Cursor cursor = db.rawQuery(query, null);
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			List messages=new ArrayList();
			while (!cursor.isAfterLast()){
				// Each row becomes one PushItem with its title, body and date, in cursor order, so
				// the adapter shows them newest first.
				PushItem item=new PushItem();
				item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				item.setBody(cursor.getString(cursor.getColumnIndex("body")));
				item.setDate(cursor.getString(cursor.getColumnIndex("date")));
				messages.add(item);
				cursor.moveToNext();
			}
			messageList.setAdapter(new PushMessageAdapter(this, messages));

		}else {
			Toast.makeText(this, "پیامی وجود ندارد", Toast.LENGTH_SHORT).show();
			// Finishing inside onCreate means no empty list is ever shown; the cursor and database
			// below are still closed before returning.
			finish();
		}
		cursor.close();
		db.close();

    }
}
