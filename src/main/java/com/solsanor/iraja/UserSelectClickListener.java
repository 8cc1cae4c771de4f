package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.solsanor.classes.ContactItem;

/**
 * Handles a pick from the adult suggestion list and fills the row's fields from the chosen
 * passenger.
 */
class UserSelectClickListener implements OnItemClickListener {
	
	private final EditText editTexta;
	private final EditText editTextb;
	private final EditText editTextc;
	private final Button button;
	private final Dialog dialog;
	final UserSuggestTouchListener parentTouchListener;
	
	UserSelectClickListener(UserSuggestTouchListener parentTouchListener, EditText editTexta, EditText editTextb, EditText editTextc,
			Button button, Dialog dialog) {

		this.parentTouchListener = parentTouchListener;
		this.editTexta = editTexta;
		this.editTextb = editTextb;
		this.editTextc = editTextc;
		this.button = button;
		this.dialog = dialog;
	}

	
			@Override
			public void onItemClick(AdapterView arg0, View arg1, int arg2,
					long arg3) 
				{
				
				// position 0 is the "add new user" entry
				if(arg2==0){
					
					// Clearing the flag stops the list from reopening on later touches of this
					// row.
					parentTouchListener.registerInfo.adultFlags[Integer.valueOf(editTexta.getTag().toString())] = false;
					
				}else{
					parentTouchListener.registerInfo.adultFlags[Integer.valueOf(editTexta.getTag().toString())] = false;
					// The offset of 1 skips the prepended "add new user" entry.
					ContactItem con = (ContactItem) parentTouchListener.registerInfo.passengers.get(arg2-1);
					editTexta.setText(con.getName());
					editTextb.setText(con.getLastName());
					editTextc.setText(con.getCode());
					// The button shows the birth date text exactly as stored on the contact.
					button.setText(con.getDate());
					
				}
				// The dialog closes for both choices.
				dialog.dismiss();
				}
				
}
