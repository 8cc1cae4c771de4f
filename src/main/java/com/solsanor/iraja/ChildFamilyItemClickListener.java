/*
 * Handles a pick in the contact dialog that ChildFamilyTouchListener opens. Either row clears the
 * childFlags slot named by lastNameField's tag, so later touches reach the field instead of
 * reopening the dialog. A picked contact fills the four fields, and the dialog is dismissed in
 * both cases.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.solsanor.classes.ContactItem;

class ChildFamilyItemClickListener implements AdapterView.OnItemClickListener {				
final ChildFamilyTouchListener outer;private final EditText lastNameField;

private final EditText firstNameField;

private final EditText nationalCodeField;

private final Button birthDateButton;

private final Dialog dialog;

ChildFamilyItemClickListener(ChildFamilyTouchListener childFamilyTouchListener, EditText lastNameField, EditText firstNameField, EditText nationalCodeField, Button birthDateButton, Dialog dialog) {
outer = childFamilyTouchListener;
this.lastNameField = lastNameField;

this.firstNameField = firstNameField;

this.nationalCodeField = nationalCodeField;

this.birthDateButton = birthDateButton;

this.dialog = dialog;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
// Position 0 is the add-new row that the touch listener puts first, so nothing is copied and the
// user types the details.
if (position == 0) {
outer.registerInfo.childFlags[Integer.valueOf(lastNameField.getTag().toString())] = false;
} else {
outer.registerInfo.childFlags[Integer.valueOf(lastNameField.getTag().toString())] = false;
// The dialog shows that header row followed by passengers, so row n maps to passengers index n -
// 1; for example, row 1 is passengers.get(0).
ContactItem passenger = outer.registerInfo.passengers.get(position - 1);
// The contact's name goes into firstNameField and its last name into lastNameField.
firstNameField.setText(passenger.getName());
lastNameField.setText(passenger.getLastName());
nationalCodeField.setText(passenger.getCode());
birthDateButton.setText(passenger.getDate());
}
dialog.dismiss();

}

}
