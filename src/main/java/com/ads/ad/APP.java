package com.ads.ad;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The application class that the manifest names. It keeps itself so that classes loaded later can
 * read the manifest's meta-data without a Context.
 */
public class APP extends Application {
	private static APP instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * The application meta-data value under name, or null when the manifest has none.
	 */
	public static String getMetaDataValue(String name) {
		try {
			ApplicationInfo info = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
