/*
 * Click handler that dismisses the dialog passed to its constructor; the clicked view is ignored,
 * so one instance can serve several buttons.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	DialogCloseListener(MainActivity activity, Dialog dialog)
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
