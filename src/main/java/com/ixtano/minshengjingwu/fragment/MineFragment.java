/*
 * Shows the user's account page and sends each tapped row to its screen according to the login
 * flag kept by RememberMe. onCreateView wires the views through initView, then requests fresh user
 * details from the server and meanwhile draws the avatar from the user info already saved in
 * preferences. A successful details response is copied into a UserBean, saved back to preferences
 * and the avatar drawn again. Later clicks that check the driving licence or bound car read that
 * stored copy. Logging out goes through a confirm dialog and a logout request, and a successful
 * reply clears the stored login state.
 */
package com.ixtano.minshengjingwu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.home.HomeActivity;
import com.ixtano.minshengjingwu.activity.home.jsz.AddJszInfoActivity;
import com.ixtano.minshengjingwu.activity.mine.BindCarActivity;
import com.ixtano.minshengjingwu.activity.mine.LoginActivity;
import com.ixtano.minshengjingwu.activity.mine.MessageActivity;
import com.ixtano.minshengjingwu.activity.mine.ModifyCarInfoActivity;
import com.ixtano.minshengjingwu.activity.mine.ModifyPwdActivity;
import com.ixtano.minshengjingwu.activity.mine.RegisterActivity;
import com.ixtano.minshengjingwu.activity.mine.SettingActivity;
import com.ixtano.minshengjingwu.activity.mine.UserInfoActivity;
import com.ixtano.minshengjingwu.bean.JdcInfoBean;
import com.ixtano.minshengjingwu.bean.JszInfoBean;
import com.ixtano.minshengjingwu.bean.UserBean;
import com.ixtano.minshengjingwu.config.CookieStoreTool;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.dialog.RemindDialog;
import com.ixtano.minshengjingwu.interfaces.DailogInterface;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;
import com.ixtano.minshengjingwu.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network failures and error replies of the logout request go to failureMessage and errorMessage,
 * which are not declared in this class and so come from BaseFragment.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private Context context;
    private View view;
    private CircleImageView iv_photo;
    private ImageView iv_set;
    private TextView tv_register, tv_num, tv_login;
    private Button btn_exit;
    private RelativeLayout layout_password, layout_jszinfo, layout_addcar, layout_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so container's layout parameters are not applied to the
        // root.
        view = inflater.inflate(R.layout.fragemnt_mine, null);
        context = getActivity();
        // initView must run first: getPhoto writes to iv_photo, which initView looks up, and
        // getUserInfo's success callback calls getPhoto again.
        initView();
        //获取用户信息
        getUserInfo();
        //获取头像
        getPhoto();
        return view;
    }

    private void initView() {
        iv_photo = (CircleImageView) view.findViewById(R.id.iv_photo);
        iv_set = (ImageView) view.findViewById(R.id.iv_set);
        tv_register = (TextView) view.findViewById(R.id.tv_register);
        tv_login = (TextView) view.findViewById(R.id.tv_login);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        btn_exit = (Button) view.findViewById(R.id.btn_exit);
        layout_password = (RelativeLayout) view.findViewById(R.id.layout_password);
        layout_jszinfo = (RelativeLayout) view.findViewById(R.id.layout_jszinfo);
        layout_addcar = (RelativeLayout) view.findViewById(R.id.layout_addcar);
        layout_message = (RelativeLayout) view.findViewById(R.id.layout_message);


        // Only the logged-in case changes the layout; otherwise the XML defaults stand. The
        // register text then shows the username and is disabled, so tapping it no longer opens
        // RegisterActivity.
        if (RememberMe.get().getLogin()) {
            layout_password.setVisibility(View.VISIBLE);
            layout_jszinfo.setVisibility(View.VISIBLE);
            tv_register.setFocusable(false);
            tv_register.setEnabled(false);
            tv_register.setText(RememberMe.get().getUsername());
            tv_login.setVisibility(View.GONE);
            btn_exit.setVisibility(View.VISIBLE);
        }
        // Every clickable view shares this fragment as listener, and onClick tells them apart by
        // view id.
        iv_photo.setOnClickListener(this);
        iv_set.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        layout_password.setOnClickListener(this);
        layout_jszinfo.setOnClickListener(this);
        layout_addcar.setOnClickListener(this);
        layout_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                // 可点击跳转个人信息页面查看并替换头像页面
                if (RememberMe.get().getLogin()) {
                    startActivity(new Intent(context, UserInfoActivity.class));
                } else {
                    // JUMPFLAG is passed on some login launches but not others; the login screen
                    // reads it.
                    startActivity(new Intent(context, LoginActivity.class).putExtra(LoginActivity.JUMPFLAG, true));
                }
                break;
            case R.id.iv_set:
                // 可点击跳转设置页面
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.tv_register:
                // 可点击跳转注册页面
                startActivity(new Intent(context, RegisterActivity.class));
                break;
            case R.id.tv_login:
                // 可点击跳转登陆页面
                startActivity(new Intent(context, LoginActivity.class).putExtra(LoginActivity.JUMPFLAG, true));
                break;
            case R.id.layout_password:
                // 可点击跳转修改密码页面
                startActivity(new Intent(context, ModifyPwdActivity.class));
                break;
            case R.id.layout_jszinfo:
                //点击可以跳转添加或修改驾驶证页面
                if (RememberMe.get().getLogin()) {
                    //登录了
                    //判断是否存在驾驶证信息
                    JszInfoBean jszInfoBean = UserBean.getUserInfoToPreference(context).getJsz();
                    // A licence counts as present only if its number is non-null, non-empty and
                    // not the text "null", which org.json's getString yields for a JSON null. For
                    // example, a stored jszhm of "null" shows the toast and opens the add screen.
                    if (jszInfoBean != null && jszInfoBean.getJszhm() != null && !"".equals(jszInfoBean.getJszhm()) && !"null".equals(jszInfoBean.getJszhm())) {
                        //有驾驶证信息，就跳转到修改驾驶证页面
                        startActivity(new Intent(context, AddJszInfoActivity.class).putExtra("type", "modify"));
                    } else {
                        //没有驾驶证信息，就跳转到添加驾驶证页面
                        ToastUtil.ToastShow(context, "您还未添加驾证信息，请先添加驾证信息", ToastUtil.POSITION.BOTTOM);
                        // The type extra, add or modify, is the only difference between the two
                        // launches of AddJszInfoActivity.
                        startActivity(new Intent(context, AddJszInfoActivity.class).putExtra("type", "add"));
                    }
                } else {
                    ToastUtil.ToastShow(context, "您还未登录，请先登录", ToastUtil.POSITION.BOTTOM);
                    // This login launch carries no JUMPFLAG, unlike the ones from the avatar, the
                    // login text and the car row.
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.layout_addcar:
                //点击可以跳转车辆管理页面
                if (RememberMe.get().getLogin()) {
                    //登录了
                    //判断是否存在绑定车辆信息
                    UserBean userBean = UserBean.getUserInfoToPreference(context);
                    // The plate number is not compared with "null" here, unlike the licence check,
                    // because getUserInfo already skips empty and "null" plate values before
                    // storing them.
                    JdcInfoBean cl = userBean.getCl();
                    if (cl != null && cl.getCph() != null && !"".equals(cl.getCph())) {
                        //有车辆信息，就跳转到车辆管理页面
                        startActivity(new Intent(context, ModifyCarInfoActivity.class));
                    } else {
                        ToastUtil.ToastShow(context, "您还添加车辆，请先去添加车辆吧", ToastUtil.POSITION.BOTTOM);
                        //没有车辆信息，就跳转到添加车辆页面
                        startActivity(new Intent(context, BindCarActivity.class));
                    }
                } else {
                    ToastUtil.ToastShow(context, "您还未登录，请先登录", ToastUtil.POSITION.BOTTOM);
                    startActivity(new Intent(context, LoginActivity.class).putExtra(LoginActivity.JUMPFLAG, true));
                }
                break;
            case R.id.layout_message:
                startActivity(new Intent(context, MessageActivity.class));
                break;
            case R.id.btn_exit:
                //退出登录
                new RemindDialog(context, "是否退出登录", new DailogInterface() {
                    @Override
                    public void OnSuccess() {
                        exit();
                    }

                    @Override
                    public void OnFailed() {
                        ToastUtil.ToastShow(context, "退出失败", ToastUtil.POSITION.BOTTOM);
                    }
                }).show();

                break;
            default:
                break;
        }
    }

    /**
     * Sends the logout request with no parameters. On a success of "true" it resets the login flag
     * and the stored date, drops the cookie store, clears the saved user info and returns to
     * HomeActivity. Any other success value only shows a toast and keeps everything.
     */
    private void exit() {
        XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
        String[][] params = {new String[]{}, new String[]{}};
        mHelper.httpPost(HttpUrl.URL_EXIT, params, false, false,
                new XUtilsRequestCallBack() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getString("success").equals("true")) {
                                ToastUtil.ToastShow(context, "用户登出成功", ToastUtil.POSITION.BOTTOM);
                                RememberMe.get().setLogin(false);
                                RememberMe.get().setWZUseDate(null);
                                //清除外部cookie
                                CookieStoreTool.cookieStore = null;

                                //清除用户信息
                                UserBean.clearUserInfo(context);
                                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                                // HomeActivity in the task, so the account screens are not left on
                                // the back stack after logout.
                                startActivity(new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                            } else {
                                ToastUtil.ToastShow(context, "用户登出失败", ToastUtil.POSITION.BOTTOM);
                            }
                        } catch (JSONException e) {
                            // An unreadable reply still logs the user out locally, but the cookie
                            // store is kept, no toast is shown and the screen stays.
                            RememberMe.get().setLogin(false);
                            RememberMe.get().setWZUseDate(null);
                            //清除用户信息
                            UserBean.clearUserInfo(context);
                        }
                    }

                    @Override
                    public void failure() {
                        failureMessage();
                    }

                    @Override
                    public void errorMsg(JSONObject jsonObject) {
                        errorMessage(jsonObject);
                    }
                });

    }

    /**
     * Draws the avatar only when the saved facepath is non-null and non-empty; otherwise the
     * layout's image stays. The saved user info is read again for each check and for the path
     * itself.
     */
    public void getPhoto() {
        if (UserBean.getUserInfoToPreference(context).getFacepath() != null && !"".equals(UserBean.getUserInfoToPreference(context).getFacepath())) {
            // Removes the view's background so only the loaded image shows.
            iv_photo.setBackgroundDrawable(null);
            // xUtils BitmapUtils loads the image at facepath into iv_photo, and a new instance is
            // made on each call.
            BitmapUtils bitmapUtils = new BitmapUtils(getContext());
            bitmapUtils.display(iv_photo, UserBean.getUserInfoToPreference(context).getFacepath());
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
        String[][] params = {new String[]{}, new String[]{}};
        // Like exit, this sends no parameters; only the fourth flag differs, true here and false
        // there.
        mHelper.httpPost(HttpUrl.URL_USER_INFO, params, false, true,
                new XUtilsRequestCallBack() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getString("success").equals("true")) {
                                // result is read as a string and parsed again. Each field below is
                                // read with getString, so any missing key throws, abandons the
                                // whole update before anything is saved and shows the failure
                                // toast.
                                JSONObject obj = new JSONObject(jsonObject.getString("result"));
                                UserBean bean = UserBean.getInstance();
                                bean.setModeltype(obj.getString("modeltype"));
                                bean.setOs(obj.getString("os"));
                                bean.setFacepath(obj.getString("facepath"));
                                bean.setEmail(obj.getString("email"));
                                bean.setName(obj.getString("name"));
                                bean.setIdcard(obj.getString("idcard"));
                                bean.setLoginid(obj.getString("loginid"));
                                bean.setEid(obj.getString("eid"));
                                bean.setIp(obj.getString("ip"));
                                // The server's city key is stored as cityid.
                                bean.setCityid(obj.getString("city"));
                                bean.setPartyid(obj.getString("partyid"));
                                bean.setGender(obj.getString("gender"));
                                //判断返回值是否有车辆信息
                                if (obj.optJSONObject("cl") != null) {
                                    JSONObject carObj = new JSONObject(obj.getString("cl"));
                                    JdcInfoBean jdc = new JdcInfoBean();
                                    // Each car field is copied only if it is not empty and not the
                                    // text "null"; for example, a cph of "null" means setCph is
                                    // not called. A missing key still throws JSONException.
                                    if (carObj.getString("id") != null && !carObj.getString("id").equals("") && !carObj.getString("id").equals("null")) {
                                        jdc.setId(carObj.getString("id"));
                                    }
                                    if (carObj.getString("cph") != null && !carObj.getString("cph").equals("") && !carObj.getString("cph").equals("null")) {
                                        jdc.setCph(carObj.getString("cph"));
                                    }
                                    if (carObj.getString("clsbh") != null && !carObj.getString("clsbh").equals("") && !carObj.getString("clsbh").equals("null")) {
                                        jdc.setClsbh(carObj.getString("clsbh"));
                                    }
                                    if (carObj.getString("cltype") != null && !carObj.getString("cltype").equals("") && !carObj.getString("cltype").equals("null")) {
                                        jdc.setCltype(carObj.getString("cltype"));
                                    }
                                    bean.setCl(jdc);
                                }
                                //判断返回值是否有驾驶证信息
                                if (obj.optJSONObject("jsz") != null) {
                                    // Read with getJSONObject directly, unlike cl, which is parsed
                                    // again from its string form.
                                    JSONObject jszObj = obj.getJSONObject("jsz");
                                    JszInfoBean jsz = new JszInfoBean();
                                    // Empty values are skipped; the licence click handler also
                                    // filters "null" numbers later.
                                    if (jszObj.getString("id") != null && !"".equals(jszObj.getString("id"))) {
                                        jsz.setId(jszObj.getString("id"));
                                    }
                                    if (jszObj.getString("jszhm") != null && !"".equals(jszObj.getString("jszhm"))) {
                                        jsz.setJszhm(jszObj.getString("jszhm"));
                                    }
                                    if (jszObj.getString("dnbm") != null && !"".equals(jszObj.getString("dnbm"))) {
                                        jsz.setDnbm(jszObj.getString("dnbm"));
                                    }
                                    bean.setJsz(jsz);
                                }

                                //存储数据
                                UserBean.saveUserInfoToPreference(context, bean);
                                // The avatar is drawn again from what was just stored.
                                getPhoto();
                            }
                        } catch (JSONException e) {
                            ToastUtil.ToastShow(context, "获取用户信息失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
                        }
                    }

                    @Override
                    public void failure() {
                        failureMessage();
                    }

                    // Error replies to this request are ignored, and a success value other than
                    // "true" also ends without any message.
                    @Override
                    public void errorMsg(JSONObject jsonObject) {

                    }
                });


    }
}
