package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.solsanor.classes.ContactItem;

/**
 * Handles a pick from the list opened by ThirdUserSuggestTouchListener.
 */
class ThirdUserSelectClickListener  implements OnItemClickListener {

	private final EditText editTexta;
	private final EditText editTextb;
	private final EditText editTextc;
	private final Button button;
	private final Dialog dialog;
	final ThirdUserSuggestTouchListener parentTouchListener;
	
	ThirdUserSelectClickListener(ThirdUserSuggestTouchListener parentTouchListener, EditText editTexta, EditText editTextb, EditText editTextc,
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
			
			// Clearing the flag stops the list from reopening on later touches of this row.
			parentTouchListener.registerInfo.infantFlags[Integer.valueOf(editTexta.getTag().toString())] = false;
			
		}else{
			parentTouchListener.registerInfo.infantFlags[Integer.valueOf(editTexta.getTag().toString())] = false;
			// The offset of 1 skips the prepended "add new user" entry.
			ContactItem con = (ContactItem) parentTouchListener.registerInfo.passengers.get(arg2-1);
			// Here the name goes into editTextb and the last name into editTexta, the reverse of
			// the other select listeners.
			editTextb.setText(con.getName());
			editTexta.setText(con.getLastName());
			editTextc.setText(con.getCode());
			button.setText(con.getDate());
			
		}
		// The dialog closes for both choices.
		dialog.dismiss();
		}

	
}
