package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.solsanor.classes.PersianDateUtils;

/**
 * Opens a year/month/day picker for a child's birth date on the given button.
 */
class ChildBirthDatePickerClickListener  implements OnClickListener{

	final RegisterInfo registerInfo;
	private final Button button;
	
	
	ChildBirthDatePickerClickListener(RegisterInfo registerInfo, Button button) {

		this.registerInfo = registerInfo;
		this.button = button;
	}
	
	
	@Override
	public void onClick(View v) {
		
		
		final Dialog dialog  =  new Dialog(v.getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bdate);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		NumberPicker np1 = (NumberPicker) dialog.findViewById(R.id.year);
		NumberPicker np2= (NumberPicker) dialog.findViewById(R.id.month);
		NumberPicker np3 = (NumberPicker) dialog.findViewById(R.id.day);
		
		// The year range runs from 1280 to the current year from PersianDateUtils, so the current
		// year must be at least 1350 for the default to fit.
		np1.setMinValue(1280);
		np1.setMaxValue(PersianDateUtils.getCurrentYear());
		np1.setValue(1350);
		
		
		np2.setMinValue(1);
		np2.setMaxValue(12);

		np3.setMinValue(1);
		// Every month allows up to day 31; no check here ties the day to the month.
		np3.setMaxValue(31);

		
		
		String d = button.getText().toString();
				// Text holding "/" is read as year/month/day to preselect the pickers; each part
				// must parse as an int.
				if (d.contains("/")){
					String[] bd = d.split("/");
					np1.setValue(Integer.valueOf(bd[0]));
					np2.setValue(Integer.valueOf(bd[1]));
					np3.setValue(Integer.valueOf(bd[2]));
				}
				RelativeLayout  bb = (RelativeLayout) dialog.findViewById(R.id.rel);
				
				// The pickers are passed as month, day, year, so in the confirm listener np1 is
				// month, np2 is day and np3 is year.
				bb.setOnClickListener(new ChildBirthDateConfirmClickListener(this, np2, np3, np1, button, dialog));
				dialog.show();
	
	}

}
