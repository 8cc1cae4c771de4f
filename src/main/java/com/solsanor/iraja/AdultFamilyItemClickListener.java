/*
 * Handles a pick in the saved-passenger list for an adult row. Any pick clears the row's
 * adultFlags entry; a passenger pick also copies the first name, last name, national code and date
 * into the row's fields. The dialog then closes.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.solsanor.classes.ContactItem;

class AdultFamilyItemClickListener implements AdapterView.OnItemClickListener {
    final AdultFamilyTouchListener parent;
    private final Dialog mDialog;
    private final Button mButton;
    private final EditText lastNameField;
    private final EditText firstNameField;
    private final EditText nationalCodeField;


    AdultFamilyItemClickListener(AdultFamilyTouchListener parent, EditText lastNameField, EditText firstNameField, EditText nationalCodeField, Button button, Dialog dialog) {
        this.parent = parent;
        this.lastNameField = lastNameField;
        this.firstNameField = firstNameField;
        this.nationalCodeField = nationalCodeField;
        this.mButton = button;
        this.mDialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // The tag on lastNameField must hold an integer index within adultFlags.
            this.parent.registerInfo.adultFlags[Integer.valueOf(this.lastNameField.getTag().toString()).intValue()] = false;
        } else {
            this.parent.registerInfo.adultFlags[Integer.valueOf(this.lastNameField.getTag().toString()).intValue()] = false;
            // Position 0 is the list's leading entry, so passengers are shifted by one: position 1
            // is passengers index 0.
            ContactItem passenger = this.parent.registerInfo.passengers.get(position - 1);
            this.firstNameField.setText(passenger.getName());
            // lastNameField is the field carrying the tag, and it receives the last name.
            this.lastNameField.setText(passenger.getLastName());
            this.nationalCodeField.setText(passenger.getCode());
            // The button, not a text field, shows the passenger's date.
            this.mButton.setText(passenger.getDate());
        }
        // Closes in both branches.
        this.mDialog.dismiss();
    }
}
