/*
 * Handles the search button by checking connectivity, passenger counts, sexType, ticketType and
 * both dates, showing a toast or red label for whichever check fails. On an accepted search a
 * registered user gets a numeric search key passed to SessionCheckTask, while an unregistered one
 * gets the signup dialog, driven by SignupSubmitListener, with ResetFlagRunnable later restoring
 * canResend. Any exception ends in an error toast.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.solsanor.classes.DateFormatUtils;
import com.solsanor.classes.NetworkChecker;
import com.solsanor.classes.RajaService;
import com.solsanor.classes.TextViewPlus2;

class SearchClickListener implements View.OnClickListener {
	final MainActivity activity;

	SearchClickListener(MainActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(final View v)
	{
		try
		{
			// Connectivity is tested first; offline, the click only shows a toast and changes no
			// state.
			NetworkChecker checker=new NetworkChecker(v.getContext());
			if(checker.isConnected())
			{
				// The search is refused only when all four counts are zero or below, so a single
				// adult passes.
				if(MainActivity.adultCount<=0&&MainActivity.childCount<=0&&MainActivity.infantCount<=0&&MainActivity.seniorCount<=0)
				{
					Toast.makeText(v.getContext(), "\u062a\u0639\u062f\u0627\u062f \u0645\u0633\u0627\u0641\u0631\u0627\u0646 \u062d\u062f\u0627\u0642\u0644 \u0628\u0627\u06cc\u062f \u06cc\u06a9 \u0628\u0627\u0634\u062f", Toast.LENGTH_SHORT).show();
				}
				else if(MainActivity.sexType>0&&MainActivity.ticketType>0)
				{
					// Both departure and return dates must format to non-empty text; otherwise the
					// toast below is shown and nothing else changes.
					if(DateFormatUtils.formatNumericDate(MainActivity.departureDate).length()>0&&DateFormatUtils.formatNumericDate(MainActivity.returnDate).length()>0)
					{
						// needsRefresh works as a latch: it is set before any work, on both the
						// registered and signup paths, and while it stays true later clicks pass
						// every check yet do nothing.
						if(!MainActivity.needsRefresh)
						{
							MainActivity.needsRefresh=true;
							ResActivity.originText=activity.fromText.getText().toString();
							ResActivity.destinationText=activity.toText.getText().toString();
							// Route data comes from the database file RajaService prepares; the
							// user and city tables live in the app's private database opened by
							// name.
							SQLiteDatabase db=SQLiteDatabase.openOrCreateDatabase(RajaService.prepareDatabaseFile(activity),null);
							SQLiteDatabase userDb=activity.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null);
							Cursor c=userDb.rawQuery("select * from newuser", null);
							// A row in newuser marks a registered user; only then is a search key
							// built.
							if(c.getCount()>0)
							{
								c.moveToFirst();
								SearchActivity.mobileNumber=c.getString(c.getColumnIndex("mob"));
								RajaService.mobile=c.getString(c.getColumnIndex("mob"));
								RajaService.password=c.getString(c.getColumnIndex("pass"));
								// The path row is found by the code of the destination city at
								// selectedToIndex; if no row matches, getString throws and the
								// catch shows the error toast.
								Cursor pathCursor=db.rawQuery("select * from path where code="+activity.destinationCities.get(MainActivity.selectedToIndex).getCode(),null);
								pathCursor.moveToFirst();
								// sloc and dloc hold "lat,lng" text, e.g. "35.7,51.4" gives
								// LatLng(35.7, 51.4); text without a comma throws and is caught
								// below.
								String[] originLoc=pathCursor.getString(pathCursor.getColumnIndex("sloc")).split(",");
								String[] destLoc=pathCursor.getString(pathCursor.getColumnIndex("dloc")).split(",");
								SearchActivity.originPoint=new LatLng(Float.parseFloat(originLoc[0]),Float.parseFloat(originLoc[1]));
								SearchActivity.destinationPoint=new LatLng(Float.parseFloat(destLoc[0]),Float.parseFloat(destLoc[1]));
								// Search code: zero-padded station ids, dates, passenger type and counts
								String searchKey="";
								// The codes are stored unpadded for the usercity table; only the
								// key gets zero padding.
								MainActivity.fromCityCode=pathCursor.getString(pathCursor.getColumnIndex("sid"));
								// Left-pads to 4 digits, e.g. sid "57" becomes "0057"; longer ids
								// pass unpadded and widen the key.
								for(int i=pathCursor.getString(pathCursor.getColumnIndex("sid")).length();i<4;i++)
								{
									searchKey+="0";
								}
								searchKey+=pathCursor.getString(pathCursor.getColumnIndex("sid"));
								MainActivity.toCityCode=pathCursor.getString(pathCursor.getColumnIndex("did"));
								for(int i=pathCursor.getString(pathCursor.getColumnIndex("did")).length();i<4;i++)
								{
									searchKey+="0";
								}
								searchKey+=pathCursor.getString(pathCursor.getColumnIndex("did"));
								ResActivity.dateText=DateFormatUtils.formatNumericDate(MainActivity.departureDate);
								String[] dateParts=DateFormatUtils.formatNumericDate(MainActivity.departureDate).split(" ");
								ResActivity.returnDateText=DateFormatUtils.formatNumericDate(MainActivity.returnDate);
								String[] returnDateParts=DateFormatUtils.formatNumericDate(MainActivity.returnDate).split(" ");
								// Last two digits of the year, e.g. 1395 gives "95" and 1403 "03";
								// the split expects day, month, year as the last three tokens.
								String year=String.valueOf(Integer.valueOf(dateParts[dateParts.length-1])%100);
								searchKey+=((year.length()<2)?"0":"")+year;
								// Month then day follow the year, each left-padded to two digits:
								// tokens "5 3 1395" append "95", "03", "05", giving YYMMDD.
								if(dateParts[dateParts.length-2].length()<2)
								{
									searchKey+="0";
									searchKey+=dateParts[dateParts.length-2];
								}
								else
								{
									searchKey+=dateParts[dateParts.length-2];
								}
								if(dateParts[dateParts.length-3].length()<2)
								{
									searchKey+="0";
									searchKey+=dateParts[dateParts.length-3];
								}
								else
								{
									searchKey+=dateParts[dateParts.length-3];
								}
								// The return part follows the same YYMMDD rule but depends on
								// toDateText: when that field is empty, as after
								// ClearReturnDateListener runs, six zeros take its place.
								if(activity.toDateText.getText().length()>0)
								{
									String returnYear=String.valueOf(Integer.valueOf(returnDateParts[returnDateParts.length-1])%100);
									searchKey+=((returnYear.length()<2)?"0":"")+returnYear;
									if(returnDateParts[returnDateParts.length-2].length()<2)
									{
										searchKey+="0";
										searchKey+=returnDateParts[returnDateParts.length-2];
									}
									else
									{
										searchKey+=returnDateParts[returnDateParts.length-2];
									}
									if(returnDateParts[returnDateParts.length-3].length()<2)
									{
										searchKey+="0";
										searchKey+=returnDateParts[returnDateParts.length-3];
									}
									else
									{
										searchKey+=returnDateParts[returnDateParts.length-3];
									}
								}
								else
								{
									searchKey+="000000";
								}
								// ticketType becomes two digits, e.g. 4 gives "04" and 12 stays
								// "12"; sexType and coupeCode follow unpadded.
								if(MainActivity.ticketType<10)
								{
									searchKey+="0"+MainActivity.ticketType;
								}
								else
								{
									searchKey+=MainActivity.ticketType;
								}
								searchKey+=MainActivity.sexType;
								searchKey+=MainActivity.coupeCode;
								// Adult, senior, child and infant counts take two digits each.
								// Example: sid 57, did 1203, departure 5 3 1395, no return,
								// ticketType 1, sexType 3, coupeCode 0 and counts 2,0,1,0 give the
								// 32-character key 00571203950305000000013002000100.
								if(MainActivity.adultCount>9)
								{
									searchKey+=String.valueOf(MainActivity.adultCount);
								}
								else
								{
									searchKey+="0";
									searchKey+=String.valueOf(MainActivity.adultCount);
								}
								if(MainActivity.seniorCount>9)
								{
									searchKey+=String.valueOf(MainActivity.seniorCount);
								}
								else
								{
									searchKey+="0";
									searchKey+=String.valueOf(MainActivity.seniorCount);
								}
								if(MainActivity.childCount>9)
								{
									searchKey+=String.valueOf(MainActivity.childCount);
								}
								else
								{
									searchKey+="0";
									searchKey+=String.valueOf(MainActivity.childCount);
								}
								if(MainActivity.infantCount>9)
								{
									searchKey+=String.valueOf(MainActivity.infantCount);
								}
								else
								{
									searchKey+="0";
									searchKey+=String.valueOf(MainActivity.infantCount);
								}
								// The help overlay turns semi-transparent black (alpha bb) before
								// the task starts.
								activity.helpLayout.setBackgroundColor(Color.parseColor("#bb000000"));
								SQLiteDatabase cityDb=activity.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null);
								// usercity is emptied and then given the chosen pair, so it holds
								// one row of unpadded from and to codes.
								cityDb.execSQL("delete from usercity where 1=1");
								cityDb.execSQL("insert into usercity values(?,?)", new Object[]{MainActivity.fromCityCode, MainActivity.toCityCode});
								SessionCheckTask loginCheck=new SessionCheckTask(activity);
								loginCheck.execute(searchKey);
							}
							else
							{
								// canResend stays false for 120000 ms, two minutes, until
								// ResetFlagRunnable restores it.
								MainActivity.canResend=false;
								new Handler().postDelayed(new ResetFlagRunnable(this), 120000);
								// Stored on the activity so SignupSubmitListener can dismiss it
								// through owner.activity.
								activity.signupDialog=new Dialog(v.getContext());
								activity.signupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								// Not cancelable, so back or an outside tap cannot close it; the
								// valid-mobile path of SignupSubmitListener does.
								activity.signupDialog.setCancelable(false);
								activity.signupDialog.setContentView(R.layout.signup);
								activity.signupDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
								final TextViewPlus2 error=(TextViewPlus2)activity.signupDialog.findViewById(R.id.error);
								final EditText mob=(EditText)activity.signupDialog.findViewById(R.id.mob);
								final EditText emial=(EditText)activity.signupDialog.findViewById(R.id.emial);
								Button btn=(Button)activity.signupDialog.findViewById(R.id.btn);
								btn.setOnClickListener(new SignupSubmitListener(this, mob, error, emial));
								activity.signupDialog.show();
							}
						}
					}
					else
					{
						Toast.makeText(v.getContext(), "\u062e\u0637\u0627 \u062f\u0631 \u0645\u062d\u0627\u0633\u0628\u0627\u062a \u06a9\u0645\u06cc \u0628\u0639\u062f \u062f\u0648\u0628\u0627\u0631\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					// Each unset choice (value 0) turns its label red with a prompt; both labels
					// can be marked on one click.
					if(MainActivity.sexType==0)
					{
						activity.sexText.setTextColor(Color.parseColor("#ff3566"));
						activity.sexText.setText("\u0633\u0647\u0645\u06cc\u0647"+" : "+"\u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u0648\u062f");
					}
					if(MainActivity.ticketType==0)
					{
						activity.ticketTypeText.setTextColor(Color.parseColor("#ff3566"));
						activity.ticketTypeText.setText("\u0646\u0648\u0639 \u0645\u0633\u0627\u0641\u0631\u06cc\u0646"+" : "+"\u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u0648\u062f");
					}
				}
			}
			else
			{
				Toast.makeText(v.getContext(), "\u0628\u0627\u06cc\u062f \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0628\u0627\u0634\u06cc\u062f", Toast.LENGTH_SHORT).show();
			}
		}
		catch(Exception e)
		{
			// Parse, cursor and index failures from any step above all end in this one toast.
			Toast.makeText(v.getContext(), "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06a9\u0645\u06cc \u0628\u0639\u062f \u0645\u062c\u062f\u062f\u0627 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_SHORT).show();
		}
	}

}
