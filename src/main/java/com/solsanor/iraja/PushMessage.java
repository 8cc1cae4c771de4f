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

/**
 * Lists stored push messages, newest id first.
 */
public class PushMessage extends Activity {
	ListView lv1;

	@Override
	public void onBackPressed() {
		finish();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushmessage);
		lv1 = (ListView) findViewById(R.id.lv);
		SQLiteDatabase my_db = openOrCreateDatabase("ihampardaz.com", 0, null);
		String query="select * from pushmessage order by id desc";
		Cursor cursor = my_db.rawQuery(query, null);
		// When there are no messages, a toast is shown and the activity finishes at once, so an
		// empty list is never displayed.
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			List tr=new ArrayList();
			while (!cursor.isAfterLast()){
				PushItem pi=new PushItem();
				pi.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				pi.setBody(cursor.getString(cursor.getColumnIndex("body")));
				pi.setDate(cursor.getString(cursor.getColumnIndex("date")));
				tr.add(pi);
				cursor.moveToNext();
			}
			lv1.setAdapter(new PushMessageAdapter(this, tr));

		}else {
			Toast.makeText(this, "پیامی وجود ندارد", Toast.LENGTH_SHORT).show();
			finish();
		}
		cursor.close();
		my_db.close();

    }
}
