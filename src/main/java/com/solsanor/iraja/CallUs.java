/*
 * Shows the contact screen and wires its three buttons to listener objects built with this
 * activity. It sends "start" and "end" events in the "call_us" category to the analytics tracker
 * taken from the application object.
 */
package com.solsanor.iraja;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.solsanor.classes.AnalyticsApplication;

public class CallUs extends Activity {


    Button newTicketButton, ticketButton, pushButton;
    private com.google.android.gms.analytics.Tracker analyticsTracker;
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callus);
        // The application object is cast to AnalyticsApplication, so the app must run under that
        // class. The tracker fetched here is used by onStart and onStop, which run after onCreate.
        AnalyticsApplication application=(AnalyticsApplication)getApplication();
        analyticsTracker=application.getTracker();


        newTicketButton=(Button)findViewById(R.id.newticke);
        newTicketButton.setOnClickListener(new SendTicketClickListener(this));

        ticketButton=(Button)findViewById(R.id.tiket);
        ticketButton.setOnClickListener(new TicketClickListener(this));
        pushButton=(Button)findViewById(R.id.push);
        pushButton.setOnClickListener(new PushClickListener(this));

    }
    @Override
    public void onStart() {
        super.onStart();
        // Paired with the "end" event in onStop, these events bracket each period the screen is
        // visible, so one visit can log several start/end pairs.
        analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("call_us").setAction("start").build());
    }

    @Override
    public void onStop() {
        super.onStop();
        analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("call_us").setAction("end").build());
    }

}
