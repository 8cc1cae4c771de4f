/*
 * Conversation screen for one support ticket, keyed by the static ticketCode, which must be set
 * before launch. Send requires a message of at least five characters and refuses once more than
 * five rows are shown; otherwise it hands the click to TiketDetailSubmitListener. Offline, the
 * original Tiket row is drawn first, followed by each TiketCon reply in cursor order. Rows of type
 * "0" are drawn on the right with the user icon, and all others on the left with the operator
 * icon. onStart and onStop report "tickt_detail" events to Analytics.
 */
package com.solsanor.iraja;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solsanor.classes.AnalyticsApplication;
import com.solsanor.classes.NetworkChecker;
import com.solsanor.classes.RajaService;
import com.solsanor.classes.TicketService;

/**
 * Shows the conversation for ticketCode. When online it loads the messages through LoadMessagesTask,
 * and when offline it builds them from the local Tiket and TiketCon tables.
 */
public class TiketDetail extends Activity {
	
	Button sendButton;	
	LinearLayout itemsLayout;
	/**
	 * Used as the Tiket.code and TiketCon.parent key in the offline queries.
	 */
	public static String ticketCode;
	EditText messageField;
	private Tracker tracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticketdetail);
		// Get the Google Analytics tracker for the app
		tracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
		ImageView back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		messageField=(EditText) findViewById(R.id.Message);
		sendButton=(Button) findViewById(R.id.send);
		sendButton.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View view) {
				if(messageField.getText().toString().length()<5)
				{					
					Toast.makeText(getApplicationContext(), "متن پیام خود را وارد کنید", Toast.LENGTH_LONG).show();
				}else{
					// Counts rows already drawn: five rows still allow sending, six or more are
					// refused.
					if(itemsLayout.getChildCount()>5)
					{						
						Toast.makeText(getApplicationContext(), "تعداد درخواست ها خیلی زیاد است", Toast.LENGTH_LONG).show();
					}else
					new TiketDetailSubmitListener(TiketDetail.this).onClick(view);
				}
			}
		});
		// Assigned after the send listener is registered; the listener reads it only on click,
		// after onCreate has returned.
		itemsLayout=(LinearLayout) findViewById(R.id.items);
		NetworkChecker nc=new NetworkChecker(TiketDetail.this);
		if(nc.isOnline()){
			// The mobile number from the first user row is placed in TicketService before
			// LoadMessagesTask runs.
			SQLiteDatabase mydatabase=openOrCreateDatabase("ihampardaz.com", MODE_PRIVATE,null);
			Cursor c=mydatabase.rawQuery("select * from user" , null);
			c.moveToFirst();
			TicketService.mobile=c.getString(c.getColumnIndex("mob"));
			c.close();
			mydatabase.close();
			// The waiting dialog is shown before the task starts.
			RajaService.showWaitingDialog(TiketDetail.this);
			new LoadMessagesTask(TiketDetail.this).execute();
		}else{				
			SQLiteDatabase mydatabase=openOrCreateDatabase("ihampardaz.com", MODE_PRIVATE,null);
			// Only the first Tiket row for this code is drawn.
			Cursor c=mydatabase.rawQuery("select * from Tiket where code=?", new String[]{String.valueOf(ticketCode)});	
			c.moveToFirst();
			// For type "0" the row is right-aligned: the icon sits at the right edge and the text
			// to its left.
			if(c.getString(c.getColumnIndex("type")).contentEquals("0")){
						RelativeLayout item=new RelativeLayout(TiketDetail.this);
						RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
				                LayoutParams.MATCH_PARENT, 
				                LayoutParams.WRAP_CONTENT);
						 item.setLayoutParams(params);
						
						ImageView userImage=new ImageView(TiketDetail.this);
						// The icon is 95x95 px, so the 100 px right margin on the text leaves a 5
						// px gap between them.
						RelativeLayout.LayoutParams imageParams=new RelativeLayout.LayoutParams(95,95);
						imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
						userImage.setLayoutParams(imageParams);
						userImage.setBackgroundResource(R.drawable.user);
						item.addView(userImage);
						
						TextView msgView=new TextView(TiketDetail.this);
						// Each bubble shows the message, a line break, then its date.
						msgView.setText(c.getString(c.getColumnIndex("msg"))+"\n"+c.getString(c.getColumnIndex("date")));
						msgView.setTextColor(Color.WHITE);
						msgView.setGravity(Gravity.RIGHT);
						msgView.setBackgroundResource(R.drawable.user_box);
						 RelativeLayout.LayoutParams msgParams=new RelativeLayout.LayoutParams(
					                LayoutParams.WRAP_CONTENT, 
					                LayoutParams.WRAP_CONTENT);
						 msgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						 msgParams.addRule(RelativeLayout.CENTER_VERTICAL);
						 msgParams.setMargins(0, 0, 100, 0);
						msgView.setLayoutParams(msgParams);
						
						
						item.addView(msgView);												
						itemsLayout.addView(item);
					}else
					{
						// All non-"0" types mirror the user row: the operator icon sits at the
						// left edge and the text gets a 100 px left margin.
						RelativeLayout item=new RelativeLayout(TiketDetail.this);
						RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
				                LayoutParams.MATCH_PARENT, 
				                LayoutParams.WRAP_CONTENT);
						 item.setLayoutParams(params);
															
						ImageView userImage=new ImageView(TiketDetail.this);
						RelativeLayout.LayoutParams imageParams=new RelativeLayout.LayoutParams(95,95);
						imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
						imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						userImage.setLayoutParams(imageParams);
						userImage.setBackgroundResource(R.drawable.oprator);						
						item.addView(userImage);
						
						TextView msgView=new TextView(TiketDetail.this);
						msgView.setText(c.getString(c.getColumnIndex("msg"))+"\n"+c.getString(c.getColumnIndex("date")));
						msgView.setTextColor(Color.WHITE);
						// Text gravity stays right on both sides; only the bubble's position
						// changes.
						msgView.setGravity(Gravity.RIGHT);
						msgView.setBackgroundResource(R.drawable.oprator_box);
						 RelativeLayout.LayoutParams msgParams=new RelativeLayout.LayoutParams(
					                LayoutParams.WRAP_CONTENT, 
					                LayoutParams.WRAP_CONTENT);						 						
						 msgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						 msgParams.addRule(RelativeLayout.CENTER_VERTICAL);
						 msgParams.setMargins(100, 0,0, 0);
						msgView.setLayoutParams(msgParams);
						
						
						item.addView(msgView);												
						itemsLayout.addView(item);
						
					}
				// Replies are matched on parent = ticketCode and drawn in the order the cursor
				// returns them.
				Cursor replies=mydatabase.rawQuery("select * from TiketCon where parent=?", new String[]{String.valueOf(ticketCode)});	
				replies.moveToFirst();			
				
				// With no replies, isAfterLast is true at once, so only the original message
				// appears.
				while(!replies.isAfterLast()){
				// Each reply uses the same right-side layout for type "0" as the original message.
				if(replies.getString(replies.getColumnIndex("type")).contentEquals("0")){
					RelativeLayout item=new RelativeLayout(TiketDetail.this);
					RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
			                LayoutParams.MATCH_PARENT, 
			                LayoutParams.WRAP_CONTENT);
					 item.setLayoutParams(params);
					
					ImageView userImage=new ImageView(TiketDetail.this);
					RelativeLayout.LayoutParams imageParams=new RelativeLayout.LayoutParams(95,95);
					imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
					userImage.setLayoutParams(imageParams);
					userImage.setBackgroundResource(R.drawable.user);
					item.addView(userImage);
					
					TextView msgView=new TextView(TiketDetail.this);
					msgView.setText(replies.getString(replies.getColumnIndex("msg"))+"\n"+replies.getString(replies.getColumnIndex("date")));
					msgView.setTextColor(Color.WHITE);
					msgView.setGravity(Gravity.RIGHT);
					msgView.setBackgroundResource(R.drawable.user_box);
					 RelativeLayout.LayoutParams msgParams=new RelativeLayout.LayoutParams(
				                LayoutParams.WRAP_CONTENT, 
				                LayoutParams.WRAP_CONTENT);
					 msgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					 msgParams.addRule(RelativeLayout.CENTER_VERTICAL);
					 msgParams.setMargins(0, 0, 100, 0);
					msgView.setLayoutParams(msgParams);
					
					
					item.addView(msgView);												
					itemsLayout.addView(item);
				}else
				{
					// Non-"0" replies get the same left-side operator layout as the original
					// message.
					RelativeLayout item=new RelativeLayout(TiketDetail.this);
					RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
			                LayoutParams.MATCH_PARENT, 
			                LayoutParams.WRAP_CONTENT);
					item.setLayoutParams(params);
														
					ImageView userImage=new ImageView(TiketDetail.this);
					RelativeLayout.LayoutParams imageParams=new RelativeLayout.LayoutParams(95,95);
					imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
					imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					userImage.setLayoutParams(imageParams);
					userImage.setBackgroundResource(R.drawable.oprator);						
					item.addView(userImage);
					
					TextView msgView=new TextView(TiketDetail.this);
					msgView.setText(replies.getString(replies.getColumnIndex("msg"))+"\n"+replies.getString(replies.getColumnIndex("date")));
					msgView.setTextColor(Color.WHITE);
					msgView.setGravity(Gravity.RIGHT);
					msgView.setBackgroundResource(R.drawable.oprator_box);
					 RelativeLayout.LayoutParams msgParams=new RelativeLayout.LayoutParams(
				                LayoutParams.WRAP_CONTENT, 
				                LayoutParams.WRAP_CONTENT);						 						
					 msgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					 msgParams.addRule(RelativeLayout.CENTER_VERTICAL);
					 msgParams.setMargins(100, 0,0, 0);
					msgView.setLayoutParams(msgParams);
					
					
					item.addView(msgView);												
					itemsLayout.addView(item);
					
				}
				replies.moveToNext();					
				}				
				// Both cursors are closed only after every row is built, because getString needs
				// the cursor open.
				c.close();
				replies.close();
				mydatabase.close();
			}			   
	   }
	@Override
	public void onStart() {
		super.onStart();
		// Reports the screen as visible under the "tickt_detail" category; onStop sends the
		// matching end event.
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory("tickt_detail").setAction("start").build());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory("tickt_detail").setAction("end").build());
	}

}
