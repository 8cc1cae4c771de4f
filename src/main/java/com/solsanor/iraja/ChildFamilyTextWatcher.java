package com.solsanor.iraja;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanor.classes.RajaService;

/**
 * Clears the family name field and shows a toast when the typed text fails the RajaService
 * character check.
 */
class ChildFamilyTextWatcher implements TextWatcher {
final RegisterInfo registerInfo;private final EditText familyNameField;

ChildFamilyTextWatcher(RegisterInfo registerInfo, EditText familyNameField) {
this.registerInfo = registerInfo;
this.familyNameField = familyNameField;
}

@Override
public void afterTextChanged(Editable arg0) {

}

@Override
public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
int arg3) {

}

@Override
public void onTextChanged(CharSequence arg0, int arg1, int arg2,
int arg3) {
// Clearing the field re-enters this watcher with an empty string.
if (!RajaService.hasInvalidChars(arg0.toString())) {
Toast.makeText(registerInfo, "فقط حروف فارسی", Toast.LENGTH_LONG)
.show();
familyNameField.setText("");
}
}

}
