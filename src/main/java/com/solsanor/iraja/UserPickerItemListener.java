package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.solsanor.classes.ContactItem;

/**
 * Handles a choice in the saved-passenger list. Either choice clears the row's flag, so the picker
 * stops opening and the field behaves normally.
 */
class UserPickerItemListener implements AdapterView.OnItemClickListener {
    final FirstUserPickerTouchListener parent;
    private final Dialog mDialog;
    private final Button mButton;
    private final EditText mEditText;
    private final EditText mEditText1;
    private final EditText mEditText2;


    UserPickerItemListener(FirstUserPickerTouchListener parent, EditText editText, EditText editText2, EditText editText3, Button button, Dialog dialog) {
        this.parent = parent;
        this.mEditText = editText;
        this.mEditText1 = editText2;
        this.mEditText2 = editText3;
        this.mButton = button;
        this.mDialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder entry, so nothing is copied and the user types a new
        // passenger by hand.
        if (position == 0) {
            this.parent.registerInfo.adultFlags[Integer.valueOf(this.mEditText.getTag().toString()).intValue()] = false;
        } else {
            this.parent.registerInfo.adultFlags[Integer.valueOf(this.mEditText.getTag().toString()).intValue()] = false;
            // Shifted by one to skip the placeholder at the top of the list.
            ContactItem passenger = (ContactItem) this.parent.registerInfo.passengers.get(position - 1);
            this.mEditText1.setText(passenger.getName());
            // mEditText is the field carrying the tag, and it receives the last name.
            this.mEditText.setText(passenger.getLastName());
            this.mEditText2.setText(passenger.getCode());
            this.mButton.setText(passenger.getDate());
        }
        this.mDialog.dismiss();
    }
}
