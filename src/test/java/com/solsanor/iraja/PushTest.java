/*
 * Drives the app under Robolectric through push delivery, the push message list, the upkeep of the
 * push token and the user settings screen. Each test starts the app from Splash through startMain
 * and checks rows in the app's database, notifications, dialogs and toasts, and the maps the stub
 * server keeps of registered devices and reported tokens. Every @Test here waits on the app's
 * background work through gcm, drainTasks or runUntil. reset clears the static fields that would
 * otherwise carry one test's user or pending action into the next.
 */
package com.solsanor.iraja;

import static com.solsanor.iraja.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.TextView;

import com.solsanor.classes.RajaService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/** Push messages, the push token's upkeep, and the user's settings. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * One day in milliseconds, 86,400,000, used to back-date the stored tdate: 6 * DAY stays
	 * inside the week, 8 * DAY passes it.
	 */
	static final long DAY = 24L * 3600 * 1000;

	@Before
	public void reset() {
		server();
		// These statics live for the whole JVM, so without this a test could start with the
		// previous test's signed-in mobile and password.
		MainActivity.pendingAction = "";
		RajaService.mobile = RajaService.password = null;
	}

	/**
	 * Each test goes through the real launch path, Splash and then the MainActivity it starts,
	 * which is where the first token registration happens.
	 */
	static MainActivity startMain() {
		Robolectric.buildActivity(Splash.class).setup();
		return awaitNext(MainActivity.class);
	}

	static void drawer(int row) {
		// Builds the drawer adapter's view for that row and clicks its rldrawer element, as a tap
		// on that entry would; here row 2 opens CallUs and row 4 UserSetting.
		MainActivity.drawerAdapter.getView(row, null, MainActivity.drawerList).findViewById(R.id.rldrawer).performClick();
	}

	/** The gcm row once the app's register/refresh task has written it with that stat. */
	static String gcm(String stat) {
		// The wait is needed because the gcm row is written in the background. The result is in
		// SupportTest.row's format "code|token", which callers split on "|" into [code, token].
		runUntil(() -> SupportTest.row("select stat from gcm where stat=?", stat) != null, 100);
		return SupportTest.row("select code,TokenID from gcm");
	}

	/** Waits until the AsyncTasks queued so far (they run one after another) are done. */
	static void drainTasks() {
		// AtomicBoolean because done is written on the AsyncTask's worker thread and read on the
		// test thread.
		AtomicBoolean done = new AtomicBoolean();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... v) {
				done.set(true);
				return null;
			}
		}.execute();
		// Queued after the app's tasks, the marker can only set done once they have run, which
		// lets a test check for nothing changing.
		runUntil(done::get, 10);
	}

	@Test
	public void pushIsStoredNotifiedAndShownOnMainActivity() {
		startMain();
		Application app = RuntimeEnvironment.getApplication();
		// The test sends the push broadcast itself. Robolectric records the service this starts
		// instead of running it, so the test takes the recorded intent and creates and starts
		// GcmIntentService with it.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Strike").putExtra("body", "Trains run late today"));
		runUntil(() -> shadowOf(app).peekNextStartedService() != null, 10);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(GcmIntentService.class, service).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted under id 1; the message should also be stored as a row joined
		// as "title|body".
		runUntil(() -> shadowOf(nm).getNotification(1) != null, 100);
		assertEquals("Strike|Trains run late today", SupportTest.row("select title,body from pushmessage"));
		Notification n = shadowOf(nm).getNotification(1);
		// The notification's content text carries the title, not the body.
		assertEquals("Strike", shadowOf(n).getContentText());
		// a tap opens MainActivity, which shows the message in its dialog
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		Robolectric.buildActivity(MainActivity.class, tap).setup();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("Strike", ((TextView) d.findViewById(R.id.title)).getText().toString());
		assertEquals("Trains run late today", ((TextView) d.findViewById(R.id.body)).getText().toString());
		// The rel element is the dialog's close control.
		d.findViewById(R.id.rel).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void pushListNewestFirstOrToastAndClose() {
		startMain();
		drawer(2);
		CallUs callUs = next(CallUs.class);
		callUs.findViewById(R.id.push).performClick();
		// The pushmessage table is still empty here, so PushMessage shows its toast and finishes
		// itself at once.
		PushMessage empty = next(PushMessage.class);
		assertEquals("پیامی وجود ندارد", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());
		// Two rows in one multi-row VALUES insert; 'New' has the later date, so newest-first puts
		// it at index 0 even though it was inserted second.
		SupportTest.db().execSQL("insert into pushmessage(title,body,date) values('Old','a','1404/01/01'),('New','b','1404/01/02')");
		callUs.findViewById(R.id.push).performClick();
		PushMessage list = next(PushMessage.class);
		assertEquals(2, list.messageList.getAdapter().getCount());
		assertEquals("New", ((TextView) list.messageList.getAdapter().getView(0, null, list.messageList).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void tokenRegisteredOnFirstStartThenReportedWithTheStoredMobile() {
		startMain();
		String[] first = gcm("true").split("\\|");
		// The server's device map is keyed by the gcm code and must hold the token stored beside
		// it.
		assertEquals(first[1], server().devices().get(first[0]));
		// The user row is (id, mobile, email); the mobile is stored without the leading zero and
		// is reported exactly as stored.
		SupportTest.db().execSQL("insert into user values(1,'9147000010','')");
		Robolectric.buildActivity(MainActivity.class).setup();
		runUntil(() -> first[1].equals(server().reported().get("9147000010")), 100);
	}

	@Test
	public void tokenRegisteredAgainWhenFailedRefreshedOnlyWhenOverAWeekOld() {
		startMain();
		String[] first = gcm("true").split("\\|");
		// six days old: kept
		SupportTest.db().execSQL("update gcm set tdate=?", new Object[] { String.valueOf(System.currentTimeMillis() - 6 * DAY) });
		Robolectric.buildActivity(MainActivity.class).setup();
		drainTasks();
		assertTrue(server().reported().containsValue(first[1]));
		assertEquals(first[0] + "|" + first[1], SupportTest.row("select code,TokenID from gcm"));
		// eight days old: refreshed under the same code with a new token
		SupportTest.db().execSQL("update gcm set tdate=?", new Object[] { String.valueOf(System.currentTimeMillis() - 8 * DAY) });
		Robolectric.buildActivity(MainActivity.class).setup();
		// Past a week the token is renewed in the background, so the test waits until TokenID
		// differs; the code must stay the same.
		runUntil(() -> !SupportTest.row("select TokenID from gcm").equals(first[1]), 100);
		String[] refreshed = SupportTest.row("select code,TokenID from gcm").split("\\|");
		assertEquals(first[0], refreshed[0]);
		assertEquals(refreshed[1], server().devices().get(first[0]));
		// a failed registration: registered anew
		SupportTest.db().execSQL("update gcm set stat='false'");
		Robolectric.buildActivity(MainActivity.class).setup();
		String[] again = gcm("true").split("\\|");
		assertNotEquals(first[0], again[0]);
		assertEquals(again[1], server().devices().get(again[0]));
	}

	@Test
	public void settingsShowCheckAndSaveTheUserThenReportTheToken() {
		startMain();
		String token = gcm("true").split("\\|")[1];
		SupportTest.db().execSQL("insert into user values(1,'09147000020','old@mail.ir')");
		drawer(4);
		UserSetting setting = next(UserSetting.class);
		// The stored mobile, leading zero included, is shown as it is in the database.
		assertEquals("09147000020", setting.mobileInput.getText().toString());
		assertEquals("old@mail.ir", setting.emailInput.getText().toString());
		setting.mobileInput.setText("");
		setting.btn.performClick();
		// An empty mobile gives the REQUIRED error, and "8147000020" (ten digits starting with 8)
		// gives INVALID; either way the screen stays open.
		assertEquals(SupportTest.REQUIRED, setting.errorText.getText().toString());
		setting.mobileInput.setText("8147000020");
		setting.btn.performClick();
		assertEquals(SupportTest.INVALID, setting.errorText.getText().toString());
		assertFalse(setting.isFinishing());
		// a mobile written 9xxxxxxxxx is taken
		setting.mobileInput.setText("9147000020");
		setting.emailInput.setText("new@mail.ir");
		setting.btn.performClick();
		assertEquals("تغییرات اعمال شد", ShadowToast.getTextOfLatestToast());
		assertTrue(setting.isFinishing());
		// The whole user row is replaced by what was typed, the mobile kept without its leading
		// zero.
		assertEquals("1|9147000020|new@mail.ir", SupportTest.row("select * from user"));
		// Saving also reports the current token under the new mobile.
		runUntil(() -> token.equals(server().reported().get("9147000020")), 100);
	}

	@Test
	public void tokenReportedAgainAfterActivationOnTheMainScreen() {
		MainActivity main = startMain();
		String token = gcm("true").split("\\|")[1];
		// the passenger group and ticket type as their pickers set them
		MainActivity.sexType = 1;
		MainActivity.ticketType = 1;
		// No user is stored, so the search button opens signupDialog instead of searching.
		main.searchButton.performClick();
		Dialog signup = main.signupDialog;
		assertTrue(signup.isShowing());
		((EditText) signup.findViewById(R.id.mob)).setText("09147000030");
		signup.findViewById(R.id.btn).performClick();
		runUntil(() -> main.activationDialog != null && main.activationDialog.isShowing(), 100);
		((EditText) main.activationDialog.findViewById(R.id.pass)).setText(HistoryTest.code("09147000030"));
		main.activationDialog.findViewById(R.id.btn).performClick();
		// Once activation succeeds, the token is reported under the mobile as typed, leading zero
		// included.
		runUntil(() -> token.equals(server().reported().get("09147000030")), 100);
	}
}
