package com.solsanor.iraja;

import static com.solsanor.iraja.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashOpensMainWithCitiesOfTheAssetDatabase() {
		server();
		Robolectric.buildActivity(Splash.class).setup();
		MainActivity main = awaitNext(MainActivity.class);
		// sid 1 comes first among the origins, and its destinations are read from the path table
		assertTrue(main.fromText.getText().toString().endsWith("تهران"));
		assertEquals("تهران", main.originCities.get(0).getDay());
		assertTrue(main.toText.getText().toString().endsWith(main.destinationCities.get(MainActivity.selectedToIndex).getDay()));
		assertEquals(16, main.destinationCities.size());
	}
}
