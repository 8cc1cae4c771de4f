/*
 * Opens a dialog for choosing sexType and the coupe option, preselecting the radio buttons and
 * checkbox from MainActivity's statics so reopening shows the current choice. Pressing the done
 * layout hands the widgets to SexTypeSelectListener, which writes the choice back.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

class SexTypeClickListener implements View.OnClickListener {
	final MainActivity activity;

	SexTypeClickListener(MainActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		// A new dialog is built on every click, so no widget state carries over except what the
		// statics restore.
		final Dialog dialog=new Dialog(v.getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sextype);
		// Removing the window background leaves only the sextype layout's own drawing visible.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		RadioButton normalRadioButton=(RadioButton)dialog.findViewById(R.id.radio0);
		RadioButton womenRadioButton=(RadioButton)dialog.findViewById(R.id.radio1);
		RadioButton menRadioButton=(RadioButton)dialog.findViewById(R.id.radio2);
		RelativeLayout doneLayout=(RelativeLayout)dialog.findViewById(R.id.rel);
		CheckBox coupeCheckBox=(CheckBox)dialog.findViewById(R.id.cope);
		// sexType maps 3, 2 and 1 to radio0, radio1 and radio2; 0 leaves all unchecked.
		if(MainActivity.sexType==3)
		{
			normalRadioButton.setChecked(true);
		}
		else if(MainActivity.sexType==2)
		{
			womenRadioButton.setChecked(true);
		}
		else if(MainActivity.sexType==1)
		{
			menRadioButton.setChecked(true);
		}
		if(MainActivity.coupeChecked)
		{
			coupeCheckBox.setChecked(true);
		}
		else
		{
			coupeCheckBox.setChecked(false);
		}
		// menRadioButton is not passed on; the select listener treats anything but
		// normalRadioButton or womenRadioButton as the third choice.
		doneLayout.setOnClickListener(new SexTypeSelectListener( this,normalRadioButton, womenRadioButton, coupeCheckBox, dialog));
		// The dialog stays cancelable, so closing it without pressing done leaves sexType and
		// coupeCode unchanged.
		dialog.show();
	}

}
