/*
 * Menu screen of five text items. A click gives the chosen item the jt_fanye background and clears
 * the other four, then routes: the first opens WzgfActivity, the third opens WebViewActivity with
 * a title and URL, the fifth only shows a toast. The second and fourth first check the login flag
 * from RememberMe, then a field of the user info stored in preferences, and send the user to
 * login, to add missing data, or on to the target screen. The highlight is kept only in the views'
 * backgrounds; no field records the selected item.
 */
package com.ixtano.minshengjingwu.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.activity.WebViewActivity;
import com.ixtano.minshengjingwu.activity.home.jsz.AddJszInfoActivity;
import com.ixtano.minshengjingwu.activity.home.jsz.JzwfjfActivity;
import com.ixtano.minshengjingwu.activity.mine.BindCarActivity;
import com.ixtano.minshengjingwu.activity.mine.LoginActivity;
import com.ixtano.minshengjingwu.activity.weizhang.WZInfoActivity;
import com.ixtano.minshengjingwu.activity.weizhang.WzgfActivity;
import com.ixtano.minshengjingwu.bean.JdcInfoBean;
import com.ixtano.minshengjingwu.bean.JszInfoBean;
import com.ixtano.minshengjingwu.bean.UserBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.utils.ToastUtil;

/**
 * 交通管理
 *
 */
