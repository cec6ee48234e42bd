/*
 * Stand-in for the ad SDK's splash listener, which no registry serves: only the members that
 * SplashAdActivity calls.
 */
package com.xiaomi.ad;

public interface SplashAdListener {
	void onAdPresent();

	void onAdFailed(String err);

	void onAdDismissed();

	void onAdClick();
}
