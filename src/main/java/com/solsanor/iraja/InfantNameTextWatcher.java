/*
 * Performs the same check on its own EditText: every change re-tests the full text with
 * RajaService.hasNonLatinChars, and a false result shows a long toast and clears the field. Only
 * onTextChanged does any work; the before and after callbacks are empty.
 */
package com.solsanor.iraja;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanor.classes.RajaService;

/**
 * Clears the field and shows a toast whenever its whole text stops passing
 * RajaService.hasNonLatinChars.
 */
class InfantNameTextWatcher implements TextWatcher {
    final RegisterInfo registerInfo;
    private final EditText mEditText;
    /**
     * registerInfo must be a Context, because it is passed straight to Toast.makeText.
     */
    InfantNameTextWatcher(RegisterInfo registerInfo, EditText editText) {
        this.registerInfo = registerInfo;
        this.mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!RajaService.hasNonLatinChars(s.toString())) {
            Toast.makeText(this.registerInfo, "\u0641\u0642\u0637 \u062d\u0631\u0648\u0641 \u0641\u0627\u0631\u0633\u06cc", Toast.LENGTH_LONG).show();
            this.mEditText.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
