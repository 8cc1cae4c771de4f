/*
 * Wipes an EditText and shows a long Toast whenever its full text fails
 * RajaService.hasNonLatinChars, checked on every text change.
 */
package com.solsanor.iraja;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanor.classes.RajaService;

/**
 * Checks the field's text on every change and empties the field whenever
 * RajaService.hasNonLatinChars returns false.
 */
class AdultNameTextWatcher implements TextWatcher{

	final RegisterInfo registerInfo;
	private final EditText editText;
	
	AdultNameTextWatcher(
			RegisterInfo registerInfo, EditText editText) {
		
		this.registerInfo = registerInfo;
		this.editText = editText;
		}


	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The whole field is tested, not just the changed range from start to start+count, so one
		// rejected character empties all the text entered.
		if (!RajaService.hasNonLatinChars(s.toString())) {
			// Using registerInfo as the Toast Context requires RegisterInfo to be a Context.
			Toast.makeText(registerInfo, "فقط حروف فارسی", Toast.LENGTH_LONG).show();
			editText.setText("");
			}
		}
}
