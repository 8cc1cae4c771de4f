/*
 * Checks the phone and entered code with the service and, on an "ok" result, finishes sign-in and
 * starts a ticket search. It saves the user locally and registers a stored active token if one
 * exists. It reads the selected route's coordinates and city ids, builds a fixed-width search key
 * and hands it to SessionCheckTask. Any other result is shown as a toast. The success path depends
 * on the destination list and selected index set earlier on the main activity.
 */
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

	String phone, email, password;
    @Override
	protected String doInBackground(String... params) {
		phone =params[0];
		email = params [1];
		password = params [2];
		// onPostExecute compares this result with "ok" and shows any other string as a message.
		return RajaService.checkCredentials(phone, password);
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
			SQLiteDatabase stationDb = SQLiteDatabase.openOrCreateDatabase(RajaService.prepareDatabaseFile(activity),null);
			
			SQLiteDatabase userDb = activity.openOrCreateDatabase("ihampardaz.com",Context.MODE_PRIVATE,null);
			// Insert or replace keeps a single user row under key 1, while the newuser insert
			// appends a row.
			userDb.execSQL("insert or replace into user values(1,?,?)", new Object[]{phone, email});
			userDb.execSQL("insert into newuser values(?,?,?)", new Object[]{phone, email, password});
		
			RajaService.mobile = phone;
			RajaService.password = password;

			 //Register the stored GCM token
			 Cursor c = userDb.rawQuery("select * from gcm where stat='true'", null);
			 // Only the first row with stat 'true' is used; if there is none, no registration
			 // runs.
			 if(c.getCount()>0){
				 c.moveToFirst();
				 TokenRegisterTask task = new TokenRegisterTask(activity);
	          	task.execute(phone, c.getString(c.getColumnIndex("TokenID")));
			 }			 
			 c.close();
			 userDb.close();
			 SearchActivity.mobileNumber =phone;
			 Cursor pathCursor = stationDb.rawQuery("select * from path where code="+activity.destinationCities.get(MainActivity.selectedToIndex).getCode(), null);
			 pathCursor.moveToFirst();
			 
			 // sloc and dloc hold comma-separated coordinate text, and only the first two parts
			 // are parsed, as latitude and longitude.
			 String []sourcePoint=pathCursor.getString(pathCursor.getColumnIndex("sloc")).split(",");
			 String []destPoint=pathCursor.getString(pathCursor.getColumnIndex("dloc")).split(",");
			 
			 SearchActivity.originPoint = new com.google.android.gms.maps.model.LatLng(Float.parseFloat(sourcePoint[0]), Float.parseFloat(sourcePoint[1]));
			 SearchActivity.destinationPoint = new com.google.android.gms.maps.model.LatLng(Float.parseFloat(destPoint[0]), Float.parseFloat(destPoint[1]));
			 // Search key: zero-padded city codes, travel dates, then the counters
			 String stationKey="";
			 String cityCode = pathCursor.getString(pathCursor.getColumnIndex("sid"));
			 MainActivity.fromCityCode = cityCode;
			 // Left-pads each city id to four characters, so ids 12 and 345 give 00120345; ids of
			 // four or more characters are appended unchanged.
			 for(int i=cityCode.length();i<4;i++){
				 stationKey = stationKey+"0";
			 }
			 stationKey=stationKey+ cityCode;
			 
			 cityCode = pathCursor.getString(pathCursor.getColumnIndex("did"));
			 MainActivity.toCityCode = cityCode;
			 for(int i=cityCode.length();i<4;i++){
				 stationKey = stationKey+"0";
			 }
			 stationKey=stationKey+ cityCode;
			 
			 // The formatted date is split on spaces and read from the end: the last part is the
			 // year, then the two parts before it, each padded to two digits.
			 String[] dateParts = DateFormatUtils.formatNumericDate(MainActivity.departureDate).split(" ");
			 ResActivity.dateText = DateFormatUtils.formatNumericDate(MainActivity.departureDate);
			 String[] returnDateParts = DateFormatUtils.formatNumericDate(MainActivity.returnDate).split(" ");
			 ResActivity.returnDateText = DateFormatUtils.formatNumericDate(MainActivity.returnDate);
			 // Only the last two digits of the year are kept; for example, a year part of 105
			 // gives 5, which is padded to 05.
			 String year = String.valueOf(Integer.valueOf(dateParts[dateParts.length-1]) % 100);
			 String searchKey = stationKey + ((year.length()<2)?"0":"") + year;
			 searchKey = searchKey + ((dateParts[dateParts.length-2].length()<2)?"0":"")+dateParts[dateParts.length-2];
			 searchKey = searchKey + ((dateParts[dateParts.length-3].length()<2)?"0":"")+dateParts[dateParts.length-3];
			 // The return date is added only when the return date field has text; otherwise six
			 // zeros keep the key the same length.
			 if(activity.toDateText.getText().length()>0){
				 String returnYear = String.valueOf(Integer.valueOf(returnDateParts[returnDateParts.length-1]) % 100);
				 searchKey = searchKey + ((returnYear.length()<2)?"0":"") + returnYear;
				 searchKey=searchKey+((returnDateParts[returnDateParts.length-2].length()<2)?"0":"")+ returnDateParts[returnDateParts.length-2];
				 searchKey = searchKey + ((returnDateParts[returnDateParts.length-3].length()<2)?"0":"")+returnDateParts[returnDateParts.length-3];
			 }else{
				 searchKey=searchKey+"000000"; 
			 }
			 // Ticket type and each passenger count take two digits, so 3 adults become 03; values
			 // of 100 or more would widen the key. Sex type and coupe code are appended as they
			 // are.
			 if(MainActivity.ticketType<10){
				 searchKey = searchKey+"0"+MainActivity.ticketType;
			 }else{
				 searchKey = searchKey+MainActivity.ticketType;
			 }
			 searchKey = searchKey+MainActivity.sexType;
			 searchKey = searchKey+MainActivity.coupeCode;
			 if(MainActivity.adultCount>9){
				 searchKey=searchKey+String.valueOf(MainActivity.adultCount);
			 }else{
				 searchKey=searchKey+"0"+String.valueOf(MainActivity.adultCount); 
			 }
			 
			 if(MainActivity.seniorCount>9){
				 searchKey=searchKey+String.valueOf(MainActivity.seniorCount);
			 }else{
				 searchKey=searchKey+"0"+String.valueOf(MainActivity.seniorCount); 
			 }
			
			 if(MainActivity.childCount>9){
				 searchKey=searchKey+String.valueOf(MainActivity.childCount);
			 }else{
				 searchKey=searchKey+"0"+String.valueOf(MainActivity.childCount); 
			 }
			
			 if(MainActivity.infantCount>9){
				 searchKey=searchKey+String.valueOf(MainActivity.infantCount);
			 }else{
				 searchKey=searchKey+"0"+String.valueOf(MainActivity.infantCount); 
			 }
			 
			activity.helpLayout.setBackgroundColor(Color.parseColor("#bb000000"));
			SQLiteDatabase cityDb = activity.openOrCreateDatabase("ihampardaz.com", activity.MODE_PRIVATE, null);
			// Clears usercity so it holds only the latest origin and destination ids.
			cityDb.execSQL("delete from usercity where 1=1");
			cityDb.execSQL("insert into usercity values('"+MainActivity.fromCityCode+"','"+MainActivity.toCityCode+"')");
			cityDb.close();
			pathCursor.close();
			stationDb.close();
			
			 // SessionCheckTask either opens the search with the live session or creates a new
			 // session first.
			 SessionCheckTask task = new SessionCheckTask(activity);
             task.execute(searchKey);

			//check session and call default task
			
		}else{
			Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
		}
	}
}
