package com.solsanor.iraja;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanor.classes.RajaService;

/**
 * Clears the name field and shows a toast when the typed text fails the RajaService character
 * check.
 */
class ChildNameTextWatcher implements TextWatcher {
final RegisterInfo registerInfo;private final EditText nameField;

ChildNameTextWatcher(RegisterInfo registerInfo, EditText nameField) {
this.registerInfo = registerInfo;
this.nameField = nameField;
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
// The check is negated: text that does not pass hasNonLatinChars is wiped. Setting the text to
// empty fires this watcher again with an empty string.
if (!RajaService.hasNonLatinChars(s.toString())) {
Toast.makeText(registerInfo, "فقط حروف فارسی", Toast.LENGTH_LONG).show();
nameField.setText("");
}
}

}
