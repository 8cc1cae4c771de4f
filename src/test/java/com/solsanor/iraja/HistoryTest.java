/*
 * Drives the purchase-history screen end to end against the test server. book() creates bookings
 * through RajaService's static session calls, and history() runs Splash and MainActivity, then
 * taps the drawer's first row to reach SabegheActivity, whose dialogs and list the tests then
 * work. Static state in RajaService, HistoryDetail and SabegheActivity is cleared before each test
 * because the helpers read and write it. Each test books first and opens the screen afterwards, so
 * the server already holds the rows the list must show. The offline steps reopen an activity after
 * SupportTest.offline() and expect the same rows from the local tables.
 */
package com.solsanor.iraja;

import static com.solsanor.iraja.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solsanor.classes.HistoryItem;
import com.solsanor.classes.RajaService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Purchase history from the drawer: signup and activation by SMS code, the list online and offline, a booking's tickets. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	/**
	 * One passenger record in the JSON array form that registerInfo takes; assertTicket later
	 * matches the ticket's name line against its first and last name fields.
	 */
	static final String PASSENGER = "[{\"NationalCd\":\"0013542419\",\"FirstName\":\"Ali\",\"LastName\":\"Rezaei\",\"BirthDate\":\"13600101\",\"Tariff\":\"1\",\"Service\":\"0\"}]";

	@Before
	public void reset() {
		server();
		// These statics outlive a single test, so clearing them makes each test start with no
		// session or stored login, no chosen reservation and canResend false.
		RajaService.mobile = RajaService.password = RajaService.sessionId = null;
		HistoryDetail.selectedReservation = null;
		SabegheActivity.canResend = false;
	}

	/** The last activation code the SMS stand-in sent to that mobile. */
	static String code(String mobile) {
		List<String> sms = server().sms(mobile);
		// Takes the newest message and deletes every non-digit, so a text such as "code 4821"
		// yields "4821"; any other digits in the text would be joined in too. With no message,
		// get(-1) throws.
		return sms.get(sms.size() - 1).replaceAll("\\D", "");
	}

	/** A one-way Tehran-Mashhad booking for one adult on the Persian date yyMMdd, made through the app's RajaService calls. */
	static String book(String mobile, String yyMMdd, boolean paid) {
		RajaService.createSession();
		RajaService.setCustomerInfo(mobile);
		RajaService.mobile = mobile;
		// The password is the newest SMS code for this mobile, and it is set on RajaService before
		// checkCredentials so the later calls carry it.
		RajaService.password = code(mobile);
		assertEquals("ok", RajaService.checkCredentials(mobile, RajaService.password));
		// Only the date varies in this concatenated search key; every other field is fixed, so all
		// bookings from this helper share one route and passenger mix.
		RajaService.getAvailableTrains("00010191" + yyMMdd + "000000" + "01" + "1" + "0" + "01" + "00" + "00" + "00", mobile);
		// The booking id is taken from the static field the search leaves, before the seat lock
		// and registration run.
		String id = RajaService.rajaId;
		RajaService.lockSeat("1", "1", 1);
		// registerInfo must answer with digits only; any other answer fails the test here, before
		// any payment.
		assertTrue(RajaService.registerInfo(PASSENGER, "1", null).matches("\\d+"));
		// Only paid bookings are marked on the server; the other stays unpaid, which the refusal
		// case in the ticket test depends on.
		if (paid)
			assertTrue(server().markPaid(id));
		return id;
	}

	/** Splash (with that user stored, as after an activation), MainActivity, then the drawer's history row. */
	static SabegheActivity history(String storedMobile) {
		Robolectric.buildActivity(Splash.class).setup();
		if (storedMobile != null) {
			// The rows go in after Splash has run, so its tables exist, and before MainActivity is
			// awaited. The newuser password is whatever book() left in RajaService.password, the
			// last SMS code.
			SupportTest.db().execSQL("insert into user values(1,?,?)", new Object[] { storedMobile, "" });
			SupportTest.db().execSQL("insert into newuser values(?,?,?)", new Object[] { storedMobile, "", RajaService.password });
		}
		awaitNext(MainActivity.class);
		// Row 0's view is built straight from the adapter and its rldrawer child is clicked, so
		// the drawer never has to be opened or laid out.
		MainActivity.drawerAdapter.getView(0, null, MainActivity.drawerList).findViewById(R.id.rldrawer).performClick();
		return next(SabegheActivity.class);
	}

	static HistoryItem item(SabegheActivity a, int i) {
		return (HistoryItem) a.historyList.getAdapter().getItem(i);
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	@Test
	public void signupActivationResendResetThenHistoryNewestFirstOnlineAndOffline() {
		String m = "09137000010";
		String sep = book(m, "040610", false), jan = book(m, "041015", true), oct = book(m, "040709", false);
		// No stored user is given, so the signup dialog opens first.
		SabegheActivity a = history(null);
		Dialog signup = ShadowDialog.getLatestDialog();
		// An empty submit must show the required error, and the malformed number below must show
		// the invalid error.
		click(signup, R.id.btn);
		assertEquals(SupportTest.REQUIRED, ((TextView) signup.findViewById(R.id.error)).getText().toString());
		((EditText) signup.findViewById(R.id.mob)).setText("0813700001");
		click(signup, R.id.btn);
		assertEquals(SupportTest.INVALID, ((TextView) signup.findViewById(R.id.error)).getText().toString());
		((EditText) signup.findViewById(R.id.mob)).setText(m);
		((EditText) signup.findViewById(R.id.emial)).setText("secret");
		// A valid mobile with the email field set closes signup; the activation dialog comes
		// later, so runUntil polls for it.
		click(signup, R.id.btn);
		assertFalse(signup.isShowing());
		runUntil(() -> a.activationDialog != null && a.activationDialog.isShowing(), 100);
		int sent = server().sms(m).size();
		// resend: refused within two minutes, then a new code
		click(a.activationDialog, R.id.resend);
		assertEquals("امکان ارسال مجدد بعد از دو دقیقه از آخرین ارسال امکان پذیر است", ShadowToast.getTextOfLatestToast());
		// Moving the main looper on 121 s passes the two-minute window, so the second resend is
		// accepted, sends one more SMS and replaces the dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		Dialog first = a.activationDialog;
		click(first, R.id.resend);
		runUntil(() -> a.activationDialog != first && a.activationDialog.isShowing(), 100);
		assertEquals(sent + 1, server().sms(m).size());
		// reset: back to the signup dialog, then the code again
		click(a.activationDialog, R.id.reset);
		assertTrue(signup.isShowing());
		Dialog second = a.activationDialog;
		click(signup, R.id.btn);
		runUntil(() -> a.activationDialog != second && a.activationDialog.isShowing(), 100);
		((EditText) a.activationDialog.findViewById(R.id.pass)).setText("1");
		click(a.activationDialog, R.id.btn);
		runUntil(() -> !"رمز عبور پیامک شد".equals(ShadowToast.getTextOfLatestToast()), 100);
		assertTrue(a.activationDialog.isShowing());
		((EditText) a.activationDialog.findViewById(R.id.pass)).setText(code(m));
		click(a.activationDialog, R.id.btn);
		runUntil(() -> a.historyList.getAdapter() != null, 100);
		// The user row holds id 1, mobile and email; newuser also keeps the accepted code as its
		// password.
		assertEquals("1|" + m + "|secret", SupportTest.row("select * from user"));
		assertEquals(m + "|secret|" + code(m), SupportTest.row("select * from newuser"));
		// newest first: 1404/10/15, 1404/07/09, 1404/06/10 (Jan 2026, Oct and Sep 2025)
		assertEquals(3, a.historyList.getAdapter().getCount());
		assertEquals(jan, item(a, 0).getId());
		assertEquals(oct, item(a, 1).getId());
		assertEquals(sep, item(a, 2).getId());
		assertNotNull(SupportTest.row("select * from history where RajaID=?", sep));
		// offline: the same bookings from the history table
		SupportTest.offline();
		SabegheActivity offline = Robolectric.buildActivity(SabegheActivity.class).setup().get();
		assertEquals(3, offline.historyList.getAdapter().getCount());
	}

	@Test
	public void paidBookingShowsItsTicketsOnlineAndOfflineUnpaidIsRefused() {
		String m = "09137000020";
		// The unpaid booking has the earlier date, so the paid one sorts to row 0.
		String unpaid = book(m, "040801", false), paid = book(m, "040802", true);
		SabegheActivity a = history(m);
		runUntil(() -> a.historyList.getAdapter() != null, 100);
		assertEquals(paid, item(a, 0).getId());
		ListAdapter adapter = a.historyList.getAdapter();
		// The more button on the unpaid row only shows a refusal toast; no detail screen opens.
		adapter.getView(1, null, a.historyList).findViewById(R.id.more).performClick();
		assertEquals("امکان  دریافت اطلاعات  وجود ندارد بلیت قطعی نشده است", ShadowToast.getTextOfLatestToast());
		assertEquals(unpaid, item(a, 1).getId());
		adapter.getView(0, null, a.historyList).findViewById(R.id.more).performClick();
		HistoryDetail detail = next(HistoryDetail.class);
		runUntil(() -> detail.listView.getAdapter() != null, 100);
		// The expected total is the first row's price run through HistoryDetail's own number
		// format, so the check does not depend on the format's pattern.
		String total = HistoryDetail.numberFormat.format(Integer.parseInt(item(a, 0).getPrice()));
		assertTicket(detail, total);
		// opened online again, its tickets are stored once
		HistoryDetail again = Robolectric.buildActivity(HistoryDetail.class).setup().get();
		runUntil(() -> again.listView.getAdapter() != null, 100);
		SupportTest.offline();
		assertTicket(Robolectric.buildActivity(HistoryDetail.class).setup().get(), total);
	}

	/**
	 * Checks one ticket row with a QR bitmap of non-zero width, the passenger's name, and a total
	 * line holding the count 1 and the formatted price.
	 */
	private static void assertTicket(HistoryDetail detail, String total) {
		assertEquals(1, detail.listView.getAdapter().getCount());
		View ticket = detail.listView.getAdapter().getView(0, null, detail.listView);
		BitmapDrawable barcode = (BitmapDrawable) ((ImageView) ticket.findViewById(R.id.qr)).getDrawable();
		assertTrue(barcode.getBitmap().getWidth() > 0);
		assertTrue(((TextView) ticket.findViewById(R.id.name)).getText().toString().endsWith("Ali Rezaei"));
		assertTrue(detail.totalText.getText().toString().contains(" 1 ") && detail.totalText.getText().toString().contains(total));
	}
}
