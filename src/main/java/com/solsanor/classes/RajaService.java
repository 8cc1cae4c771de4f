/*
 * Client-side helpers for a train ticket app. Most methods build a SOAP envelope by string
 * concatenation and post it to one payment-service endpoint. Each then cuts the text between the
 * operation's Result tags out of the reply and turns &lt; and &gt; back into angle brackets. The
 * calls share static state: createSession fills sessionId, getAvailableTrains fills rajaId, and
 * the stored mobile and password go into the auth header of later booking calls. Exceptions are
 * swallowed and show up only as each method's default return value. The rest handles push-token
 * bookkeeping in a local SQLite database, update checks, waiting and yes/no dialogs, national code
 * checks and an optional server override read from a system property.
 */
package com.solsanor.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.solsanor.iraja.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class RajaService {
	/**
	 * Set only by createSession and copied unescaped into every SessionID element; while it is
	 * still null, string concatenation writes the text "null" into the envelope.
	 */
	public static String sessionId;
	/**
	 * Together with password, escaped into the AuthHeader of lockSeat, registerInfo and
	 * getHistory.
	 */
	public static String mobile;
	public static String password;
	public static String returnServiceCode;
	public static String departServiceCode;
	public static String msg;
	public static String paymentUrl="https://payment.example/aspx/ipg_call.aspx?action=pay&BankID=saman&CustomerMobile=mba_mob_no&ProductCode=mba_proc_no" ;
	/**
	 * Overwritten with the given context on every checkGcmRegistration call.
	 */
	static Context appContext;
	static String senderId="YOUR_SENDER_ID";
	static String notificationUserName="YOUR_USER_NAME";
	static String notificationPassword="YOUR_PASSWORD";
	static String businessName="raja";
	private static String adminServiceUrl="http://sns.example/WebServices/Administration.svc/";
	static String coreServiceUrl="https://sns.example/WebServices/Core.svc/";
	/**
	 * Base for the JSON token report; the operation name is appended to it and the result passes
	 * through serverUrl.
	 */
	static String notificationServiceUrl="https://notificationprofile.example/WebServices/Core.svc/";
	/**
	 * Shared by prepareDatabaseFile and setDatabaseFile; both point it at solsanor.db in the
	 * activity's cache directory.
	 */
	public static File databaseFile;
	/**
	 * Holds the dialog from showWaitingDialog until dismissWaitingDialog closes it.
	 */
	private static Dialog progressDialog;
	/**
	 * Compared against the server's version number in isUpdateAvailable.
	 */
	private static double currentAppVersion=1;
	
	// Copies the bundled database from the assets into the cache directory on first use
	public static File prepareDatabaseFile(Activity activity)
	{   
		// Set lazily; a path already set by setDatabaseFile is reused as is.
		if(databaseFile==null)
			databaseFile=new File(activity.getCacheDir() + "/solsanor.db");
		// Copies only when the file is absent, so later calls return the cached copy without
		// opening the assets.
		if (!databaseFile.exists())
		{
			// try-with-resources closes both streams even when the copy fails midway.
			try (InputStream in =activity.getAssets().open("databases/solsanor.db");  
				 FileOutputStream out = new FileOutputStream(databaseFile)) {
				 byte[] buffer = new byte[4096];  
				 int length;  
				 // read returns -1 at end of stream, and each pass writes only the length bytes
				 // actually read, so the last short chunk is not padded with stale buffer data.
				 while((length = in.read(buffer))!=-1)  
				 {  
				  out.write(buffer, 0, length);  
				 }  
				 
			}
			catch (Exception e) {
				// Removes a partial copy so the next call finds no file and retries; the File is
				// still returned and may then not exist.
				databaseFile.delete();
			}
		}
		return databaseFile;
	}
	/**
	 * Sends the mobile number for the current session with empty first and last names, and returns
	 * the decoded result text, or "" on any failure.
	 */
	public static String setCustomerInfo(String mobileNo)
	{
		String result="";
		try {
			HttpClient client = new DefaultHttpClient();
			// createTlsClient returns a client that shares this client's connection manager, with
			// https on port 443 registered.
			client=createTlsClient(client);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpPost request = new HttpPost(getServiceUrl());
			// Only the mobile number is escaped; sessionId is inserted as stored.
			String content ="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><setCustomerInfo xmlns=\"http://ws.example/\"><SessionID>"+sessionId+"</SessionID><Info><Mobile>"+TicketService.escapeXml(mobileNo)+"</Mobile><fName></fName><lName></lName></Info></setCustomerInfo></soap:Body></soap:Envelope>";
			StringEntity entity = new StringEntity(content,HTTP.UTF_8);
			entity.setContentType("text/xml");
			request.setEntity(entity);
			// The Host header stays payment.example even when serverUrl sends the request to
			// another server.
			request.addHeader("Host", "payment.example");
			request.addHeader("Content-Type","text/xml; charset=utf-8");
			request.addHeader("SOAPAction","http://ws.example/setCustomerInfo");
		    HttpResponse response = client.execute(request);
		    HttpEntity httpEntity = response.getEntity();
		    String res= EntityUtils.toString(httpEntity);
		    
		    if(httpEntity != null)
		    {    
		    	
				  // indexOf gives the start of the opening tag, and adding the tag's length moves
				  // to the first character of its body. If either tag is missing, indexOf returns
				  // -1, substring throws, and result stays "".
				  result= res.substring(res.indexOf("<setCustomerInfoResult>")+"<setCustomerInfoResult>".length(),res.indexOf("</setCustomerInfoResult>"));
				  result=decodeEntities(result);
		 
		    }
		} catch (Exception e) {
		}
		
		return result;
	}
	/**
	 * Takes the credentials as arguments instead of the static fields and sends them in the auth
	 * header. Returns the decoded checkCridential result, or "" on failure.
	 */
	public static String checkCredentials(String mobileNo,String pass )
	{
		String result="";
		try {
			HttpClient client = new DefaultHttpClient();
			client=createTlsClient(client);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpPost request = new HttpPost(getServiceUrl());
			String content ="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
					"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
					"<soap:Header><AuthHeader xmlns=\"http://ws.example/\"><Mobile>"+TicketService.escapeXml(mobileNo)+"</Mobile><Password>"+TicketService.escapeXml(pass)+"</Password></AuthHeader></soap:Header>"+
					"<soap:Body><checkCridential xmlns=\"http://ws.example/\" /></soap:Body></soap:Envelope>";
			StringEntity entity = new StringEntity(content,HTTP.UTF_8);
			entity.setContentType("text/xml");
			request.setEntity(entity);
			request.addHeader("Host", "payment.example");
			request.addHeader("Content-Type","text/xml; charset=utf-8");
			request.addHeader("SOAPAction","http://ws.example/checkCridential");
			
		    HttpResponse response = client.execute(request);
		    HttpEntity httpEntity = response.getEntity();
		    String res= EntityUtils.toString(httpEntity);
		    
		    if(httpEntity != null)
		    {    
		    	
		    	
				  result= res.substring(res.indexOf("<checkCridentialResult>")+"<checkCridentialResult>".length(),res.indexOf("</checkCridentialResult>"));
				  result=decodeEntities(result);
		 
		    }
		} catch (Exception e) {
		}
		
		return result;
	}
	/**
	 * Asks the server to lock the seat at index for the given way, using rajaId from
	 * getAvailableTrains and the stored mobile and password in the header.
	 */
	public static String lockSeat(String index, String way, int passengerCount ) {
		// Message returned when the request or the parsing throws, so on a network error the
		// caller gets display text instead of "".
		String result = "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0627\u0645\u0627\u0646\u0647 \u0646\u0645\u0648\u0646\u0647 \u06a9\u0645\u06cc \u0628\u0639\u062f \u062f\u0648 \u0628\u0627\u0631\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f";
		
		try {
			HttpClient client = new DefaultHttpClient();
			client = createTlsClient(client);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpPost request = new HttpPost(getServiceUrl());
			// index and way go into the body unescaped, so they must already be valid XML text.
			String content = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
					+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
					+ "<soap:Header><AuthHeader xmlns=\"http://ws.example/\"><Mobile>"
					+ TicketService.escapeXml(mobile) + "</Mobile><Password>" + TicketService.escapeXml(password)
					+ "</Password></AuthHeader></soap:Header>"
					+ "\n\t<soap:Body>\n"
					+ "\t\t<LockSeat xmlns=\"http://ws.example/\" >\n"
					+ "\t\t\t<SessionID>" + sessionId + "</SessionID>\n"
					+ "\t\t\t<RajaID>" + rajaId + "</RajaID>\n"
					+ "\t\t\t<Way>" + way + "</Way>\n" + "\t\t\t<Idx>" + index
					+ "</Idx>\n"
					+ "\t</LockSeat></soap:Body>\n</soap:Envelope>";
			
			StringEntity entity = new StringEntity(content, HTTP.UTF_8);
			entity.setContentType("text/xml");
			request.setEntity(entity);
			request.addHeader("Host", "payment.example");
			request.addHeader("Content-Type", "text/xml; charset=utf-8");
			request.addHeader("SOAPAction", "http://ws.example/LockSeat");

			HttpResponse response = client.execute(request);
			HttpEntity httpEntity = response.getEntity();
			String res = EntityUtils.toString(httpEntity);

			// An entity without the result tags throws in substring, so the default message is
			// kept; only a missing entity gives "".
			if (httpEntity != null) {

				result = res.substring(res.indexOf("<LockSeatResult>")
						+ "<LockSeatResult>".length(),
						res.indexOf("</LockSeatResult>"));
				result = decodeEntities(result);

			}
			else
				result = "";
		} catch (Exception e) {
			
		}

		return result;
		}
	/**
	 * Filled from the first ';' field of the getAvailableTrains reply and read by lockSeat,
	 * getOneWayPrices and registerInfo. getDetail has a parameter of the same name that hides this
	 * field.
	 */
	public static String rajaId="";
	/**
	 * Searches trains with raw criteria text, keeps the id part of the reply in rajaId and returns
	 * the train part.
	 */
	public static String getAvailableTrains(String criteria,String mobileNo )
	{
		String result="";
		try {
			HttpClient client = new DefaultHttpClient();
			client=createTlsClient(client);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpPost request = new HttpPost(getServiceUrl());
			// criteria is inserted without escaping, unlike mobileNo.
			String content ="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
					"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"+
					"\t<soap:Body>\n"+
					"\t\t<getAvailableTrains xmlns=\"http://ws.example/\" >\n"+
					"\t\t\t<SessionID>"+sessionId+"</SessionID>\n"+
					"\t\t\t<Mobile>"+TicketService.escapeXml(mobileNo)+"</Mobile>\n"+
					"\t\t\t<CriteriaParams>"+criteria+"</CriteriaParams>\n"+
					"\t</getAvailableTrains></soap:Body>\n"+
					"</soap:Envelope>";
			StringEntity entity = new StringEntity(content,HTTP.UTF_8);
			entity.setContentType("text/xml");
			request.setEntity(entity);
			request.addHeader("Host", "payment.example");
			request.addHeader("Content-Type","text/xml; charset=utf-8");
			request.addHeader("SOAPAction","http://ws.example/getAvailableTrains");

		    HttpResponse response = client.execute(request);
		    HttpEntity httpEntity = response.getEntity();
		    String res= EntityUtils.toString(httpEntity);

		    if(httpEntity != null)
		    {
				  result= res.substring(res.indexOf("<getAvailableTrainsResult>")+"<getAvailableTrainsResult>".length(),res.indexOf("</getAvailableTrainsResult>"));
				  result=decodeEntities(result);
				  // The result is "<rajaId>;<trains>"
				  rajaId=result.split(";")[0];
				  // Only the second field is returned, so text after a further ';' is dropped;
				  // "42;trains" gives rajaId "42" and result "trains". With no ';' at all, index 1
				  // throws after rajaId was set, and the whole decoded text is returned while
				  // rajaId holds that same text.
				  result=result.split(";")[1];

		    }
		} catch (Exception e) {
		}

		return result;
	}
	/**
	 * Fetches one-way prices for way under the stored session and rajaId. Returns the decoded
	 * body, "" if the reply has no entity, or the default message if anything throws.
	 */
	public static String getOneWayPrices(String way )
	{
		String result="\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0627\u0645\u0627\u0646\u0647 \u0646\u0645\u0648\u0646\u0647 \u06a9\u0645\u06cc \u0628\u0639\u062f \u062f\u0648 \u0628\u0627\u0631\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646\u06cc\u062f";
		try {
			HttpClient client = new DefaultHttpClient();
			client=createTlsClient(client);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpPost request = new HttpPost(getServiceUrl());
			// way is sent unescaped in the Way element.
			String content ="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
					"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"+
					"\t<soap:Body>\n"+
					"\t\t<getTicketOneWayPrices xmlns=\"http://ws.example/\" >\n"+
					"\t\t\t<SessionID>"+sessionId+"</SessionID>\n"+
					"\t\t\t<RajaID>"+rajaId+"</RajaID>\n"+
					"\t\t\t<Way>"+way+"</Way>\n"+
					"\t</getTicketOneWayPrices></soap:Body>\n"+
					"</soap:Envelope>";

			StringEntity entity = new StringEntity(content,HTTP.UTF_8);
			entity.setContentType("text/xml");
			request.setEntity(entity);
			request.addHeader("Host", "payment.example");
			request.addHeader("Content-Type","text/xml; charset=utf-8");
			request.addHeader("SOAPAction","http://ws.example/getTicketOneWayPrices");

		    HttpResponse response = client.execute(request);
		    HttpEntity httpEntity = response.getEntity();
		    String res= EntityUtils.toString(httpEntity);

		    if(httpEntity != null)
		    {



				  result= res.substring(res.indexOf("<getTicketOneWayPricesResult>")+"<getTicketOneWayPricesResult>".length(),res.indexOf("</getTicketOneWayPricesResult>"));
				  result=decodeEntities(result);

		    }
		    else
		    	result="";
		} catch (Exception e) {
		}

		return result;
	}
	// Registers the ticket info; for a round trip the return leg is registered
	// after the outbound leg, then the total amount is fetched
	public static String registerInfo(String ticketInfo, String way,String returnTicketInfo)
	{
		// Stays "" if the first request fails before its result is parsed.
		String result1="";
		try {
			HttpClient client = new DefaultHttpClient();
			client=createTlsClient(client);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpPost request = new HttpPost(getServiceUrl());
			String content;
			// Way "1" sends ticketInfo as a single leg. Any other value still labels this first
			// request as way 1, and the return leg follows later as way 2.
			if(way.contentEquals("1"))
						content="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
						"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
						"<soap:Header><AuthHeader xmlns=\"http://ws.example/\"><Mobile>"+TicketService.escapeXml(mobile)+"</Mobile><Password>"+TicketService.escapeXml(password)+"</Password></AuthHeader></soap:Header>"+
						"\n\t<soap:Body>\n"+
						"\t\t<Registerinfo xmlns=\"http://ws.example/\" >\n"+
						"\t\t\t<SessionID>"+sessionId+"</SessionID>\n"+
						"\t\t\t<RajaID>"+rajaId+"</RajaID>\n"+
						"\t\t\t<way>"+way+"</way>\n"+
						"\t\t\t<jsonTicketInfo>"+TicketService.escapeXml(ticketInfo)+"</jsonTicketInfo>\n"+
						"\t</Registerinfo></soap:Body>\n"+
						"</soap:Envelope>";
			else
				content="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
						"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
						"<soap:Header><AuthHeader xmlns=\"http://ws.example/\"><Mobile>"+TicketService.escapeXml(mobile)+"</Mobile><Password>"+TicketService.escapeXml(password)+"</Password></AuthHeader></soap:Header>"+
						"\n\t<soap:Body>\n"+
						"\t\t<Registerinfo xmlns=\"http://ws.example/\" >\n"+
						"\t\t\t<SessionID>"+sessionId+"</SessionID>\n"+
						"\t\t\t<RajaID>"+rajaId+"</RajaID>\n"+
						"\t\t\t<way>1</way>\n"+
						"\t\t\t<jsonTicketInfo>"+TicketService.escapeXml(ticketInfo)+"</jsonTicketInfo>\n"+
						"\t</Registerinfo></soap:Body>\n"+
						"</soap:Envelope>";
			StringEntity entity = new StringEntity(content,HTTP.UTF_8);
			entity.setContentType("text/xml");
			request.setEntity(entity);
			request.addHeader("Host", "payment.example");
			request.addHeader("Content-Type","text/xml; charset=utf-8");
			request.addHeader("SOAPAction","http://ws.example/Registerinfo");
		    HttpResponse response = client.execute(request);
		    HttpEntity httpEntity = response.getEntity();
		    String res= EntityUtils.toString(httpEntity);
		    
		    if(httpEntity != null)
		    {    
		    	
		    	
		    	
				  result1= res.substring(res.indexOf("<RegisterinfoResult>")+"<RegisterinfoResult>".length(),res.indexOf("</RegisterinfoResult>"));
				  result1=decodeEntities(result1);
				  // Keeps only the text after the last '>', dropping any markup in front of the
				  // status; "<b>x</b>ok" becomes "ok".
				  result1=result1.substring(result1.lastIndexOf(">")+1);
				  // Both branches continue only when the status equals the fixed success text;
				  // otherwise that status text is returned.
				  if (way.contentEquals("1")) {
					  if (result1.contentEquals("ثبت انجام شد")) {
						  HttpClient client2 = new DefaultHttpClient();
				    client2=createTlsClient(client2);
					HttpParams params2 = new BasicHttpParams();
					HttpProtocolParams.setVersion(params2, HttpVersion.HTTP_1_1);
					HttpProtocolParams.setContentCharset(params2, "UTF-8");
					HttpPost request2 = new HttpPost(getServiceUrl());
					request2.setParams(params2);
					// One-way follow-up: asks for the total amount for the session and rajaId, and
					// its decoded body replaces the status as the return value.
					String content2 ="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
							"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"+
							"\t<soap:Body>\n"+
							"\t\t<getTicketTotalAmount xmlns=\"http://ws.example/\" >\n"+
							"\t\t\t<SessionID>"+sessionId+"</SessionID>\n"+
							"\t\t\t<RajaID>"+rajaId+"</RajaID>\n"+
								"\t</getTicketTotalAmount></soap:Body>\n"+
							"</soap:Envelope>";
					StringEntity entity2 = new StringEntity(content2,HTTP.UTF_8);
					entity2.setContentType("text/xml");
					request2.setEntity(entity2);
					request2.addHeader("Host", "payment.example");
					request2.addHeader("Content-Type","text/xml; charset=utf-8");
					request2.addHeader("SOAPAction","http://ws.example/getTicketTotalAmount");
				    HttpResponse response2 = client2.execute(request2);
				    HttpEntity httpEntity2 = response2.getEntity();
				    String res2= EntityUtils.toString(httpEntity2);

				    if(httpEntity2 != null)
				    {



						  result1= res2.substring(res2.indexOf("<getTicketTotalAmountResult>")+"<getTicketTotalAmountResult>".length(),res2.indexOf("</getTicketTotalAmountResult>"));
						  result1=decodeEntities(result1);
				    	
				    }
					  }
					  
				  }
				  else
				  {
					  // Round trip: the return leg is registered only after the outbound
					  // registration reported success.
					  if (result1.contentEquals("ثبت انجام شد")) {
						  HttpClient client2 = new DefaultHttpClient();
				    client2=createTlsClient(client2);
					HttpParams params2 = new BasicHttpParams();
					HttpProtocolParams.setVersion(params2, HttpVersion.HTTP_1_1);
					HttpProtocolParams.setContentCharset(params2, "UTF-8");
					HttpPost request2 = new HttpPost(getServiceUrl());
					request2.setParams(params2);
					// returnTicketInfo is escaped like ticketInfo and sent as way 2 with the same
					// auth header and rajaId.
					String content2 ="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
							"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
							"<soap:Header><AuthHeader xmlns=\"http://ws.example/\"><Mobile>"+TicketService.escapeXml(mobile)+"</Mobile><Password>"+TicketService.escapeXml(password)+"</Password></AuthHeader></soap:Header>"+
							"\n\t<soap:Body>\n"+
							"\t\t<Registerinfo xmlns=\"http://ws.example/\" >\n"+
							"\t\t\t<SessionID>"+sessionId+"</SessionID>\n"+
							"\t\t\t<RajaID>"+rajaId+"</RajaID>\n"+
							"\t\t\t<way>2</way>\n"+
							"\t\t\t<jsonTicketInfo>"+TicketService.escapeXml(returnTicketInfo)+"</jsonTicketInfo>\n"+
							"\t</Registerinfo></soap:Body>\n"+
							"</soap:Envelope>";
					StringEntity entity2 = new StringEntity(content2,HTTP.UTF_8);
					entity2.setContentType("text/xml");
					request2.setEntity(entity2);
					request2.addHeader("Host", "payment.example");
					request2.addHeader("Content-Type","text/xml; charset=utf-8");
					request2.addHeader("SOAPAction","http://ws.example/Registerinfo");
				    HttpResponse response2 = client2.execute(request2);
				    HttpEntity httpEntity2 = response2.getEntity();
				    String res2= EntityUtils.toString(httpEntity2);
				    
				    if(httpEntity2 != null)
				    {    
				    	
				    	
				    	
						  String result2= res2.substring(res2.indexOf("<RegisterinfoResult>")+"<RegisterinfoResult>".length(),res2.indexOf("</RegisterinfoResult>"));
						  result2=decodeEntities(result2);
						  result2=result2.substring(result2.lastIndexOf(">")+1);
						  // If the return leg's status differs, no total is fetched and result1
						  // still holds the outbound success text.
						  if (result2.contentEquals("ثبت انجام شد")) {
							  HttpClient client3 = new DefaultHttpClient();
								client3=createTlsClient(client3);
								HttpParams params3 = new BasicHttpParams();
								HttpProtocolParams.setVersion(params3, HttpVersion.HTTP_1_1);
								HttpProtocolParams.setContentCharset(params3, "UTF-8");
								HttpPost request3 = new HttpPost(getServiceUrl());
								request3.setParams(params3);
								// Third request: fetches the total amount once both legs are
								// registered under the same rajaId.
								String content3 ="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
										"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"+
										"\t<soap:Body>\n"+
										"\t\t<getTicketTotalAmount xmlns=\"http://ws.example/\" >\n"+
										"\t\t\t<SessionID>"+sessionId+"</SessionID>\n"+
										"\t\t\t<RajaID>"+rajaId+"</RajaID>\n"+
											"\t</getTicketTotalAmount></soap:Body>\n"+
										"</soap:Envelope>";
								StringEntity entity3 = new StringEntity(content3,HTTP.UTF_8);
								entity3.setContentType("text/xml");
								request3.setEntity(entity3);
								request3.addHeader("Host", "payment.example");
								request3.addHeader("Content-Type","text/xml; charset=utf-8");
								request3.addHeader("SOAPAction","http://ws.example/getTicketTotalAmount");
							    HttpResponse response3 = client3.execute(request3);
							    HttpEntity httpEntity3 = response3.getEntity();
							    String res3= EntityUtils.toString(httpEntity3);
							   
							    if(httpEntity3 != null)
							    {    
							    	
							    	
							    	
									  result1= res3.substring(res3.indexOf("<getTicketTotalAmountResult>")+"<getTicketTotalAmountResult>".length(),res3.indexOf("</getTicketTotalAmountResult>"));
									  result1=decodeEntities(result1);
							    	
							    }
								  
						  }
				    }
					  }}
		    }
		} catch (Exception e) {
			
		}
		return result1;
	}
	public static String statusCode="-1";
	/**
	 * Creates the user table, if it is missing, in the private database ihampardaz.com, the same
	 * file that holds the gcm table read by checkGcmRegistration.
	 */
	public static void createUserTable(Context appContext)
	{
		SQLiteDatabase hamDatabase = appContext.openOrCreateDatabase(
				"ihampardaz.com", Context.MODE_PRIVATE, null);
		hamDatabase
				.execSQL("create table if not exists user(id integer primary key,mob varchar,email varchar)");
		hamDatabase.close();
	}
	// Reports the stored token and registers or refreshes it when needed (refresh after a week)
	public static void checkGcmRegistration(Context context)
	{
		appContext=context;
		NetworkChecker networkChecker=new NetworkChecker(context);
		
		// Without a connection nothing happens: no report, registration or refresh.
		if(networkChecker.isConnected()){
		SQLiteDatabase hamDatabase = context.openOrCreateDatabase(
				"ihampardaz.com", Context.MODE_PRIVATE, null);
		// Only the first row of gcm is used.
		Cursor gcmCursor = hamDatabase.rawQuery("select * from gcm", null);
		if (gcmCursor.getCount()>0) {
			gcmCursor.moveToFirst();
			// The stored token is reported on every online call, whatever its stat value.
			new TokenReportTask().execute(gcmCursor.getString(gcmCursor.getColumnIndex("TokenID")));
			String stat=gcmCursor.getString(gcmCursor.getColumnIndex("stat"));
			// A stat of exactly "false" starts a new registration; any other value goes to the age
			// check.
			if (stat.contentEquals("false")) {
				
					new GcmRegisterTask().execute();
					
			}
			else {
				long tdate=gcmCursor.getLong(gcmCursor.getColumnIndex("tdate"));
				
				Date now=new Date();
				// tdate and getTime are milliseconds, so dividing by 1000 gives seconds. 604800 is
				// 7 × 24 × 3600: a token stored 8 days ago (691200 s) is refreshed, one stored 6
				// days ago is not.
				long timeDiff=((now.getTime())-tdate)/1000;
				if(timeDiff>604800)
					new TokenRefreshTask().execute(gcmCursor.getString(gcmCursor.getColumnIndex("code")));
				
			}
		}
		else
		{
			// No row means no stored token, so registration starts.
			new GcmRegisterTask().execute();
		}
		gcmCursor.close();
		hamDatabase.close();
	}
	}
	/**
	 * Posts the JSON body {"Parameters":{TokenID, MobileNumber, BusinessName},
	 * "Identity":{Password, UserName}} to the notification service.
	 */
	public static void reportTokenRegistration(String mobileNumber,String tokenId)
	{
		JSONObject parameters=new JSONObject();
		JSONObject identity=new JSONObject();
		
		try {
			JSONObject plainrequest=new JSONObject();
			parameters.put("TokenID", tokenId);
			parameters.put("MobileNumber", mobileNumber);
			parameters.put("BusinessName", businessName);
			identity.put("Password", notificationPassword);
			identity.put("UserName", notificationUserName);
			plainrequest.put("Parameters",parameters);
			plainrequest.put("Identity",identity);
			final String url = serverUrl(notificationServiceUrl+ "ReportTokenIDRegistration");
			// A plain client is used here, not createTlsClient.
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(url);
			StringEntity se = new StringEntity(plainrequest.toString(),  "UTF8");
			post.setEntity(se);
			post.setHeader("Accept", "application/json");
			post.setHeader("Content-Type", "application/json");
			HttpResponse res=httpClient.execute(post);
		    // The reply body is read to finish the exchange and then discarded; since errors are
		    // swallowed too, the caller gets no result either way.
		    EntityUtils.toString(res.getEntity());
		}
		catch (Exception e) {
			
		}
	}
	/**
	 * Keeps the dialog in progressDialog so dismissWaitingDialog can close it later.
	 */
	public static void showWaitingDialog(Context context)
	{
		
		progressDialog = new Dialog(context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		progressDialog.setContentView(R.layout.waiting);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// Not cancelable, so the back key cannot close it; dismissWaitingDialog is the way to
		// remove it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	/**
	 * Shows a title-less dialog with the two texts. The yes listener is attached unchanged, so
	 * closing the dialog after yes is up to that listener.
	 */
	public static void showYesNoDialog(Activity activity,String topText,String mainText,final View.OnClickListener yesListener,final View.OnClickListener noListener )
	{
		final Dialog alert = new Dialog(activity);
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert.setContentView(R.layout.yes_no_alert);
		alert.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
			TextViewPlus2 topLabel = (TextViewPlus2) alert
					.findViewById(R.id.top_txt);
			topLabel.setText(topText);
			TextViewPlus2 mainLabel = (TextViewPlus2) alert
					.findViewById(R.id.main_txt);
			mainLabel.setText(mainText);
			Button yes=(Button) alert
					.findViewById(R.id.btn_yes);
			yes.setOnClickListener(yesListener);
			Button no=(Button) alert
					.findViewById(R.id.btn_no);
			// Without a no listener, the no button just dismisses the dialog.
			if(noListener!=null)
			no.setOnClickListener(noListener);
			else {
				no.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						alert.dismiss();
					}
				});
			}
			alert.show();
	}
	public static void dismissWaitingDialog()
	{
		if(progressDialog!=null)
			progressDialog.dismiss();
		// Cleared, so a second call does nothing.
		progressDialog=null;
	}
	/**
	 * Only &lt; and &gt; are unescaped; other entities such as &amp; stay in the text.
	 */
	private static String decodeEntities(String input) {
		input = input.replace("&lt;", "<");
		return input.replace("&gt;", ">");
	}
	/**
	 * The rajaId parameter shadows the static field, so detail can be fetched for any id passed
	 * in, not only the latest search.
	 */
	public static String getDetail(String rajaId )
	{
		String result="";
		try {
			HttpClient client = new DefaultHttpClient();
			client=createTlsClient(client);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpPost request = new HttpPost(getServiceUrl());
			String content ="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
					"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"+
					"\t<soap:Body>\n"+
					"\t\t<getDetail xmlns=\"http://ws.example/\" >\n"+
					"\t\t\t<SessionID>"+sessionId+"</SessionID>\n"+
					"\t\t\t<RajaID>"+rajaId+"</RajaID>\n"+
					"\t</getDetail></soap:Body>\n"+
					"</soap:Envelope>";
			
			StringEntity entity = new StringEntity(content,HTTP.UTF_8);
			entity.setContentType("text/xml");
			request.setEntity(entity);
			request.addHeader("Host", "payment.example");
			request.addHeader("Content-Type","text/xml; charset=utf-8");
			request.addHeader("SOAPAction","http://ws.example/getDetail");
			
		    HttpResponse response = client.execute(request);
		    HttpEntity httpEntity = response.getEntity();
		    String res= EntityUtils.toString(httpEntity);
		    
		    if(httpEntity != null)
		    {    
				  result= res.substring(res.indexOf("<getDetailResult>")+"<getDetailResult>".length(),res.indexOf("</getDetailResult>"));
				  result=decodeEntities(result);
		    }
		} catch (Exception e) {
			
		}
		
		return result;
	}
	/**
	 * Opens a session with fixed company credentials in the body and no auth header.
	 */
	public static String createSession()
	{
		String result="";
		try {
			HttpClient client = new DefaultHttpClient();
			client=createTlsClient(client);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpPost request = new HttpPost(getServiceUrl());
			String content ="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
					"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"+
					"\t<soap:Body>\n"+
					"\t\t<CreateSession  xmlns=\"http://ws.example/\" >\n"+
					"\t\t\t<CompanyID>YOUR_COMPANY_ID</CompanyID>\n"+
					"\t\t\t<Password>YOUR_PASSWORD</Password>\n"+
					"\t</CreateSession ></soap:Body>\n"+
					"</soap:Envelope>";
			
			
			StringEntity entity = new StringEntity(content,HTTP.UTF_8);
			entity.setContentType("text/xml");
			request.setEntity(entity);
			request.addHeader("Host", "payment.example");
			request.addHeader("Content-Type","text/xml; charset=utf-8");
			request.addHeader("SOAPAction","http://ws.example/CreateSession");
			
		    HttpResponse response = client.execute(request);
		    HttpEntity httpEntity = response.getEntity();
		    String res= EntityUtils.toString(httpEntity);
		    
		    if(httpEntity != null)
		    {    
				  result= res.substring(res.indexOf("<CreateSessionResult>")+"<CreateSessionResult>".length(),res.indexOf("</CreateSessionResult>"));
				  result=decodeEntities(result);
				  // Set only after parsing succeeds, so a failed call leaves the previous session
				  // id in place.
				  sessionId=result;
		    }
		} catch (Exception e) {
		}
		
		return result;
	}
	/**
	 * Asks the version service for the android app's latest version and returns true only when it
	 * parses as a number greater than currentAppVersion.
	 */
	public static boolean isUpdateAvailable()
	{
		try {
			HttpClient client = new DefaultHttpClient();
			// Plain client without createTlsClient; the url still passes through serverUrl.
			String url = serverUrl("http://appversion.example/appversion.asmx");
			HttpPost post = new HttpPost(url);
			String content = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
				"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"+
				"\t<soap:Body>\n"+
				"\t\t<getVersion   xmlns=\"http://appversion.example/\" >\n"+
				"\t\t\t<AppType>android</AppType>\n"+
				"\t\t\t<AppName>RajaAndoird</AppName>\n"+
				"\t</getVersion  ></soap:Body>\n"+
				"</soap:Envelope>";
		
	    
			StringEntity se = new StringEntity(content, HTTP.UTF_8);
			se.setContentType("text/xml");
			post.setEntity(se);
			post.addHeader("Host", "appversion.example");
    		post.addHeader("Content-Type","text/xml; charset=utf-8");
			post.addHeader("SOAPAction","http://appversion.example/getVersion");
			HttpResponse res = client.execute(post);
			HttpEntity httpEntity = res.getEntity();
			String result = EntityUtils.toString(httpEntity);
			if (httpEntity != null) {
				result = result.substring(result.indexOf("<getVersionResult>")+"<getVersionResult>".length(),result.indexOf("</getVersionResult>"));
				result=decodeEntities(result);
				// With currentAppVersion 1, "1.1" gives true and "1" or "0.9" gives false.
				// Non-numeric text throws and ends in false.
				if(Double.parseDouble(result)>currentAppVersion)
				return true;
				else
					return false;	
			}
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * Same request shape as isUpdateAvailable but calls getLink; returns the decoded link, or ""
	 * on any failure.
	 */
	public static String getDownloadLink()
	{
		try {
			HttpClient client = new DefaultHttpClient();
			String url = serverUrl("https://appversion.example/appversion.asmx");
			HttpPost post = new HttpPost(url);
			String content ="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
					"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"+
					"\t<soap:Body>\n"+
					"\t\t<getLink   xmlns=\"http://appversion.example/\" >\n"+
					"\t\t\t<AppType>android</AppType>\n"+
					"\t\t\t<AppName>RajaAndoird</AppName>\n"+
					"\t</getLink  ></soap:Body>\n"+
					"</soap:Envelope>";
			
			
			StringEntity se = new StringEntity(content, HTTP.UTF_8);
			se.setContentType("text/xml");
			post.setEntity(se);
			post.addHeader("Host", "appversion.example");
    		post.addHeader("Content-Type","text/xml; charset=utf-8");
			post.addHeader("SOAPAction","http://appversion.example/getLink");
			HttpResponse res = client.execute(post);
			HttpEntity httpEntity = res.getEntity();
			String result = EntityUtils.toString(httpEntity);
			if (httpEntity != null) {
				result = result.substring(result.indexOf("<getLinkResult>")+"<getLinkResult>".length(),result.indexOf("</getLinkResult>"));
				result=decodeEntities(result);
				return result;
			}
		} catch (Exception e) {
		}
		return "";
	}
	/**
	 * Fetches purchase history for mobileNo as one page of up to 1000 entries.
	 */
	public static String getHistory(String mobileNo )
	{
		String result="";
		try {
			HttpClient client = new DefaultHttpClient();
			client=createTlsClient(client);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpPost request = new HttpPost(getServiceUrl());
			// The auth header uses the stored mobile, while the Mobile element uses mobileNo, so
			// the two can differ.
			String content ="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
					"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"+
							"<soap:Header><AuthHeader xmlns=\"http://ws.example/\"><Mobile>"+TicketService.escapeXml(mobile)+"</Mobile><Password>"+TicketService.escapeXml(password)+"</Password></AuthHeader></soap:Header>"+
					"\n\t<soap:Body>\n"+
					"\t\t<getHistory xmlns=\"http://ws.example/\" >\n"+
					"\t\t\t<SessionID>"+sessionId+"</SessionID>\n"+
					"\t\t\t<Mobile>"+TicketService.escapeXml(mobileNo)+"</Mobile>\n"+
					"\t\t\t<Page>1</Page>\n"+
					"\t\t\t<PageSize>1000</PageSize>\n"+
					"\t</getHistory></soap:Body>\n"+
					"</soap:Envelope>";
			
			
			StringEntity entity = new StringEntity(content,HTTP.UTF_8);
			entity.setContentType("text/xml");
			request.setEntity(entity);
			request.addHeader("Host", "payment.example");
			request.addHeader("Content-Type","text/xml; charset=utf-8");
			request.addHeader("SOAPAction","http://ws.example/getHistory");
			
		    HttpResponse response = client.execute(request);
		    HttpEntity httpEntity = response.getEntity();
		    String res= EntityUtils.toString(httpEntity);
		    
		    if(httpEntity != null)
		    {    
				  result= res.substring(res.indexOf("<getHistoryResult>")+"<getHistoryResult>".length(),res.indexOf("</getHistoryResult>"));
				  result=decodeEntities(result);
		    }
		} catch (Exception e) {
			
		}
		
		return result;
	}
	/**
	 * The pattern needs one or more of A–Z, a–z, digits, dots or spaces. "Ali 2." gives false,
	 * "Ali-2" gives true, and an empty string also gives true because + needs at least one
	 * character.
	 */
	public static boolean hasNonLatinChars(String input) {
		String expr = "^[A-Za-z0-9. ]+$";
		return !input.matches(expr);
	}
	/**
	 * True only when the result body parses to the integer 1; "0", other numbers, non-numeric text
	 * or any exception all give false.
	 */
	public static boolean isSessionAlive()
	{
		try {
			HttpClient client = new DefaultHttpClient();
			client=createTlsClient(client);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpPost request = new HttpPost(getServiceUrl());
			String content ="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
					"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"+
					"\t<soap:Body>\n"+
					"\t\t<IsSessionAlive  xmlns=\"http://ws.example/\" >\n"+
					"\t\t\t<SessionID>"+sessionId+"</SessionID>\n"+
					"\t</IsSessionAlive ></soap:Body>\n"+
					"</soap:Envelope>";
			
			
			StringEntity entity = new StringEntity(content,HTTP.UTF_8);
			entity.setContentType("text/xml");
			request.setEntity(entity);
			request.addHeader("Host", "payment.example");
			request.addHeader("Content-Type","text/xml; charset=utf-8");
			request.addHeader("SOAPAction","http://ws.example/IsSessionAlive");
			
		    HttpResponse response = client.execute(request);
		    HttpEntity httpEntity = response.getEntity();
		    String res= EntityUtils.toString(httpEntity);
		    
		    if(httpEntity != null)
		    {    
				  String result= res.substring(res.indexOf("<IsSessionAliveResult>")+"<IsSessionAliveResult>".length(),res.indexOf("</IsSessionAliveResult>"));
				  result=decodeEntities(result);
				  if(Integer.parseInt(result)==1)
					  return true;
				  return false;
		    }
		} catch (Exception e) {
			
		}
		
		return false;
	}
	/**
	 * Returns five fixed labels in display order as a raw List.
	 */
	public static List getMenuItems()
	{
		List result=new ArrayList();
		result.add("\u0633\u0627\u0628\u0642\u0647 \u062e\u0631\u06cc\u062f");
		result.add("\u062f\u0631\u0628\u0627\u0631\u0647 \u0645\u0627");
		result.add("\u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc");
		result.add("\u0631\u0627\u0647\u0646\u0645\u0627\u06cc\u06cc");
		result.add("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06a9\u0627\u0631\u0628\u0631");
		return result;
		
	}
	// Checks the weighted check digit of a 10-digit national code
	public static boolean isValidNationalCode(String nationalCode)
	{
		
		// Any other length gives false; null throws before this check.
		if(nationalCode.length()==10)
		{
			// Codes made of one repeated digit are rejected even though their checksum works out;
			// "1111111111" sums to 54, 54 % 11 = 10, and 11 − 10 = 1 matches.
			if(nationalCode.equalsIgnoreCase("1111111111") || 
					nationalCode.equalsIgnoreCase("0000000000") ||
					nationalCode.equalsIgnoreCase("2222222222") || 
					nationalCode.equalsIgnoreCase("3333333333") ||
					nationalCode.equalsIgnoreCase("4444444444") ||
					nationalCode.equalsIgnoreCase("5555555555") || 
					nationalCode.equalsIgnoreCase("6666666666") || 
					nationalCode.equalsIgnoreCase("7777777777") ||
					nationalCode.equalsIgnoreCase("8888888888") ||
					nationalCode.equalsIgnoreCase("9999999999"))
			{
				return false;
			}
			// A non-digit character makes parseInt throw NumberFormatException, which this method
			// does not catch.
			double checkDigit = Integer.parseInt(String.valueOf(nationalCode.charAt(9)));
			double a = Integer.parseInt(String.valueOf(nationalCode.charAt(0)));
			double b = Integer.parseInt(String.valueOf(nationalCode.charAt(1)));
			double c = Integer.parseInt(String.valueOf(nationalCode.charAt(2)));
			double d = Integer.parseInt(String.valueOf(nationalCode.charAt(3)));
			double e = Integer.parseInt(String.valueOf(nationalCode.charAt(4)));
			double f = Integer.parseInt(String.valueOf(nationalCode.charAt(5)));
			double g = Integer.parseInt(String.valueOf(nationalCode.charAt(6)));
			double h = Integer.parseInt(String.valueOf(nationalCode.charAt(7)));
			double i = Integer.parseInt(String.valueOf(nationalCode.charAt(8)));
			// The first nine digits are weighted 10 down to 2. For "0012345679": 8 + 14 + 18 + 20
			// + 20 + 18 + 14 = 112, and 112 % 11 = 2.
			double remainder = ((a * 10) + (b * 9) + (c * 8) + (d * 7) + (e * 6) + (f * 5) + (g * 4) + (h * 3) + (i * 2) )% 11;

			System.out.println(remainder);
			// Remainders 0 and 1 must equal the check digit itself, and 2 to 10 need 11 minus the
			// remainder; in the example, 11 − 2 = 9 matches the last digit, so the result is true.
			if ( ( remainder < 2 && remainder == checkDigit )  || ( remainder >= 2 && checkDigit == 11 - remainder ) ) 
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		return false;
	}
	/**
	 * Builds a new client that shares the given client's connection manager and params, with https
	 * on port 443 served by a TlsSocketFactory over a TLS context. Returns null if any step
	 * throws; the callers' execute on it then throws inside their own catch.
	 */
	public static HttpClient createTlsClient(HttpClient client) 
	{
		DefaultHttpClient defaultHttpClient = null;
		try {
			SSLContext tlsContext = SSLContext.getInstance("TLS");
			// Default trust managers: server certificates are verified
			tlsContext.init(null, null, null);

			TlsSocketFactory factory = new TlsSocketFactory(tlsContext);
			// Host names are checked against the certificate, with wildcard names matched in the
			// browser-compatible way.
			factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			
			ClientConnectionManager mgr = client.getConnectionManager();

			// Registering on the shared registry replaces its https scheme, so the passed-in
			// client also uses this factory from now on.
			mgr.getSchemeRegistry().register(new Scheme("https", factory, 443));
			defaultHttpClient = new DefaultHttpClient(mgr, client.getParams());

		} catch (Exception ex) {
		}
		return defaultHttpClient;
	}	
	// With the system property iraja.server set (e.g. http://127.0.0.1:8080), the url's scheme and host are replaced by it
	public static String serverUrl(String url)
	{
		String server=System.getProperty("iraja.server");
		// An unset or empty property leaves every url unchanged.
		if(server==null || server.length()==0)
			return url;
		int path=url.indexOf('/', url.indexOf("://")+3);
		return server+(path<0 ? "" : url.substring(path));
	}
	/**
	 * Single endpoint for all payment-service SOAP calls; each call names its operation in the
	 * SOAPAction header.
	 */
	public static String getServiceUrl()
	{
		
			return serverUrl("https://payment.example/service.asmx");
			
		
	}

	/**
	 * Points databaseFile at the cache path without copying anything; prepareDatabaseFile then
	 * reuses this path.
	 */
	public static void setDatabaseFile(Activity activity) {
		databaseFile=new File(activity.getCacheDir() + "/solsanor.db");		
		
	}
}
