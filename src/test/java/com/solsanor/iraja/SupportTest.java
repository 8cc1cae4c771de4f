/*
 * Drives the support ticket flow through the CallUs, SendTickt, TiketList and TiketDetail screens,
 * checking toasts, the local tables (user, TiketTitle, Tiket, TiketCon) and what the stub server
 * holds. Most tests create threads straight through TicketService.createThread under a preset
 * TicketService.mobile, then walk the UI from Splash with callUs or callUsList and wait for the
 * boxes drawn into itemsLayout. offline swaps the network away so the screens fall back to the
 * local tables. The static helpers row, db, signup and offline are shared with PushTest.
 */
package com.solsanor.iraja;

import static com.solsanor.iraja.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsanor.classes.TicketService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The support jobs: open a ticket, list them, read a thread, reply; from the drawer's CallUs screen. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
	/**
	 * Validation messages shared with PushTest, which compares against them.
	 */
	static final String INVALID = "موبایل معتبر نیست", REQUIRED = "موبایل اجباری است";

	@Before
	public void reset() {
		server();
		TicketService.mobile = null;
		// TiketDetail reads the thread to show from this static, so it is cleared to keep one
		// test's thread out of the next.
		TiketDetail.ticketCode = null;
		MainActivity.pendingAction = "";
	}

	/** The app from its launcher activity to the support screen (drawer row 2). */
	static CallUs callUs() {
		// Starts at Splash as a launch does, then taps drawer row 2, the support entry.
		Robolectric.buildActivity(Splash.class).setup();
		awaitNext(MainActivity.class);
		MainActivity.drawerAdapter.getView(2, null, MainActivity.drawerList).findViewById(R.id.rldrawer).performClick();
		return next(CallUs.class);
	}

	static void offline() {
		// With a null active network the app sees no connection, and this holds for every screen
		// built after it in the same test.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	static SQLiteDatabase db() {
		// Mode 0 is MODE_PRIVATE; this is the database name the app itself opens.
		return RuntimeEnvironment.getApplication().openOrCreateDatabase("ihampardaz.com", 0, null);
	}

	static String row(String sql, String... args) {
		try (Cursor c = db().rawQuery(sql, args)) {
			if (!c.moveToFirst())
				return null;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < c.getColumnCount(); i++)
				sb.append(i == 0 ? "" : "|").append(c.getString(i));
			return sb.toString();
		}
	}

	/** Types a mobile into the latest signup dialog and presses its button; returns the dialog. */
	static Dialog signup(String mobile) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.mob)).setText(mobile);
		((EditText) d.findViewById(R.id.emial)).setText("a@b.ir");
		d.findViewById(R.id.btn).performClick();
		return d;
	}

	static String text(View box) {
		// The text shown in a box is its last child, a TextView.
		return ((TextView) ((RelativeLayout) box).getChildAt(((RelativeLayout) box).getChildCount() - 1)).getText().toString();
	}

	/** The drawable a message bubble was given: user_box (right) or oprator_box (left). */
	static int bubble(View item) {
		// getCreatedFromResId gives the drawable resource the bubble's background came from, so
		// tests can tell user and operator messages apart.
		return shadowOf(((RelativeLayout) item).getChildAt(1).getBackground()).getCreatedFromResId();
	}

	static TiketList list() {
		// Builds TiketList on its own, without going through CallUs again.
		return Robolectric.buildActivity(TiketList.class).setup().get();
	}

	@Test
	public void openTicketChecksTitleAndMessageSignsUpAndKeepsItLocally() {
		CallUs callUs = callUs();
		callUs.findViewById(R.id.newticke).performClick();
		SendTickt send = next(SendTickt.class);
		send.titleField.setText("Late train");
		send.messageField.setText("Hi");
		send.sendButton.performClick();
		// "Hi" is refused as too short, and "Late" as a title is refused next; no dialog appears,
		// so these checks stop the send before any signup.
		assertEquals("متن پیام خود را وارد کنید", ShadowToast.getTextOfLatestToast());
		send.titleField.setText("Late");
		send.messageField.setText("The 341 left late");
		send.sendButton.performClick();
		assertEquals("موضوع پیغام خود را وارد نمایید", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		send.titleField.setText("Late train");
		send.sendButton.performClick();
		// no user stored: the signup dialog; a mobile written 9xxxxxxxxx is taken
		Dialog d = signup("912700001");
		assertEquals(INVALID, ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		signup("9127000010");
		assertFalse(d.isShowing());
		runUntil(() -> "ارسال تیکت با موفقیت انجام شد.".equals(ShadowToast.getTextOfLatestToast()), 100);
		// The signup stores the user row as id 1, mobile and the email.
		assertEquals("1|9127000010|a@b.ir", row("select * from user"));
		String code = row("select code from TiketTitle where title=?", "Late train");
		assertNotNull(code);
		// The first message is kept in Tiket under the thread code from TiketTitle, with type 0;
		// after a successful send the title field is cleared.
		assertEquals(code + "|0|The 341 left late", row("select code,type,msg from Tiket"));
		assertEquals("", send.titleField.getText().toString());
		// the thread exists on the server under that id
		assertNotEquals("-1", server().reply(code, "We are sorry"));
	}

	@Test
	public void listTicketsFromServerAfterSignupThenFromLocalTablesOffline() {
		// The two threads exist on the server before any screen opens.
		TicketService.mobile = "9127000020";
		String first = String.valueOf(TicketService.createThread("2", "First", "First message"));
		TicketService.createThread("2", "Second", "Second message");
		callUs().findViewById(R.id.tiket).performClick();
		TiketList list = next(TiketList.class);
		// No user is stored yet, so nothing is listed until the signup below.
		assertEquals(0, list.itemsLayout.getChildCount());
		signup("");
		assertEquals(REQUIRED, ShadowToast.getTextOfLatestToast());
		signup("9127000020");
		// After signup the boxes come from the server, in creation order.
		runUntil(() -> list.itemsLayout.getChildCount() == 2, 100);
		assertEquals("First", text(list.itemsLayout.getChildAt(0)));
		assertEquals("Second", text(list.itemsLayout.getChildAt(1)));
		// offline: the same boxes from TiketTitle, not the server's newer thread
		TicketService.createThread("2", "Third", "Third message");
		offline();
		TiketList offlineList = list();
		assertEquals(2, offlineList.itemsLayout.getChildCount());
		// Tapping a box sets TiketDetail.ticketCode to that thread's id.
		offlineList.itemsLayout.getChildAt(0).performClick();
		next(TiketDetail.class);
		assertEquals(first, TiketDetail.ticketCode);
	}

	@Test
	public void readThreadWithOperatorAnswerOnlineAndOffline() {
		TicketService.mobile = "9127000030";
		String code = String.valueOf(TicketService.createThread("2", "Refund", "Please refund 341"));
		server().reply(code, "Refund is on its way");
		TiketList list = callUsList("9127000030");
		runUntil(() -> list.itemsLayout.getChildCount() == 1, 100);
		list.itemsLayout.getChildAt(0).performClick();
		TiketDetail detail = next(TiketDetail.class);
		// The thread's first message and the operator's answer make two boxes.
		runUntil(() -> detail.itemsLayout.getChildCount() == 2, 100);
		assertThread(detail);
		offline();
		// Built directly, the offline screen finds its thread through the ticketCode left by the
		// tap above and draws it from the local tables.
		TiketDetail offlineDetail = Robolectric.buildActivity(TiketDetail.class).setup().get();
		assertThread(offlineDetail);
	}

	/** The ticket list opened from CallUs with that user stored. */
	private static TiketList callUsList(String mobile) {
		CallUs callUs = callUs();
		// The user row goes in after CallUs opens and before the list, so the list finds a stored
		// user and asks no signup.
		db().execSQL("insert into user values(1,?,?)", new Object[] { mobile, "" });
		callUs.findViewById(R.id.tiket).performClick();
		return next(TiketList.class);
	}

	private static void assertThread(TiketDetail detail) {
		assertEquals(2, detail.itemsLayout.getChildCount());
		assertTrue(text(detail.itemsLayout.getChildAt(0)).startsWith("Please refund 341\n"));
		assertEquals(R.drawable.user_box, bubble(detail.itemsLayout.getChildAt(0)));
		assertTrue(text(detail.itemsLayout.getChildAt(1)).startsWith("Refund is on its way\n"));
		assertEquals(R.drawable.oprator_box, bubble(detail.itemsLayout.getChildAt(1)));
	}

	@Test
	public void replyIsCheckedSentStoredAndShown() {
		TicketService.mobile = "9127000040";
		String code = String.valueOf(TicketService.createThread("2", "Seat", "Which wagon?"));
		TiketList list = callUsList("9127000040");
		runUntil(() -> list.itemsLayout.getChildCount() == 1, 100);
		list.itemsLayout.getChildAt(0).performClick();
		TiketDetail detail = next(TiketDetail.class);
		runUntil(() -> detail.itemsLayout.getChildCount() == 1, 100);
		// "Hm?" is refused as too short before anything is sent.
		detail.messageField.setText("Hm?");
		detail.sendButton.performClick();
		assertEquals("متن پیام خود را وارد کنید", ShadowToast.getTextOfLatestToast());
		detail.messageField.setText("Still waiting");
		detail.sendButton.performClick();
		runUntil(() -> detail.itemsLayout.getChildCount() == 2, 100);
		assertTrue(text(detail.itemsLayout.getChildAt(1)).startsWith("Still waiting\n"));
		assertEquals(R.drawable.user_box, bubble(detail.itemsLayout.getChildAt(1)));
		assertEquals("", detail.messageField.getText().toString());
		String stored = row("select code,type,msg from TiketCon where parent=?", code);
		// The reply is stored in TiketCon under the parent thread as code|0|text, with a non-empty
		// code.
		assertTrue(stored, stored.endsWith("|0|Still waiting") && !stored.startsWith("|"));
		// the server out of reach: the reply is refused, neither stored nor shown
		String url = System.getProperty("iraja.server");
		System.setProperty("iraja.server", "http://127.0.0.1:1");
		try {
			detail.messageField.setText("Anyone there");
			detail.sendButton.performClick();
			runUntil(() -> "ارسال پاسخ امکان پدیر نمی باشد.".equals(ShadowToast.getTextOfLatestToast()), 100);
		} finally {
			System.setProperty("iraja.server", url);
		}
		// A failed send stores nothing and adds no box.
		assertNull(row("select * from TiketCon where msg=?", "Anyone there"));
		assertEquals(2, detail.itemsLayout.getChildCount());
		// the server has it: the thread read again shows it once, with the operator's answer after it
		server().reply(code, "Wagon 3");
		// A fresh TiketDetail reads the thread again: the reply shows once, then the operator's
		// answer.
		TiketDetail again = Robolectric.buildActivity(TiketDetail.class).setup().get();
		runUntil(() -> again.itemsLayout.getChildCount() == 3, 100);
		assertTrue(text(again.itemsLayout.getChildAt(1)).startsWith("Still waiting\n"));
		assertTrue(text(again.itemsLayout.getChildAt(2)).startsWith("Wagon 3\n"));
	}

	@Test
	public void replyRefusedOnceMoreThanFiveMessagesAreShown() {
		TicketService.mobile = "9127000050";
		String code = String.valueOf(TicketService.createThread("2", "Luggage", "Lost bag on 341"));
		// Five answers plus the opening message make six boxes, and from there the reply is
		// refused with a toast, not stored and not shown.
		for (int i = 1; i <= 5; i++)
			server().reply(code, "Answer " + i);
		TiketList list = callUsList("9127000050");
		runUntil(() -> list.itemsLayout.getChildCount() == 1, 100);
		list.itemsLayout.getChildAt(0).performClick();
		TiketDetail detail = next(TiketDetail.class);
		runUntil(() -> detail.itemsLayout.getChildCount() == 6, 100);
		detail.messageField.setText("Any news?");
		detail.sendButton.performClick();
		assertEquals("تعداد درخواست ها خیلی زیاد است", ShadowToast.getTextOfLatestToast());
		assertNull(row("select * from TiketCon where msg=?", "Any news?"));
		assertEquals(6, detail.itemsLayout.getChildCount());
	}
}
