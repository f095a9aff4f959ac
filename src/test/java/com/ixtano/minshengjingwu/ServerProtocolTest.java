/*
 * Sends requests through XUtilsHelper.httpPost as the app does and checks which callback each
 * answer reaches: success, errorMsg or failure. Every test gets a fresh session context from
 * newSession in @Before, and post waits on waitFor until a callback has recorded an outcome. Tests
 * cover an encrypted login with the captcha followed by a profile request, the num codes for
 * refused or signed-out calls, plain answers and a closed port reaching failure, and which screen
 * owns the loading dialog.
 */
package com.ixtano.minshengjingwu;

import android.content.Context;
import android.content.ContextWrapper;

import com.ixtano.minshengjingwu.activity.home.WeiboActivity;
import com.ixtano.minshengjingwu.activity.home.fwdt.FwdtActivity;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The protocol through XUtilsHelper.httpPost as the app calls it: sessions, encryption, num codes. */
@RunWith(RobolectricTestRunner.class)
public class ServerProtocolTest extends AppTest {

    private Context context;

    @Before
    public void openSession() {
        context = newSession();
    }

    /** The callback the answer reached ("success", "errorMsg" or "failure") and the object it got. */
    private Object[] post(String url, String[][] params, boolean encrypted) {
        // Slot 0 holds the callback name and slot 1 the JSON. The JSON is stored before the name
        // because waitFor watches slot 0, so the JSON is already in place once the name appears.
        Object[] answer = new Object[2];
        XUtilsHelper.getInstance(context).httpPost(url, params, false, encrypted, new XUtilsRequestCallBack() {
            public void success(JSONObject json) {
                answer[1] = json;
                answer[0] = "success";
            }

            public void failure() {
                answer[0] = "failure";
            }

            public void errorMsg(JSONObject json) {
                answer[1] = json;
                answer[0] = "errorMsg";
            }
        });
        waitFor(() -> answer[0] != null);
        return answer;
    }

    private Object[] login(String password, String captcha) {
        // params is two parallel rows: keys in the first, and values at the same indexes in the
        // second.
        return post(HttpUrl.URL_USER_LOGIN, new String[][] {{"loginid", "pwd", "imagecode"}, {"13800000001", password, captcha}}, true);
    }

    @Test
    public void encryptedSignInWithTheCaptchaThenTheProfile() throws Exception {
        Object[] login = login("123456", captcha());
        assertEquals("success", login[0]);
        assertEquals("true", ((JSONObject) login[1]).getString("success"));

        // Empty key and value rows send no parameters. This request relies on the login above in
        // the same session, and the profile comes back as a JSON string inside result, which is
        // parsed again below.
        Object[] info = post(HttpUrl.URL_USER_INFO, new String[][] {{}, {}}, true);
        assertEquals("success", info[0]);
        JSONObject profile = new JSONObject(((JSONObject) info[1]).getString("result"));
        assertEquals("13800000001", profile.getString("loginid"));
        assertEquals("鲁A12345", profile.getJSONObject("cl").getString("cph"));
    }

    @Test
    public void wrongCaptchaOrPasswordIsRefusedWithNumThree() throws Exception {
        // Adding x spoils only the captcha, and the second login keeps the right captcha with a
        // wrong password; both answers carry num 3.
        String captcha = captcha();
        Object[] wrongCaptcha = login("123456", captcha + "x");
        assertEquals("errorMsg", wrongCaptcha[0]);
        assertEquals("3", ((JSONObject) wrongCaptcha[1]).getString("num"));
        Object[] wrongPassword = login("654321", captcha);
        assertEquals("errorMsg", wrongPassword[0]);
        assertEquals("3", ((JSONObject) wrongPassword[1]).getString("num"));
    }

    @Test
    public void profileWithoutSignInGivesNumOne() throws Exception {
        // Nothing has signed in on this session, so the answer carries num 1 and goes to errorMsg.
        Object[] info = post(HttpUrl.URL_USER_INFO, new String[][] {{}, {}}, true);
        assertEquals("errorMsg", info[0]);
        assertEquals("1", ((JSONObject) info[1]).getString("num"));
    }

    @Test
    public void answerWithoutTheEnvelopeReachesFailure() {
        // Both endpoints are asked without encryption, and their answers reach failure rather than
        // errorMsg.
        assertEquals("failure", post(HttpUrl.GSLK_URL, new String[][] {{}, {}}, false)[0]);
        assertEquals("failure", post(HttpUrl.HIGHWAY_SEARCH_URL, new String[][] {{}, {}}, false)[0]);
    }

    @Test
    public void loadingDialogBelongsToTheScreenThatAsks() {
        // A first screen is created and destroyed before the second opens; the latest dialog's
        // base context must then be the second screen, not the first.
        Robolectric.buildActivity(WeiboActivity.class).setup().pause().stop().destroy();
        FwdtActivity halls = Robolectric.buildActivity(FwdtActivity.class).setup().get();
        assertSame(halls, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void stoppedServerReachesFailure() throws Exception {
        int port;
        // Port 0 lets the system choose a free port. Closing the socket right away leaves nothing
        // listening there, so the request finds no server.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals("failure", post("http://127.0.0.1:" + port + "/user/info", new String[][] {{}, {}}, false)[0]);
    }
}
