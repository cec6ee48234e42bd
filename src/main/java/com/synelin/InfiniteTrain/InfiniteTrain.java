package com.synelin.InfiniteTrain;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

/**
 * The game's activity, opened by the splash. The engine that fills its screen is not part of this
 * project; here it sets the daily reminder going.
 */
public class InfiniteTrain extends Activity {
	/**
	 * Received by AlarmReceiver; the same intent, re-sent from the notification, opens the app.
	 */
	public static final String ACTION_REMINDER = "com.synelin.InfiniteTrain.REMINDER";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Request code 0 each launch, so the alarm is replaced rather than added.
		Intent intent = new Intent(ACTION_REMINDER);
		intent.setPackage(getPackageName());
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The next 19:20:00 to come, then daily.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 19);
		calendar.set(Calendar.MINUTE, 20);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
	}
}
