package com.solsanor.iraja;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.DateFormatUtils;

class LoginTask extends AsyncTask<String, String, String> {
   
	final MainActivity activity;
	LoginTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	String phone, name, password;
    @Override
	protected String doInBackground(String... params) {
		phone =params[0];
		name = params [1];
		password = params [2];
		String status;
		status = RajaService.checkCredentials(phone, password);
		return status;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		//Show Waiting Dialog
		RajaService.showWaitingDialog(activity);
	}
	
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		 // Dismiss Waiting Dialog 
		 RajaService.dismissWaitingDialog();
		if(result.contentEquals("ok")){
			RajaService.mobile = phone;
			RajaService.password = password;

			//close first Dialog
			activity.activationDialog.dismiss();
			SQLiteDatabase mySampleDB = SQLiteDatabase.openOrCreateDatabase(RajaService.prepareDatabaseFile(activity),null);
			
			SQLiteDatabase mySampleDB2 = activity.openOrCreateDatabase("ihampardaz.com",Context.MODE_PRIVATE,null);
			mySampleDB2.execSQL("insert or replace into user values(1,?,?)", new Object[]{phone, name});
			mySampleDB2.execSQL("insert into newuser values(?,?,?)", new Object[]{phone, name, password});
		
			RajaService.mobile = phone;
			RajaService.password = password;

			 //Register the stored GCM token
			 Cursor c = mySampleDB2.rawQuery("select * from gcm where stat='true'", null);
			 if(c.getCount()>0){
				 c.moveToFirst();
				 TokenRegisterTask task = new TokenRegisterTask(activity);
	          	task.execute(phone, c.getString(c.getColumnIndex("TokenID")));
			 }			 
			 c.close();
			 mySampleDB2.close();
			 SearchActivity.destinationLabel =phone;
			 Cursor destinationPoint = mySampleDB.rawQuery("select * from path where code="+activity.destinationCities.get(MainActivity.selectedToIndex).getMonth(), null);
			 destinationPoint.moveToFirst();
			 
			 String []sourcePoint=destinationPoint.getString(destinationPoint.getColumnIndex("sloc")).split(",");
			 String []destPoint=destinationPoint.getString(destinationPoint.getColumnIndex("dloc")).split(",");
			 
			 SearchActivity.originPoint = new com.google.android.gms.maps.model.LatLng(Float.parseFloat(sourcePoint[0]), Float.parseFloat(sourcePoint[1]));
			 SearchActivity.destinationPoint = new com.google.android.gms.maps.model.LatLng(Float.parseFloat(destPoint[0]), Float.parseFloat(destPoint[1]));
			 // Search key: zero-padded city codes, travel dates, then the counters
			 String toKey="";
			 String fromKey = destinationPoint.getString(destinationPoint.getColumnIndex("sid"));
			 MainActivity.fromCityCode = fromKey;
			 for(int i=fromKey.length();i<4;i++){
				 toKey = toKey+"0";
			 }
			 toKey=toKey+ fromKey;
			 
			 fromKey = destinationPoint.getString(destinationPoint.getColumnIndex("did"));
			 MainActivity.toCityCode = fromKey;
			 for(int i=fromKey.length();i<4;i++){
				 toKey = toKey+"0";
			 }
			 toKey=toKey+ fromKey;
			 
			 String[] parts = DateFormatUtils.formatNumericDate(MainActivity.departureDate).split(" ");
			 ResActivity.dateText = DateFormatUtils.formatNumericDate(MainActivity.departureDate);
			 String[] parts2 = DateFormatUtils.formatNumericDate(MainActivity.returnDate).split(" ");
			 ResActivity.returnDateText = DateFormatUtils.formatNumericDate(MainActivity.returnDate);
			 String year = String.valueOf(Integer.valueOf(parts[parts.length-1]) % 100);
			 String date = toKey + ((year.length()<2)?"0":"") + year;
			 date = date + ((parts[parts.length-2].length()<2)?"0":"")+parts[parts.length-2];
			 date = date + ((parts[parts.length-3].length()<2)?"0":"")+parts[parts.length-3];
			 if(activity.toDateText.getText().length()>0){
				 String returnYear = String.valueOf(Integer.valueOf(parts2[parts2.length-1]) % 100);
				 date = date + ((returnYear.length()<2)?"0":"") + returnYear;
				 date=date+((parts2[parts2.length-2].length()<2)?"0":"")+ parts2[parts2.length-2];
				 date = date + ((parts2[parts2.length-3].length()<2)?"0":"")+parts2[parts2.length-3];
			 }else{
				 date=date+"000000"; 
			 }
			 if(MainActivity.ticketType<10){
				 date = date+"0"+MainActivity.ticketType;
			 }else{
				 date = date+MainActivity.ticketType;
			 }
			 date = date+MainActivity.sexType;
			 date = date+MainActivity.coupeCode;
			 if(MainActivity.adultCount>9){
				 date=date+String.valueOf(MainActivity.adultCount);
			 }else{
				 date=date+"0"+String.valueOf(MainActivity.adultCount); 
			 }
			 
			 if(MainActivity.seniorCount>9){
				 date=date+String.valueOf(MainActivity.seniorCount);
			 }else{
				 date=date+"0"+String.valueOf(MainActivity.seniorCount); 
			 }
			
			 if(MainActivity.childCount>9){
				 date=date+String.valueOf(MainActivity.childCount);
			 }else{
				 date=date+"0"+String.valueOf(MainActivity.childCount); 
			 }
			
			 if(MainActivity.infantCount>9){
				 date=date+String.valueOf(MainActivity.infantCount);
			 }else{
				 date=date+"0"+String.valueOf(MainActivity.infantCount); 
			 }
			 
			activity.helpLayout.setBackgroundColor(Color.parseColor("#bb000000"));
			SQLiteDatabase dbb = activity.openOrCreateDatabase("ihampardaz.com", activity.MODE_PRIVATE, null);
			dbb.execSQL("delete from usercity where 1=1");
			dbb.execSQL("insert into usercity values('"+MainActivity.fromCityCode+"','"+MainActivity.toCityCode+"')");
			dbb.close();
			destinationPoint.close();
			mySampleDB.close();
			
			 LoginCheckTask task = new LoginCheckTask(activity);
             task.execute(date);

			//check session and call default task
			
		}else{
			Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
		}
	}
}
