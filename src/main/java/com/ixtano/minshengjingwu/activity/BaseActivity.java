/*
 * Gives every screen shared plumbing: onCreate fills context, the DbUtils database and the screen
 * width for subclasses, so a subclass must call super.onCreate before it uses them. Location fixes
 * go from the client built in InitLocation through saveLocation into preferences. Server replies
 * pass through SuccessCallBack, which hands a success to the subclass and the other outcomes to
 * failureMessage and errorMessage. The two getMyActionBar methods bind the title, the back control
 * and the two icons of the layout's actionbar view.
 */
package com.ixtano.minshengjingwu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.mine.LoginActivity;
import com.ixtano.minshengjingwu.base.MyApplication;
import com.ixtano.minshengjingwu.config.AppInfo;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;
import com.lidroid.xutils.DbUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's screens: context, database, screen width, location, toasts, the shared
 * server error handling and the action bar.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Static, so every activity shares this one instance, created when the class loads.
     */
    public static MyApplication myapp = new MyApplication();

    /**
     * Set to this activity in onCreate, so inner classes and callbacks can reach it without the
     * outer this; it is null until super.onCreate has run.
     */
    protected Context context;
    /**
     * Opened on the database named minshengjingwu each time an activity is created.
     */
    protected DbUtils db;
    /**
     * Width in pixels of the display, read once per onCreate.
     */
    protected int screenWidth;
    /**
     * Stays null unless a subclass calls InitLocation, which is why onDestroy checks it.
     */
    protected LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        db = DbUtils.create(this, "minshengjingwu");
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates only when InitLocation created a client.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /** Sets up mLocationClient; each fix is stored in the AppInfo.LOCATION_INFO preferences. */
    protected void InitLocation() {
        // Built on the application context, so the client does not hold on to this activity.
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // GPS on, full address data ("all") so fixes carry city, district and province, and
        // Baidu's bd09ll coordinates, which are what saveLocation stores.
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        // The client is configured and given a listener here but not started; fixes arrive only
        // once mLocationClient.start() is called.
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // context is the outer activity's field, set in onCreate.
                saveLocation(context, location);
            }
        });
    }

    /** Stores a fix in the keys and encoding the screens read. */
    public static void saveLocation(Context context, BDLocation location) {
        // A null fix leaves every stored value as it was.
        if (location == null) {
            return;
        }
        SharedPreferences.Editor e = context.getSharedPreferences(AppInfo.LOCATION_INFO, Context.MODE_PRIVATE).edit();
        // Stores microdegrees as int; the cast truncates toward zero, e.g. 39.9151234 becomes
        // 39915123.
        e.putInt(AppInfo.LOCATION_LATITUDE, (int) (location.getLatitude() * 1e6));
        e.putInt(AppInfo.LOCATION_LONGITUDE, (int) (location.getLongitude() * 1e6));
        // The same coordinates also go in as full-precision strings under separate keys.
        e.putString(AppInfo.LOCATION_LATITUDE_DOUBLE, "" + location.getLatitude());
        e.putString(AppInfo.LOCATION_LONGITUDE_DOUBLE, "" + location.getLongitude());
        // City and address are written only for a real city name, skipping null, the text "null"
        // and the empty string, so a fix without address data keeps the last stored city.
        if (location.getCity() != null && !"null".equals(location.getCity()) && !"".equals(location.getCity())) {
            e.putString(AppInfo.LOCATION_CITY, location.getCity());
            e.putString(AppInfo.LOCATION_ADDRESS, location.getCity() + location.getDistrict());
        }
        // Province likewise keeps its last value when the fix has none.
        if (location.getProvince() != null && !location.getProvince().equals("")) {
            e.putString(AppInfo.LOCATION_PROVINCE, location.getProvince());
        }
        // commit writes synchronously on the calling thread; none of the puts take effect before
        // it.
        e.commit();
    }

    /**
     * Every toast of the screens goes out at the bottom through ToastUtil.
     */
    public void showToast(String message) {
        ToastUtil.ToastShow(context, message, ToastUtil.POSITION.BOTTOM);
    }

    /**
     * 网络链接失败提示
     */
    public void failureMessage() {
        // Called by SuccessCallBack.failure when a request fails outright.
        showToast("请求异常");
    }

    /**
     * Shows the server's "num" code: 1 means not signed in and opens the login screen.
     */
    public void errorMessage(JSONObject jsonObject) {
        // optString gives an empty message when the key is absent, but a missing num throws and
        // ends in the catch, so no toast or login screen appears.
        try {
            String message = jsonObject.optString("message");
            switch (jsonObject.getString("num")) {
                case "1":
                    // The sign-in flag is cleared before the login screen opens, so anything
                    // reading RememberMe then sees the user as signed out.
                    RememberMe.get().setLogin(false);
                    startActivity(new Intent(context, LoginActivity.class));
                    break;
                case "2":
                    showToast("系统错误," + message);
                    break;
                case "3":
                    showToast("业务逻辑错误," + message);
                    break;
                case "4":
                    showToast("服务器内部网络错误," + message);
                    break;
                case "5":
                    showToast("数据未知错误");
                    break;
                case "6":
                    showToast("数据编码格式错误");
                    break;
                case "7":
                    showToast("数据越界 ");
                    break;
                case "9":
                    showToast("请求的参数异常 ," + message);
                    break;
                case "10":
                    showToast("请求次数频繁 ");
                    break;
                // Codes not listed, such as 8, show nothing.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A reply handler that runs onSuccess when the server says success "true", shows its message
     * otherwise, and leaves failures and error codes to failureMessage and errorMessage.
     */
    protected abstract class SuccessCallBack implements XUtilsRequestCallBack {

        /**
         * Runs only for replies whose success is the text true; a JSONException it throws is
         * caught in success and only printed.
         */
        protected abstract void onSuccess(JSONObject jsonObject) throws JSONException;

        @Override
        public void success(JSONObject jsonObject) {
            try {
                // A reply without success lands in the catch; one with any other value shows its
                // message, e.g. success false with message X shows X.
                if ("true".equals(jsonObject.getString("success"))) {
                    onSuccess(jsonObject);
                } else {
                    showToast(jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Both failure paths go to the outer activity, so a subclass that overrides failureMessage
         * or errorMessage changes them for every callback it creates.
         */
        @Override
        public void failure() {
            failureMessage();
        }

        @Override
        public void errorMsg(JSONObject jsonObject) {
            errorMessage(jsonObject);
        }
    }

    /** The action bar of the activity ctx, with the title and, if showBack, the back control. */
    public void getMyActionBar(Context ctx, String title, boolean showBack) {
        // ctx must be an Activity whose layout holds R.id.actionbar; every caller shown passes
        // itself.
        RelativeLayout actionbar = (RelativeLayout) ((Activity) ctx).findViewById(R.id.actionbar);
        // The four-argument version hides both icons and leaves the back control's visibility
        // alone, so it is set right after.
        getMyActionBar(actionbar, title, false, false);
        actionbar.findViewById(R.id.iv_back).setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    /** The action bar with back control and title; showFirst and showSecond show its two icons. */
    public void getMyActionBar(RelativeLayout actionbar, String title, boolean showFirst, boolean showSecond) {
        ((TextView) actionbar.findViewById(R.id.tv_title)).setText(title);
        // Back always finishes this activity, whatever ctx was given.
        actionbar.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Icon taps go to the activity's own onClick when it implements View.OnClickListener, and
        // otherwise the listener is cleared with null; such an activity has to tell the icons
        // apart by view id.
        View.OnClickListener iconListener = this instanceof View.OnClickListener ? (View.OnClickListener) this : null;
        View first = actionbar.findViewById(R.id.iv_first);
        first.setVisibility(showFirst ? View.VISIBLE : View.GONE);
        first.setOnClickListener(iconListener);
        View second = actionbar.findViewById(R.id.iv_second);
        second.setVisibility(showSecond ? View.VISIBLE : View.GONE);
        second.setOnClickListener(iconListener);
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first IPv4 address
     * that is not loopback, skipping IPv6 ones; no match or any exception gives an empty string.
     */
    public String getLocalHostIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the MAC from the Wi-Fi connection info; a null address or a runtime failure such as a
     * missing service gives an empty string.
     */
    public String getLocalMac() {
        try {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
