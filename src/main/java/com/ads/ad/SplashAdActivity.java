/*
 * Shows a splash ad in a full-screen container built in code, requests it with the position id
 * read from the app metadata, and uses the ad listener to decide when to hand off to the next
 * screen. The back key is consumed for as long as this activity receives key events, so the user
 * cannot back out of the splash.
 */
package com.ads.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synelin.InfiniteTrain.InfiniteTrain;
import com.xiaomi.ad.SplashAdListener;
import com.xiaomi.ad.adView.SplashAd;

/**
 * Full-screen splash ad shown before the game. Every listener outcome except onAdPresent hands off
 * to nextActivity, so the splash leaves on failure, dismissal or click.
 */
public class SplashAdActivity extends Activity {
	/**
	 * Read once when the class is initialised, from the metadata key "SplashID"; the same value is
	 * logged and passed to requestAd.
	 */
	private static final String POSITION_ID = APP.getMetaDataValue("SplashID");
	/**
	 * Static, so every instance of this activity hands off to the same target; gotoNextActivity
	 * reads it.
	 */
	private static Class nextActivity = InfiniteTrain.class;
	
	private Handler	mHandler = new Handler(Looper.getMainLooper());
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("tag", POSITION_ID);
        // The ad renders into this container, so it must be set as the content view before the
        // SplashAd is created with it.
        FrameLayout container = new FrameLayout(this);
        setContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        SplashAd splashAd = new SplashAd(this, container, android.R.drawable.ic_lock_lock,
                new SplashAdListener() {

                    @Override
                    public void onAdPresent() {
                    	// Only logs, so a shown ad keeps the activity on screen until it is
                    	// dismissed or clicked.
                    	Log.d("tag", "onAdPresent");
                    }

                    @Override
                    public void onAdFailed(String err) {
                    	Log.d("tag", "开屏onAdFailed" + err);
                        gotoNextActivity();
                    }

                    @Override
                    public void onAdDismissed() {
                        gotoNextActivity();
                    }

                    @Override
                    public void onAdClick() {
                        gotoNextActivity();
                    }
                });

        splashAd.requestAd(POSITION_ID);
    }
 
    /**
     * Starts the next activity and then finishes this one, so the splash is removed from the back
     * stack and back from the game does not return here.
     */
    private void gotoNextActivity() {
    	Intent intent = new Intent(SplashAdActivity.this, nextActivity);
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is swallowed while the splash ad is shown
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
