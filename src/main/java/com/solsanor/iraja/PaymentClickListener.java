/*
 * Runs when the payment box is tapped. It closes the dialog and the RegisterInfo screen, saves the
 * pending passengers and the chosen city pair to the local SQLite database, and reads the stored
 * mobile number. It then opens the payment page in a browser, using the address from RajaService
 * with its two placeholders replaced.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import com.solsanor.classes.ContactItem;
import com.solsanor.classes.RajaService;

import java.util.ArrayList;
import java.util.List;

class PaymentClickListener implements View.OnClickListener {
	final RegisterTask task;
	private final Dialog dialog;
PaymentClickListener(RegisterTask task, Dialog dialog) {
		this.task = task;
		this.dialog = dialog;
}

@Override
public void onClick(View v) {
dialog.dismiss();
task.registerInfo.finish();
String paymentUrl = RajaService.serverUrl(RajaService.paymentUrl);
SQLiteDatabase db = task.registerInfo.openOrCreateDatabase(
"ihampardaz.com", Context.MODE_PRIVATE, null);
List<ContactItem> savedContacts = new ArrayList<ContactItem>();
Cursor c = db.rawQuery("select * from userinfo", null);
if (c.getCount() > 0) {
c.moveToLast();
// The walk starts at the last row and steps back, so savedContacts holds rows in reverse table
// order.
while ((task.registerInfo.passengers.size() <= 10) && (!c.isBeforeFirst())) {
ContactItem passenger = new ContactItem();
passenger.setName(c.getString(c.getColumnIndex("name")));
passenger.setLastName(c.getString(c.getColumnIndex("lname")));
passenger.setCode(c.getString(c.getColumnIndex("code")));
passenger.setDate(c.getString(c.getColumnIndex("bdate")));
savedContacts.add(passenger);
c.moveToPrevious();
}
}
c.close();

// store new passengers, update known ones by their national code
for (ContactItem itemNew : task.registerInfo.pendingList) {
boolean insert = true;
// savedContacts is read once before this loop, so two pending items with the same new code both
// take the insert path.
for (ContactItem itemSaved : savedContacts) {
if (itemSaved.getCode().contentEquals(itemNew.getCode())) {
insert = false;
break;
}
}
if (insert) {
db.execSQL("insert into userinfo values(?,?,?,?)", new Object[] {
itemNew.getName(), itemNew.getLastName(),
itemNew.getCode(), itemNew.getDate() });
continue;
}
db.execSQL("update  userinfo set name=?,lname=?,bdate=? where code=?",
new Object[] { itemNew.getName(), itemNew.getLastName(),
itemNew.getDate(), itemNew.getCode() });

}
db.execSQL("insert into usercity values(?,?)", new Object[] { MainActivity.fromCityCode, MainActivity.toCityCode });

Cursor userCursor = db.rawQuery("select * from user", null);
// Only the first row of user is read; if the table has no row, moveToFirst fails and getString
// throws.
userCursor.moveToFirst();
String mobileNumber = userCursor.getString(userCursor
		.getColumnIndex("mob"));
userCursor.close();
db.close();
String procNumber = RajaService.rajaId;
// Each replace swaps every occurrence of its token; for example, mba_mob_no becomes the stored
// mobile number.
paymentUrl = paymentUrl.replace("mba_mob_no", mobileNumber);
paymentUrl = paymentUrl.replace("mba_proc_no", procNumber);
Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl));
task.registerInfo.startActivity(i);

}

}
