package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

/**
 * Opens the passenger-type dialog, preselecting the current choice from MainActivity's static
 * state.
 */
class SexTypeClickListener implements View.OnClickListener {
	final MainActivity activity;

	SexTypeClickListener(MainActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		final Dialog dd=new Dialog(v.getContext());
		dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dd.setContentView(R.layout.sextype);
		dd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		RadioButton r0=(RadioButton)dd.findViewById(R.id.radio0);
		RadioButton r1=(RadioButton)dd.findViewById(R.id.radio1);
		RadioButton r2=(RadioButton)dd.findViewById(R.id.radio2);
		RelativeLayout rel=(RelativeLayout)dd.findViewById(R.id.rel);
		CheckBox cope=(CheckBox)dd.findViewById(R.id.cope);
		// sexType maps 3, 2 and 1 to radio0, radio1 and radio2; 0 leaves all unchecked.
		if(MainActivity.sexType==3)
		{
			r0.setChecked(true);
		}
		else if(MainActivity.sexType==2)
		{
			r1.setChecked(true);
		}
		else if(MainActivity.sexType==1)
		{
			r2.setChecked(true);
		}
		if(MainActivity.coupeChecked)
		{
			cope.setChecked(true);
		}
		else
		{
			cope.setChecked(false);
		}
		// r2 is not passed on; the select listener treats anything but r0 or r1 as the third
		// choice.
		rel.setOnClickListener(new SexTypeSelectListener( this,r0, r1, cope, dd));
		dd.show();
	}

}
