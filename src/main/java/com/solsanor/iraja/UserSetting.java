/*
 * Settings screen that loads the stored mobile and email from the user table into two inputs and
 * leaves saving to SaveSettingClickListener, which receives the activity.
 */
package com.solsanor.iraja;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solsanor.classes.TextViewPlus2;

public class UserSetting extends Activity
{
	TextViewPlus2 errorText;
	ImageView back;
	EditText mobileInput;
	EditText emailInput;
	Button btn;
	@Override
	public void onBackPressed()
	{
		// Back simply finishes this activity.
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		back=(ImageView)findViewById(R.id.back);
		mobileInput=(EditText)findViewById(R.id.mob);
		emailInput=(EditText)findViewById(R.id.emial);
		btn=(Button)findViewById(R.id.btn);
		errorText=(TextViewPlus2)findViewById(R.id.error);
		// The font is loaded from assets and applied only to the mobile input.
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/B Koodak Bold_0.ttf");
		mobileInput.setTypeface(myTypeface);
		SQLiteDatabase db=UserSetting.this.openOrCreateDatabase("ihampardaz.com", MODE_PRIVATE, null);
    	Cursor c=db.rawQuery("select * from user", null);
    	// Only the first user row is read; with no row both inputs stay empty.
    	if(c.getCount()>0)
    	{
    		c.moveToFirst();
    		mobileInput.setText(c.getString(c.getColumnIndex("mob")));
    		emailInput.setText(c.getString(c.getColumnIndex("email")));
    	}
    	c.close();
    	// The database is a local closed here; it is not handed to the listener.
    	db.close();
		btn.setOnClickListener(new SaveSettingClickListener(this));
	}
}
