package com.ixtano.minshengjingwu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.CheckBox;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import android.widget.GridView;

import com.ixtano.minshengjingwu.activity.mine.LoginActivity;
import com.ixtano.minshengjingwu.activity.mine.RegisterActivity;
import com.ixtano.minshengjingwu.config.CookieStoreTool;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import msjwserver.MsjwServer;

import static org.junit.Assert.assertTrue;

/**
 * Base of the tests: one server replacement for the whole run, on a free port that msjw.server names,
 * and helpers to wait for the app's requests and read what it shows.
 */
public abstract class AppTest {

    /**
     * Started once, when the class loads, for every test of the run; port 0 lets the system pick a
     * free port.
     */
    protected static final MsjwServer SERVER;

    static {
        try {
            SERVER = MsjwServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Set in the same static block as the start, so the address is in place before any test
        // runs.
        System.setProperty("msjw.server", "http://127.0.0.1:" + SERVER.getPort() + "/");
    }

    /** Runs the main looper until the condition holds (the app's answers arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is ten seconds. Each turn runs what is queued on the main looper, then sleeps
        // 20 ms so answers from other threads can arrive.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One more idle, so work posted by whatever made the condition true also runs before the
        // caller checks.
        ShadowLooper.idleMainLooper();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity started next from the given one, waited for. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda, which can assign to an element but not
        // to a local.
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The last dialog of that class the app showed. */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Each match overwrites the last one, so the last matching dialog in the list wins;
            // with no match the result is null.
            found = type.isInstance(dialog) ? type.cast(dialog) : found;
        }
        return found;
    }

    /** Every visible text under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not visible hides its whole subtree, so nothing below it is read. Empty
        // texts are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * A new captcha for the app's session (the cookies of CookieStoreTool), as its text; the app
     * only draws it.
     */
    protected static String captcha() {
        // Sharing the app's cookie store puts this captcha in the app's session, so a login sent
        // by the app is checked against it.
        HttpUtils http = new HttpUtils().configCookieStore(CookieStoreTool.cookieStore);
        String[] code = new String[1];
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.URL_IMAGE_CODE, new RequestParams(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    code[0] = new JSONObject(info.result).getJSONObject("result").getString("imagecode");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                throw new IllegalStateException(msg);
            }
        });
        waitFor(() -> code[0] != null);
        return code[0];
    }

    /** A new session, not signed in, made by the login screen's captcha request; returns that screen. */
    protected static LoginActivity newSession() {
        // Cleared so that waitFor can tell when the login screen's request has set a new store.
        CookieStoreTool.cookieStore = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> CookieStoreTool.cookieStore != null);
        return login;
    }

    /** Signs in through the login screen, which then stores the profile and closes. */
    protected static void signIn(String phone, String password) {
        LoginActivity login = newSession();
        setText(login, R.id.et_phone, phone);
        setText(login, R.id.et_password, password);
        setText(login, R.id.et_yanzhengma, captcha());
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
    }

    /**
     * Starts at a value that differs between runs and has at most eight digits.
     */
    private static long numbers = System.nanoTime() % 100000000L;

    /** Registers a new number through the register screen, with the first city, and returns it. */
    protected static String register(String password) {
        // The increment and modulo keep eight digits. For example, 12345678 gives "13912345678",
        // so no two calls in a run share a number.
        String phone = "139" + String.format("%08d", ++numbers % 100000000L);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        setText(register, R.id.tv_phone, phone);
        click(register, R.id.get_yanzhengma);
        // Waits until the register screen holds the code for this phone; the next line copies that
        // code into the field.
        waitFor(() -> phone.equals(RegisterActivity.GetCodeOrMobile(register, RegisterActivity.MOBILE)));
        setText(register, R.id.tv_yanzhengma, RegisterActivity.GetCodeOrMobile(register, RegisterActivity.CODE));
        setText(register, R.id.tv_password, password);
        setText(register, R.id.tv_password2, password);
        setText(register, R.id.tv_email, "new@example.com");
        // The click is repeated on each turn until the city grid has entries, because the cities
        // arrive later.
        waitFor(() -> {
            click(register, R.id.iv_city_select);
            return popupGrid().getAdapter().getCount() > 0;
        });
        popupGrid().performItemClick(null, 0, 0);
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        click(register, R.id.btn_register);
        waitFor(register::isFinishing);
        return phone;
    }

    /** Pulls the list down (from its top) or up (scrolled to its end) as a finger does, and lets go. */
    protected static void pull(PullToRefreshListView list, boolean down) {
        ListView rows = list.getRefreshableView();
        for (int i = 0; i < rows.getCount(); i++) {
            // Scrolls one list height per row, which is always enough to reach the top or the end.
            rows.scrollListBy(down ? -rows.getHeight() : rows.getHeight());
        }
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // Starts in the upper quarter for a pull down and the lower quarter for a pull up, to
        // leave room to drag. With a height of 600, the moves go in twenty steps of 20, and the
        // release lands 400 from the start.
        float y = down ? list.getHeight() / 4f : list.getHeight() * 3 / 4f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            float dy = (down ? 1 : -1) * i * list.getHeight() / 30f;
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x,
                y + (down ? 1 : -1) * list.getHeight() * 2 / 3f, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The grid of the popup the screen opened last. */
    protected static GridView popupGrid() {
        return popup().findViewById(R.id.gridView2);
    }

    /** What the popup the screen opened last shows. */
    protected static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view; what was started before is dropped, so nextStarted tells what this tap starts. */
    protected static void click(Activity activity, int id) {
        // The call removes one started intent each time, so the empty loop drains them all.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        activity.findViewById(id).performClick();
    }
}
