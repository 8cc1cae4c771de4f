package com.solsanor.iraja;

import static com.solsanor.iraja.AppTestSupport.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: runs the app as Android would, from the launcher activity, and writes a PNG of each screen shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		// Started before Splash so that the app's service URLs already point at the replacement
		// server.
		server();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		System.out.println("screen: " + screenshot(splash, "1-splash"));
		// MainActivity is started by Splash itself; awaitNext runs the looper until that start
		// appears.
		MainActivity main = awaitNext(MainActivity.class);
		System.out.println("screen: " + screenshot(main, "2-help"));
		// the first-run help overlay: eight pages, then the main screen itself
		for (int page = 0; page < 8; page++)
			main.helpLayout.performClick();
		System.out.println("screen: " + screenshot(main, "3-main"));
	}
}
