/*
 * On each touch-up over a child row whose childFlags entry is true, builds a no-title dialog
 * listing a placeholder and then every saved passenger. Picks go to ChildNameItemClickListener
 * along with the row's fields and the dialog. The flag also decides whether the touch is consumed.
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

/**
 * Same picker as AdultFamilyTouchListener, but for child rows, gated by childFlags.
 */
class ChildNameTouchListener implements View.OnTouchListener {
    /**
     * Holds childFlags and passengers, and is reached by the item listener through this object.
     */
    final RegisterInfo registerInfo;
    private final Button mButton;
    private final EditText firstNameField;
    private final EditText lastNameField;
    private final EditText nationalCodeField;

    ChildNameTouchListener(RegisterInfo registerInfo, EditText firstNameField, EditText lastNameField, EditText nationalCodeField, Button button) {
        this.registerInfo = registerInfo;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.nationalCodeField = nationalCodeField;
        this.mButton = button;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // The tag must be a valid index into childFlags, and the picker
        // opens only when saved passengers exist.
        if (MotionEvent.ACTION_UP == event.getAction() && this.registerInfo.childFlags[Integer.valueOf(this.firstNameField.getTag().toString()).intValue()] && this.registerInfo.passengers.size() > 0) {
            // A new dialog is made on each qualifying touch-up.
            Dialog dialog = new Dialog(v.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.userinfo);
            // Clears the default window background behind the userinfo layout.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            ListView listView = (ListView) dialog.findViewById(R.id.ll);
            List<ContactItem> list = new ArrayList<>();
            // A label-only placeholder at position 0, which ChildNameItemClickListener gets
            // along with the saved passengers.
            ContactItem first = new ContactItem();
            first.setLastName("\u0627\u0641\u0632\u0648\u062f\u0646 \u06a9\u0627\u0631\u0628\u0631 \u062c\u062f\u06cc\u062f");
            list.add(first);
            // Passengers follow the placeholder, so list position i+1 is passengers index i.
            list.addAll(this.registerInfo.passengers);
            listView.setAdapter(new ContactListAdapter(this.registerInfo, list));
            // The item listener receives the dialog along with this row's three fields and button.
            listView.setOnItemClickListener(new ChildNameItemClickListener(this, this.firstNameField, this.lastNameField, this.nationalCodeField, this.mButton, dialog));
            dialog.show();
        }
        // Returning true consumes every event of the gesture, so the EditText's own touch handling
        // does not run while the flag is set; false leaves normal editing.
        return this.registerInfo.childFlags[Integer.valueOf(this.firstNameField.getTag().toString()).intValue()];
    }
}
