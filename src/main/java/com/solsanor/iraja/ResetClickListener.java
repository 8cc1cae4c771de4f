/*
 * Deletes the stored user and newuser rows from the local database, closes the activation dialog
 * and shows the activity's signup dialog so the user can register again.
 */
package com.solsanor.iraja;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

class ResetClickListener implements View.OnClickListener {
	final ActivationDialogTask parent;

	ResetClickListener(ActivationDialogTask parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(View v) {
		SQLiteDatabase db = parent.activity.openOrCreateDatabase("ihampardaz.com", MainActivity.MODE_PRIVATE, null);
		db.execSQL("delete from user");
		db.execSQL("delete from newuser");
		db.close();
		parent.activity.activationDialog.dismiss();
		parent.activity.signupDialog.show();
	}
 }
