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
        // A new dialog is built on every click, so the counts shown are always read fresh from the
        // static MainActivity fields.
        Dialog dialog = new Dialog(v.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the counts change only through the confirm area.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.passangers);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextViewPlus2 firstCountTextView = (TextViewPlus2) dialog.findViewById(R.id.txt1);
        TextViewPlus2 secondCountTextView = (TextViewPlus2) dialog.findViewById(R.id.txt2);
        TextViewPlus2 thirdCountTextView = (TextViewPlus2) dialog.findViewById(R.id.txt3);
        TextViewPlus2 fourthCountTextView = (TextViewPlus2) dialog.findViewById(R.id.txt4);
        RelativeLayout confirmLayout = (RelativeLayout) dialog.findViewById(R.id.rel);
        // The four counters are static, so the edits made in this dialog are kept.
        firstCountTextView.setText(String.valueOf(MainActivity.adultCount));
        secondCountTextView.setText(String.valueOf(MainActivity.childCount));
        thirdCountTextView.setText(String.valueOf(MainActivity.infantCount));
        fourthCountTextView.setText(String.valueOf(MainActivity.seniorCount));
        ((ImageView) dialog.findViewById(R.id.min)).setOnClickListener(new FirstCountDecrementListener(this, firstCountTextView));
        ((ImageView) dialog.findViewById(R.id.add)).setOnClickListener(new FirstCountIncrementListener(this, firstCountTextView));
        ((ImageView) dialog.findViewById(R.id.mmin)).setOnClickListener(new FourthCountDecrementListener(this, fourthCountTextView));
        ((ImageView) dialog.findViewById(R.id.madd)).setOnClickListener(new FourthCountIncrementListener(this, fourthCountTextView));
        ((ImageView) dialog.findViewById(R.id.minun1)).setOnClickListener(new SecondCountDecrementListener(this, secondCountTextView));
        ((ImageView) dialog.findViewById(R.id.addun1)).setOnClickListener(new SecondCountIncrementListener(this, secondCountTextView));
        ((ImageView) dialog.findViewById(R.id.minun2)).setOnClickListener(new ThirdCountDecrementListener(this, thirdCountTextView));
        ((ImageView) dialog.findViewById(R.id.addun2)).setOnClickListener(new ThirdCountIncrementListener(this, thirdCountTextView));
        // Only the confirm area closes the dialog through PassengerDoneListener, which checks that
        // at least one passenger is counted.
        confirmLayout.setOnClickListener(new PassengerDoneListener(this, dialog));
        dialog.show();
    }
}
