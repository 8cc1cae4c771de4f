/*
 * Builds the trip search screen: it reads origin cities and their destinations from a bundled
 * SQLite file and restores the user's last saved route from the app's private database. It then
 * hands the activity to listener classes that edit the screen and the static fields below.
 * onCreate resets the passenger counts, fills both city lists and wires every view. onResume shows
 * a pending push message, clears the refresh flag and hides the help overlay once it has been
 * seen. onStart and onStop report start and end events to the analytics tracker.
 */
package com.solsanor.iraja;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.solsanor.classes.AnalyticsApplication;
import com.solsanor.classes.DateFormatUtils;
import com.solsanor.classes.DateValues;
import com.solsanor.classes.DrawerAdapter;
import com.solsanor.classes.NetworkChecker;
import com.solsanor.classes.RajaService;
import com.solsanor.classes.TextViewPlus2;
import com.solsanor.datepicker.DatePickerDialogFragment;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends FragmentActivity {
	public static EditText codeInput;
	public static String fromCityCode, toCityCode;
	/**
	 * These counters, the city codes, the dates and the indices below are static, so listeners and
	 * other screens read one shared copy; onCreate resets the counts so each new instance starts
	 * with one adult and nobody else.
	 */
	public static int adultCount = 1, childCount = 0, infantCount = 0, seniorCount = 0;
	public static Date departureDate, returnDate;
	public static ListView drawerList;
	public static DrawerAdapter drawerAdapter;
	DatePickerDialogFragment datePicker;
	static boolean coupeChecked = false;
	static int sexType = 0, ticketType = 0, coupeCode = 0;
	
	/**
	 * Positions in originCities and destinationCities after sorting and pinning, not row ids; any
	 * reorder of those lists must keep them in step.
	 */
	static int selectedFromIndex = 0, selectedToIndex = 0;
	public static boolean needsRefresh = false;
	/**
	 * When this equals "push", the next onCreate or onResume shows the newest stored push message
	 * once and then clears it back to empty.
	 */
	public static String pendingAction = "";
	Dialog activationDialog, signupDialog;
	static boolean canResend = false;
	int helpPage = 0;
	private boolean backPressedOnce = false;
	TextViewPlus2 fromText, toText, fromDateText, toDateText, passengerText,
			ticketTypeText, sexText, singleWayText, returnWayText;
	CheckBox backCheckBox;
	SeekBar seekBar;
	RelativeLayout helpLayout;
	ImageView imageButton, changeButton;
	Button searchButton;
	List<DateValues> destinationCities, originCities;
	DrawerLayout drawerLayout;
	private com.google.android.gms.analytics.Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		singleWayText = (TextViewPlus2) findViewById(R.id.singw);
		returnWayText = (TextViewPlus2) findViewById(R.id.toww);
		if (new NetworkChecker(MainActivity.this).isOnline())
			RajaService.checkGcmRegistration(MainActivity.this);
		tracker = ((AnalyticsApplication) MainActivity.this.getApplication()).getTracker();
		adultCount = 1;
		childCount = 0;
		infantCount = 0;
		seniorCount = 0;
		toCityCode = "";
		fromCityCode = "";
		helpLayout = (RelativeLayout) findViewById(R.id.help);
		seekBar = (SeekBar) findViewById(R.id.stw);
		searchButton = (Button) findViewById(R.id.search);
		backCheckBox = (CheckBox) findViewById(R.id.backt);
		fromText = (TextViewPlus2) findViewById(R.id.from);
		toText = (TextViewPlus2) findViewById(R.id.to);
		fromDateText = (TextViewPlus2) findViewById(R.id.fromD);
		toDateText = (TextViewPlus2) findViewById(R.id.toD);
		passengerText = (TextViewPlus2) findViewById(R.id.passanger);
		ticketTypeText = (TextViewPlus2) findViewById(R.id.flocation);
		sexText = (TextViewPlus2) findViewById(R.id.sex);
		changeButton = (ImageView) findViewById(R.id.change);
		MainActivity.drawerList = (ListView) findViewById(R.id.left_drawer);
		imageButton = (ImageView) findViewById(R.id.imageButton1);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layouty);
		// One-way clears the return date and round-trip opens the return date choice; both
		// listeners get this activity so they can update its fields.
		singleWayText.setOnClickListener(new ClearReturnDateListener(this));
		returnWayText.setOnClickListener(new ReturnDateClickListener(this));
		// If the help table has no row with code '1', the first help image is shown and the open
		// database is handed to the help listener, so it is only closed here in the other branch.
		SQLiteDatabase database = openOrCreateDatabase("ihampardaz.com", MODE_PRIVATE, null);
		Cursor cursor = database.rawQuery("select * from help where code='1'", null);
		if (cursor.getCount() <= 0) {
			helpLayout.setBackgroundResource(R.drawable.h1);
			helpLayout.setOnClickListener(new HelpPageClickListener(this, database));
		} else {
			database.close();
		}
		cursor.close();
		MainActivity.drawerList.setOnItemClickListener(new NoOpItemClickListener(this));
		// The shadow is drawn for the left-hand drawer.
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		MainActivity.drawerAdapter = new DrawerAdapter(this, R.layout.custom_drawer_item,
				RajaService.getMenuItems());
		MainActivity.drawerList.setAdapter(MainActivity.drawerAdapter);
		MainActivity.drawerAdapter.notifyDataSetChanged();
		imageButton.setOnClickListener(new DrawerToggleListener(this));
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/B Koodak Bold_0.ttf");
		searchButton.setTypeface(typeface);
		setTheme(R.style.ActionSheetStyleiOS7);
		// City routes live in a separate database file prepared by RajaService, opened by path;
		// the user's saved choices stay in the private database.
		String path = RajaService.prepareDatabaseFile(MainActivity.this).getPath();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
		String query = "select code,scity,sid from path order by scity ";
		Cursor citiesCursor = db.rawQuery(query, null);
		String userCityQuery = "select * from usercity";
		citiesCursor.moveToFirst();
		originCities = new ArrayList<DateValues>();
		List originNames = new ArrayList();
		while (!citiesCursor.isAfterLast()) {
			DateValues tempOrigin = new DateValues();
			tempOrigin.setCode(citiesCursor.getString(citiesCursor
					.getColumnIndex("code")));
			tempOrigin.setName(citiesCursor.getString(citiesCursor
					.getColumnIndex("scity")));
			tempOrigin.setId(citiesCursor.getString(citiesCursor
					.getColumnIndex("sid")));
			// A row is skipped when its trimmed name or its sid matches a city already kept, so
			// the first row for each name wins; for example rows (name X, sid 5) then (name X, sid
			// 6) keep only sid 5.
			boolean canAddToList = true;
			for (int i = 0; i < originCities.size(); i++)
				if (originCities.get(i).getName().trim()
						.contentEquals(tempOrigin.getName().trim())
						|| tempOrigin.getId().contentEquals(
								originCities.get(i).getId()))
					canAddToList = false;

			if (canAddToList)
				originCities.add(tempOrigin);
			citiesCursor.moveToNext();
		}
		citiesCursor.close();

		// tehranIndex and yasujIndex start at -1. If no row has sid 191 or sid 1, the matching
		// remove(-1) throws IndexOutOfBoundsException and onCreate fails.
		int tehranIndex = -1, yasujIndex = -1;
		DateValues tehran = null, yasuj = null;
		for (int i = 0; i < originCities.size(); i++) {
			if (originCities.get(i).getId().contentEquals("191")) {
				tehran = originCities.get(i);
				tehranIndex = i;
			}
		}

		// The row with id 191 is removed before the id 1 row is searched for, so yasujIndex is an
		// index into the already shortened list.
		originCities.remove(tehranIndex);
		for (int i = 0; i < originCities.size(); i++) {
			if (originCities.get(i).getId().contentEquals("1")) {
				yasuj = originCities.get(i);
				yasujIndex = i;
			}
		}

		originCities.remove(yasujIndex);
		Collator collator = Collator.getInstance(new Locale("fa"));
		// The remaining cities are sorted with a Persian collator so names order by that alphabet
		// rather than by raw char codes.
		Collections.sort(originCities, new OriginNameComparator(this, collator));
		originCities.add(0, tehran);
		// Inserting at 0 twice leaves yasuj first and tehran second, ahead of the sorted rest, so
		// originPosition 0 defaults to yasuj.
		originCities.add(0, yasuj);
		// originNames holds the names in the same order as originCities, so a position in one list
		// refers to the same city in the other.
		for (DateValues city : originCities)
			originNames.add(city.getName());

		// Only the first usercity row is read; its src column picks the origin and its dec column
		// is kept as destinationId for the lookup below.
		SQLiteDatabase userDatabase = openOrCreateDatabase("ihampardaz.com", MODE_PRIVATE, null);
		Cursor userCityCursor = userDatabase.rawQuery(userCityQuery, null);
		String destinationId = "";
		// origin saved by the user, or the first city
		int originPosition = 0;
		selectedFromIndex = selectedToIndex = 0;
		if (userCityCursor.getCount() > 0) {
			userCityCursor.moveToFirst();
			// If the saved src id matches no origin, originPosition and selectedFromIndex stay 0
			// and destinationId stays empty, so the default destination is used too.
			for (int i = 0; i < originCities.size(); i++)
				if (originCities.get(i).getId().contentEquals(
						userCityCursor.getString(userCityCursor.getColumnIndex("src")))) {
					originPosition = i;
					selectedFromIndex = i;
					destinationId = userCityCursor.getString(userCityCursor
							.getColumnIndex("dec"));
					break;
				}

		}
		userCityCursor.close();
		userDatabase.close();
		fromText.setText((new StringBuilder()).append("مبداء: ")
				.append((String) originNames.get(originPosition)).toString());
		fromText.setOnClickListener(new OriginPickerListener(this, originNames, collator));
		// Destinations are the path rows whose sid equals the chosen origin's id, bound as a query
		// argument.
		String destinationQuery = "select * from path where sid=? order by code";
		Cursor destinationsCursor = db.rawQuery(destinationQuery,
				new String[] { originCities.get(originPosition).getId() });
		destinationsCursor.moveToFirst();
		destinationCities = new ArrayList<DateValues>();
		List destNames = new ArrayList();
		// find destination cities of the selected origin
		while (!destinationsCursor.isAfterLast()) {
			DateValues tempDest = new DateValues();
			tempDest.setCode(destinationsCursor.getString(destinationsCursor
					.getColumnIndex("code")));
			tempDest.setName(destinationsCursor.getString(destinationsCursor
					.getColumnIndex("dcity")));
			tempDest.setId(destinationsCursor.getString(destinationsCursor
					.getColumnIndex("did")));
			// Same first-wins filtering as for origins, but names are compared untrimmed here, so
			// names differing only in surrounding spaces both stay.
			boolean canAddToList = true;
			for (int i = 0; i < destinationCities.size(); i++)
				if (destinationCities.get(i).getName().contentEquals(
						tempDest.getName())
						|| tempDest.getId()
								.contentEquals(
										destinationCities.get(i)
												.getId()))
					canAddToList = false;

			if (canAddToList)
				destinationCities.add(tempDest);
			destinationsCursor.moveToNext();
		}
		destinationsCursor.close();
		db.close();

		// selectedToIndex is only set when the saved destination is found. It indexes this sorted
		// list, so the sort has to happen before the lookup.
		Collections.sort(destinationCities, new CityNameComparator(this, collator));
		for (DateValues destination : destinationCities)
			destNames.add(destination.getName());

		// If the saved destination id matches no destination of this origin, toText keeps its
		// layout text and selectedToIndex stays 0.
		if (destinationId.length() > 0) {
			for (int i = 0; i < destinationCities.size(); i++) {
				DateValues destination = destinationCities.get(i);
				if (destination.getId().contentEquals(destinationId)) {
					toText.setText((new StringBuilder()).append("مقصد: ")
							.append(destination.getName()).toString());
					selectedToIndex = i;
					break;
				}
			}

		} else {
			// With no saved destination, the first sorted destination is shown, which agrees with
			// selectedToIndex being 0.
			toText.setText((new StringBuilder()).append("مقصد: ")
					.append((String) destNames.get(0)).toString());
		}
		toText.setOnClickListener(new DestinationPickerListener(this, collator));
		changeButton.setOnClickListener(new SwapCitiesClickListener(this, collator));
		// Right after the reset above this is always 1.
		int noOfPassengers = adultCount + childCount + infantCount + seniorCount;
		passengerText.setText((new StringBuilder()).append("تعداد مسافرین: ")
				.append(noOfPassengers).toString());
		passengerText.setOnClickListener(new PassengerDialogOpener(this));
		// Both dates start as now; only the departure label is filled, so the return label keeps
		// its layout text until a return date is picked.
		departureDate = new Date();
		returnDate = new Date();
		String format = DateFormatUtils.formatCurrentDate();
		fromDateText.setText((new StringBuilder()).append("تاریخ رفت: ")
				.append(format).toString());
		fromDateText.setOnClickListener(new DepartureDatePickerOpener(this));
		toDateText.setOnClickListener(new ReturnDatePickerOpener(this));
		seekBar.setOnSeekBarChangeListener(new DateSeekBarChangeListener(this));
		ticketTypeText.setOnClickListener(new TicketTypeDialogOpener(this));
		sexText.setOnClickListener(new SexTypeClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		// Clearing pendingAction here means the onResume that follows this onCreate finds it empty
		// and does not open a second copy of the dialog.
		if (MainActivity.pendingAction.contentEquals("push")) {
			MainActivity.pendingAction = "";
			Dialog dialog = new Dialog(MainActivity.this);
			// FEATURE_NO_TITLE must be requested before setContentView is called.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.pushme);
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			TextViewPlus2 titleView = (TextViewPlus2) dialog.findViewById(R.id.title);
			TextViewPlus2 bodyView = (TextViewPlus2) dialog.findViewById(R.id.body);
			TextViewPlus2 date = (TextViewPlus2) dialog.findViewById(R.id.date);
			RelativeLayout messageLayout = (RelativeLayout) dialog.findViewById(R.id.rel);

			// Any database or cursor error is swallowed, so a failure just means no dialog
			// appears.
			try {
				SQLiteDatabase pushDatabase = openOrCreateDatabase("ihampardaz.com", MODE_PRIVATE,
						null);

				Cursor pushCursor = pushDatabase.rawQuery("select * from pushmessage", null);

				if (pushCursor.getCount() > 0) {
					// The last row the cursor returns is shown; the query has no ORDER BY, so this
					// is the table's natural row order, not a sorted one.
					pushCursor.moveToLast();
					titleView.setText(pushCursor.getString(pushCursor.getColumnIndex("title")));
					bodyView.setText(pushCursor.getString(pushCursor.getColumnIndex("body")));
					date.setText(pushCursor.getString(pushCursor.getColumnIndex("date")));
					// Tapping the message area closes the dialog through the listener, which
					// receives the dialog itself.
					messageLayout.setOnClickListener(new DialogDismissListener(this, dialog));
					dialog.show();

				}

			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Covers the case where the activity already exists and comes back to the front after
		// pendingAction was set to "push".
		if (MainActivity.pendingAction.contentEquals("push")) {
			MainActivity.pendingAction = "";
			Dialog dialog = new Dialog(MainActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.pushme);
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			TextViewPlus2 titleView = (TextViewPlus2) dialog.findViewById(R.id.title);
			TextViewPlus2 bodyView = (TextViewPlus2) dialog.findViewById(R.id.body);
			TextViewPlus2 date = (TextViewPlus2) dialog.findViewById(R.id.date);
			RelativeLayout messageLayout = (RelativeLayout) dialog.findViewById(R.id.rel);

			try {
				SQLiteDatabase pushDatabase = openOrCreateDatabase("ihampardaz.com", MODE_PRIVATE,
						null);

				Cursor pushCursor = pushDatabase.rawQuery("select * from pushmessage", null);

				if (pushCursor.getCount() > 0) {
					pushCursor.moveToLast();
					titleView.setText(pushCursor.getString(pushCursor.getColumnIndex("title")));
					bodyView.setText(pushCursor.getString(pushCursor.getColumnIndex("body")));
					date.setText(pushCursor.getString(pushCursor.getColumnIndex("date")));
					messageLayout.setOnClickListener(new DialogCloseListener(this, dialog));
					dialog.show();

				}

			} catch (Exception e) {
			}
		}
		// Cleared on every resume, so a refresh requested while away is considered handled once
		// this screen is visible.
		needsRefresh = false;
		SQLiteDatabase database = openOrCreateDatabase("ihampardaz.com", MODE_PRIVATE, null);
		// Once a help row with code '1' exists, for example after the help pages have been walked
		// through, the overlay background becomes fully transparent so it no longer covers the
		// form.
		Cursor cursor = database.rawQuery("select * from help where code='1'", null);
		if (cursor.getCount() > 0)
			helpLayout.setBackgroundColor(Color.parseColor("#00000000"));
		cursor.close();
		database.close();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with the "end" event in onStop, so each visible period of the screen is reported
		// as a start/end pair under category "main".
		tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("main").setAction("start").build());
	}

	@Override
	public void onStop() {
		super.onStop();
		tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("main").setAction("end").build());
	}
}
