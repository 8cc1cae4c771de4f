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

/**
 * Pays for a confirmed booking: saves the passengers locally, records the city pair and opens the
 * payment URL in a browser.
 */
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
// Finishes the registration activity before the browser opens, so going back does not return to
// it.
task.registerInfo.finish();
String p = RajaService.serverUrl(RajaService.paymentUrl);
SQLiteDatabase dab = task.registerInfo.openOrCreateDatabase(
"ihampardaz.com", Context.MODE_PRIVATE, null);
List<ContactItem> listA = new ArrayList<ContactItem>();
Cursor l = dab.rawQuery("select * from userinfo", null);
// Reads saved contacts from the newest row backwards; the loop keeps going while the activity's
// passenger list holds at most 10 entries.
if (l.getCount() > 0) {
l.moveToLast();
while ((task.registerInfo.passengers.size() <= 10) && (!l.isBeforeFirst())) {
ContactItem cItem = new ContactItem();
cItem.setName(l.getString(l.getColumnIndex("name")));
cItem.setLastName(l.getString(l.getColumnIndex("lname")));
cItem.setCode(l.getString(l.getColumnIndex("code")));
cItem.setDate(l.getString(l.getColumnIndex("bdate")));
listA.add(cItem);
l.moveToPrevious();
}
}
l.close();

// store new passengers, update known ones by their national code
for (ContactItem itemNew : task.registerInfo.pendingList) {
boolean insert = true;
for (ContactItem itemOrj : listA) {
if (itemOrj.getCode().contentEquals(itemNew.getCode())) {
insert = false;
break;
}
}
if (insert) {
dab.execSQL("insert into userinfo values(?,?,?,?)", new Object[] {
itemNew.getName(), itemNew.getLastName(),
itemNew.getCode(), itemNew.getDate() });
continue;
}
dab.execSQL("update  userinfo set name=?,lname=?,bdate=? where code=?",
new Object[] { itemNew.getName(), itemNew.getLastName(),
itemNew.getDate(), itemNew.getCode() });

}
// Adds a row for every payment, even when the same city pair is already stored.
dab.execSQL("insert into usercity values(?,?)", new Object[] { MainActivity.fromCityCode, MainActivity.toCityCode });

// Assumes the user table has at least one row; with none, reading the mobile number fails.
Cursor x = dab.rawQuery("select * from user", null);
x.moveToFirst();
String mblNo = x.getString(x
		.getColumnIndex("mob"));
x.close();
dab.close();
String mbaNo = RajaService.rajaId;
// Fills the placeholders in the payment URL with the mobile number and RajaService.rajaId.
p = p.replace("mba_mob_no", mblNo);
p = p.replace("mba_proc_no", mbaNo);
Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(p));
task.registerInfo.startActivity(i);

}

}
