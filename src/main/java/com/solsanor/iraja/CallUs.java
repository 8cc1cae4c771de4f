package com.solsanor.iraja;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.solsanor.classes.AnalyticsApplication;

public class CallUs extends Activity {


    Button newTicketButton, ticketButton, pushButton;
    private com.google.android.gms.b.u analyticsTracker;
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callus);
        AnalyticsApplication application=(AnalyticsApplication)getApplication();
        analyticsTracker=application.getTracker();


        newTicketButton=(Button)findViewById(R.id.newticke);
        newTicketButton.setOnClickListener(new CallUsClickListener(this));

        ticketButton=(Button)findViewById(R.id.tiket);
        ticketButton.setOnClickListener(new TicketClickListener(this));
        pushButton=(Button)findViewById(R.id.push);
        pushButton.setOnClickListener(new PushClickListener(this));

    }
    @Override
    public void onStart() {
        super.onStart();
        analyticsTracker.a(new com.google.android.gms.b.p().a("call_us").b("start").a());
    }

    @Override
    public void onStop() {
        super.onStop();
        analyticsTracker.a(new com.google.android.gms.b.p().a("call_us").b("end").a());
    }

}
