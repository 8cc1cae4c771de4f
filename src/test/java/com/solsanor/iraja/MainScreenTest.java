/*
 * Tests the start screen and the main search screen under Robolectric. launch() runs Splash and
 * waits for MainActivity; each test then clicks views and reads the statics MainActivity keeps for
 * the search, such as chosen cities, dates, passenger counts and codes. Helpers open the app's
 * database by name, read routes from the bundled database file, and drive option sheets, the date
 * picker and the drawer as a user would, idling the main looper where work is posted. Static
 * selections are reset before each test because they outlive the activity instances.
 */
package com.solsanor.iraja;

import static com.solsanor.iraja.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solsanor.classes.DateFormatUtils;
import com.solsanor.classes.DateValues;
import com.solsanor.classes.RajaService;
import com.solsanor.datepicker.DatePickerDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.Collator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Start and main screen (issue 4): each job from Splash or MainActivity, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Before
	public void reset() {
		// These statics survive across activities and tests; zeroing them keeps one test's dialog
		// choices from appearing checked in the next.
		MainActivity.sexType = MainActivity.ticketType = MainActivity.coupeCode = 0;
		MainActivity.coupeChecked = false;
		MainActivity.pendingAction = "";
	}

	private static SQLiteDatabase localDb() {
		// Opens the same local database the app writes, by its file name, so tests can seed rows
		// in it or count them.
		return RuntimeEnvironment.getApplication().openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null);
	}

	private static MainActivity launch() {
		server();
		Robolectric.buildActivity(Splash.class).setup();
		return awaitNext(MainActivity.class);
	}

	private static void idle() {
		// Runs the tasks already due on the main looper without moving the clock, so posted UI
		// work such as fragment transactions finishes.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(TextView view) {
		return view.getText().toString();
	}

	private static Class<?> started() {
		// Pops the next start-activity intent; null means nothing has been started since the last
		// pop.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intentClass(intent);
	}

	private static Class<?> intentClass(Intent intent) {
		try {
			// Turns the component name into a class; an unknown class fails the test instead of
			// returning null.
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static int indexOfId(List<DateValues> cities, String id) {
		for (int i = 0; i < cities.size(); i++)
			if (cities.get(i).getId().equals(id))
				return i;
		throw new AssertionError("no city " + id);
	}

	/** Picks an entry of the option sheet the last click opened. */
	private static void pickOption(int position) {
		Dialog sheet = ShadowDialog.getLatestDialog();
		ListView list = (ListView) sheet.findViewById(R.id.option_list);
		// The view argument is null, so the list's click handling must work from the position
		// alone; the sheet must close after the pick.
		list.performItemClick(null, position, position);
		assertFalse(sheet.isShowing());
	}

	/** Opens a date picker from label, moves months (+/-) and taps day; returns the picker. */
	private static DatePickerDialogFragment pickDate(MainActivity main, TextView label, int months, int day) {
		// The label's click opens the picker fragment, and idle() lets that transaction run before
		// the picker is checked.
		label.performClick();
		idle();
		DatePickerDialogFragment picker = main.datePicker;
		assertTrue(picker.isAdded());
		View view = picker.getView();
		// Positive months press next_month that many times and negative ones press prev_month;
		// zero stays on the month the picker opens on.
		for (int i = 0; i < Math.abs(months); i++)
			view.findViewById(months > 0 ? R.id.next_month : R.id.prev_month).performClick();
		GridView grid = (GridView) view.findViewById(R.id.calendar_grid);
		// Every cell whose text equals the day number is clicked, so a day shown twice would be
		// clicked twice. After the pick the fragment must be removed.
		for (int p = 0; p < grid.getAdapter().getCount(); p++)
			if (String.valueOf(day).equals(grid.getAdapter().getItem(p)))
				grid.performItemClick(null, p, p);
		idle();
		assertFalse(picker.isAdded());
		return picker;
	}

	/** Opens the drawer from its button and clicks the row's own view. */
	private static void drawerRow(MainActivity main, int row) {
		// The button toggles, so it is pressed only when the drawer is closed; idle() then lets
		// the drawer lay out, because getChildAt returns only rows that exist as child views.
		if (!main.drawerLayout.isDrawerOpen(5))
			main.imageButton.performClick();
		idle();
		MainActivity.drawerList.getChildAt(row).findViewById(R.id.rldrawer).performClick();
	}

	private static List<DateValues> routesFrom(Activity activity, String sid) {
		// Reads one origin's destinations straight from the bundled database in query order,
		// giving an independent list to compare the screen's cities against.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(RajaService.prepareDatabaseFile(activity), null);
		Cursor c = db.rawQuery("select did, dcity from path where sid=?", new String[] { sid });
		List<DateValues> list = new ArrayList<DateValues>();
		while (c.moveToNext()) {
			DateValues v = new DateValues();
			v.setId(c.getString(0));
			v.setName(c.getString(1));
			list.add(v);
		}
		c.close();
		return list;
	}

	private static List<String> names(List<DateValues> cities) {
		List<String> names = new ArrayList<String>();
		for (DateValues v : cities)
			names.add(v.getName());
		return names;
	}

	private static List<String> sortedFa(List<String> names) {
		List<String> sorted = new ArrayList<String>(names);
		// Uses a Persian collator, so the expected order is the locale's collation and not raw
		// character codes.
		sorted.sort(Collator.getInstance(new Locale("fa")));
		return sorted;
	}

	// 1. Launch
	@Test
	public void splashCreatesTablesLoadsUserAndOpensMainOnlineAndOffline() throws Exception {
		SQLiteDatabase db = localDb();
		// newuser is created and seeded, and RajaService's fields are blanked, before Splash runs,
		// so the assertions show Splash copied mobile and password from this row.
		db.execSQL("CREATE TABLE IF NOT EXISTS newuser (mob VARCHAR,email VARCHAR,pass VARCHAR);");
		db.execSQL("insert into newuser values(?,?,?)", new Object[] { "09120000401", "a401@x.ir", "pw401" });
		RajaService.mobile = RajaService.password = "";
		server();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertEquals("09120000401", RajaService.mobile);
		assertEquals("pw401", RajaService.password);
		// Each listed table must exist and be empty after Splash; queryNumEntries fails on a
		// missing table.
		for (String table : new String[] { "TiketTitle", "Tiket", "TiketCon", "gcm", "help", "userinfo", "usercity",
				"history", "historydetail", "pushmessage" })
			assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
		awaitNext(MainActivity.class);
		assertTrue(splash.isFinishing());
		// a server that does not answer the update check does not hold the screen up
		String url = System.getProperty("iraja.server");
		// A socket with backlog 1 that never accepts, so requests to it get no answer. Splash must
		// still finish setup within ten seconds, and the finally block puts the server address
		// back.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("iraja.server", "http://127.0.0.1:" + silent.getLocalPort());
			long start = System.currentTimeMillis();
			Robolectric.buildActivity(Splash.class).setup();
			assertTrue(System.currentTimeMillis() - start < 10000);
		} finally {
			System.setProperty("iraja.server", url);
		}
		awaitNext(MainActivity.class);

		// offline (as NetworkChecker reads it, from the Splash's own context): MainActivity after 3 s
		ActivityController<Splash> offline = Robolectric.buildActivity(Splash.class);
		// Connectivity is removed on this Splash's own ConnectivityManager before setup, since
		// that instance is the one the network check reads.
		shadowOf((ConnectivityManager) offline.get().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// msg is nulled first, so the final check shows that Splash set it to empty on the offline
		// path.
		RajaService.msg = null;
		// The clock is sampled before setup because setup moves it. Idling to 2.9 s after t0 must
		// start nothing, and 200 ms more, past 3 s, must start MainActivity; if setup took 400 ms,
		// the first idle is 2500 ms.
		long t0 = android.os.SystemClock.uptimeMillis();
		offline.setup(); // (the clock runs on while the window comes up)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t0 + 2900 - android.os.SystemClock.uptimeMillis()));
		assertNull(started());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		next(MainActivity.class);
		assertEquals("", RajaService.msg);
	}

	// 2. Update check: a newer version asks; "no" goes on, "yes" with a file that is not this app fails to Main
	@Test
	public void updateOfferNoOpensMainAndYesWithForeignFileFailsToMain() throws Exception {
		// A temp file holding plain text is served as the update package, so the download succeeds
		// but the file cannot be installed.
		File apk = File.createTempFile("update", ".apk");
		try (FileOutputStream out = new FileOutputStream(apk)) {
			out.write("not an android package".getBytes("UTF-8"));
		}
		server().setVersion("2.0");
		server().setApk(apk);
		try {
			Robolectric.buildActivity(Splash.class).setup();
			runUntil(() -> ShadowDialog.getLatestDialog() != null, 100);
			Dialog ask = ShadowDialog.getLatestDialog();
			// Declining the offer goes straight on to MainActivity.
			ask.findViewById(R.id.btn_no).performClick();
			awaitNext(MainActivity.class);

			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			// The second Splash must show its own dialog; waiting for one other than ask avoids
			// clicking the old one.
			runUntil(() -> ShadowDialog.getLatestDialog() != ask, 100);
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
			assertTrue(splash.progressDialog.isShowing());
			awaitNext(MainActivity.class);
			assertEquals("خطا در دریافت لینک", ShadowToast.getTextOfLatestToast());
			assertFalse(splash.progressDialog.isShowing());
			// Progress at 100 shows the whole file came down before the install step failed.
			assertEquals(100, splash.progressDialog.getProgress()); // the whole file came down
			assertFalse(Splash.updated);
		} finally {
			// Restores the server so later tests see no update offer.
			server().setVersion("1.0");
			server().setApk(null);
		}
	}

	// 3. Cities: the origins in order, the destinations of the origin, the last route restored
	@Test
	public void citiesLoadInOrderAndLastRouteIsRestored() {
		MainActivity main = launch();
		List<DateValues> origins = main.originCities;
		// 17 origins: ids 1 and 191 are pinned first, and the other 15 must already be in Persian
		// collation order.
		assertEquals(17, origins.size());
		assertEquals("1", origins.get(0).getId());
		assertEquals("191", origins.get(1).getId());
		List<String> rest = names(origins.subList(2, origins.size()));
		assertEquals(sortedFa(rest), rest);
		// The destinations of origin 1 must be its database routes, sorted the same way.
		assertEquals(sortedFa(names(routesFrom(main, "1"))), names(main.destinationCities));

		// A saved route of origin 4 and destination 191; a new MainActivity must select both and
		// show their names in the labels.
		localDb().execSQL("insert into usercity values(?,?)", new Object[] { "4", "191" });
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		DateValues from = again.originCities.get(MainActivity.selectedFromIndex);
		DateValues to = again.destinationCities.get(MainActivity.selectedToIndex);
		assertEquals("4", from.getId());
		assertEquals("191", to.getId());
		assertTrue(text(again.fromText).endsWith(from.getName()));
		assertTrue(text(again.toText).endsWith(to.getName()));
		assertEquals(sortedFa(names(routesFrom(main, "4"))), names(again.destinationCities));
	}

	// 4. Pick the origin, pick the destination, swap them
	@Test
	public void pickOriginAndDestinationThenSwap() {
		MainActivity main = launch();
		// The index is looked up by id because list positions depend on collation.
		int isfahan = indexOfId(main.originCities, "4");
		main.fromText.performClick();
		pickOption(isfahan);
		assertEquals(isfahan, MainActivity.selectedFromIndex);
		assertTrue(text(main.fromText).endsWith(main.originCities.get(isfahan).getName()));
		// Changing the origin reloads its destinations and resets the destination to index 0.
		assertEquals(sortedFa(names(routesFrom(main, "4"))), names(main.destinationCities));
		assertEquals(0, MainActivity.selectedToIndex);
		assertTrue(text(main.toText).endsWith(main.destinationCities.get(0).getName()));

		main.toText.performClick();
		int mashhad = indexOfId(main.destinationCities, "191");
		pickOption(mashhad);
		assertEquals(mashhad, MainActivity.selectedToIndex);
		assertTrue(text(main.toText).endsWith(main.destinationCities.get(mashhad).getName()));

		// The swap exchanges the ids, so 4 to 191 becomes 191 to 4, with both indexes found again
		// in the new lists.
		main.changeButton.performClick();
		DateValues from = main.originCities.get(MainActivity.selectedFromIndex);
		DateValues to = main.destinationCities.get(MainActivity.selectedToIndex);
		assertEquals("191", from.getId());
		assertEquals("4", to.getId());
		assertTrue(text(main.fromText).endsWith(from.getName()));
		assertTrue(text(main.toText).endsWith(to.getName()));
	}

	// 5. One-way / round trip: the two labels and the seek bar
	@Test
	public void oneWayAndRoundTripFromLabelsAndSeekBar() {
		MainActivity main = launch();
		String roundTrip = "تاریخ برگشت:  " + DateFormatUtils.formatDate(MainActivity.departureDate);
		assertEquals("", text(main.toDateText));
		main.returnWayText.performClick();
		// Round trip puts the bar at 5 and makes returnDate the same object as departureDate;
		// one-way puts it at 70 and clears the return label.
		assertEquals(5, main.seekBar.getProgress());
		assertEquals(roundTrip, text(main.toDateText));
		assertSame(MainActivity.departureDate, MainActivity.returnDate);
		main.singleWayText.performClick();
		assertEquals(70, main.seekBar.getProgress());
		assertEquals("", text(main.toDateText));

		// The listener is called directly because setProgress alone does not invoke
		// onStopTrackingTouch. A release at 30 snaps to 5 and round trip, and one at 60 snaps to
		// 70 and one-way.
		SeekBar.OnSeekBarChangeListener drag = shadowOf(main.seekBar).getOnSeekBarChangeListener();
		main.seekBar.setProgress(30);
		drag.onStopTrackingTouch(main.seekBar);
		assertEquals(5, main.seekBar.getProgress());
		assertEquals(roundTrip, text(main.toDateText));
		main.seekBar.setProgress(60);
		drag.onStopTrackingTouch(main.seekBar);
		assertEquals(70, main.seekBar.getProgress());
		assertEquals("", text(main.toDateText));
	}

	// 6. Departure and return dates in the Persian-calendar picker
	@Test
	public void departureAndReturnPickedInCalendar() {
		MainActivity main = launch();
		// Day 10 of the month after the one the picker opens on: departure must fall in the future
		// with that day number, and the label must show it.
		pickDate(main, main.fromDateText, 1, 10);
		Date departure = MainActivity.departureDate;
		assertTrue(departure.after(new Date()));
		assertEquals(10, DateFormatUtils.getDay(departure));
		assertEquals("تاریخ رفت:  " + DateFormatUtils.formatDate(departure), text(main.fromDateText));

		// The return, day 20 one month on from where its picker opens, must come after departure
		// and leave departureDate untouched.
		pickDate(main, main.toDateText, 1, 20);
		assertTrue(MainActivity.returnDate.after(departure));
		assertEquals(20, DateFormatUtils.getDay(MainActivity.returnDate));
		assertEquals("تاریخ برگشت:  " + DateFormatUtils.formatDate(MainActivity.returnDate), text(main.toDateText));
		assertSame(departure, MainActivity.departureDate);
	}

	// 7. Passenger counts in their dialog, the total on the main screen
	@Test
	public void passengerCountsSetInDialogAndTotalShown() {
		MainActivity main = launch();
		main.passengerText.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("1", text((TextView) dialog.findViewById(R.id.txt1)));
		String[] words = { "Adults", "Children", "Infants", "Seniors" };
		int[] counts = { R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4 };
		for (int i = 0; i < counts.length; i++)
			assertEquals(words[i], text((TextView) ((ViewGroup) dialog.findViewById(counts[i]).getParent()).getChildAt(0)));
		// add, addun1 twice, addun2, madd, then minun1 take adults 1 to 2, children 0 to 2 to 1,
		// infants 0 to 1 and seniors 0 to 1, a total of 5.
		for (int id : new int[] { R.id.add, R.id.addun1, R.id.addun1, R.id.addun2, R.id.madd, R.id.minun1 })
			dialog.findViewById(id).performClick();
		assertEquals("2", text((TextView) dialog.findViewById(R.id.txt1)));
		assertEquals("1", text((TextView) dialog.findViewById(R.id.txt2)));
		assertEquals("1", text((TextView) dialog.findViewById(R.id.txt3)));
		assertEquals("1", text((TextView) dialog.findViewById(R.id.txt4)));
		// Back does not dismiss; only rel closes the dialog and writes the counts and the total
		// label.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.rel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("تعداد مسافرین: 5", text(main.passengerText));
		assertEquals(2, MainActivity.adultCount);
		assertEquals(1, MainActivity.childCount);
		assertEquals(1, MainActivity.infantCount);
		assertEquals(1, MainActivity.seniorCount);
	}

	// 8. Quota and compartment, ticket type: labels and the codes the search sends
	@Test
	public void sexTypeAndTicketTypeDialogsSetCodesAndLabels() {
		MainActivity main = launch();
		main.sexText.performClick();
		Dialog sex = ShadowDialog.getLatestDialog();
		((RadioButton) sex.findViewById(R.id.radio1)).setChecked(true);
		sex.findViewById(R.id.rel).performClick();
		assertFalse(sex.isShowing());
		assertEquals(2, MainActivity.sexType);
		assertEquals(0, MainActivity.coupeCode);
		String women = text(main.sexText);
		main.sexText.performClick();
		sex = ShadowDialog.getLatestDialog();
		assertTrue(((RadioButton) sex.findViewById(R.id.radio1)).isChecked());
		((RadioButton) sex.findViewById(R.id.radio0)).setChecked(true);
		((CheckBox) sex.findViewById(R.id.cope)).setChecked(true);
		sex.findViewById(R.id.rel).performClick();
		assertEquals(3, MainActivity.sexType);
		assertEquals(1, MainActivity.coupeCode);
		assertTrue(MainActivity.coupeChecked);
		assertNotEquals(women, text(main.sexText));
		main.sexText.performClick();
		assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cope)).isChecked());

		main.ticketTypeText.performClick();
		Dialog type = ShadowDialog.getLatestDialog();
		// The three ticket kinds in radio order; radio1 maps to code 56 and radio0 to code 2, and
		// the label names the chosen kind.
		assertEquals("عادی", text((RadioButton) type.findViewById(R.id.radio0)));
		assertEquals("بین راهی", text((RadioButton) type.findViewById(R.id.radio1)));
		assertEquals("حمل خودرو", text((RadioButton) type.findViewById(R.id.radio2)));
		((RadioButton) type.findViewById(R.id.radio1)).setChecked(true);
		type.findViewById(R.id.rel).performClick();
		assertFalse(type.isShowing());
		assertEquals(56, MainActivity.ticketType);
		assertEquals("نوع بلیت: بین راهی", text(main.ticketTypeText));
		main.ticketTypeText.performClick();
		type = ShadowDialog.getLatestDialog();
		assertTrue(((RadioButton) type.findViewById(R.id.radio1)).isChecked());
		((RadioButton) type.findViewById(R.id.radio0)).setChecked(true);
		type.findViewById(R.id.rel).performClick();
		assertEquals(2, MainActivity.ticketType);
	}

	// 9. First-run help overlay, then the Help screen from the drawer
	@Test
	public void helpOverlayOnceThenHelpScreenPages() {
		MainActivity main = launch();
		// The overlay starts on drawable h1. Seven taps step it to h8 while it stays visible, and
		// the eighth hides it and stores help code '1'.
		assertEquals(R.drawable.h1, shadowOf(main.helpLayout.getBackground()).getCreatedFromResId());
		for (int page = 0; page < 7; page++)
			main.helpLayout.performClick();
		assertEquals(View.VISIBLE, main.helpLayout.getVisibility());
		assertEquals(R.drawable.h8, shadowOf(main.helpLayout.getBackground()).getCreatedFromResId());
		main.helpLayout.performClick();
		assertEquals(View.GONE, main.helpLayout.getVisibility());
		assertEquals(1, DatabaseUtils.queryNumEntries(localDb(), "help", "code='1'"));
		// With that row present, a new MainActivity gives the overlay no listener and a fully
		// transparent background.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(again.helpLayout.hasOnClickListeners());
		assertEquals(0, ((android.graphics.drawable.ColorDrawable) again.helpLayout.getBackground()).getAlpha());

		drawerRow(again, 3);
		Help help = next(Help.class);
		// Help pages clamp: nine nexts stop at index 7, two backs give 5, and nine more backs stop
		// at 0.
		for (int i = 0; i < 9; i++)
			help.nextButton.performClick();
		assertEquals(7, help.pageIndex);
		help.backButton.performClick();
		help.backButton.performClick();
		assertEquals(5, help.pageIndex);
		for (int i = 0; i < 9; i++)
			help.backButton.performClick();
		assertEquals(0, help.pageIndex);
	}

	// 10. The drawer opens and closes from its button, each row opens its screen
	@Test
	public void drawerTogglesAndRowsOpenTheirScreens() {
		MainActivity main = launch();
		assertFalse(main.drawerLayout.isDrawerOpen(5));
		main.imageButton.performClick();
		assertTrue(main.drawerLayout.isDrawerOpen(5));
		main.imageButton.performClick();
		assertFalse(main.drawerLayout.isDrawerOpen(5));
		// a tap beside the open drawer, over the round-trip label, closes it and goes no further
		for (int page = 0; page < 8; page++)
			main.helpLayout.performClick();
		main.imageButton.performClick();
		int[] at = new int[2];
		main.returnWayText.getLocationInWindow(at);
		// A raw down/up pair 4 px inside the round-trip label while the drawer is open must close
		// the drawer without running the label's click, so the return label stays empty.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 4, at[1] + 4, 0));
		assertFalse(main.drawerLayout.isDrawerOpen(5));
		assertEquals("", text(main.toDateText));

		// The rows in drawer order with the screen each must start; the adapter must hold exactly
		// this many rows.
		Class<?>[] screens = { SabegheActivity.class, AboutUs.class, CallUs.class, Help.class, UserSetting.class };
		assertEquals(screens.length, MainActivity.drawerAdapter.getCount());
		for (int row = 0; row < screens.length; row++) {
			drawerRow(main, row);
			Activity screen = next((Class<? extends Activity>) screens[row]);
			if (screen instanceof AboutUs)
				assertFalse(text((TextView) screen.findViewById(R.id.textView3)).isEmpty());
		}
	}

	// 11. The latest push message in its dialog, when the activity starts and when it comes back
	@Test
	public void latestPushMessageShownInItsDialog() {
		launch();
		SQLiteDatabase db = localDb();
		// With two messages, the dialog must show the later row, t2.
		db.execSQL("insert into pushmessage (title,body,date) values(?,?,?)", new Object[] { "t1", "b1", "d1" });
		db.execSQL("insert into pushmessage (title,body,date) values(?,?,?)", new Object[] { "t2", "b2", "d2" });
		// With pendingAction set to "push", a new MainActivity must show exactly one more dialog,
		// and closing it must clear pendingAction to empty.
		MainActivity.pendingAction = "push";
		int shown = ShadowDialog.getShownDialogs().size();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		Dialog push = ShadowDialog.getLatestDialog();
		assertEquals("t2", text((TextView) push.findViewById(R.id.title)));
		assertEquals("b2", text((TextView) push.findViewById(R.id.body)));
		assertEquals("d2", text((TextView) push.findViewById(R.id.date)));
		push.findViewById(R.id.rel).performClick();
		assertFalse(push.isShowing());
		assertEquals("", MainActivity.pendingAction);

		db.execSQL("insert into pushmessage (title,body,date) values(?,?,?)", new Object[] { "t3", "b3", "d3" });
		MainActivity.pendingAction = "push";
		// Pausing and resuming with pendingAction set again must show the newest row, t3, without
		// recreating the activity.
		controller.pause().resume();
		push = ShadowDialog.getLatestDialog();
		assertEquals("t3", text((TextView) push.findViewById(R.id.title)));
		push.findViewById(R.id.rel).performClick();
		assertFalse(push.isShowing());
	}

	// Rules: date limits (past departure, today, return raised, return not after departure)
	@Test
	public void dateLimits() {
		MainActivity main = launch();
		Date before = MainActivity.departureDate;
		// Day 1 of the previous month is refused with a toast, and departureDate stays the same
		// object.
		pickDate(main, main.fromDateText, -1, 1);
		assertSame(before, MainActivity.departureDate);
		assertEquals("تاریخ رفت اشتباه است و باید امروز یا جلوتر باشد", ShadowToast.getTextOfLatestToast());

		// Today is accepted and stored as a new Date object.
		pickDate(main, main.fromDateText, 0, DateFormatUtils.getDay(new Date()));
		assertTrue(DateFormatUtils.isSameDate(MainActivity.departureDate));
		assertNotSame(before, MainActivity.departureDate);

		// one-way: the return date is raised, the empty label stays empty
		pickDate(main, main.fromDateText, 1, 5);
		assertEquals(MainActivity.departureDate, MainActivity.returnDate);
		assertEquals("", text(main.toDateText));
		// round trip: a later departure raises the return date and its label
		main.returnWayText.performClick();
		pickDate(main, main.fromDateText, 1, 12);
		assertEquals(MainActivity.departureDate, MainActivity.returnDate);
		assertEquals("تاریخ برگشت:  " + DateFormatUtils.formatDate(MainActivity.departureDate), text(main.toDateText));

		// a return on the departure day falls back to the departure date with a toast
		ShadowToast.reset();
		pickDate(main, main.toDateText, 1, 12);
		assertEquals("تاریخ برگشت باید حداقل یک روز بعد باشد", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.departureDate, MainActivity.returnDate);
		pickDate(main, main.toDateText, 1, 13);
		assertEquals(13, DateFormatUtils.getDay(MainActivity.returnDate));
	}

	// Rules: counts floor at 0, the total must be at least 1
	@Test
	public void passengerFloorsAndAtLeastOne() {
		MainActivity main = launch();
		main.passengerText.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// min twice takes adults from 1 to 0 and then holds at 0; the other counts are already 0
		// and do not go negative.
		for (int id : new int[] { R.id.min, R.id.min, R.id.minun1, R.id.minun2, R.id.mmin })
			dialog.findViewById(id).performClick();
		for (int id : new int[] { R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4 })
			assertEquals("0", text((TextView) dialog.findViewById(id)));
		assertEquals(0, MainActivity.adultCount + MainActivity.childCount + MainActivity.infantCount + MainActivity.seniorCount);
		// Confirming with zero passengers is refused with a toast; the dialog stays open and the
		// label keeps its old total of 1.
		dialog.findViewById(R.id.rel).performClick();
		assertTrue(dialog.isShowing());
		assertEquals("تعداد مسافر حداقل باید یک باشد", ShadowToast.getTextOfLatestToast());
		assertEquals("تعداد مسافرین: 1", text(main.passengerText));
		// A single infant is enough to confirm.
		dialog.findViewById(R.id.addun2).performClick();
		dialog.findViewById(R.id.rel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("تعداد مسافرین: 1", text(main.passengerText));
		assertEquals(1, MainActivity.infantCount);
	}

	// Rules: the saved route only where it matches; otherwise the first origin and its first destination
	@Test
	public void unmatchedSavedRouteFallsBackToFirstCities() {
		launch();
		// Origin 999 is not among the loaded origins; the preset indexes 5 and 3 show they are
		// reset to 0 rather than kept.
		localDb().execSQL("insert into usercity values(?,?)", new Object[] { "999", "4" });
		MainActivity.selectedFromIndex = 5;
		MainActivity.selectedToIndex = 3;
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(0, MainActivity.selectedFromIndex);
		assertEquals(0, MainActivity.selectedToIndex);
		assertTrue(text(again.toText).endsWith(again.destinationCities.get(0).getName()));
	}
}
