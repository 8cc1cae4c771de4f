/*
 * Loads the tickets of the selected reservation from the web service, caches them in the local
 * historydetail table and shows them in the history screen's list. onPreExecute shows a waiting
 * dialog. doInBackground makes sure a RajaService session exists and fetches the detail as a
 * string. onPostExecute runs on the UI thread: it parses that string as a JSON array, rewrites the
 * reservation's cached rows, sums the prices and fills the list. State is shared through
 * HistoryDetail's static selectedReservation and numberFormat and through the activity's totalText
 * and listView.
 */
package com.solsanor.iraja;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.TicketAdapter;
import com.solsanor.classes.TicketInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FetchHistoryTask extends AsyncTask<String, Void, String> {
	final HistoryDetail activity;

	FetchHistoryTask(HistoryDetail historyDetail) {
		this.activity = historyDetail;
	}
	@Override
	protected String doInBackground(String... code) {
		// A new session is created only when none is alive, so the detail call below always runs
		// against an open session.
		if(!RajaService.isSessionAlive()){
			RajaService.createSession();
		}
		// Only the first argument is read, as the reservation code; the response string goes to
		// onPostExecute as it is.
		return RajaService.getDetail(code[0]);
	}
	@Override  
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Running sum of the Formula10 fields parsed as int; for example, two tickets of 250000
		// and 300000 give 550000.
		int totalPrice=0;
		List<TicketInfo> tickets = new ArrayList<TicketInfo>();
		// The database is closed after the try block, whether parsing succeeds or fails.
		SQLiteDatabase db = activity.openOrCreateDatabase("ihampardaz.com", activity.MODE_PRIVATE, null); 	
		try {
			// A response that is not a JSON array throws here, before the delete, so the cached
			// rows for this reservation are left as they were.
			JSONArray jsonarray = new JSONArray(result);
			// The booking's tickets are stored anew on each online opening.
			db.execSQL("delete from historydetail where RajaID=?", new Object[]{String.valueOf(HistoryDetail.selectedReservation.getId())});
			for(int i=0; i< jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				TicketInfo ticket = new TicketInfo();
				// The insert below relies on this exact getter mapping and its 30-column order.
				ticket.setQrCode(jsonobject.getString("BarcodeImage"));
				ticket.setCircularPeriod(jsonobject.getString("CircularPeriod"));
				ticket.setSalon(jsonobject.getString("CompartmentNumber"));
				ticket.setDegree(jsonobject.getString("Degree"));
				ticket.setTo(jsonobject.getString("EndStationName"));
				ticket.setSaleCenterCode(jsonobject.getString("Fk_SaleCenterCode"));
				ticket.setAgency(jsonobject.getString("Fk_sellerCode"));
				ticket.setECode(jsonobject.getString("SecurityNumber"));
				ticket.setTicketType(jsonobject.getString("fk_TicketType"));
				ticket.setId(jsonobject.getString("ID"));
				ticket.setDate(jsonobject.getString("MoveDate"));
				ticket.setTime(jsonobject.getString("Movetime"));
				ticket.setNationalCode(jsonobject.getString("NationalCode"));
				ticket.setRationCode(jsonobject.getString("RationCode"));
				ticket.setPlaceOfReservation(jsonobject.getString("RattionName"));
				ticket.setRegistrationDate(jsonobject.getString("Register"));
				ticket.setSaleCenterName(jsonobject.getString("saleCenterName"));
				ticket.setChair(jsonobject.getString("SeatNumber"));
				ticket.setSexCode(jsonobject.getString("SexCode"));
				ticket.setFrom(jsonobject.getString("startstationName"));
				ticket.setTariffType(jsonobject.getString("TariffName"));
				ticket.setSerial(jsonobject.getString("TicketNumber"));
				ticket.setRow(jsonobject.getString("TicketSeries"));
				ticket.setTrainNumber(jsonobject.getString("TrainNumber"));
				ticket.setHall(jsonobject.getString("WagonNumber"));
				ticket.setWagonType(jsonobject.getString("WagonType"));
				ticket.setSalonType(jsonobject.getString("WagonTypeName"));

				// The passenger name is the Name and Family fields joined by one space.
				ticket.setPassengerName(jsonobject.getString("Name") + " " + jsonobject.getString("Family"));
				ticket.setPrice(jsonobject.getString("Formula10"));
				// A non-numeric price throws and jumps to the catch. Tickets parsed before it
				// still reach the list, their rows stay inserted, and the total is not shown.
				totalPrice=totalPrice+Integer.parseInt(jsonobject.getString("Formula10"));
				tickets.add(ticket);
				// Each row starts with the reservation id, which is the key the delete above
				// matches, followed by the 29 ticket values.
				db.execSQL("insert into historydetail values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{String.valueOf(HistoryDetail.selectedReservation.getId()), String.valueOf(ticket.getId()), String.valueOf(ticket.getCircularPeriod()), String.valueOf(ticket.getTrainNumber()), String.valueOf(ticket.getDate()), String.valueOf(ticket.getWagonType()), String.valueOf(ticket.getSalonType()), String.valueOf(ticket.getDegree()), String.valueOf(ticket.getHall()),
						String.valueOf(ticket.getSalon()), String.valueOf(ticket.getChair()), String.valueOf(ticket.getRationCode()), String.valueOf(ticket.getPlaceOfReservation()), String.valueOf(ticket.getSexCode()), String.valueOf(ticket.getFrom()), String.valueOf(ticket.getTo()), String.valueOf(ticket.getSerial()), String.valueOf(ticket.getRow()), String.valueOf(ticket.getTime()), String.valueOf(ticket.getNationalCode()), String.valueOf(ticket.getAgency()),
						String.valueOf(ticket.getSaleCenterCode()), String.valueOf(ticket.getSaleCenterName()), String.valueOf(ticket.getRegistrationDate()), String.valueOf(ticket.getTicketType()), String.valueOf(ticket.getECode()), String.valueOf(ticket.getTariffType()), String.valueOf(ticket.getQrCode()), String.valueOf(ticket.getPassengerName()), String.valueOf(ticket.getPrice())});
			}
			// The total is shown only when the reservation has no ticket count.
			if (HistoryDetail.selectedReservation.getTicketCount().length() == 0) {
				// For example, three tickets summing to 900000 show the count 3 and 900000
				// formatted by numberFormat.
				activity.totalText.setText("جمع کل "+jsonarray.length()+" بلیت: " + HistoryDetail.numberFormat.format(totalPrice) + " ریال ");
			}
		} catch (Exception e) {
			// Any failure while parsing or storing shows the raw response as a long toast.
			Toast.makeText(activity,result, Toast.LENGTH_LONG).show();
		}
		db.close();
		// The adapter receives whatever tickets were parsed, which is an empty list when the first
		// parse failed.
		activity.listView.setAdapter(new TicketAdapter(activity, tickets));
		RajaService.dismissWaitingDialog();
		activity.setListHeight(activity.listView);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute(); 
		// This dialog is dismissed in onPostExecute on both the success path and the failure path.
		RajaService.showWaitingDialog(activity);
	}
}
