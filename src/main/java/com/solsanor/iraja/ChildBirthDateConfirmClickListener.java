package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.solsanor.classes.PersianDateUtils;

/**
 * Accepts a child's birth date only when the year difference from today is between 3 and 12
 * inclusive.
 */
class ChildBirthDateConfirmClickListener implements OnClickListener {

	private final NumberPicker np1;
	private final NumberPicker np2;
	private final NumberPicker np3;
	private final Button button;
	private final Dialog dialog;
	
	final ChildBirthDatePickerClickListener parentListener;
	
		
	
	ChildBirthDateConfirmClickListener(ChildBirthDatePickerClickListener parentGview, NumberPicker np1,  NumberPicker np2, NumberPicker np3,Button button, Dialog dialog) {

		this.parentListener = parentGview;
		
		this.np1 = np1;
		this.np2 = np2;
		this.np3 = np3;
		this.button=button;
		this.dialog=dialog;
		
		}
	
	

	@Override
	public void onClick(View v) {
		
		// Given the caller's argument order, n1 is the month, n2 the day and n3 the year.
		String n1=String.valueOf(np1.getValue());
		String n2 = String.valueOf(np2.getValue());
		String n3 = String.valueOf(np3.getValue());
		
		// age is taken from the year difference only
		String div =PersianDateUtils.getCurrentDate().split("/")[0] ;
		// Months and days are ignored, so, for example, current year 1403 minus 1395 gives 8.
		int d = Integer.valueOf(div) - np3.getValue();
		
		if(d<=12 && d>2){
		
		// Single-digit values are zero-padded, so 3/7 becomes 03/07.
		if (Integer.valueOf(n1)<10)
			n1="0"+n1;
		
		if (Integer.valueOf(n2)<10)
			n2="0"+n2;
		
	  // Written as year/month/day, the same order the picker reads back when it opens.
	  button.setText(n3+"/"+n1+"/"+n2);
	  dialog.dismiss();
		}else{
			Toast.makeText(v.getContext(), "سن مسافر باید بین 2 تا 12 سال باشد", Toast.LENGTH_SHORT).show();
		}
		}
			

		
		
		
		
		
	}
