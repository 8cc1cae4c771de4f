/*
 * Shows a dialog of saved passengers when an infant row is tapped and registerInfo.infantFlags is
 * set for that row. The row index is firstNameField's tag parsed as an int, used both to check the
 * flag and as the return value. The list holds a placeholder and then registerInfo.passengers.
 * InfantNameItemClickListener takes the selection along with the three fields, the button and the
 * dialog.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.solsanor.classes.ContactItem;
import com.solsanor.classes.ContactListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers saved passengers for one infant row when its fields are touched; the row index comes from
 * the tag on firstNameField.
 */
class InfantNameTouchListener implements OnTouchListener {
	
	
	final RegisterInfo registerInfo;
	private final EditText firstNameField;
	private final EditText lastNameField;
	private final EditText nationalCodeField;
	private final Button button;
	
	InfantNameTouchListener(
			RegisterInfo registerInfo, EditText firstNameField, EditText lastNameField, EditText nationalCodeField, Button button) {
		
		this.registerInfo = registerInfo;
		this.firstNameField = firstNameField;
		this.lastNameField = lastNameField;
		this.nationalCodeField = nationalCodeField;
		this.button = button;
		
	}
	
	

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The dialog is built only on ACTION_UP, giving one dialog per tap. A tag that is not an
        // int within infantFlags makes this line throw.
        if(MotionEvent.ACTION_UP == event.getAction() && registerInfo.infantFlags[Integer.valueOf(firstNameField.getTag().toString())])
        	if(registerInfo.passengers.size()>0){
        	
        	
        		final Dialog dialog  =  new Dialog(v.getContext());
        		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        		dialog.setContentView(R.layout.userinfo);
        		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        		final ListView listView=(ListView)dialog.findViewById(R.id.ll); 
        		
        		// first entry lets the user enter a new passenger instead of a saved one
        		List<ContactItem> list=new ArrayList<ContactItem>();
        		ContactItem placeholder= new ContactItem();
        		placeholder.setLastName("افزودن کاربر جدید");
        		list.add(placeholder);
                // Because the placeholder sits at position 0, list position p corresponds to
                // registerInfo.passengers item p-1.
                list.addAll(registerInfo.passengers);
        		
        		ContactListAdapter adapter=new ContactListAdapter(registerInfo, list);
        		listView.setAdapter(adapter);
        		listView.setOnItemClickListener(
        				new InfantNameItemClickListener(
        						this, firstNameField, lastNameField, nationalCodeField, button, dialog));
        		dialog.show();
                
        		
        	}
            
        
        // The flag is returned for all actions, so a flagged row eats the whole gesture and the
        // field's own touch handling never runs, even with no saved passengers. An unflagged row
        // returns false and acts as a normal EditText.
        return registerInfo.infantFlags[Integer.valueOf(firstNameField.getTag().toString())];
    }



	
    
}
