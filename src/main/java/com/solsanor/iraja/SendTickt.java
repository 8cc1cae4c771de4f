/*
 * Form screen for a new support message with a title and a body. Send checks that both fields are
 * filled, then hands the click to SendTicktSubmitListener, and onStart and onStop report "tickt"
 * start and end events to Analytics.
 */
package com.solsanor.iraja;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solsanor.classes.AnalyticsApplication;

public class SendTickt extends Activity{
	
	Button sendButton;
	EditText titleField,messageField;
	private Tracker tracker;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_tickt);
		// Get the Google Analytics tracker for the app
		tracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
		ImageView back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titleField=(EditText) findViewById(R.id.Title);
		messageField=(EditText) findViewById(R.id.Message);
		sendButton=(Button) findViewById(R.id.send);
		sendButton.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View view) {
				// The message is checked before the title, so when both are too short only the
				// message toast appears. The length counts characters: "abcd" (4) is rejected and
				// "abcde" (5) passes.
				if(messageField.getText().toString().length()<5)
				{					
					Toast.makeText(getApplicationContext(), "متن پیام خود را وارد کنید", Toast.LENGTH_LONG).show();
				}else{
					if(titleField.getText().toString().length()<5)
					{						
						Toast.makeText(getApplicationContext(), "موضوع پیغام خود را وارد نمایید", Toast.LENGTH_LONG).show();
					}else
					new SendTicktSubmitListener(SendTickt.this).onClick(view);
				}
			}
		});
	}
	@Override
	public void onStart() {
		super.onStart();
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory("tickt").setAction("start").build());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory("tickt").setAction("end").build());
	}

}
