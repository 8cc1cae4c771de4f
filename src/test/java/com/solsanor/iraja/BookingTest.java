package com.solsanor.iraja;

import static com.solsanor.iraja.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solsanor.classes.PersianDateUtils;
import com.solsanor.classes.RajaService;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking: seat locks, services, the passenger form, the pay dialog, payment and its return. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
	/** The form's own toast for an unfilled field. */
	static final String FILL_ALL = "\u062a\u0645\u0627\u0645 \u0645\u0648\u0627\u0631\u062f \u0631\u0627 \u0628\u0627\u06cc\u062f \u06a9\u0627\u0645\u0644 \u06a9\u0646\u06cc\u062f";

	/**
	 * Counts, selections and service choices are static, so they are reset here to keep one test's
	 * choices from reaching the next.
	 */
	@Before
	public void reset() {
		MainActivity.adultCount = 1;
		MainActivity.childCount = MainActivity.infantCount = MainActivity.seniorCount = 0;
		MainActivity.sexType = MainActivity.ticketType = 0;
		MainActivity.needsRefresh = MainActivity.coupeChecked = false;
		ResActivity.results = ResActivity.returnResults = null;
		RegisterInfo.departServiceCount = RegisterInfo.returnServiceCount = 0;
		RajaService.departServiceCode = RajaService.returnServiceCode = null;
		RajaService.rajaId = "";
	}

	/** From Splash to the results: destination Mashhad, quota and ticket type chosen, passengers, signup with the SMS code, search. */
	private static ResActivity search(String mobile, boolean roundTrip, int adults, int children, int infants) {
		server();
		Robolectric.buildActivity(Splash.class).setup();
		MainActivity main = awaitNext(MainActivity.class);
		for (int page = 0; page < 8; page++)
			main.helpLayout.performClick();
		// The row with id 191 is clicked, so that id must be among the destinations of the default
		// origin.
		main.toText.performClick();
		ListView cities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.option_list);
		for (int i = 0; i < main.destinationCities.size(); i++)
			if (main.destinationCities.get(i).getId().equals("191"))
				cities.performItemClick(null, i, i);
		main.sexText.performClick();
		confirm(R.id.radio0);
		main.ticketTypeText.performClick();
		confirm(R.id.radio0);
		main.passengerText.performClick();
		Dialog counts = ShadowDialog.getLatestDialog();
		// Starts at 1 because the dialog begins with one adult, matching reset(); when adults is
		// 0, min removes that adult below.
		for (int i = 1; i < adults; i++)
			counts.findViewById(R.id.add).performClick();
		for (int i = 0; i < children; i++)
			counts.findViewById(R.id.addun1).performClick();
		for (int i = 0; i < infants; i++)
			counts.findViewById(R.id.addun2).performClick();
		if (adults == 0)
			counts.findViewById(R.id.min).performClick();
		counts.findViewById(R.id.rel).performClick();
		(roundTrip ? main.returnWayText : main.singleWayText).performClick();
		// Searching while signed out opens the signup dialog, which is then the latest dialog.
		main.searchButton.performClick();
		Dialog signup = ShadowDialog.getLatestDialog();
		((EditText) signup.findViewById(R.id.mob)).setText(mobile);
		signup.findViewById(R.id.btn).performClick();
		// Waits for both the activation dialog and the SMS, since the code is only known after the
		// server has sent it.
		runUntil(() -> main.activationDialog != null && main.activationDialog.isShowing() && !server().sms(mobile).isEmpty(), 100);
		String sms = server().sms(mobile).get(0);
		// Only the digits of the SMS text are kept as the activation code.
		MainActivity.codeInput.setText(sms.replaceAll("\\D", ""));
		main.activationDialog.findViewById(R.id.btn).performClick();
		// SearchActivity is taken first so that the next started activity is ResActivity.
		awaitNext(SearchActivity.class);
		return awaitNext(ResActivity.class);
	}

	/** Checks the radio of that id in the latest dialog and confirms with its rel. */
	private static void confirm(int radio) {
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioButton) d.findViewById(radio)).setChecked(true);
		d.findViewById(R.id.rel).performClick();
	}

	/** The view of row i of the results list, as its adapter draws it. */
	private static View row(ResActivity res, int i) {
		// A fresh view is built with no recycled view, so its buttons belong to that position
		// alone.
		return res.resultsList.getAdapter().getView(i, null, res.resultsList);
	}

	/** Waits for a shown dialog holding that view. */
	private static Dialog awaitDialog(int id) {
		// The view must be present as well as the dialog showing, so a dialog still open from an
		// earlier step does not count.
		runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null, 100);
		return ShadowDialog.getLatestDialog();
	}

	/** Checks the service of that code in the latest service dialog, clicks minus/plus, confirms. */
	private static Dialog chooseService(String code, int minus) {
		Dialog d = awaitDialog(R.id.radioGroup1);
		RadioGroup group = (RadioGroup) d.findViewById(R.id.radioGroup1);
		// Radio buttons carry their service code as their tag; every matching button is checked.
		for (int i = 0; i < group.getChildCount(); i++)
			if (group.getChildAt(i).getTag().equals(code))
				((RadioButton) group.getChildAt(i)).setChecked(true);
		for (int i = 0; i < minus; i++)
			d.findViewById(R.id.minun2).performClick();
		d.findViewById(R.id.rel).performClick();
		return d;
	}

	/** Fills passenger block p (0-based over all groups) of the form: names, national code, birth year through the picker. */
	private static void fill(RegisterInfo form, int p, String name, String lastName, String code, int age) {
		// Worked example with 1 adult, 1 child and 1 infant: p 0 gives row 1, p 1 gives 5 past the
		// child title, and p 2 gives 9 past the infant title. With no adults there is no adult
		// title, so one is taken off.
		int top = p * 3 + 1 + (p >= MainActivity.adultCount ? 1 : 0) + (p >= MainActivity.adultCount + MainActivity.childCount ? 1 : 0);
		if (MainActivity.adultCount == 0)
			top -= 1;
		// In the top row child 0 is the last name and child 1 the first name; in the bottom row
		// child 0 is the national code and child 1 the birth-date button.
		ViewGroup topRow = (ViewGroup) form.container.getChildAt(top), bottomRow = (ViewGroup) form.container.getChildAt(top + 1);
		((EditText) topRow.getChildAt(1)).setText(name);
		((EditText) topRow.getChildAt(0)).setText(lastName);
		((EditText) bottomRow.getChildAt(0)).setText(code);
		pickBirthYear(bottomRow.getChildAt(1), age);
	}

	/** Opens the birth date picker of that button, picks the year age years back and confirms. */
	private static void pickBirthYear(View button, int age) {
		button.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((NumberPicker) d.findViewById(R.id.year)).setValue(PersianDateUtils.getCurrentYear() - age);
		d.findViewById(R.id.rel).performClick();
	}

	/** Submits the form and waits for the pay dialog or a toast. */
	private static Dialog submit(RegisterInfo form) {
		// Resetting first keeps an older toast from ending the wait.
		ShadowToast.reset();
		// The submit button is the container's last child.
		form.container.getChildAt(form.container.getChildCount() - 1).performClick();
		runUntil(() -> ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog().findViewById(R.id.ll2) != null, 100);
		// Returns null when the form answered with a toast instead of the pay dialog.
		return ShadowDialog.getLatestDialog().findViewById(R.id.ll2) != null ? ShadowDialog.getLatestDialog() : null;
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void oneWayBookingLocksSeatsTakesServiceFormAndPays() throws Exception {
		String mobile = "09125000501";
		ResActivity res = search(mobile, false, 1, 1, 1);
		assertNull(ResActivity.returnResults);
		// Row 0's buy button is kept so that the same view is clicked after the refused lock.
		View buy341 = row(res, 0).findViewById(R.id.btn);
		// train 397 holds 2 seats: the lock is refused with the server's message, no form opens
		ShadowToast.reset();
		row(res, 3).findViewById(R.id.btn).performClick();
		runUntil(() -> ShadowToast.getLatestToast() != null, 100);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ظرفیت قطار کافی نیست"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		// train 341 (three services): the service dialog, its count 1..3, then the form
		buy341.performClick();
		Dialog services = awaitDialog(R.id.radioGroup1);
		assertEquals(3, ((RadioGroup) services.findViewById(R.id.radioGroup1)).getChildCount());
		// chooseService below then clicks minus twice: 3 - 2 = 1, the departServiceCount asserted.
		services.findViewById(R.id.addun2).performClick();
		assertEquals("3", text(services, R.id.txt3));
		services.findViewById(R.id.rel).performClick(); // nothing chosen: stays
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		chooseService("2", 2);
		assertEquals("2", RajaService.departServiceCode);
		assertEquals(1, RegisterInfo.departServiceCount);
		RegisterInfo form = awaitNext(RegisterInfo.class);
		// a title and three rows per group, then the submit button
		assertEquals(3 * 4 + 1, form.container.getChildCount());
		fill(form, 0, "علی", "رضایی", "0012345679", 30);
		fill(form, 1, "سارا", "رضایی", "0023456787", 5);
		// The quote in the infant's first name is checked against the server's record below.
		fill(form, 2, "مریم \"مری\"", "رضایی", "0034567895", 1);
		Dialog pay = submit(form);
		// adult 14850000 + dinner 850000, child half, infant a tenth: the server's sum
		assertTrue(text(pay, R.id.txt).endsWith(":" + (14850000 + 850000 + 7425000 + 1485000)));
		// On a one-way booking ll2 stays hidden; the round trip below expects it visible.
		assertEquals(View.GONE, pay.findViewById(R.id.ll2).getVisibility());
		assertEquals(" قطار: " + ResActivity.results.get(0).getWagonName(), text(pay, R.id.trin));

		// pay: passengers and route saved, the gateway opened with the mobile and booking id
		pay.findViewById(R.id.rel).performClick();
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(mobile, browser.getData().getQueryParameter("CustomerMobile"));
		assertEquals(RajaService.rajaId, browser.getData().getQueryParameter("ProductCode"));
		assertTrue(form.isFinishing());
		// This is the app's own database file; three passengers filled give three userinfo rows.
		SQLiteDatabase db = form.openOrCreateDatabase("ihampardaz.com", 0, null);
		assertEquals(3, db.rawQuery("select * from userinfo", null).getCount());
		assertEquals(2, db.rawQuery("select * from usercity where src=? and dec=?", new String[] { "1", "191" }).getCount());
		// a quote typed in a name reaches the server as part of the name
		assertTrue(server().markPaid(RajaService.rajaId));
		// Index 2 is the third block filled, the infant whose name holds the quotes.
		assertEquals("مریم \"مری\"", new JSONArray(RajaService.getDetail(RajaService.rajaId)).getJSONObject(2).getString("Name"));

		// the next form offers the saved passengers on the first touch of a name
		RegisterInfo next = Robolectric.buildActivity(RegisterInfo.class).setup().get();
		ViewGroup top = (ViewGroup) next.container.getChildAt(1);
		// A bare ACTION_UP is enough, because the touch listener reacts to ACTION_UP only.
		top.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		ListView saved = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ll);
		// Four entries: the placeholder plus the three passengers just saved.
		assertEquals(4, saved.getAdapter().getCount());
		// a row view handed back for reuse shows its new row only
		View header = saved.getAdapter().getView(0, saved.getAdapter().getView(3, null, saved), saved);
		assertEquals("", ((TextView) header.findViewById(R.id.name)).getText().toString());
		assertEquals("علی", ((TextView) saved.getAdapter().getView(3, header, saved).findViewById(R.id.name)).getText().toString());
		// Once the placeholder is skipped, position 3 is passengers entry 2.
		saved.performItemClick(null, 3, 3);
		assertEquals("علی", ((EditText) top.getChildAt(1)).getText().toString());
		// Child 2 is the bottom row of the first block, and its child 0 is the national code.
		assertEquals("0012345679", ((EditText) ((ViewGroup) next.container.getChildAt(2)).getChildAt(0)).getText().toString());
	}

	@Test
	public void roundTripBookingLocksBothLegsAndTakesAServicePerLeg() {
		ResActivity res = search("09125000502", true, 3, 0, 0);
		assertEquals(4, ResActivity.returnResults.size());
		ShadowToast.reset();
		res.allButton.performClick(); // nothing picked yet
		assertEquals("یک بلیت برای رفت و یک بلیت برای برگشت انتخاب کنید", ShadowToast.getTextOfLatestToast());
		// departure 397 (2 seats) for three: refused; return 342 is picked from the return list
		row(res, 3).findViewById(R.id.chbtn).performClick();
		res.findViewById(R.id.rlret).performClick();
		row(res, 0).findViewById(R.id.chbtn).performClick();
		ShadowToast.reset();
		res.allButton.performClick();
		runUntil(() -> ShadowToast.getLatestToast() != null, 100);
		assertEquals("امکان رزرو بلیت رفت نیست", ShadowToast.getTextOfLatestToast());
		// departure 355 instead: both legs locked, a service dialog per leg with that leg's services
		res.findViewById(R.id.rlgo).performClick();
		row(res, 1).findViewById(R.id.chbtn).performClick();
		// Picking 355 cleared the earlier pick of 397, so only one departure stays selected.
		assertFalse(ResActivity.results.get(3).isSelected());
		res.allButton.performClick();
		// Two minus clicks bring the depart service count from 3 to 1; the return leg keeps all 3.
		Dialog go = chooseService("2", 2);
		assertEquals(2, ((RadioGroup) go.findViewById(R.id.radioGroup1)).getChildCount());
		Dialog back = chooseService("1", 0);
		assertEquals(3, ((RadioGroup) back.findViewById(R.id.radioGroup1)).getChildCount());
		assertEquals(1, RegisterInfo.departServiceCount);
		assertEquals(3, RegisterInfo.returnServiceCount);
		RegisterInfo form = awaitNext(RegisterInfo.class);
		fill(form, 0, "علی", "رضایی", "0012345679", 30);
		fill(form, 1, "سارا", "رضایی", "0023456787", 20);
		fill(form, 2, "مریم", "رضایی", "0034567895", 40);
		// The total expected below is 28800000 + 850000 + 45900000 = 75550000.
		Dialog pay = submit(form);
		// way 1 on 355: 3 x 9600000 + one dinner; way 2 on 342: 3 x (14850000 + 450000)
		assertTrue(text(pay, R.id.txt).endsWith(":" + (3 * 9600000 + 850000 + 3 * (14850000 + 450000))));
		// ll2 shows for the round trip, unlike the one-way pay dialog.
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll2).getVisibility());
		// services refused by the server: its message is shown
		ShadowToast.reset();
		// rajaId 1 is not a booking the server holds, so the request is refused.
		RajaService.rajaId = "1";
		// Run directly on the results screen, outside the booking flow, so that only the refusal
		// path is exercised.
		new LoadServicesTask(res).execute("2");
		runUntil(() -> ShadowToast.getLatestToast() != null, 100);
		assertEquals("شناسه رزرو نامعتبر است", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paymentReturnShowsFailureOrOpensTheBooking() {
		Intent failed = new Intent(Intent.ACTION_VIEW, Uri.parse("iraja://pay?k=0"));
		assertEquals(CallBack.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(failed, 0).activityInfo.name);
		// k=0 is the failure case: a toast, finish, and no next activity.
		CallBack back = Robolectric.buildActivity(CallBack.class, failed).setup().get();
		assertEquals("پرداخت ناموفق بود", ShadowToast.getTextOfLatestToast());
		assertTrue(back.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// A nonzero k such as 700321 is used as the reservation id for HistoryDetail.
		Robolectric.buildActivity(CallBack.class, new Intent(Intent.ACTION_VIEW, Uri.parse("iraja://pay?k=700321"))).setup();
		assertEquals(HistoryDetail.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("700321", HistoryDetail.selectedReservation.getId());
	}

	/** The form as the app opens it, for the counts given (after Splash has made the app's tables). */
	private static RegisterInfo form(int adults, int children, int infants) {
		// The counts are static and must be set before RegisterInfo is built, because it lays out
		// its rows from them.
		server();
		Robolectric.buildActivity(Splash.class).setup();
		MainActivity.adultCount = adults;
		MainActivity.childCount = children;
		MainActivity.infantCount = infants;
		return Robolectric.buildActivity(RegisterInfo.class).setup().get();
	}

	private static String nameAt(RegisterInfo form, int child) {
		// Child 1 of a top row is the first-name field.
		return ((EditText) ((ViewGroup) form.container.getChildAt(child)).getChildAt(1)).getText().toString();
	}

	@Test
	public void namesNationalCodesAndServerRefusal() {
		server();
		// The valid and invalid codes differ in the last digit, in all digits being the same, and
		// in length, with 9 and 11 digits.
		for (String code : new String[] { "0012345679", "0000003001", "1000003000" })
			assertTrue(code, RajaService.isValidNationalCode(code));
		for (String code : new String[] { "0012345678", "1111111111", "001234567", "00123456790" })
			assertFalse(code, RajaService.isValidNationalCode(code));
		// A depart service is set up front because form() opens RegisterInfo directly, without the
		// service dialog.
		RegisterInfo.departServiceCount = 1;
		RajaService.departServiceCode = "2";
		RegisterInfo form = form(2, 0, 0);
		// names take Persian letters only: Latin text is cleared
		fill(form, 0, "Ali", "رضایی", "0012345678", 30);
		assertEquals("", nameAt(form, 1));
		fill(form, 0, "علی", "رضایی", "0012345678", 30);
		assertEquals("علی", nameAt(form, 1));
		// Block 0 still holds 0012345678, whose last digit fails the check.
		fill(form, 1, "سارا", "رضایی", "0012345679", 30);
		// a bad check digit marks the row red and sends nothing
		assertNull(submit(form));
		assertEquals(R.drawable.boxtopr, shadowOf(form.container.getChildAt(1).getBackground()).getCreatedFromResId());
		// the same code twice is refused too
		fill(form, 0, "علی", "رضایی", "0012345679", 30);
		assertNull(submit(form));
		// a valid form goes to the server; its refusal (no such booking) comes back as the toast
		fill(form, 0, "علی", "رضایی", "0023456787", 30);
		// rajaId 1 names no booking, so the server refuses even a form that passes every local
		// check.
		RajaService.rajaId = "1";
		assertNull(submit(form));
		assertEquals("شناسه رزرو نامعتبر است", ShadowToast.getTextOfLatestToast());
		// the chosen service is still there for the resend
		assertEquals(1, RegisterInfo.departServiceCount);
		// a name with an ampersand reaches the server all the same
		fill(form, 1, "سارا", "رضایی & نیک", "0012345679", 30);
		assertNull(submit(form));
		assertEquals("شناسه رزرو نامعتبر است", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void birthDatesFollowTheAgeOfEachGroup() {
		// adults older than 12
		RegisterInfo adult = form(1, 0, 0);
		View adultDate = ((ViewGroup) adult.container.getChildAt(2)).getChildAt(1);
		String empty = ((TextView) adultDate).getText().toString();
		// Age 12 is not older than 12, so no date is taken and the button keeps its empty text.
		fill(adult, 0, "علی", "رضایی", "0012345679", 12);
		assertEquals(empty, ((TextView) adultDate).getText().toString());
		// the unpicked date is an unfilled field: the row turns red, nothing is sent
		assertNull(submit(adult));
		assertEquals(FILL_ALL, ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.boxtopr, shadowOf(adult.container.getChildAt(1).getBackground()).getCreatedFromResId());
		pickBirthYear(adultDate, 13);
		// Only the year was picked, so month and day show as 01.
		assertEquals((PersianDateUtils.getCurrentYear() - 13) + "/01/01", ((TextView) adultDate).getText().toString());
		// a child-only and infant form: rows of 60 dp, children 3..12, infants up to 2
		RegisterInfo young = form(0, 1, 1);
		assertEquals(2 * 4 + 1, young.container.getChildCount());
		assertTrue(young.container.getChildAt(1).getLayoutParams().height > 0);
		assertTrue(young.container.getChildAt(6).getLayoutParams().height > 0);
		TextView child = (TextView) ((ViewGroup) young.container.getChildAt(2)).getChildAt(1);
		// Row 6 is the infant's bottom row: child title 0, child rows 1 to 3, infant title 4,
		// infant rows 5 to 7.
		TextView infant = (TextView) ((ViewGroup) young.container.getChildAt(6)).getChildAt(1);
		// Each pair is an age and whether a child date is accepted: 2 and 13 fall outside 3 to 12,
		// while 3 and 12 are its bounds.
		int[][] cases = { { 2, 0 }, { 13, 0 }, { 3, 1 }, { 12, 1 } };
		for (int[] c : cases) {
			// Resetting to the empty text keeps an earlier accepted date from making a refused
			// case pass.
			child.setText(empty);
			pickBirthYear(child, c[0]);
			assertEquals("child " + c[0], c[1] == 1, !child.getText().toString().equals(empty));
		}
		// Age 3 is refused for an infant and age 2 accepted, so 2 is the upper bound.
		pickBirthYear(infant, 3);
		assertEquals(empty, infant.getText().toString());
		pickBirthYear(infant, 2);
		assertTrue(infant.getText().toString().startsWith(PersianDateUtils.getCurrentYear() - 2 + "/"));
	}
}
