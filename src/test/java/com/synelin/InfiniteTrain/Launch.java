/*
 * Runs the whole start-up path once and prints what each step produced instead of asserting. It
 * covers the launcher splash, its hand-off to the game after the ad, the reminder alarm that the
 * game sets, and then each ApiCollector call with values from system properties. Exceptions from
 * showMessageBox and executeApplication are printed, and the run goes on.
 */
package com.synelin.InfiniteTrain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;

import com.ads.ad.APP;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as its hosts would: Android opens the launcher activity, and the game engine's
 * scripts call ApiCollector on the game activity. Run it with `mvn -q test -Dtest=Launch`, with
 * optional -Dlanguage=, -Dmessage= and -Dpackage=.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/**
	 * Creates and resumes the activity that intent names, as Android would on a start.
	 */
	private static Activity start(Intent intent) throws ClassNotFoundException {
		// A class that is not an Activity fails here with ClassCastException, and an intent
		// without a component fails with NullPointerException.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the activity through create, start and resume, so effects of onCreate, such
		// as the alarm, already exist.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	@Test
	public void run() throws Exception {
		// Resolves the manifest's launcher activity, which is the splash.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = start(launch);
		System.out.println("Splash " + splash.getLocalClassName() + " shows the ad at position " + APP.getMetaDataValue("SplashID"));

		// Ten seconds passes the ad's 3000 ms display, so the splash has started the game by now,
		// and getNextStartedActivity also takes that intent off the queue.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity game = start(next);
		System.out.println("Splash finishing: " + splash.isFinishing() + "; it opened " + next);
		// Read from the game's alarm service, this is the first trigger time, the next 19:20 local
		// time.
		long alarm = shadowOf(game.getSystemService(AlarmManager.class)).getNextScheduledAlarm().getTriggerAtMs();
		System.out.println("Next reminder: " + new Date(alarm));

		ApiCollector api = ApiCollector.getInstance();
		// The defaults are language 0, message 1 and the app's own package, which is installed and
		// can be launched.
		String language = System.getProperty("language", "0");
		String message = System.getProperty("message", "1");
		String packageName = System.getProperty("package", game.getPackageName());
		try {
			api.showMessageBox(game, language, message);
			System.out.println("showMessageBox(" + language + ", " + message + "): "
					+ shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		} catch (RuntimeException e) {
			System.out.println("showMessageBox(" + language + ", " + message + ") threw " + e);
		}

		api.sendEMail(game);
		Intent mail = shadowOf(game).getNextStartedActivity();
		System.out.println("sendEMail: to " + String.join(",", mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
				+ ", subject " + mail.getStringExtra(Intent.EXTRA_SUBJECT) + ", body:\n" + mail.getStringExtra(Intent.EXTRA_TEXT));

		System.out.println("getIsInstallApplication(" + packageName + "): " + api.getIsInstallApplication(game, packageName));
		try {
			api.executeApplication(game, packageName);
			System.out.println("executeApplication(" + packageName + ") started " + shadowOf(game).getNextStartedActivity());
		} catch (RuntimeException e) {
			System.out.println("executeApplication(" + packageName + ") threw " + e);
		}
	}
}
