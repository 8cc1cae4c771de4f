/*
 * Advances a help overlay one page per click using the shared counter MainActivity.helpPage,
 * swapping the overlay's background image each time, and hides it once the counter passes 7.
 */
package com.solsanor.iraja;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

class HelpPageClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final SQLiteDatabase db;

	HelpPageClickListener(MainActivity activity, SQLiteDatabase db)
	{
		this.activity=activity;
		this.db=db;
	}

	// Steps through the help images, then hides the overlay and remembers it was seen
	@Override
	public void onClick(View v)
	{
		// Incremented before the check, so a click that moves helpPage to 3 shows h4 and the click
		// that moves it to 8 hides the overlay.
		activity.helpPage++;
		if(activity.helpPage<=7)
		{
			if(activity.helpPage==1)
			{
				activity.helpLayout.setBackgroundResource(R.drawable.h2);
			}
			else if(activity.helpPage==2)
			{
				activity.helpLayout.setBackgroundResource(R.drawable.h3);
			}
			else if(activity.helpPage==3)
			{
				activity.helpLayout.setBackgroundResource(R.drawable.h4);
			}
			else if(activity.helpPage==4)
			{
				activity.helpLayout.setBackgroundResource(R.drawable.h5);
			}
			else if(activity.helpPage==5)
			{
				activity.helpLayout.setBackgroundResource(R.drawable.h6);
			}
			else if(activity.helpPage==6)
			{
				activity.helpLayout.setBackgroundResource(R.drawable.h7);
			}
			else if(activity.helpPage==7)
			{
				activity.helpLayout.setBackgroundResource(R.drawable.h8);
			}
		}
		else
		{
			activity.helpLayout.setVisibility(View.GONE);
			// The row goes into the help table of the db the caller passed in; this class never
			// opens or closes that database.
			db.execSQL("insert into help values('1')");
		}
	}

}
