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

/**
 * Loads the tickets of HistoryDetail.selectedReservation by code, caches each in historydetail and
 * shows them with a total price.
 */
class FetchHistoryTask extends AsyncTask<String, Void, String> {
	final HistoryDetail activity;

	FetchHistoryTask(HistoryDetail historyDetail) {
		this.activity = historyDetail;
	}
	@Override
	protected String doInBackground(String... code) {
		// Opens a new session first when the current one has expired.
		if(!RajaService.isSessionAlive()){
			RajaService.createSession();
		}
		return RajaService.getDetail(code[0]);
	}
	@Override  
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Sum of Formula10 over all tickets, e.g. 120000 + 80000 gives 200000 rials.
		int Price=0;
		List<TicketInfo> Tickets = new ArrayList<TicketInfo>();
		SQLiteDatabase db = activity.openOrCreateDatabase("ihampardaz.com", activity.MODE_PRIVATE, null); 	
		try {
			// A non-JSON result, such as an error text from the service, falls to the catch and is
			// shown as a toast.
			JSONArray jsonarray = new JSONArray(result);
			// The booking's tickets are stored anew on each online opening.
			db.execSQL("delete from historydetail where RajaID=?", new Object[]{String.valueOf(HistoryDetail.selectedReservation.getId())});
			for(int i=0; i< jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				TicketInfo lclsTicket = new TicketInfo();
				// Setter names do not match the JSON keys; the insert below relies on this exact
				// getter mapping and its 30-column order.
				lclsTicket.setQrCode(jsonobject.getString("BarcodeImage"));
				lclsTicket.setNote(jsonobject.getString("CircularPeriod"));
				lclsTicket.setSalon(jsonobject.getString("CompartmentNumber"));
				lclsTicket.setDegree(jsonobject.getString("Degree"));
				lclsTicket.setTo(jsonobject.getString("EndStationName"));
				lclsTicket.setReturnDate(jsonobject.getString("Fk_SaleCenterCode"));
				lclsTicket.setAgency(jsonobject.getString("Fk_sellerCode"));
				lclsTicket.setECode(jsonobject.getString("SecurityNumber"));
				lclsTicket.setRemarks(jsonobject.getString("fk_TicketType"));
				lclsTicket.setDiscount(jsonobject.getString("ID"));
				lclsTicket.setDate(jsonobject.getString("MoveDate"));
				lclsTicket.setTime(jsonobject.getString("Movetime"));
				lclsTicket.setCabin(jsonobject.getString("NationalCode"));
				lclsTicket.setGate(jsonobject.getString("RationCode"));
				lclsTicket.setPlaceOfReservation(jsonobject.getString("RattionName"));
				lclsTicket.setRegistrationDate(jsonobject.getString("Register"));
				lclsTicket.setBoardingPoint(jsonobject.getString("saleCenterName"));
				lclsTicket.setChair(jsonobject.getString("SeatNumber"));
				lclsTicket.setPlatform(jsonobject.getString("SexCode"));
				lclsTicket.setFrom(jsonobject.getString("startstationName"));
				lclsTicket.setTariffType(jsonobject.getString("TariffName"));
				lclsTicket.setSerial(jsonobject.getString("TicketNumber"));
				lclsTicket.setRow(jsonobject.getString("TicketSeries"));
				lclsTicket.setTrainNumber(jsonobject.getString("TrainNumber"));
				lclsTicket.setHall(jsonobject.getString("WagonNumber"));
				lclsTicket.setSeatNumber(jsonobject.getString("WagonType"));
				lclsTicket.setSalonType(jsonobject.getString("WagonTypeName"));

				lclsTicket.setPassengerName(jsonobject.getString("Name") + " " + jsonobject.getString("Family"));
				lclsTicket.setPrice(jsonobject.getString("Formula10"));
				// A non-integer Formula10 throws and stops the loop; tickets added so far are
				// still shown.
				Price=Price+Integer.parseInt(jsonobject.getString("Formula10"));
				Tickets.add(lclsTicket);
				db.execSQL("insert into historydetail values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{String.valueOf(HistoryDetail.selectedReservation.getId()), String.valueOf(lclsTicket.getDiscount()), String.valueOf(lclsTicket.getNote()), String.valueOf(lclsTicket.getTrainNumber()), String.valueOf(lclsTicket.getDate()), String.valueOf(lclsTicket.getSeatNumber()), String.valueOf(lclsTicket.getSalonType()), String.valueOf(lclsTicket.getDegree()), String.valueOf(lclsTicket.getHall()),
						String.valueOf(lclsTicket.getSalon()), String.valueOf(lclsTicket.getChair()), String.valueOf(lclsTicket.getGate()), String.valueOf(lclsTicket.getPlaceOfReservation()), String.valueOf(lclsTicket.getPlatform()), String.valueOf(lclsTicket.getFrom()), String.valueOf(lclsTicket.getTo()), String.valueOf(lclsTicket.getSerial()), String.valueOf(lclsTicket.getRow()), String.valueOf(lclsTicket.getTime()), String.valueOf(lclsTicket.getCabin()), String.valueOf(lclsTicket.getAgency()),
						String.valueOf(lclsTicket.getReturnDate()), String.valueOf(lclsTicket.getBoardingPoint()), String.valueOf(lclsTicket.getRegistrationDate()), String.valueOf(lclsTicket.getRemarks()), String.valueOf(lclsTicket.getECode()), String.valueOf(lclsTicket.getTariffType()), String.valueOf(lclsTicket.getQrCode()), String.valueOf(lclsTicket.getPassengerName()), String.valueOf(lclsTicket.getPrice())});
			}
			// The total is shown only when the reservation has no seat count.
			if (HistoryDetail.selectedReservation.getSeatNumber().length() == 0) {
				activity.totalText.setText("جمع کل "+jsonarray.length()+" بلیت: " + HistoryDetail.numberFormat.format(Price) + " ریال ");
			}
		} catch (Exception e) {
			Toast dueToast = Toast.makeText(activity,result, Toast.LENGTH_LONG);
			dueToast.show();
		}
		db.close();
		// Runs even after an error, so the list shows whatever was parsed.
		activity.listView.setAdapter(new TicketAdapter(activity, Tickets));
		RajaService.dismissWaitingDialog();
		activity.setListHeight(activity.listView);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute(); 
		RajaService.showWaitingDialog(activity);
	}
}
