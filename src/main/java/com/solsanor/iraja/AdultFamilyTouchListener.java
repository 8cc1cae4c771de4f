/*
 * Offers a picker of saved passengers when an adult's last-name field is released, but only for
 * rows whose flag in registerInfo.adultFlags is set and only when registerInfo.passengers is
 * non-empty. The dialog lists one fixed header entry followed by every saved passenger.
 * AdultFamilyItemClickListener receives this row's three fields, the button and the dialog, so a
 * choice can fill the row and close the dialog. The same flag is returned, so touches on flagged
 * rows are consumed and never reach the EditText's own handling.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.solsanor.classes.ContactListAdapter;
import com.solsanor.classes.ContactItem;

import java.util.ArrayList;
import java.util.List;

class AdultFamilyTouchListener implements View.OnTouchListener {
    final RegisterInfo registerInfo;
    private final Button mButton;
    private final EditText lastNameField;
    private final EditText firstNameField;
    private final EditText nationalCodeField;

    AdultFamilyTouchListener(RegisterInfo registerInfo, EditText lastNameField, EditText firstNameField, EditText nationalCodeField, Button button) {
        this.registerInfo = registerInfo;
        this.lastNameField = lastNameField;
        this.firstNameField = firstNameField;
        this.nationalCodeField = nationalCodeField;
        this.mButton = button;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // The field's tag must parse as an integer index into adultFlags,
        // otherwise the parse or the array access throws.
        if (MotionEvent.ACTION_UP == event.getAction() && this.registerInfo.adultFlags[Integer.valueOf(this.lastNameField.getTag().toString()).intValue()] && this.registerInfo.passengers.size() > 0) {
            Dialog dialog = new Dialog(v.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.userinfo);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            ListView listView = (ListView) dialog.findViewById(R.id.ll);
            List<ContactItem> list = new ArrayList<>();
            // The header entry goes first, so the saved passengers occupy positions 1 onward in
            // the list view rather than 0 onward.
            ContactItem first = new ContactItem();
            first.setLastName("\u0627\u0641\u0632\u0648\u062f\u0646 \u06a9\u0627\u0631\u0628\u0631 \u062c\u062f\u06cc\u062f");
            list.add(first);
            list.addAll(this.registerInfo.passengers);
            listView.setAdapter(new ContactListAdapter(this.registerInfo, list));
            listView.setOnItemClickListener(new AdultFamilyItemClickListener(this, this.lastNameField, this.firstNameField, this.nationalCodeField, this.mButton, dialog));
            dialog.show();
        }
        // Returning true tells Android the touch was handled, so the EditText's own touch handling
        // does not run for flagged rows; unflagged rows return false and behave as ordinary text
        // fields.
        return this.registerInfo.adultFlags[Integer.valueOf(this.lastNameField.getTag().toString()).intValue()];
    }
}
