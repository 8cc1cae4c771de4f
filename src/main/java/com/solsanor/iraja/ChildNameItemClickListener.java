/*
 * Handles a pick the same way as the family-name picker, but takes the childFlags index from
 * firstNameField's tag. Either row clears that flag, a passenger row fills the name, last name,
 * code and date, and the dialog then closes.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.solsanor.classes.ContactItem;

class ChildNameItemClickListener implements AdapterView.OnItemClickListener {
final ChildNameTouchListener outer;private final EditText firstNameField;

private final EditText lastNameField;

private final EditText nationalCodeField;

private final Button birthDateButton;

private final Dialog dialog;

ChildNameItemClickListener(ChildNameTouchListener childNameTouchListener, EditText firstNameField, EditText lastNameField, EditText nationalCodeField, Button birthDateButton, Dialog dialog) {
outer = childNameTouchListener;
this.firstNameField = firstNameField;

this.lastNameField = lastNameField;

this.nationalCodeField = nationalCodeField;

this.birthDateButton = birthDateButton;

this.dialog = dialog;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
// Row 0 copies nothing and only clears the flag.
if (position == 0) {
outer.registerInfo.childFlags[Integer.valueOf(firstNameField.getTag().toString())] = false;
} else {
outer.registerInfo.childFlags[Integer.valueOf(firstNameField.getTag().toString())] = false;
// Row n is read as passengers.get(n - 1), so row 3 is passengers.get(2) and the list shown needs
// one extra row before the passengers.
ContactItem passenger = outer.registerInfo.passengers.get(position - 1);
firstNameField.setText(passenger.getName());
lastNameField.setText(passenger.getLastName());
nationalCodeField.setText(passenger.getCode());
birthDateButton.setText(passenger.getDate());
}
dialog.dismiss();

}
}
