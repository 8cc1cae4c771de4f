package com.solsanor.iraja;

import com.solsanor.stubs.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app as Android would in the tests: the replacement server, the main looper, the next screen. */
public final class AppTestSupport {
	/**
	 * Shared by every test in the JVM and never stopped, so any state the server keeps carries
	 * from one test to the next.
	 */
	public static ReplacementServer server;

	/** Starts the replacement server once per JVM and points the app's service URLs at it. */
	public static ReplacementServer server() {
		if (server == null) {
			server = new ReplacementServer();
			// The property is set only on the first start, so one address holds for the whole JVM.
			System.setProperty("iraja.server", server.start(0));
		}
		return server;
	}

	/** Lets the main looper and the app's background tasks run until done holds (step = clock advance per turn). */
	public static void runUntil(BooleanSupplier done, long stepMillis) {
		// This is a 20 second wall-clock limit. The looper clock, moved stepMillis per turn, runs
		// far ahead of it: with a step of 100 and the 10 ms sleep, each real second moves it up to
		// about 10 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
			try {
				// The real sleep gives the app's background threads time to run, because idleFor
				// only drives the main looper.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A last idle runs whatever the final step posted, so callbacks queued when done turned
		// true still run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity that from started, created as Android would create it. */
	public static <T extends Activity> T next(Class<T> expected) {
		// getNextStartedActivity removes the intent it returns, so each started activity is taken
		// only once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Waits for the next started activity of that class and creates it. */
	public static <T extends Activity> T awaitNext(Class<T> expected) {
		final Intent[] found = new Intent[1];
		// The intent is captured inside the condition because reading it also removes it.
		runUntil(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 100);
		assertEquals(expected.getName(), found[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, found[0]).setup().get();
	}

	/** Draws the activity's window into target/screens/name.png. */
	public static File screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// A fixed 480 by 800 pixel size gives every screenshot the same dimensions.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// Creates target/screens under the working directory if it does not exist.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
