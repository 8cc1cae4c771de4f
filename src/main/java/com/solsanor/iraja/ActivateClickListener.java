/*
 * Starts a login with the phone and email held by the parent activation task and the code typed
 * into the shared static input field.
 */
package com.solsanor.iraja;

import android.view.View;

class ActivateClickListener implements View.OnClickListener {
	final ActivationDialogTask parent;
	ActivateClickListener(ActivationDialogTask parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		 LoginTask task = new LoginTask(parent.activity);
         task.execute(parent.phone, parent.email, MainActivity.codeInput.getText().toString());
	}

}
