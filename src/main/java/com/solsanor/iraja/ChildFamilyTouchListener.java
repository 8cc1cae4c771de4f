/*
 * Opens a contact picker when a child's family-name field is released while that field's
 * childFlags slot is set. The dialog lists an add-new row followed by registerInfo.passengers.
 * ChildFamilyItemClickListener then fills the fields and clears the flag, after which touches
 * reach the field normally.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.solsanor.classes.ContactItem;
import com.solsanor.classes.ContactListAdapter;

import java.util.ArrayList;
import java.util.List;

class ChildFamilyTouchListener implements View.OnTouchListener {
final RegisterInfo registerInfo;private final EditText lastNameField;

private final EditText firstNameField;

private final EditText nationalCodeField;

private final Button birthDateButton;

ChildFamilyTouchListener(RegisterInfo registerInfo, EditText lastNameField, EditText firstNameField,
EditText nationalCodeField, Button birthDateButton) {
this.registerInfo = registerInfo;
this.lastNameField = lastNameField;

this.firstNameField = firstNameField;

this.nationalCodeField = nationalCodeField;

this.birthDateButton = birthDateButton;
}

@Override
public boolean onTouch(View v, MotionEvent event) {
// The tag on lastNameField is parsed as the index into childFlags; a missing or non-numeric tag
// throws.
if (MotionEvent.ACTION_UP == event.getAction()
&& registerInfo.childFlags[Integer.valueOf(lastNameField.getTag().toString())]) {
// With no saved passengers no dialog appears, yet the return below still consumes the touch while
// the flag is set.
if (registerInfo.passengers.size() > 0) {

Dialog dialog = new Dialog(v.getContext());
dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

dialog.setContentView(R.layout.userinfo);
dialog.getWindow().setBackgroundDrawableResource(
android.R.color.transparent);

ListView listView = ((ListView) dialog.findViewById(R.id.ll));
List<ContactItem> list = new ArrayList<ContactItem>();
// This blank contact with only a last name becomes the add-new row at position 0, which shifts
// every passenger down by one.
ContactItem item = new ContactItem();
item.setLastName("افزودن کاربر جدید");
list.add(item);
list.addAll(registerInfo.passengers);
listView.setAdapter(new ContactListAdapter(registerInfo, list));
listView.setOnItemClickListener(new ChildFamilyItemClickListener(ChildFamilyTouchListener.this, lastNameField, firstNameField, nationalCodeField, birthDateButton, dialog));
dialog.show();

}
}

// Returning the flag consumes the touch only while the picker is enabled; once the flag is
// cleared, the EditText handles the touch itself.
return registerInfo.childFlags[Integer.valueOf(lastNameField.getTag().toString())];
}
}
