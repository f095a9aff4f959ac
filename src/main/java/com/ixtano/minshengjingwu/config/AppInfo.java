/*
 * Combines the preference keys inherited from SharedPrefConstant, the app's account name for the
 * traffic service, and a lookup of the installed version name.
 */
package com.ixtano.minshengjingwu.config;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Preference keys (SharedPrefConstant), the traffic service account and the app's version.
 */
public class AppInfo implements SharedPrefConstant {

    public static final String APP_USERNAME = "sdmsjwpt_android";
    public static final String APP_PWD = "YOUR_SERVICE_PASSWORD";

    /**
     * Returns "" instead of throwing when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
