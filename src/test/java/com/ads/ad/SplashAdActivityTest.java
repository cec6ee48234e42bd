/*
 * Drives the splash activity under Robolectric through both ways it can end, a tap on the ad and
 * the ad's time-out, and checks that each leaves for the game activity exactly once. showSplash
 * brings the splash up and checks that it is waiting, and assertLeftForGame then reads the one
 * activity it started.
 */
package com.ads.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.synelin.InfiniteTrain.InfiniteTrain;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

	private SplashAdActivity showSplash() {
		SplashAdActivity splash = Robolectric.setupActivity(SplashAdActivity.class);
		assertEquals("splash_position_placeholder", APP.getMetaDataValue("SplashID"));
		// Back is consumed while the ad shows: the activity neither finishes nor starts anything.
		assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(splash.isFinishing());
		// getNextStartedActivity removes the intent it returns, so a later null means nothing
		// further was started.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		return splash;
	}

	private void assertLeftForGame(SplashAdActivity splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(InfiniteTrain.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tapOnAdOpensGame() {
		SplashAdActivity splash = showSplash();
		// The ad's view sits two levels under the content root, and clicking it runs the ad's
		// click path.
		ViewGroup content = splash.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
		assertLeftForGame(splash);
		// The click ended the request: its time-out opens nothing more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void adTimeOutOpensGame() {
		SplashAdActivity splash = showSplash();
		// Ten seconds is well past the 3000 ms that SplashAd keeps its ad before dismissing it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertLeftForGame(splash);
	}
}
