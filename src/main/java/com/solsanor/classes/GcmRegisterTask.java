/*
 * Registers the device for push messages off the main thread and records the outcome locally.
 * registerDevice asks the messaging service for a token, posts it with the business name and
 * notification credentials to the core service under the given action, and reads back a code.
 * Whatever happens, it then writes one gcm row with the code, the current time in milliseconds, a
 * stat flag and the token.
 */
package com.solsanor.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Gets a push token and registers it with the notification service; the gcm row keeps the result.
 */
public class GcmRegisterTask extends AsyncTask<Void, Void, Void> {

	@Override
	protected Void doInBackground(Void... params) {
		registerDevice("RegisterDevice", null);
		return null;
	}

	// Posts the token in the JSON style of RajaService.reportTokenRegistration (with the stored
	// code when refreshing), then saves code, time, stat and token as gcm row 1.
	static void registerDevice(String action, String code)
	{
		String tokenId="", newCode="", stat="false";
		try {
			// Blocks on the network, so it must run on a background thread such as the one
			// doInBackground uses.
			tokenId=GoogleCloudMessaging.getInstance(RajaService.appContext).register(RajaService.senderId);
			JSONObject parameters=new JSONObject();
			JSONObject identity=new JSONObject();
			JSONObject plainrequest=new JSONObject();
			if(code!=null)
				parameters.put("Code", code);
			parameters.put("TokenID", tokenId);
			parameters.put("BusinessName", RajaService.businessName);
			identity.put("Password", RajaService.notificationPassword);
			identity.put("UserName", RajaService.notificationUserName);
			plainrequest.put("Parameters",parameters);
			plainrequest.put("Identity",identity);
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(RajaService.serverUrl(RajaService.coreServiceUrl + action));
			post.setEntity(new StringEntity(plainrequest.toString(), "UTF8"));
			post.setHeader("Accept", "application/json");
			post.setHeader("Content-Type", "application/json");
			HttpResponse res=httpClient.execute(post);
			// stat becomes "true" only after the reply parses and has a code; any failure before
			// this leaves newCode "" and stat "false".
			newCode=new JSONObject(EntityUtils.toString(res.getEntity())).getString("code");
			stat="true";
		}
		catch (Exception e) {
		}
		SQLiteDatabase db=RajaService.appContext.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null);
		// Id 1 with insert or replace keeps a single gcm row, overwritten on every call, whether
		// or not the request succeeded.
		db.execSQL("insert or replace into gcm(id,code,tdate,stat,TokenID) values(?,?,?,?,?)",
				new Object[]{"1", newCode, String.valueOf(System.currentTimeMillis()), stat, tokenId});
	}
}
