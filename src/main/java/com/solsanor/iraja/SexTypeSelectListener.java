/*
 * Applies the sex-type dialog's selection: sets MainActivity.sexType and the sexText label from
 * the radio buttons, then coupeChecked and coupeCode from the checkbox, and finally dismisses the
 * dialog.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

class SexTypeSelectListener implements View.OnClickListener {
	final SexTypeClickListener owner;
	private final RadioButton normalRadioButton;
	private final RadioButton womenRadioButton;
	private final CheckBox coupeCheckBox;
	private final Dialog dialog;

	SexTypeSelectListener(SexTypeClickListener owner, RadioButton normalRadioButton, RadioButton womenRadioButton, CheckBox coupeCheckBox, Dialog dialog)
	{
		this.owner=owner;
		this.normalRadioButton=normalRadioButton;
		this.womenRadioButton=womenRadioButton;
		this.coupeCheckBox=coupeCheckBox;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v)
	{
		// Black undoes the red label color SearchClickListener sets while sexType is still 0.
		owner.activity.sexText.setTextColor(Color.parseColor("#000000"));
		// Anything but radio0 or radio1 gives 1, including no radio checked, so opening the dialog
		// with sexType 0 and pressing done yields 1.
		if(normalRadioButton.isChecked())
		{
			MainActivity.sexType=3;
			owner.activity.sexText.setText("\u0633\u0647\u0645\u06cc\u0647"+": "+"\u0639\u0627\u062f\u06cc");
		}
		else if(womenRadioButton.isChecked())
		{
			MainActivity.sexType=2;
			owner.activity.sexText.setText("\u0633\u0647\u0645\u06cc\u0647"+": "+"\u062e\u0627\u0646\u0645");
		}
		else
		{
			MainActivity.sexType=1;
			owner.activity.sexText.setText("\u0633\u0647\u0645\u06cc\u0647"+": "+"\u0622\u0642\u0627");
		}
		// When checked, the label text replaces the radio label, but sexType still keeps the
		// radio value for the search code.
		if(coupeCheckBox.isChecked())
		{
			MainActivity.coupeChecked=true;
			// coupeCode is the digit appended after sexType in the search key: 1 here, 0 below.
			MainActivity.coupeCode=1;
			owner.activity.sexText.setText("\u0633\u0647\u0645\u06cc\u0647"+": "+"\u062f\u0631\u0628\u0633\u062a");
		}
		else
		{
			MainActivity.coupeCode=0;
			MainActivity.coupeChecked=false;
		}
		dialog.dismiss();
	}

}
