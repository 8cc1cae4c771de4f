/*
 * Shows the tickets of the reservation stored in the static selectedReservation field. When
 * online, loading is handed to FetchHistoryTask with the reservation id. When offline, tickets are
 * read from the local historydetail table, mapped into TicketInfo objects and listed through
 * TicketAdapter. The list is given the full height of its rows so all of them are laid out at
 * once. A total line with count and price is added when the reservation carries a ticket count.
 */
package com.solsanor.iraja;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solsanor.classes.HistoryItem;
import com.solsanor.classes.NetworkChecker;
import com.solsanor.classes.TextViewPlus2;
import com.solsanor.classes.TicketAdapter;
import com.solsanor.classes.TicketInfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistoryDetail extends Activity {

	TextViewPlus2 totalText;
	ListView listView;
	/**
	 * CallBack sets this before starting the activity. onCreate reads it without a null check, so
	 * it must be assigned first.
	 */
	public static HistoryItem selectedReservation;
	/**
	 * The US locale gives comma grouping: for example, 1250000 formats as 1,250,000.
	 */
	public static NumberFormat numberFormat = java.text.NumberFormat
			.getInstance(Locale.US);

	/* calculate and set listview height */
	public void setListHeight(ListView list) {
		// Each row is inflated through the adapter and measured with unspecified width and height
		// to get its natural height. The sum plus 100 px per row becomes the list's fixed height.
		// Example: 3 rows of 80 px give 240 + 300 = 540 px.
		ListAdapter listAdapter = list.getAdapter();

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, list);
			listItem.measure(
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
							.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();

		/* detect screen size */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The diagonal in inches comes from pixels divided by dpi on each axis. Example: 1080/400
		// and 1920/400 give 2.7 and 4.8, so the diagonal is about 5.5 and the first branch is
		// taken.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		if (screenInches < 6) {
			params.height = (100 * listAdapter.getCount()) + totalHeight;
		} else {
			params.height = (100 * listAdapter.getCount()) + totalHeight;
		}

		list.setLayoutParams(params);
		// requestLayout makes the new height take effect on the next layout pass.
		list.requestLayout();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_detail);

		listView = (ListView) findViewById(R.id.lv);
		totalText = (TextViewPlus2) findViewById(R.id.total);
		NetworkChecker nc = new NetworkChecker(HistoryDetail.this);
		// The online path loads asynchronously through FetchHistoryTask and does not read the
		// local table here.
		if (nc.isOnline()) {
			FetchHistoryTask task = new FetchHistoryTask(HistoryDetail.this);
			task.execute(selectedReservation.getId());
		} else {

			List<TicketInfo> listItems = new ArrayList<TicketInfo>();
			SQLiteDatabase db;
			// This is the same local database file that GcmIntentService writes to; the
			// historydetail table must already exist.
			db= openOrCreateDatabase("ihampardaz.com",android.content.Context.MODE_PRIVATE, null);

			Cursor c = db
					.rawQuery(
							"select * from historydetail where RajaID=?",
							new String[]{String.valueOf(HistoryDetail.selectedReservation.getId())});
			// Rows are matched by RajaID against the reservation id. With no rows, no adapter is
			// set and the list stays empty.
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					TicketInfo tic = new TicketInfo();
					// Each column is fetched by name, so these strings must match the table's
					// column names. Several columns map to differently named fields:
					// CompartmentNumber to salon, WagonNumber to hall, TicketSeries to row,
					// TicketNumber to serial.
					tic.setQrCode(c.getString(c
							.getColumnIndex("BarcodeImage")));
					tic.setCircularPeriod(c.getString(c
							.getColumnIndex("CircularPeriod")));
					tic.setSalon(c.getString(c
							.getColumnIndex("CompartmentNumber")));
					tic.setDegree(c
							.getString(c.getColumnIndex("Degree")));
					tic.setTo(c.getString(c
							.getColumnIndex("EndStationName")));
					tic.setSaleCenterCode(c
							.getString(c.getColumnIndex("Fk_SaleCenterCode")));
					tic.setAgency(c.getString(c
							.getColumnIndex("Fk_sellerCode")));
					tic.setECode(c
							.getString(c.getColumnIndex("fk_Tariff")));
					tic.setTicketType(c.getString(c
							.getColumnIndex("fk_TicketType")));
					tic.setId(c.getString(c
							.getColumnIndex("ID")));
					tic.setDate(c
							.getString(c.getColumnIndex("MoveDate")));
					tic.setTime(c
							.getString(c.getColumnIndex("Movetime")));
					tic.setNationalCode(c.getString(c
							.getColumnIndex("NationalCode")));
					tic.setRationCode(c.getString(c
							.getColumnIndex("RationCode")));
					tic.setPlaceOfReservation(c.getString(c
							.getColumnIndex("RattionName")));
					tic.setRegistrationDate(c.getString(c
							.getColumnIndex("Register")));
					tic.setSaleCenterName(c.getString(c
							.getColumnIndex("saleCenterName")));
					tic.setChair(c.getString(c
							.getColumnIndex("SeatNumber")));
					tic.setSexCode(c.getString(c
							.getColumnIndex("SexCode")));
					tic.setFrom(c.getString(c
							.getColumnIndex("startstationName")));
					tic.setTariffType(c.getString(c
							.getColumnIndex("TariffName")));
					tic.setSerial(c
							.getString(c.getColumnIndex("TicketNumber")));
					tic.setRow(c.getString(c
							.getColumnIndex("TicketSeries")));
					tic.setTrainNumber(c.getString(c
							.getColumnIndex("TrainNumber")));
					tic.setHall(c.getString(c
							.getColumnIndex("WagonNumber")));
					tic.setWagonType(c.getString(c
							.getColumnIndex("WagonType")));
					tic.setSalonType(c.getString(c
							.getColumnIndex("WagonTypeName")));
					tic.setPassengerName(c.getString(c
							.getColumnIndex("Name")));
					tic.setPrice(c
							.getString(c.getColumnIndex("Price")));
					listItems.add(tic);
					c.moveToNext();
				}

				TicketAdapter adapter = new TicketAdapter(
						HistoryDetail.this, listItems);
				listView.setAdapter(adapter);
				// The height is set only after the adapter is attached, because setListHeight
				// reads the rows through it.
				setListHeight(listView);
			}
			// The cursor and database are closed on both the empty and the filled paths.
			c.close();
			db.close();
		}
		// set total value and count
		if (selectedReservation.getTicketCount().length() > 0) {
			// Reached on both the online and offline paths, but only when a ticket count is
			// present; CallBack's empty count skips it. The price is parsed as a double and
			// truncated: "1250000.0" becomes 1250000 and is shown as 1,250,000.
			int price = (int) Double.parseDouble(selectedReservation.getPrice());
			totalText.setText("جمع کل "
					+ selectedReservation.getTicketCount() + " بلیت"
					+ ": " + numberFormat.format(price) + " ریال ");
		}
	}

}
