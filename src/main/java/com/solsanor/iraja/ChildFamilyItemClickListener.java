package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.solsanor.classes.ContactItem;

/**
 * Handles a choice in the family picker dialog; row 0 is the "add new" placeholder, later rows map
 * to passengers at index position minus one.
 */
class ChildFamilyItemClickListener implements AdapterView.OnItemClickListener {				
final ChildFamilyTouchListener outer;private final EditText firstNameField;

private final EditText lastNameField;

private final EditText nationalCodeField;

private final Button birthDateButton;

private final Dialog dialog;

ChildFamilyItemClickListener(ChildFamilyTouchListener childFamilyTouchListener, EditText firstNameField, EditText lastNameField, EditText nationalCodeField, Button birthDateButton, Dialog dialog) {
outer = childFamilyTouchListener;
this.firstNameField = firstNameField;

this.lastNameField = lastNameField;

this.nationalCodeField = nationalCodeField;

this.birthDateButton = birthDateButton;

this.dialog = dialog;
}

@Override
public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
// Both branches clear the child flag, so the picker will not open again for this field.
if (arg2 == 0) {
outer.registerInfo.childFlags[Integer.valueOf(firstNameField.getTag().toString())] = false;
} else {
outer.registerInfo.childFlags[Integer.valueOf(firstNameField.getTag().toString())] = false;
ContactItem cItem = outer.registerInfo.passengers.get(arg2 - 1);
// The contact's name goes into lastNameField and its last name into firstNameField, the reverse of
// SecondUserPickerItemListener.
lastNameField.setText(cItem.getName());
firstNameField.setText(cItem.getLastName());
nationalCodeField.setText(cItem.getCode());
birthDateButton.setText(cItem.getDate());
}
dialog.dismiss();

}

}
