/*
 * Handles the register button of a dialog on TiketList. It checks the mobile number, stores it
 * together with the email in the local user table, and starts loading tickets.
 * TicketService.mobile is set before LoadTicketsTask runs because that task reads it.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.TicketService;

class RegisterClickListener implements OnClickListener {
	private final EditText txtEmail;
	private final Dialog registerDialog;
	private final EditText txtMobile;
	final TiketList tiketList;

	RegisterClickListener( TiketList tiketList, EditText txtMobile, Dialog registerDialog, EditText txtEmail) {
		this.tiketList = tiketList;
		this.txtMobile = txtMobile;
		this.registerDialog = registerDialog;
		this.txtEmail = txtEmail;
	}

	@Override
	public void onClick(View v) {
		// When the field is empty, a toast says the mobile is required, and the dialog stays open
		// in both error cases.
		if (txtMobile.getText().length() > 0) {
			char[] chars = txtMobile.getText().toString().toCharArray();
			boolean validMobile = false;
			// Accepted forms: 11 characters starting "09", or 10 characters starting "9".
			if (txtMobile.getText().length() == 11 && chars[0]=='0' && chars[1]=='9') {
				validMobile = true;
			}else if (chars[0]=='9' && txtMobile.getText().length() == 10) {
				validMobile = true;
			}
			if (validMobile) {
				registerDialog.dismiss();
				SQLiteDatabase db = tiketList.openOrCreateDatabase("ihampardaz.com", tiketList.MODE_PRIVATE, null); 
				// The row is always written with id 1.
				db.execSQL("insert into user values(1,?,?)", new Object[]{txtMobile.getText().toString(), txtEmail.getText().toString()});
				db.close();
				TicketService.mobile = txtMobile.getText().toString();
				// LoadTicketsTask closes this waiting dialog once its rows are drawn.
				RajaService.showWaitingDialog(tiketList);
				new LoadTicketsTask(tiketList).execute();
			}else {
				Toast.makeText(
						v.getContext(),
						"موبایل معتبر نیست", Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(v.getContext(), "موبایل اجباری است", Toast.LENGTH_SHORT)
			.show();
		}
	}
}
