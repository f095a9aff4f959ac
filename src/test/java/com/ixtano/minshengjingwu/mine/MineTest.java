/*
 * Exercises the mine tab of HomeActivity and the account screens: login, register, password
 * retrieval and change, logout, settings, feedback, car and licence entries, all against the
 * server replacement. The tests share app-wide state: the RememberMe login flag and username, the
 * UserBean stored in preferences, CookieStoreTool.cookieStore and the server's accounts, so tests
 * reset or prime it first with signIn or clearUserInfo. Tests that change a password, car or
 * licence first register a new number, so account 13800000001 keeps its seeded profile for the
 * others. Local form checks are asserted on the latest toast at once, while server replies are
 * awaited with waitFor or waitForToast.
 */
package com.ixtano.minshengjingwu.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtano.minshengjingwu.AppTest;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.home.HomeActivity;
import com.ixtano.minshengjingwu.activity.home.jsz.AddJszInfoActivity;
import com.ixtano.minshengjingwu.activity.mine.AboutActivity;
import com.ixtano.minshengjingwu.activity.mine.AddCarInfoActivity;
import com.ixtano.minshengjingwu.activity.mine.BindCarActivity;
import com.ixtano.minshengjingwu.activity.mine.FeedbackActivity;
import com.ixtano.minshengjingwu.activity.mine.LoginActivity;
import com.ixtano.minshengjingwu.activity.mine.MessageActivity;
import com.ixtano.minshengjingwu.activity.mine.ModifyCarInfoActivity;
import com.ixtano.minshengjingwu.activity.mine.ModifyPwdActivity;
import com.ixtano.minshengjingwu.activity.mine.RegisterActivity;
import com.ixtano.minshengjingwu.activity.mine.RetrievePasswordActivity;
import com.ixtano.minshengjingwu.activity.mine.SettingActivity;
import com.ixtano.minshengjingwu.activity.mine.UserInfoActivity;
import com.ixtano.minshengjingwu.activity.mine.ZhucexieyiActivity;
import com.ixtano.minshengjingwu.bean.BaiduPushBean;
import com.ixtano.minshengjingwu.bean.UserBean;
import com.ixtano.minshengjingwu.config.CookieStoreTool;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.dialog.RemindDialog;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "mine" tab and the account screens against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTest {

    private HomeActivity mineTab() {
        // FRAGMENTFLAG 2 opens the mine tab; each call builds a new instance, which reads the
        // current sign-in state and stored profile afresh.
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra(HomeActivity.FRAGMENTFLAG, 2)).setup().get();
    }

    private static void assertOpens(android.app.Activity from, int id, Class<?> target) {
        click(from, id);
        assertEquals(target.getName(), nextStarted(from).getComponent().getClassName());
    }

    @Test
    public void signedOutMineTabOffersRegisterAndLogin() {
        HomeActivity home = mineTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_exit).getVisibility());
        assertOpens(home, R.id.tv_register, RegisterActivity.class);
        click(home, R.id.tv_login);
        // Login started from the tab carries JUMPFLAG true, which sends the user back to the mine
        // tab after signing in, as signInReturnsToTheMineTab checks.
        assertTrue(nextStarted(home).getBooleanExtra(LoginActivity.JUMPFLAG, false));
        assertOpens(home, R.id.iv_set, SettingActivity.class);
        assertOpens(home, R.id.layout_message, MessageActivity.class);
        // Adding a car while signed out opens login instead and shows the sign-in toast.
        assertOpens(home, R.id.layout_addcar, LoginActivity.class);
        assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInMineTabShowsTheNumberAndRefreshesTheProfile() {
        signIn("13800000001", "123456");
        // Clearing the stored profile after signing in forces the tab to fetch it again; the wait
        // below passes only once the fetched car plate has been stored.
        UserBean.clearUserInfo(RuntimeEnvironment.getApplication());
        HomeActivity home = mineTab();
        assertEquals("13800000001", ((TextView) home.findViewById(R.id.tv_register)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_exit).getVisibility());
        waitFor(() -> "鲁A12345".equals(UserBean.getUserInfoToPreference(home).getCl().getCph()));

        HomeActivity again = mineTab();
        ImageView photo = again.findViewById(R.id.iv_photo);
        // The server's avatar is 160 x 120, the placeholder square.
        waitFor(() -> photo.getDrawable().getIntrinsicWidth() > photo.getDrawable().getIntrinsicHeight());
        assertOpens(again, R.id.iv_photo, UserInfoActivity.class);
        assertOpens(again, R.id.layout_password, ModifyPwdActivity.class);
        // A signed-in account that has a car goes to the modify screen, not the add screen.
        assertOpens(again, R.id.layout_addcar, ModifyCarInfoActivity.class);
        click(again, R.id.layout_jszinfo);
        Intent licence = nextStarted(again);
        assertEquals(AddJszInfoActivity.class.getName(), licence.getComponent().getClassName());
        // The licence entry opens the add screen in "modify" mode for an account that already has
        // a licence.
        assertEquals("modify", licence.getStringExtra("type"));
    }

    @Test
    public void loginChecksItsFormAndRenewsTheCaptcha() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView code = login.findViewById(R.id.verification_code_image);
        // The captcha image arrives asynchronously; a click requests a new one, detected by
        // comparing drawable identity.
        waitFor(() -> code.getDrawable() != null);
        Drawable first = code.getDrawable();
        click(login, R.id.verification_code_image);
        waitFor(() -> code.getDrawable() != first);

        // The form is checked one field at a time in this order: phone present, phone well formed
        // (the 7-digit "1380000" fails), password, captcha; each toast is there right after the
        // click.
        setText(login, R.id.et_phone, "");
        click(login, R.id.btn_login);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        setText(login, R.id.et_phone, "1380000");
        click(login, R.id.btn_login);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        setText(login, R.id.et_phone, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
        setText(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        // A wrong captcha passes the local checks and is refused by the server, whose message is
        // shown after the fixed prefix.
        setText(login, R.id.et_yanzhengma, "zzzz");
        click(login, R.id.btn_login);
        waitForToast("业务逻辑错误,验证码错误");
        assertOpens(login, R.id.tv_getPWD, RetrievePasswordActivity.class);
    }

    @Test
    public void signInReturnsToTheMineTab() {
        RememberMe.get().setLogin(false);
        // Nulling the cookie store first means the wait below passes only after this activity's
        // own request has stored a session.
        CookieStoreTool.cookieStore = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra(LoginActivity.JUMPFLAG, true)).setup().get();
        waitFor(() -> CookieStoreTool.cookieStore != null);
        setText(login, R.id.et_phone, "13800000001");
        setText(login, R.id.et_password, "123456");
        setText(login, R.id.et_yanzhengma, captcha());
        click(login, R.id.btn_login);
        Intent home = nextStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // With JUMPFLAG true a successful login starts HomeActivity on tab 2, marks the user
        // signed in and stores the fetched profile, licence number included.
        assertEquals(2, home.getIntExtra(HomeActivity.FRAGMENTFLAG, 0));
        assertTrue(RememberMe.get().getLogin());
        assertEquals("13800000001", RememberMe.get().getUsername());
        assertEquals("370102198001011234", UserBean.getUserInfoToPreference(login).getJsz().getJszhm());
    }

    @Test
    public void registerANewNumberThenSignInWithIt() {
        String phone = register("abc123");
        // The register screen is built inside register(), so the started login screen is read from
        // the application's shadow.
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        UserBean stored = UserBean.getUserInfoToPreference(RuntimeEnvironment.getApplication());
        assertEquals(phone, stored.getLoginid());
        assertEquals("济南", stored.getCityname());
        signIn(phone, "abc123");
        assertTrue(RememberMe.get().getLogin());
        assertEquals(phone, RememberMe.get().getUsername());
    }

    @Test
    public void registerChecksItsFormAndRefusesATakenNumber() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.btn_register);
        // The agreement must be checked before anything else is validated.
        assertEquals("请查看注册协议", ShadowToast.getTextOfLatestToast());
        assertOpens(register, R.id.tv_zhucexieyi, ZhucexieyiActivity.class);
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        setText(register, R.id.tv_phone, "13800000001");
        setText(register, R.id.tv_password, "123456");
        setText(register, R.id.tv_password2, "654321");
        click(register, R.id.btn_register);
        // Mismatched passwords are refused before any code or server check.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        setText(register, R.id.tv_password2, "123456");
        click(register, R.id.get_yanzhengma);
        // The code request is complete once GetCodeOrMobile returns a non-empty code for CODE.
        waitFor(() -> !"".equals(RegisterActivity.GetCodeOrMobile(register, RegisterActivity.CODE)));
        TextView countdown = register.findViewById(R.id.get_yanzhengma);
        // While the countdown runs the button shows the seconds left and stays disabled.
        assertTrue(countdown.getText().toString().endsWith("秒"));
        assertFalse(countdown.isEnabled());
        // Idling the main looper for 60 seconds runs the countdown to its end and restores the
        // button label and state.
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("发送验证码", countdown.getText().toString());
        setText(register, R.id.tv_yanzhengma, RegisterActivity.GetCodeOrMobile(register, RegisterActivity.CODE));
        click(register, R.id.btn_register);
        // The form is valid, so the server refuses the seeded number as already registered.
        waitForToast("业务逻辑错误,该手机号已注册");
    }

    @Test
    public void retrievePasswordThenSignInWithTheNewOne() {
        // A new number keeps the seeded account's password unchanged for other tests.
        String phone = register("old123");
        RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        setText(retrieve, R.id.et_phone, phone);
        click(retrieve, R.id.tv_get_code);
        waitForToast("获取验证码成功。");
        setText(retrieve, R.id.et_code, latestSmsCode(retrieve, phone));
        setText(retrieve, R.id.et_newPwd, "new456");
        setText(retrieve, R.id.et_newPwd2, "new456");
        click(retrieve, R.id.btn_ok);
        waitFor(retrieve::isFinishing);
        // On success the screen only finishes and starts no other activity.
        assertEquals(null, Shadows.shadowOf(retrieve).getNextStartedActivity());
        signIn(phone, "new456");
        assertTrue(RememberMe.get().getLogin());
    }

    /** The SMS code the server made last for the number (the app sends it by SMS). */
    private static String latestSmsCode(android.content.Context context, String phone) {
        // A one-slot array lets the anonymous callback store the reply; waitFor polls until
        // success fills it.
        String[] code = new String[1];
        // The first row of the array holds parameter names and the second their values, so this
        // posts loginid=phone and type=20.
        XUtilsHelper.getInstance(context).httpPost(HttpUrl.URL_GET_YANZHENGMA, new String[][] {{"loginid", "type"}, {phone, "20"}},
                false, true, new XUtilsRequestCallBack() {
                    public void success(JSONObject json) {
                        code[0] = json.optString("result");
                    }

                    public void failure() {
                    }

                    public void errorMsg(JSONObject json) {
                    }
                });
        waitFor(() -> code[0] != null);
        try {
            // The result field is itself a JSON string, and its content field holds the code; a
            // malformed one is rethrown unchecked so the test fails.
            return new JSONObject(code[0]).getString("content");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void changePasswordRefusesAWrongOldOneThenSignsInWithTheNewOne() {
        String phone = register("pwd111");
        signIn(phone, "pwd111");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        setText(modify, R.id.et_oldPwd, "wrong1");
        setText(modify, R.id.et_newPwd, "pwd222");
        setText(modify, R.id.et_newPwd2, "pwd222");
        click(modify, R.id.btn_ok);
        // A wrong old password passes the local checks and is refused by the server.
        waitForToast("业务逻辑错误,原密码错误");
        setText(modify, R.id.et_oldPwd, "pwd111");
        click(modify, R.id.btn_ok);
        // A successful change sends the user to login and shows a success toast; the new password
        // then signs in.
        assertEquals(LoginActivity.class.getName(), nextStarted(modify).getComponent().getClassName());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        signIn(phone, "pwd222");
        assertTrue(RememberMe.get().getLogin());
    }

    @Test
    public void logoutAsksFirstThenSignsOutToTheHomeTab() {
        signIn("13800000001", "123456");
        HomeActivity home = mineTab();
        click(home, R.id.btn_exit);
        RemindDialog remind = dialog(RemindDialog.class);
        // Cancel closes the dialog and leaves the user signed in.
        remind.findViewById(R.id.btn_cancel).performClick();
        assertFalse(remind.isShowing());
        assertTrue(RememberMe.get().getLogin());
        click(home, R.id.btn_exit);
        // Confirming signs out and starts HomeActivity on tab 0, the home tab, not the mine tab.
        dialog(RemindDialog.class).findViewById(R.id.btn_ok).performClick();
        Intent next = nextStarted(home);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra(HomeActivity.FRAGMENTFLAG, 0));
        assertEquals("用户登出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(RememberMe.get().getLogin());
    }

    @Test
    public void settingsKeepThePushSwitchAndOpenFeedbackAndAbout() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox push = setting.findViewById(R.id.cb_push);
        // Push starts switched on; one click switches it off and stores that in BaiduPushBean.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(BaiduPushBean.getBaiDuPush(setting));
        assertOpens(setting, R.id.tv_about, AboutActivity.class);
        assertOpens(setting, R.id.tv_feedback, FeedbackActivity.class);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void feedbackIsCheckedThenStored() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(feedback, R.id.btn_submit);
        // Empty feedback is refused locally; non-empty feedback is sent, the screen finishes, and
        // the server keeps it as its latest entry.
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
        setText(feedback, R.id.et_content, "希望增加夜间办理业务");
        click(feedback, R.id.btn_submit);
        waitForToast("反馈意见提交成功");
        assertTrue(feedback.isFinishing());
        assertEquals("希望增加夜间办理业务", SERVER.feedback.get(SERVER.feedback.size() - 1).get("content").getAsString());
    }

    @Test
    public void userInfoAgreementAndMessagesShowTheirContent() {
        signIn("13800000001", "123456");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Both fields come from the profile stored at sign-in.
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.tv_loginid)).getText().toString());
        assertEquals("鲁A12345", ((TextView) info.findViewById(R.id.tv_cph)).getText().toString());

        ZhucexieyiActivity agreement = Robolectric.buildActivity(ZhucexieyiActivity.class,
                new Intent().putExtra("title", "注册协议")).setup().get();
        assertEquals("注册协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) agreement.findViewById(R.id.tv_content)).getText().toString().startsWith("民生警务用户协议"));

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.list_message);
        // Header and footer views are left out of the count, which leaves three messages.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void addACarThenTheProfileReturnsIt() {
        String phone = register("car123");
        signIn(phone, "car123");
        BindCarActivity bind = Robolectric.buildActivity(BindCarActivity.class).setup().get();
        click(bind, R.id.tv_addcar);
        Intent add = nextStarted(bind);
        assertEquals(AddCarInfoActivity.class.getName(), add.getComponent().getClassName());
        // BindCarActivity opens the car form in "add" mode.
        assertEquals("add", add.getStringExtra("type"));

        AddCarInfoActivity car = Robolectric.buildActivity(AddCarInfoActivity.class, add).setup().get();
        click(car, R.id.btn_ok);
        // An empty plate is refused before any request.
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        setText(car, R.id.et_cph, "鲁b88888");
        setText(car, R.id.et_clsbh, "LSV123");
        click(car, R.id.btn_ok);
        waitFor(car::isFinishing);
        // The plate is stored upper-cased: "鲁b88888" becomes "鲁B88888".
        assertEquals("鲁B88888", UserBean.getUserInfoToPreference(car).getCl().getCph());

        // Clearing the stored profile makes the mine tab fetch it, and the car must come back from
        // the server with its plate and clsbh.
        UserBean.clearUserInfo(car);
        HomeActivity home = mineTab();
        waitFor(() -> "鲁B88888".equals(UserBean.getUserInfoToPreference(home).getCl().getCph()));
        assertEquals("LSV123", UserBean.getUserInfoToPreference(home).getCl().getClsbh());
    }

    @Test
    public void addALicenceThenTheProfileReturnsIt() {
        String phone = register("jsz123");
        signIn(phone, "jsz123");
        AddJszInfoActivity add = Robolectric.buildActivity(AddJszInfoActivity.class,
                new Intent().putExtra("type", "add")).setup().get();
        setText(add, R.id.et_jszhm, "370102199901011111");
        setText(add, R.id.et_dnbm, "370100999999");
        click(add, R.id.btn_ok);
        waitFor(add::isFinishing);

        // After clearing, the refetched profile must contain the new licence, and the modify
        // screen fills its dnbm field from it.
        UserBean.clearUserInfo(add);
        HomeActivity home = mineTab();
        waitFor(() -> "370102199901011111".equals(UserBean.getUserInfoToPreference(home).getJsz().getJszhm()));
        AddJszInfoActivity modify = Robolectric.buildActivity(AddJszInfoActivity.class,
                new Intent().putExtra("type", "modify")).setup().get();
        assertEquals("370100999999", ((TextView) modify.findViewById(R.id.et_dnbm)).getText().toString());
    }
}
