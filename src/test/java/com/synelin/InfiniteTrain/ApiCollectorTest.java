/*
 * Checks the ApiCollector calls that the game activity uses: message dialogs chosen by numeric
 * language and message codes, the support mail intent, the installed-package check and the start
 * of another app. Each test reads the outcome through Robolectric's shadows of the dialog, the
 * package manager and the started-activity queue.
 */
package com.synelin.InfiniteTrain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.ads.ad.SplashAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ApiCollectorTest {
	private final InfiniteTrain game = Robolectric.setupActivity(InfiniteTrain.class);
	/**
	 * One shared instance from getInstance, while JUnit builds a new test instance, and so a new
	 * game activity, for each test method.
	 */
	private final ApiCollector api = ApiCollector.getInstance();

	private String dialogFor(String language, String messageType) {
		api.showMessageBox(game, language, messageType);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void localizedMessageFallsBackToEnglishAndUnknownCodeIsEmpty() {
		// Language 0 gives Korean, language 5 gives the English text for message 0, and message 10
		// gives an empty string rather than an error.
		assertEquals("서버와의 연결이 원활하지 않습니다.\n다시 시도해 주세요.", dialogFor("0", "0"));
		assertEquals("Cannot connect to the server.\nPlease try again.", dialogFor("5", "0"));
		assertEquals("Load Failed", dialogFor("1", "9"));
		assertEquals("", dialogFor("4", "10"));
	}

	@Test(expected = NumberFormatException.class)
	public void nonNumericCodeThrows() {
		// The codes are parsed as integers, so a language tag such as "en" throws instead of
		// choosing a language.
		api.showMessageBox(game, "en", "0");
	}

	@Test
	public void plainMessageHasOkButton() {
		api.showMessageBox(game, "Saved.");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Saved.", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void supportMailCarriesVersionAndDevice() {
		api.sendEMail(game);
		Intent mail = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"help@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The subject carries version 1.0, and the body leaves two blank lines before the model
		// and OS release lines.
		assertEquals("무한의 기차 문의 ver1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("\n\nModel : " + Build.MODEL + "\nOsVersion : " + Build.VERSION.RELEASE + "\n",
				mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void installedCheckIgnoresCase() {
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(game.getPackageManager()).installPackage(other);
		// Matching ignores case, and an absent package gives false rather than an exception.
		assertTrue(api.getIsInstallApplication(game, "COM.Example.Other"));
		assertFalse(api.getIsInstallApplication(game, "com.example.missing"));
	}

	@Test
	public void executeApplicationStartsLaunchIntentInNewTask() {
		api.executeApplication(game, game.getPackageName());
		Intent started = shadowOf(game).getNextStartedActivity();
		// The app's own launch intent starts the splash, not the game, and the new-task flag is
		// set on it.
		assertEquals(SplashAdActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
