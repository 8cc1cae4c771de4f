/*
 * Builds and shows the passenger-count dialog. It fills four labels from MainActivity's static
 * counters and gives each minus and plus button a listener bound to its label. It then hands the
 * dialog to a PassengerDoneListener, which checks the counts and closes it.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solsanor.classes.TextViewPlus2;

class PassengerDialogOpener implements View.OnClickListener {
    final MainActivity activity;

    PassengerDialogOpener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every click, so labels and listeners never carry over between
        // openings; only the static counts do.
        Dialog dialog = new Dialog(v.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the counts change only through the confirm area.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.passangers);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // In order, txt1 to txt4 hold the adult, child, infant and senior counts, matching the
        // button listeners wired below.
        TextViewPlus2 adultCountTextView = (TextViewPlus2) dialog.findViewById(R.id.txt1);
        TextViewPlus2 childCountTextView = (TextViewPlus2) dialog.findViewById(R.id.txt2);
        TextViewPlus2 infantCountTextView = (TextViewPlus2) dialog.findViewById(R.id.txt3);
        TextViewPlus2 seniorCountTextView = (TextViewPlus2) dialog.findViewById(R.id.txt4);
        RelativeLayout confirmLayout = (RelativeLayout) dialog.findViewById(R.id.rel);
        // The four counters are static, so the edits made in this dialog are kept.
        adultCountTextView.setText(String.valueOf(MainActivity.adultCount));
        childCountTextView.setText(String.valueOf(MainActivity.childCount));
        infantCountTextView.setText(String.valueOf(MainActivity.infantCount));
        seniorCountTextView.setText(String.valueOf(MainActivity.seniorCount));
        ((ImageView) dialog.findViewById(R.id.min)).setOnClickListener(new AdultCountDecrementListener(this, adultCountTextView));
        ((ImageView) dialog.findViewById(R.id.add)).setOnClickListener(new AdultCountIncrementListener(this, adultCountTextView));
        ((ImageView) dialog.findViewById(R.id.mmin)).setOnClickListener(new SeniorCountDecrementListener(this, seniorCountTextView));
        ((ImageView) dialog.findViewById(R.id.madd)).setOnClickListener(new SeniorCountIncrementListener(this, seniorCountTextView));
        ((ImageView) dialog.findViewById(R.id.minun1)).setOnClickListener(new ChildCountDecrementListener(this, childCountTextView));
        ((ImageView) dialog.findViewById(R.id.addun1)).setOnClickListener(new ChildCountIncrementListener(this, childCountTextView));
        ((ImageView) dialog.findViewById(R.id.minun2)).setOnClickListener(new InfantCountDecrementListener(this, infantCountTextView));
        ((ImageView) dialog.findViewById(R.id.addun2)).setOnClickListener(new InfantCountIncrementListener(this, infantCountTextView));
        // Confirming is the only way out, since the dialog is not cancelable;
        // PassengerDoneListener keeps it open while all four counts are zero.
        confirmLayout.setOnClickListener(new PassengerDoneListener(this, dialog));
        dialog.show();
    }
}
