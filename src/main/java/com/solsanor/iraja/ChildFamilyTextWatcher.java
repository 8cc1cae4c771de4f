/*
 * Watches a family-name field: on each edit whose full text fails RajaService.hasNonLatinChars, it
 * shows a long toast from the RegisterInfo context and empties the field; the other two callbacks
 * do nothing.
 */
package com.solsanor.iraja;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanor.classes.RajaService;

class ChildFamilyTextWatcher implements TextWatcher {
final RegisterInfo registerInfo;private final EditText familyNameField;

ChildFamilyTextWatcher(RegisterInfo registerInfo, EditText familyNameField) {
this.registerInfo = registerInfo;
this.familyNameField = familyNameField;
}

@Override
public void afterTextChanged(Editable s) {

}

@Override
public void beforeTextChanged(CharSequence s, int start, int count,
int after) {

}

@Override
public void onTextChanged(CharSequence s, int start, int before,
int count) {
if (!RajaService.hasNonLatinChars(s.toString())) {
Toast.makeText(registerInfo, "فقط حروف فارسی", Toast.LENGTH_LONG)
.show();
// This setText runs from inside onTextChanged, so the watcher fires again on the emptied text.
familyNameField.setText("");
}
}

}
