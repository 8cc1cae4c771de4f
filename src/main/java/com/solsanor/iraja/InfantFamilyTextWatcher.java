/*
 * Watches one text field and passes its whole current text to RajaService.hasNonLatinChars on
 * every change. When that call returns false, the field is emptied and a long toast is shown, with
 * registerInfo used as the toast's Context.
 */
package com.solsanor.iraja;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanor.classes.RajaService;

/**
 * Same behaviour as InfantNameTextWatcher: any non-Persian text wipes the field after a toast.
 */
class InfantFamilyTextWatcher implements TextWatcher {
    final RegisterInfo registerInfo;
    private final EditText mEditText;
    InfantFamilyTextWatcher(RegisterInfo registerInfo, EditText editText) {
        this.registerInfo = registerInfo;
        this.mEditText = editText;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!RajaService.hasNonLatinChars(s.toString())) {
            Toast.makeText(this.registerInfo, "\u0641\u0642\u0637 \u062d\u0631\u0648\u0641 \u0641\u0627\u0631\u0633\u06cc", Toast.LENGTH_LONG).show();
            // setText runs inside onTextChanged, so it fires this watcher again for the new empty
            // text.
            this.mEditText.setText("");
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
