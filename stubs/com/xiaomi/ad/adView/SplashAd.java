/*
 * Stand-in for the ad SDK's splash ad, which no registry serves. There is no ad server behind it:
 * it shows the default image as a placeholder ad and ends each request in exactly one of failed,
 * clicked or dismissed.
 */
package com.xiaomi.ad.adView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiaomi.ad.SplashAdListener;

public class SplashAd {
	/**
	 * How long the placeholder stays before it is dismissed.
	 */
	private static final long SHOW_MILLIS = 3000;

	private final Context context;
	private final ViewGroup container;
	private final int defaultImageRes;
	private final SplashAdListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public SplashAd(Context context, ViewGroup container, int defaultImageRes, SplashAdListener listener) {
		this.context = context;
		this.container = container;
		this.defaultImageRes = defaultImageRes;
		this.listener = listener;
	}

	public void requestAd(String positionId) {
		if (positionId == null || positionId.isEmpty()) {
			listener.onAdFailed("no position id");
			return;
		}
		final ImageView ad = new ImageView(context);
		ad.setImageResource(defaultImageRes);
		final Runnable dismiss = new Runnable() {
			public void run() {
				ad.setOnClickListener(null);
				listener.onAdDismissed();
			}
		};
		ad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handler.removeCallbacks(dismiss);
				ad.setOnClickListener(null);
				listener.onAdClick();
			}
		});
		container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listener.onAdPresent();
		handler.postDelayed(dismiss, SHOW_MILLIS);
	}
}
