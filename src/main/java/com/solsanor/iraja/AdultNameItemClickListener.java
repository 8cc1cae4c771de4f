/*
 * Works like AdultFamilyItemClickListener, except that the row index comes from firstNameField's
 * tag. The row's adultFlags entry is cleared on any pick, and a saved passenger's name, last name,
 * code and date fill the fields.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.solsanor.classes.ContactItem;

class AdultNameItemClickListener implements OnItemClickListener {
	
	private final EditText firstNameField;
	private final EditText lastNameField;
	private final EditText nationalCodeField;
	private final Button button;
	private final Dialog dialog;
	final AdultNameTouchListener parentTouchListener;
	
	AdultNameItemClickListener(AdultNameTouchListener parentTouchListener, EditText firstNameField, EditText lastNameField, EditText nationalCodeField,
			Button button, Dialog dialog) {

		this.parentTouchListener = parentTouchListener;
		this.firstNameField = firstNameField;
		this.lastNameField = lastNameField;
		this.nationalCodeField = nationalCodeField;
		this.button = button;
		this.dialog = dialog;
	}

	
			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) 
				{
				
				// position 0 is the "add new user" entry
				if(position==0){
					
					// The tag must parse as an integer within adultFlags.
					parentTouchListener.registerInfo.adultFlags[Integer.valueOf(firstNameField.getTag().toString())] = false;
					
				}else{
					parentTouchListener.registerInfo.adultFlags[Integer.valueOf(firstNameField.getTag().toString())] = false;
					// Position minus one skips the leading entry, so position 2 reads passengers
					// index 1.
					ContactItem passenger = parentTouchListener.registerInfo.passengers.get(position-1);
					firstNameField.setText(passenger.getName());
					lastNameField.setText(passenger.getLastName());
					nationalCodeField.setText(passenger.getCode());
					// The date goes on the button, not into a text field.
					button.setText(passenger.getDate());
					
				}
				// The dialog closes whichever entry was picked.
				dialog.dismiss();
				}
				
}
