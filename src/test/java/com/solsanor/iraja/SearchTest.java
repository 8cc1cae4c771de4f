/*
 * Drives MainActivity's search end to end: signup and SMS activation, the criteria code it writes
 * into SearchActivity.searchKey, the route SearchActivity draws, and the ResActivity result list
 * with its sort menu and leg switch. Every test builds the app from Splash through main(), and
 * most put a newuser row in place with storeUser so the search goes ahead without a signup. The
 * screens hand state to each other through static fields (the MainActivity form, searchKey,
 * ResActivity.results and returnResults, RajaService credentials and session), which reset clears
 * before each test. Started activities are taken from Robolectric's record through awaitIntent or
 * awaitNext, and single reads one value from a database.
 */
package com.solsanor.iraja;

import static com.solsanor.iraja.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.Ticket;
import com.solsanor.stubs.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** Sign up and activation from the main screen, the search (form, criteria code, route, trains) and the results screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/** The search button's own toasts: no passenger, no network. */
	static final String NO_PASSENGER = "\u062a\u0639\u062f\u0627\u062f \u0645\u0633\u0627\u0641\u0631\u0627\u0646 \u062d\u062f\u0627\u0642\u0644 \u0628\u0627\u06cc\u062f \u06cc\u06a9 \u0628\u0627\u0634\u062f", NO_NETWORK = "\u0628\u0627\u06cc\u062f \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0628\u0627\u0634\u06cc\u062f";

	@Before
	public void reset() {
		// Chained assignments set each of these to 0. Quota and ticket type at 0 count as not
		// chosen, which is why the form check test gets red labels until fillForm picks them.
		MainActivity.sexType = MainActivity.ticketType = MainActivity.coupeCode = 0;
		MainActivity.canResend = MainActivity.needsRefresh = MainActivity.coupeChecked = false;
		MainActivity.pendingAction = "";
		MainActivity.codeInput = null;
		RajaService.mobile = RajaService.password = null;
		// ResActivity reads its trains from these statics, so a null here keeps a test from seeing
		// an earlier search's trains.
		ResActivity.results = ResActivity.returnResults = null;
		SearchActivity.searchKey = null;
	}

	@Test
	public void signupAndActivateBySmsThenSearchGoesOn() throws Exception {
		String mobile = "09120000501";
		MainActivity main = main();
		// "191" is the destination city id that fillForm looks up; false makes it a one way trip.
		fillForm(main, "191", false);
		main.searchButton.performClick();
		// no user stored: the signup dialog, then the code dialog once the server has sent the code
		Dialog signup = main.signupDialog;
		assertTrue(signup.isShowing());
		submitSignup(main, mobile);
		// The server's SMS list for that mobile grows by one for every code it sends, which is
		// what the counts below follow.
		assertEquals(1, server().sms(mobile).size());
		// reset drops the stored user and shows the signup dialog again
		main.activationDialog.findViewById(R.id.reset).performClick();
		assertFalse(main.activationDialog.isShowing());
		assertTrue(signup.isShowing());
		submitSignup(main, mobile);
		// resend is refused for two minutes after the signup, then sends a new code
		Dialog first = main.activationDialog;
		first.findViewById(R.id.resend).performClick();
		assertTrue(first.isShowing());
		// The count of 2 comes from the second signup; the early resend sent nothing and left the
		// dialog in place.
		assertEquals(2, server().sms(mobile).size());
		runUntil(() -> MainActivity.canResend, 30000);
		first.findViewById(R.id.resend).performClick();
		// A successful resend replaces activationDialog with a new instance, so the wait compares
		// against the old one.
		runUntil(() -> main.activationDialog != first && main.activationDialog.isShowing(), 100);
		List<String> texts = server().sms(mobile);
		assertEquals(3, texts.size());
		// the code comes in by SMS and is filled in by the receiver the manifest registers
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// "pdus" is the extra that SMS_RECEIVED carries. The PDU comes from the server's SMS
		// sender with the text of the third code, the one the current dialog expects.
		sms.putExtra("pdus", new Object[] { pdu(ReplacementServer.SMS_SENDER, texts.get(2)) });
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		// The manifest's receiver puts the code into MainActivity.codeInput; nothing in the test
		// types it.
		runUntil(() -> MainActivity.codeInput.getText().length() > 0, 10);
		String code = MainActivity.codeInput.getText().toString();
		assertTrue(texts.get(2).contains(code));
		main.activationDialog.findViewById(R.id.btn).performClick();
		Intent next = awaitIntent();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(mobile, RajaService.mobile);
		assertEquals(code, RajaService.password);
		assertEquals(mobile, single(main, "select mob from user"));
		// The mobile goes into user, and the code is kept as pass in the newuser row for that
		// mobile.
		assertEquals(code, single(main, "select pass from newuser where mob='" + mobile + "'"));
		assertTrue(SearchActivity.searchKey.startsWith("00010191"));
		// The key begins with the route (0001 then 0191) and ends with "000000" in the return date
		// slot for a one way trip, "02", "3", "0" as the normal quota and ticket type give them,
		// then four two-digit counts, 01 00 00 00.
		assertTrue(SearchActivity.searchKey.endsWith("000000" + "02" + "3" + "0" + "01" + "00" + "00" + "00"));
	}

	@Test
	public void searchShowsCachedOrDownloadedRouteAndOpensResults() throws Exception {
		MainActivity main = main();
		storeUser(main, "09120000502");
		fillForm(main, "191", false);
		main.searchButton.performClick();
		// SearchActivity is built from the recorded intent through a controller the test keeps, so
		// it can destroy the screen later and check the wake lock.
		ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, awaitIntent()).setup();
		SearchActivity search = screen.get();
		// 1 -> 191 is drawn from the asset's Google table; the results open only once the trains are in
		assertEquals(1, search.map.polylines.size());
		assertEquals(22, search.routePoints.size());
		assertEquals("1", single(main, "select src from usercity"));
		// usercity keeps the last searched source and destination.
		assertEquals("191", single(main, "select dec from usercity"));
		String session = RajaService.sessionId;
		// The session id is also written to the sess table of the database file that
		// RajaService.prepareDatabaseFile returns.
		assertEquals(session, single(SQLiteDatabase.openOrCreateDatabase(RajaService.prepareDatabaseFile(main), null), "select sid from sess"));
		ResActivity res = awaitNext(ResActivity.class);
		assertTrue(search.isFinishing());
		// the screen kept awake while searching sleeps again once it is gone
		screen.destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// A one way search fills results with four trains and leaves returnResults null.
		assertEquals(4, ResActivity.results.size());
		assertNull(ResActivity.returnResults);
		// The resa button closes the results screen.
		res.findViewById(R.id.resa).performClick();
		assertTrue(res.isFinishing());
		// 1 -> 4 has no cached route: it is downloaded and parsed; the live session is reused
		fillForm(main, "4", false);
		main.searchButton.performClick();
		search = awaitNext(SearchActivity.class);
		awaitNext(ResActivity.class);
		// The 1 -> 4 route is not cached; the downloaded route parses into 17 points, and an
		// unchanged sessionId shows that the session was reused.
		assertEquals(17, search.routePoints.size());
		assertEquals(1, search.map.polylines.size());
		assertEquals(session, RajaService.sessionId);
		assertEquals("4", single(main, "select dec from usercity"));
		assertEquals(2, ResActivity.results.size());
		// the server out of reach: the error is shown, no empty results open
		String url = System.getProperty("iraja.server");
		// Nothing listens on port 1 of the loopback address, so every request fails. The finally
		// block restores the URL, so later tests still reach the stub server even if the wait
		// fails.
		System.setProperty("iraja.server", "http://127.0.0.1:1");
		try {
			MainActivity.needsRefresh = false; // back on the main screen
			main.searchButton.performClick();
			SearchActivity failed = awaitNext(SearchActivity.class);
			runUntil(failed::isFinishing, 100);
		} finally {
			System.setProperty("iraja.server", url);
		}
		assertEquals("خطا در دریافت اطلاعات کمی بعد امتحان کنید ", ShadowToast.getTextOfLatestToast());
		// After the error no activity is left in the record, so no empty result screen was opened.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void resultsSortFilterSwitchLegsAndExit() throws Exception {
		MainActivity main = main();
		storeUser(main, "09120000503");
		fillForm(main, "191", true);
		ResActivity res = search(main);
		assertEquals(View.VISIBLE, res.allButton.getVisibility());
		assertEquals(View.VISIBLE, res.findViewById(R.id.rlret).getVisibility());
		// departure leg: time and price latest/dearest first, class lowest first; salon and compartment filters
		sort(res, 0);
		assertEquals("[22:40, 20:10, 17:30, 07:15]", shown(res, "time"));
		sort(res, 1);
		assertEquals("[21500000, 14850000, 9600000, 4200000]", shown(res, "price"));
		sort(res, 2);
		assertEquals("[1, 1, 2, 3]", shown(res, "class"));
		sort(res, 3);
		assertEquals("[07:15]", shown(res, "time"));
		sort(res, 4);
		assertEquals(3, res.resultsList.getAdapter().getCount());
		// the return leg, sorted by time there, then back to the departure leg
		res.findViewById(R.id.rlret).performClick();
		// rlret switches the list to the return leg; showGo false records that the return leg is
		// shown.
		assertFalse(res.showGo);
		sort(res, 0);
		assertEquals("[21:30, 19:20, 16:45, 08:00]", shown(res, "time"));
		// The shown trains now come from returnResults.
		assertTrue(ResActivity.returnResults.contains(item(res, 0)));
		// a train picked from the filtered return list is the return pick
		sort(res, 4);
		// The chbtn of row 0 marks that train as selected and records its wagon name as the return
		// pick.
		res.resultsList.getAdapter().getView(0, null, res.resultsList).findViewById(R.id.chbtn).performClick();
		assertTrue(item(res, 0).isSelected());
		assertEquals(item(res, 0).getWagonName(), RegisterInfo.returnWagonName);
		sort(res, 3);
		// Picking again from the salon filtered return list replaces the return pick with that
		// row's wagon.
		res.resultsList.getAdapter().getView(0, null, res.resultsList).findViewById(R.id.chbtn).performClick();
		assertEquals(item(res, 0).getWagonName(), RegisterInfo.returnWagonName);
		res.findViewById(R.id.rlgo).performClick();
		assertTrue(res.showGo);
		assertTrue(ResActivity.results.contains(item(res, 0)));
		// Set by hand so the next assertion shows that leaving through resa clears it.
		MainActivity.needsRefresh = true;
		res.findViewById(R.id.resa).performClick();
		assertTrue(res.isFinishing());
		assertFalse(MainActivity.needsRefresh);
	}

	@Test
	public void oneWayResultsUseTheSingleOrdersAndBuyButtons() throws Exception {
		MainActivity main = main();
		storeUser(main, "09120000504");
		fillForm(main, "191", false);
		ResActivity res = search(main);
		// One way results hide the leg switch and allButton, and each row shows its own buy button
		// (buyrel) instead.
		assertEquals(View.GONE, res.findViewById(R.id.rlret).getVisibility());
		assertEquals(View.GONE, res.allButton.getVisibility());
		sort(res, 0);
		assertEquals("[22:40, 20:10, 17:30, 07:15]", shown(res, "time"));
		sort(res, 1);
		assertEquals("[21500000, 14850000, 9600000, 4200000]", shown(res, "price"));
		sort(res, 2);
		assertEquals("[1, 1, 2, 3]", shown(res, "class"));
		sort(res, 3);
		assertEquals(1, res.resultsList.getAdapter().getCount());
		View row = res.resultsList.getAdapter().getView(0, null, res.resultsList);
		assertEquals(View.VISIBLE, row.findViewById(R.id.buyrel).getVisibility());
	}

	@Test
	public void criteriaCodeOfOneWayAndRoundTripWithTheCounts() throws Exception {
		MainActivity main = main();
		storeUser(main, "09120000505");
		fillForm(main, "191", false);
		// 1399/12/30, the last day before 1400: the year stays two digits on both sides of it
		MainActivity.departureDate = new GregorianCalendar(2021, Calendar.MARCH, 20).getTime();
		MainActivity.adultCount = 12;
		MainActivity.seniorCount = 1;
		MainActivity.childCount = 0;
		MainActivity.infantCount = 3;
		// Trace: route 0001 0191, departure 991230, return 000000 for one way, then "02", "3", "0"
		// for the normal quota and ticket type, then the counts as two digits each: 12 adults, 1
		// senior, 0 children, 3 infants.
		assertEquals("00010191" + "991230" + "000000" + "02" + "3" + "0" + "12" + "01" + "00" + "03", criteria(main));
		// round trip, women's quota in a whole compartment, stops-between tickets
		main.returnWayText.performClick();
		MainActivity.returnDate = new GregorianCalendar(2021, Calendar.MARCH, 21).getTime();
		main.sexText.performClick();
		Dialog quota = ShadowDialog.getLatestDialog();
		((RadioButton) quota.findViewById(R.id.radio1)).setChecked(true);
		((android.widget.CheckBox) quota.findViewById(R.id.cope)).setChecked(true);
		quota.findViewById(R.id.rel).performClick();
		choose(main.ticketTypeText, R.id.radio1);
		MainActivity.adultCount = 1;
		MainActivity.seniorCount = 0;
		MainActivity.childCount = 2;
		MainActivity.infantCount = 0;
		// Trace: the return date fills "000101"; the women's quota with a compartment and ticket
		// type radio1 turn "02", "3", "0" into "56", "2", "1"; the counts are 01 00 02 00.
		assertEquals("00010191" + "991230" + "000101" + "56" + "2" + "1" + "01" + "00" + "02" + "00", criteria(main));
	}

	@Test
	public void searchFormChecksStopTheSearch() throws Exception {
		MainActivity main = main();
		storeUser(main, "09120000506");
		// quota and ticket type not chosen: both labels turn red
		main.searchButton.performClick();
		// With quota and ticket type unchosen, the search stops and colors both labels #ff3566;
		// choosing them sets the color back to black.
		assertEquals(Color.parseColor("#ff3566"), main.sexText.getCurrentTextColor());
		assertEquals(Color.parseColor("#ff3566"), main.ticketTypeText.getCurrentTextColor());
		fillForm(main, "191", false);
		assertEquals(Color.parseColor("#000000"), main.sexText.getCurrentTextColor());
		// no passenger
		MainActivity.adultCount = 0;
		main.searchButton.performClick();
		assertEquals(NO_PASSENGER, ShadowToast.getTextOfLatestToast());
		MainActivity.adultCount = 1;
		// no network
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection, so the search stops with the no
		// network toast and needsRefresh stays false.
		shadowOf(cm).setActiveNetworkInfo(null);
		main.searchButton.performClick();
		assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
		runUntil(() -> true, 100);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(MainActivity.needsRefresh);
	}

	@Test
	public void signupChecksTheMobileAndTheCode() throws Exception {
		MainActivity main = main();
		// a user row without a newuser row (as the settings screen leaves it) is replaced on activation
		main.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null).execSQL("insert into user values(1,'09120000599','')");
		fillForm(main, "191", false);
		main.searchButton.performClick();
		Dialog signup = main.signupDialog;
		EditText mob = (EditText) signup.findViewById(R.id.mob);
		android.widget.TextView error = (android.widget.TextView) signup.findViewById(R.id.error);
		signup.findViewById(R.id.btn).performClick();
		String required = error.getText().toString();
		assertTrue(required.length() > 0);
		String invalid = null;
		// Too short and too long, each with and without the leading zero, and a wrong prefix (08
		// or 8); each one gets the same invalid message and keeps the dialog open.
		for (String bad : new String[] { "0912000050", "091200005070", "08120000507", "912000050", "91200005070", "8120000507" }) {
			mob.setText(bad);
			signup.findViewById(R.id.btn).performClick();
			assertTrue(bad, signup.isShowing());
			// The first bad number fixes the invalid message, and every later one must give that
			// same text.
			invalid = invalid == null ? error.getText().toString() : invalid;
			assertEquals(bad, invalid, error.getText().toString());
		}
		assertNotEquals(required, invalid);
		// 9xxxxxxxxx without the leading zero is accepted too
		mob.setText("9120000507");
		signup.findViewById(R.id.btn).performClick();
		assertFalse(signup.isShowing());
		assertEquals("", error.getText().toString());
		runUntil(() -> main.activationDialog != null && main.activationDialog.isShowing(), 100);
		String sent = ShadowToast.getTextOfLatestToast();
		assertEquals(1, server().sms("9120000507").size());
		// a wrong code: the server's answer as a toast, the code dialog stays and nothing is stored
		MainActivity.codeInput.setText("1");
		main.activationDialog.findViewById(R.id.btn).performClick();
		runUntil(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(sent), 100);
		assertTrue(main.activationDialog.isShowing());
		// A failed activation stores no newuser row and leaves RajaService.mobile unset.
		assertEquals(0, main.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null).rawQuery("select * from newuser", null).getCount());
		assertNull(RajaService.mobile);
		String text = server().sms("9120000507").get(0);
		// The code is taken from the SMS by dropping every non-digit, so this depends on the code
		// being the text's only digits.
		MainActivity.codeInput.setText(text.replaceAll("\\D", ""));
		main.activationDialog.findViewById(R.id.btn).performClick();
		assertEquals(SearchActivity.class.getName(), awaitIntent().getComponent().getClassName());
		// The earlier user row is replaced by the newly activated mobile, stored without its
		// leading zero.
		assertEquals("9120000507", single(main, "select mob from user"));
	}

	// ---- helpers ----

	private static MainActivity main() {
		// Splash is built so the app starts as it does at launch, and the MainActivity it starts
		// is returned.
		server();
		Robolectric.buildActivity(Splash.class).setup();
		return awaitNext(MainActivity.class);
	}

	private static void storeUser(MainActivity main, String mobile) {
		// A newuser row (mobile, empty pass, "0") is enough for the search button to skip signup.
		main.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null).execSQL("insert into newuser values(?,?,?)",
				new Object[] { mobile, "", "0" });
	}

	/** Normal quota and ticket type, the destination of that sid, one way or a return the same day. */
	private static void fillForm(MainActivity main, String did, boolean roundTrip) {
		// radio0 in both pickers is the normal quota and ticket type.
		choose(main.sexText, R.id.radio0);
		choose(main.ticketTypeText, R.id.radio0);
		main.toText.performClick();
		// at stays -1 when no destination has that id; if several match, the last one wins.
		int at = -1;
		for (int i = 0; i < main.destinationCities.size(); i++)
			if (main.destinationCities.get(i).getId().equals(did))
				at = i;
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.option_list)).performItemClick(null, at, 0);
		(roundTrip ? main.returnWayText : main.singleWayText).performClick();
	}

	private static void choose(View label, int radio) {
		// Opens the label's picker dialog, checks the radio button and confirms with rel.
		label.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioButton) d.findViewById(radio)).setChecked(true);
		d.findViewById(R.id.rel).performClick();
	}

	private static void submitSignup(MainActivity main, String mobile) {
		// The old activationDialog is remembered so the wait needs a new dialog; after a reset the
		// old one would otherwise count as shown.
		Dialog before = main.activationDialog;
		((EditText) main.signupDialog.findViewById(R.id.mob)).setText(mobile);
		main.signupDialog.findViewById(R.id.btn).performClick();
		assertFalse(main.signupDialog.isShowing());
		runUntil(() -> main.activationDialog != before && main.activationDialog.isShowing(), 100);
	}

	/** The criteria code the search button builds (the search screen is not created). */
	private static String criteria(MainActivity main) {
		// Both are cleared first, so the value returned can only come from this click, not from an
		// earlier search.
		MainActivity.needsRefresh = false;
		SearchActivity.searchKey = null;
		main.searchButton.performClick();
		// The started intent is read from the record but SearchActivity is never built, so no
		// search runs.
		Intent next = awaitIntent();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		return SearchActivity.searchKey;
	}

	private static Intent awaitIntent() {
		// The one-element array lets the lambda keep the intent; getNextStartedActivity removes
		// each entry it returns, so a second call would not see it again.
		final Intent[] found = new Intent[1];
		runUntil(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 100);
		return found[0];
	}

	private static ResActivity search(MainActivity main) {
		main.searchButton.performClick();
		// The search screen has to be reached first; it opens ResActivity once the trains are in.
		awaitNext(SearchActivity.class);
		return awaitNext(ResActivity.class);
	}

	private static String single(MainActivity main, String sql) {
		return single(main.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null), sql);
	}

	private static String single(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		// Fails unless the query gives exactly one row, then returns its first column as text.
		assertEquals(sql, 1, c.getCount());
		c.moveToFirst();
		return c.getString(0);
	}

	/** Chooses row i of the sort menu the `sort` icon opens. */
	private static void sort(ResActivity res, int i) throws Exception {
		// The popup is reached by reflection: the icon's click listener holds it in a field
		// "handler", whose field "popup" is the ListPopupWindow. Renaming either field in the app
		// breaks this helper.
		res.sortIcon.performClick();
		Object menu = field(shadowOf(res.sortIcon).getOnClickListener(), "handler");
		((ListPopupWindow) field(menu, "popup")).performItemClick(i);
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the object's own runtime class, not its superclasses.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private static Ticket item(ResActivity res, int i) {
		return (Ticket) res.resultsList.getAdapter().getItem(i);
	}

	private static String shown(ResActivity res, String what) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < res.resultsList.getAdapter().getCount(); i++)
			out.add(what.equals("time") ? item(res, i).getExitTime() : what.equals("price") ? item(res, i).getCost() : item(res, i).getDegree());
		return out.toString();
	}

	/** A GSM SMS-DELIVER PDU from that sender, the text in UCS-2. */
	private static byte[] pdu(String sender, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The PDU is built byte by byte, in the order of a GSM SMS-DELIVER: first octet,
		// originating address, protocol id, coding, timestamp, then the user data.
		out.write(0x00); // no SMSC
		out.write(0x04); // SMS-DELIVER
		// The address length counts digits, not bytes.
		out.write(sender.length());
		out.write(0x81);
		// Digits are packed two per byte, low nibble first, with an F pad when the count is odd:
		// "12345" becomes "12345F", written as 0x21, 0x43, 0xF5.
		String digits = sender.length() % 2 == 1 ? sender + "F" : sender;
		for (int i = 0; i < digits.length(); i += 2)
			out.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
		out.write(0x00); // protocol
		out.write(0x08); // UCS-2
		out.write(new byte[] { 0x52, 0x10, 0x21, 0x21, 0x43, 0x65, 0x00 }, 0, 7);
		// UCS-2 data is the text in UTF-16BE, two bytes per character.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		// The length written is the byte count; write(int) keeps only the low byte, so the text
		// must stay within 255 bytes.
		out.write(body.length);
		out.write(body, 0, body.length);
		return out.toByteArray();
	}
}
