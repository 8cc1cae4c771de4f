/*
 * Saves the settings screen. After the same mobile check used at registration, it replaces the
 * single user row with the new mobile and email. When the device is online and a gcm row has stat
 * 'true', it sends that token with the new mobile through UpdateTokenTask, then closes the screen.
 */
package com.solsanor.iraja;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.solsanor.classes.NetworkChecker;

class SaveSettingClickListener implements OnClickListener {

	final UserSetting setting;
	SaveSettingClickListener(UserSetting userSetting) {
		setting = userSetting;
	}
	@Override
	public void onClick(View v) {
		if (setting.mobileInput.getText().length() > 0) {
			setting.errorText.setText("");
			char[] chars = setting.mobileInput.getText().toString().toCharArray();
			boolean validMobile = false;
			// Same rule as registration: "09" plus 9 digits, or 10 characters starting "9".
			if (setting.mobileInput.getText().length() == 11 && chars[0]=='0' && chars[1]=='9') {
				validMobile = true;
			}else if (chars[0]=='9' && setting.mobileInput.getText().length() == 10) {
				validMobile = true;
			}
			if (validMobile) {
				setting.errorText.setText("");
				SQLiteDatabase db = setting.openOrCreateDatabase("ihampardaz.com", setting.MODE_PRIVATE, null); 
				// Every earlier row is removed first, so the insert with fixed id 1 below leaves
				// exactly one user row.
				db.execSQL("delete from user where 1=1");
				db.execSQL("insert into user values(1,?,?)", new Object[]{setting.mobileInput.getText().toString(), setting.emailInput.getText().toString()});
				NetworkChecker ncCheckInternet = new NetworkChecker(setting);
				// When offline, the token is not reported, but the local change still applies and
				// the screen still closes.
				if (ncCheckInternet.isConnected()) {
					Cursor cursor = db.rawQuery("select * from gcm where stat='true'", null);
					if (cursor.getCount() > 0) {
						// Only the first matching token is sent.
						cursor.moveToFirst();
						new UpdateTokenTask(setting).execute(setting.mobileInput.getText().toString(),cursor.getString(cursor.getColumnIndex("TokenID")));
					}
					cursor.close();
				}
				db.close();
				Toast.makeText(
						v.getContext(),
						"تغییرات اعمال شد", Toast.LENGTH_LONG).show();
				// The screen closes right after the task is started; the task runs on its own.
				setting.finish();
			}else {
				// Errors appear in the on-screen errorText instead of a toast, and the screen
				// stays open.
				setting.errorText.setText("موبایل معتبر نیست");
			}
		}else {
			setting.errorText.setText("موبایل اجباری است");
		}
	}
}
