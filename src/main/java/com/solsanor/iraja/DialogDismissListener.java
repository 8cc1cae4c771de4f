/*
 * Dismisses the dialog given at construction on any click, exactly as DialogCloseListener does;
 * the clicked view is not inspected.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	DialogDismissListener(MainActivity activity, Dialog dialog)
	{
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}

}