public class JtglActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only these five views take clicks; onClick's switch matches their ids.
     */
    private TextView tv_jtgl_jtwflk, tv_jtgl_jtwfcx, tv_jtgl_gslk, tv_jtgl_jzwfjf, tv_jtgl_zcfg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jtgl);
        initView();
        // Title text for the shared action bar; the true argument is passed through to the base
        // class.
        getMyActionBar(this, "交通管理", true);
    }

    private void initView() {
        tv_jtgl_jtwflk = (TextView) findViewById(R.id.tv_jtgl_jtwflk);
        tv_jtgl_jtwfcx = (TextView) findViewById(R.id.tv_jtgl_jtwfcx);
        tv_jtgl_gslk = (TextView) findViewById(R.id.tv_jtgl_gslk);
        tv_jtgl_jzwfjf = (TextView) findViewById(R.id.tv_jtgl_jzwfjf);
        tv_jtgl_zcfg = (TextView) findViewById(R.id.tv_jtgl_zcfg);
        tv_jtgl_jtwflk.setOnClickListener(this);
        tv_jtgl_jtwfcx.setOnClickListener(this);
        tv_jtgl_gslk.setOnClickListener(this);
        tv_jtgl_jzwfjf.setOnClickListener(this);
        tv_jtgl_zcfg.setOnClickListener(this);
    }

    /**
     * NewApi lint is suppressed because each setBackground call is guarded by a JELLY_BEAN version
     * check.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_jtgl_jtwflk:
                tv_jtgl_jtwflk.setBackgroundResource(R.drawable.jt_fanye);
                // setBackground exists from API 16; older devices use the deprecated
                // setBackgroundDrawable to clear the background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv_jtgl_jtwfcx.setBackground(null);
                    tv_jtgl_gslk.setBackground(null);
                    tv_jtgl_jzwfjf.setBackground(null);
                    tv_jtgl_zcfg.setBackground(null);
                } else {
                    tv_jtgl_jtwfcx.setBackgroundDrawable(null);
                    tv_jtgl_gslk.setBackgroundDrawable(null);
                    tv_jtgl_jzwfjf.setBackgroundDrawable(null);
                    tv_jtgl_zcfg.setBackgroundDrawable(null);
                }
                intent = new Intent(this, WzgfActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_jtgl_jtwfcx:
                tv_jtgl_jtwfcx.setBackgroundResource(R.drawable.jt_fanye);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv_jtgl_jtwflk.setBackground(null);
                    tv_jtgl_gslk.setBackground(null);
                    tv_jtgl_jzwfjf.setBackground(null);
                    tv_jtgl_zcfg.setBackground(null);
                } else {
                    tv_jtgl_jtwflk.setBackgroundDrawable(null);
                    tv_jtgl_gslk.setBackgroundDrawable(null);
                    tv_jtgl_jzwfjf.setBackgroundDrawable(null);
                    tv_jtgl_zcfg.setBackgroundDrawable(null);
                }
                // Without login the user is sent to LoginActivity and this screen stays open.
                if(RememberMe.get().getLogin()){
                    JdcInfoBean jdcInfoBean = UserBean.getUserInfoToPreference(context).getCl();
                    // A plate counts as bound only if it is non-null, non-empty and not the
                    // literal text "null", so a stored "null" string also leads to
                    // BindCarActivity.
                    if(jdcInfoBean != null && jdcInfoBean.getCph() != null &&
                            !"".equals(jdcInfoBean.getCph()) && !"null".equals(jdcInfoBean.getCph())){
                        intent = new Intent(this, WZInfoActivity.class);
                        startActivity(intent);
                    }else{
                        ToastUtil.ToastShow(context,"您还未绑定车辆，请先添加车辆", ToastUtil.POSITION.BOTTOM);
                        startActivity(new Intent(context, BindCarActivity.class));
                        // Only this branch finishes the screen, so going back from BindCarActivity
                        // does not return here, unlike the login branch.
                        finish();
                    }
                }else{
                    ToastUtil.ToastShow(context,"您还未登录，请先登录", ToastUtil.POSITION.BOTTOM);
                    startActivity(new Intent(context, LoginActivity.class));
                }

                break;
            case R.id.tv_jtgl_gslk:
                tv_jtgl_gslk.setBackgroundResource(R.drawable.jt_fanye);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv_jtgl_jtwflk.setBackground(null);
                    tv_jtgl_jtwfcx.setBackground(null);
                    tv_jtgl_jzwfjf.setBackground(null);
                    tv_jtgl_zcfg.setBackground(null);
                } else {
                    tv_jtgl_jtwflk.setBackgroundDrawable(null);
                    tv_jtgl_jtwfcx.setBackgroundDrawable(null);
                    tv_jtgl_jzwfjf.setBackgroundDrawable(null);
                    tv_jtgl_zcfg.setBackgroundDrawable(null);
                }
                // The title and URL go to the generic web view as the "title" and "url" extras.
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("title", "高速路况").putExtra("url", HttpUrl.GSLK_URL));
                break;
            case R.id.tv_jtgl_jzwfjf:
                tv_jtgl_jzwfjf.setBackgroundResource(R.drawable.jt_fanye);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv_jtgl_jtwflk.setBackground(null);
                    tv_jtgl_jtwfcx.setBackground(null);
                    tv_jtgl_gslk.setBackground(null);
                    tv_jtgl_zcfg.setBackground(null);
                } else {
                    tv_jtgl_jtwflk.setBackgroundDrawable(null);
                    tv_jtgl_jtwfcx.setBackgroundDrawable(null);
                    tv_jtgl_gslk.setBackgroundDrawable(null);
                    tv_jtgl_zcfg.setBackgroundDrawable(null);
                }
                if(RememberMe.get().getLogin()){
                    JszInfoBean jszInfoBean = UserBean.getUserInfoToPreference(context).getJsz();
                    if(jszInfoBean != null && jszInfoBean.getJszhm() != null &&
                            !"".equals(jszInfoBean.getJszhm()) && !"null".equals(jszInfoBean.getJszhm())){
                        startActivity(new Intent(this, JzwfjfActivity.class));
                    }else{
                        ToastUtil.ToastShow(context,"您还未添加驾证信息，请先添加驾证信息", ToastUtil.POSITION.BOTTOM);
                        // The "type" extra set to "add" is passed to AddJszInfoActivity; unlike
                        // the car branch, this screen stays open.
                        startActivity(new Intent(context, AddJszInfoActivity.class).putExtra("type","add"));
                    }
                }else{
                    ToastUtil.ToastShow(context,"您还未登录，请先登录", ToastUtil.POSITION.BOTTOM);
                    startActivity(new Intent(context, LoginActivity.class));
                }

                break;
            case R.id.tv_jtgl_zcfg:
                // This item changes no background, so the last highlighted item stays highlighted.
                showToast("敬请期待");
                break;
            default:
                break;
        }
    }

}
