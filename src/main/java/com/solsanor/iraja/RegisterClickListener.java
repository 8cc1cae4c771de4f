package com.solsanor.iraja;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.TicketService;

/**
 * Checks the typed mobile number, stores the user locally, then loads the ticket list.
 */
class RegisterClickListener implements OnClickListener {
	private final EditText txtEmail;
	private final Dialog registerDialog;
	private final EditText txtMobile;
	final TiketList list;

	RegisterClickListener( TiketList tiketList, EditText txtMobile, Dialog registerDialog, EditText txtEmail) {
		list = tiketList;
		this.txtMobile = txtMobile;
		this.registerDialog = registerDialog;
		this.txtEmail = txtEmail;
	}

	@Override
	public void onClick(View v) {
		if (txtMobile.getText().length() > 0) {
			char[] cMobile = txtMobile.getText().toString().toCharArray();
			Boolean IsValid = false;
			// Accepted forms: 11 characters starting "09", or 10 characters starting "9".
			if (txtMobile.getText().length() == 11 && cMobile[0]=='0' && cMobile[1]=='9') {
				IsValid = true;
			}else if (cMobile[0]=='9' && txtMobile.getText().length() == 10) {
				IsValid = true;
			}
			if (IsValid) {
				registerDialog.dismiss();
				SQLiteDatabase db = list.openOrCreateDatabase("ihampardaz.com", list.MODE_PRIVATE, null); 
				// Inserts with fixed id 1 without deleting first, unlike SaveSettingClickListener.
				db.execSQL("insert into user values(1,?,?)", new Object[]{txtMobile.getText().toString(), txtEmail.getText().toString()});
				db.close();
				TicketService.mobile = txtMobile.getText().toString();
				RajaService.showWaitingDialog(list);
				// The waiting dialog is dismissed by LoadTicketsTask once data is drawn.
				new LoadTicketsTask(list).execute();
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
