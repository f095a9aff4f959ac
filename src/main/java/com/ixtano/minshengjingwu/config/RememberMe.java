/*
 * Keeps the user name, password, login flag, violation data date and device id in one private
 * SharedPreferences file behind a singleton. onCreate must run before get(), otherwise get()
 * returns null; MyApplication calls it at startup. Each setter uses commit(), which writes
 * synchronously before returning.
 */
package com.ixtano.minshengjingwu.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixtano.minshengjingwu.utils.GlobalVar;

import java.util.UUID;

/**
 * Login state, the violation data date and the device's id, kept in SharedPreferences.
 */
public class RememberMe {

    private static RememberMe instance;

    private final SharedPreferences sp;
    private final Context context;

    private RememberMe(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(GlobalVar.PwdSharedPreferences, Context.MODE_PRIVATE);
    }

    public static void onCreate(Context context) {
        // The application context outlives any activity, so the singleton keeps no activity alive.
        instance = new RememberMe(context.getApplicationContext());
    }

    public static RememberMe get() {
        return instance;
    }

    public String getUsername() {
        return sp.getString("username", null);
    }

    public void setUsername(String username) {
        sp.edit().putString("username", username).commit();
    }

    public void setPasswd(String passwd) {
        sp.edit().putString("passwd", passwd).commit();
    }

    public boolean getLogin() {
        return sp.getBoolean("login", false);
    }

    public void setLogin(boolean login) {
        sp.edit().putBoolean("login", login).commit();
    }

    public String getWZUseDate() {
        return sp.getString("wzUseDate", null);
    }

    public void setWZUseDate(String date) {
        sp.edit().putString("wzUseDate", date).commit();
    }

    public String getIemi() {
        return getDeviceid();
    }

    /** The device's id (IMEI, else ANDROID_ID, else one made once and kept), at least 8 characters. */
    public String getDeviceid() {
        // Once an id has been stored it is returned straight away, so the same id holds across
        // calls and restarts.
        String id = sp.getString("deviceid", null);
        if (id != null) {
            return id;
        }
        try {
            // getDeviceId can throw a SecurityException when the phone-state permission is
            // missing; the catch treats that as having no id.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (RuntimeException e) {
            id = null;
        }
        // Ids shorter than 8 characters are replaced because DES3 uses the first 8 characters as
        // its key.
        if (id == null || id.length() < 8) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (id == null || id.length() < 8) {
            // A random UUID with its dashes removed gives 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        sp.edit().putString("deviceid", id).commit();
        return id;
    }
}
