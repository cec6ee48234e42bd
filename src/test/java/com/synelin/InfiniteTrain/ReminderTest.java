/*
 * Checks the daily reminder end to end. The game activity schedules one repeating alarm at the
 * next 19:20, the alarm's broadcast reaches AlarmReceiver, and the receiver posts a notification
 * in the default locale's language whose tap opens the splash. deliver fires the scheduled
 * PendingIntent and runs the main looper, so the receiver has run before the notification manager
 * is read.
 */
package com.synelin.InfiniteTrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.ads.ad.SplashAdActivity;

import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	/**
	 * Captured when the test instance is built, before any test changes the default, and put back
	 * after each test so that later tests see the original locale.
	 */
	private final Locale savedLocale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(savedLocale);
	}

	private Notification deliver(PendingIntent alarm) throws Exception {
		alarm.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		// There is exactly one notification after each delivery, so a second delivery must replace
		// the first rather than add to it.
		assertEquals(1, shadowOf(nm).size());
		return shadowOf(nm).getNotification(0);
	}

	@Test
	public void gameSchedulesOneDailyAlarmAtNext1920ForTheReceiver() {
		// Read before the activity schedules, so the trigger can be checked to fall strictly after
		// it.
		long now = System.currentTimeMillis();
		InfiniteTrain game = Robolectric.setupActivity(InfiniteTrain.class);
		// A second launch must not add a second alarm, so the count below stays at 1.
		Robolectric.setupActivity(InfiniteTrain.class);
		ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
		assertEquals(1, alarms.getScheduledAlarms().size());

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(20, at.get(Calendar.MINUTE));
		assertEquals(0, at.get(Calendar.SECOND));
		// The next 19:20 is at most one day away: at 20:00 it is 23 h 20 min ahead, and at 19:00
		// only 20 minutes.
		assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);

		Intent sent = shadowOf(alarm.operation).getSavedIntent();
		// The alarm's intent, resolved against the manifest's receivers, reaches AlarmReceiver.
		assertEquals(AlarmReceiver.class.getName(),
				game.getPackageManager().queryBroadcastReceivers(sent, 0).get(0).activityInfo.name);
	}

	@Test
	public void receiverPostsLocalizedReminderThatOpensTheApp() throws Exception {
		Locale.setDefault(Locale.KOREA);
		InfiniteTrain game = Robolectric.setupActivity(InfiniteTrain.class);
		PendingIntent alarm = shadowOf(game.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
		Notification korean = deliver(alarm);
		assertEquals("무한의 기차", korean.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("칙칙폭폭~ 다시 한번 신기록에 도전해보세요!", korean.extras.getString(Notification.EXTRA_TEXT));
		assertTrue((korean.flags & Notification.FLAG_AUTO_CANCEL) != 0);

		Intent tap = shadowOf(korean.contentIntent).getSavedIntent();
		assertTrue(shadowOf(korean.contentIntent).isActivityIntent());
		// A tap opens the splash rather than the game activity.
		assertEquals(SplashAdActivity.class.getName(),
				game.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

		// An unlisted country keeps English, and the second delivery replaces the first.
		Locale.setDefault(Locale.CANADA);
		// Canada's locale is English, and the same alarm intent is sent again.
		Notification english = deliver(alarm);
		assertEquals("Infinite Train", english.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Choo\u2014 Choo\u2014 Set another new record!", english.extras.getString(Notification.EXTRA_TEXT));
	}
}
