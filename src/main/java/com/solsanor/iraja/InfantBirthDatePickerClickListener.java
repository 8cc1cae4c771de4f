/*
 * Shows the bdate dialog with year, month and day NumberPickers for an infant's birth date,
 * presetting them from the button's text when it already holds a date. Confirmation goes to
 * InfantBirthDateConfirmClickListener, which writes the result onto the same button. Opening and
 * confirming share no state other than that button text.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.solsanor.classes.PersianDateUtils;

class InfantBirthDatePickerClickListener  implements OnClickListener{

	final RegisterInfo registerInfo;
	private final Button button;
	
	
	InfantBirthDatePickerClickListener(RegisterInfo registerInfo, Button button) {

		this.registerInfo = registerInfo;
		this.button = button;
	}
	
	
	@Override
	public void onClick(View v) {
		
		
		final Dialog dialog  =  new Dialog(v.getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bdate);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		NumberPicker yearPicker = (NumberPicker) dialog.findViewById(R.id.year);
		NumberPicker monthPicker= (NumberPicker) dialog.findViewById(R.id.month);
		NumberPicker dayPicker = (NumberPicker) dialog.findViewById(R.id.day);
		
		// Year range is 1280 to PersianDateUtils.getCurrentYear(). Days always allow 1 to 31,
		// independent of the month.
		yearPicker.setMinValue(1280);
		yearPicker.setMaxValue(PersianDateUtils.getCurrentYear());
		yearPicker.setValue(1350);
		
		
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);

		dayPicker.setMinValue(1);
		dayPicker.setMaxValue(31);

		
		
		String buttonText = button.getText().toString();
				// Text with a slash was written by the confirm listener as year/month/day. Each
				// part must parse as an int, or Integer.valueOf throws.
				if (buttonText.contains("/")){
					String[] birthDate = buttonText.split("/");
					yearPicker.setValue(Integer.valueOf(birthDate[0]));
					monthPicker.setValue(Integer.valueOf(birthDate[1]));
					dayPicker.setValue(Integer.valueOf(birthDate[2]));
				}
				RelativeLayout  confirmArea = (RelativeLayout) dialog.findViewById(R.id.rel);
				
				// The pickers are passed as month, day, year, the order the confirm listener takes
				// them in.
				confirmArea.setOnClickListener(new InfantBirthDateConfirmClickListener(this, monthPicker, dayPicker, yearPicker, button, dialog));
				// The rel area confirms; the dialog closes only when the confirm listener accepts
				// the age.
				dialog.show();
	
	}

}
