/*
 * Confirms the child birth date picked in the dialog. It takes the age as the first
 * slash-separated part of PersianDateUtils.getCurrentDate() minus the picked year. Only ages from
 * 3 to 12 are accepted; the date is then written to the button as year/month/day and the dialog is
 * dismissed. Any other age shows a Toast and leaves the dialog open.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.solsanor.classes.PersianDateUtils;

class ChildBirthDateConfirmClickListener implements OnClickListener {

	private final NumberPicker monthPicker;
	private final NumberPicker dayPicker;
	private final NumberPicker yearPicker;
	private final Button button;
	private final Dialog dialog;
	
	final ChildBirthDatePickerClickListener parentListener;
	
		
	
	ChildBirthDateConfirmClickListener(ChildBirthDatePickerClickListener parentListener, NumberPicker monthPicker,  NumberPicker dayPicker, NumberPicker yearPicker,Button button, Dialog dialog) {

		this.parentListener = parentListener;
		
		this.monthPicker = monthPicker;
		this.dayPicker = dayPicker;
		this.yearPicker = yearPicker;
		this.button=button;
		this.dialog=dialog;
		
		}
	
	

	@Override
	public void onClick(View v) {
		
		// Given the caller's argument order, the pickers are the month, the day and the year.
		String month=String.valueOf(monthPicker.getValue());
		String day = String.valueOf(dayPicker.getValue());
		String year = String.valueOf(yearPicker.getValue());
		
		// age is taken from the year difference only
		String currentYear =PersianDateUtils.getCurrentDate().split("/")[0] ;
		int age = Integer.valueOf(currentYear) - yearPicker.getValue();
		
		// Example: current year 1402 with picked year 1395 gives 7, which is accepted. Picked year
		// 1400 gives 2 and 1389 gives 13, both rejected.
		if(age<=12 && age>2){
		
		// Padding keeps a fixed yyyy/mm/dd shape, for example month 3 and day 9 become 03 and 09.
		// ChildBirthDatePickerClickListener later splits this text on slashes to preset the
		// pickers.
		if (Integer.valueOf(month)<10)
			month="0"+month;
		
		if (Integer.valueOf(day)<10)
			day="0"+day;
		
	  button.setText(year+"/"+month+"/"+day);
	  dialog.dismiss();
		}else{
			Toast.makeText(v.getContext(), "سن مسافر باید بین 2 تا 12 سال باشد", Toast.LENGTH_SHORT).show();
		}
		}
			

		
		
		
		
		
	}
