/*
 * Main screen with a three-tab bottom bar. On creation it starts the update check, fetches the
 * push id and starts location, then picks the first tab from an int intent extra. Clicks on the
 * radio buttons swap the fragment in R.id.container, or, for the middle tab, only show a toast.
 * The back key uses a shared flag and a three-second Timer so that only a second press inside that
 * window exits the app.
 */
package com.ixtano.minshengjingwu.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.bean.BaiduPushBean;
import com.ixtano.minshengjingwu.fragment.HomeFragment;
import com.ixtano.minshengjingwu.fragment.MineFragment;
import com.umeng.update.UmengUpdateAgent;

import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each tab is a radio button plus a label; the label of the selected tab is white and the
     * other two use home_actionbar_textcolor.
     */
    private LinearLayout layout_home, layout_mine, layout_fuwu;
    private RadioButton rb_home, rb_mine, rb_fuwu;
    private TextView tv_home, tv_mine, tv_fuwu;

    /**
     * Intent extra key for the starting tab: 0 home, 1 middle, 2 mine.
     */
    public static final String FRAGMENTFLAG = "fragment";
    /**
     * Set by the first back press and cleared by the timer task; while it is true, the next back
     * press exits.
     */
    private Boolean isBack = false;
    /**
     * Non-null only while a reset is pending, so repeated presses never schedule a second task.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        UmengUpdateAgent.setUpdateOnlyWifi(false);// 非WiFi下也检查更新
        UmengUpdateAgent.update(context);
        BaiduPushBean.getBaiDuPush(context);//获取百度推送id
        InitLocation();
        mLocationClient.start(); // 开启定位
        layout_home = (LinearLayout) findViewById(R.id.layout_home);
        layout_fuwu = (LinearLayout) findViewById(R.id.layout_fuwu);
        layout_mine = (LinearLayout) findViewById(R.id.layout_mine);
        rb_home = (RadioButton) findViewById(R.id.rb_home);
        rb_fuwu = (RadioButton) findViewById(R.id.rb_fuwu);
        rb_mine = (RadioButton) findViewById(R.id.rb_mine);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_fuwu = (TextView) findViewById(R.id.tv_fuwu);
        tv_mine = (TextView) findViewById(R.id.tv_mine);
        rb_home.setOnClickListener(this);
        rb_fuwu.setOnClickListener(this);
        rb_mine.setOnClickListener(this);
        // Defaults to 0 when the extra is absent, so a plain launch opens the home tab; any value
        // other than 0, 1 or 2 changes no check state or color and commits no fragment.
        int fragment = getIntent().getIntExtra(FRAGMENTFLAG, 0);
        if (fragment == 0) {
            rb_home.setChecked(true);
            rb_fuwu.setChecked(false);
            rb_mine.setChecked(false);
            tv_home.setTextColor(context.getResources().getColor(R.color.white));
            tv_fuwu.setTextColor(context.getResources().getColor(R.color.home_actionbar_textcolor));
            tv_mine.setTextColor(context.getResources().getColor(R.color.home_actionbar_textcolor));

            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
        } else if (fragment == 1) {
            // The middle tab only highlights itself and shows a toast; no fragment is committed,
            // so the container starts empty.
            showToast("敬请期待");
            rb_home.setChecked(false);
            rb_fuwu.setChecked(true);
            rb_mine.setChecked(false);
            tv_home.setTextColor(context.getResources().getColor(R.color.home_actionbar_textcolor));
            tv_fuwu.setTextColor(context.getResources().getColor(R.color.white));
            tv_mine.setTextColor(context.getResources().getColor(R.color.home_actionbar_textcolor));
        } else if (fragment == 2) {
            rb_home.setChecked(false);
            rb_fuwu.setChecked(false);
            rb_mine.setChecked(true);
            tv_home.setTextColor(context.getResources().getColor(R.color.home_actionbar_textcolor));
            tv_fuwu.setTextColor(context.getResources().getColor(R.color.home_actionbar_textcolor));
            tv_mine.setTextColor(context.getResources().getColor(R.color.white));

            getSupportFragmentManager().beginTransaction().replace(R.id.container, new MineFragment()).commit();
        }
    }

    /**
     * Each case sets all three check states and all three label colors itself, so adding a tab
     * means editing every case; clicking an already selected tab still replaces the fragment with
     * a new instance.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_home:
                rb_home.setChecked(true);
                rb_fuwu.setChecked(false);
                rb_mine.setChecked(false);
                tv_home.setTextColor(context.getResources().getColor(R.color.white));
                tv_fuwu.setTextColor(context.getResources().getColor(R.color.home_actionbar_textcolor));
                tv_mine.setTextColor(context.getResources().getColor(R.color.home_actionbar_textcolor));
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
                break;
            case R.id.rb_fuwu:
                // The container keeps whatever fragment was last committed, because this case
                // commits none.
                showToast("敬请期待");
                rb_home.setChecked(false);
                rb_fuwu.setChecked(true);
                rb_mine.setChecked(false);
                tv_home.setTextColor(context.getResources().getColor(R.color.home_actionbar_textcolor));
                tv_fuwu.setTextColor(context.getResources().getColor(R.color.white));
                tv_mine.setTextColor(context.getResources().getColor(R.color.home_actionbar_textcolor));
                break;
            case R.id.rb_mine:
                rb_home.setChecked(false);
                rb_fuwu.setChecked(false);
                rb_mine.setChecked(true);
                tv_home.setTextColor(context.getResources().getColor(R.color.home_actionbar_textcolor));
                tv_fuwu.setTextColor(context.getResources().getColor(R.color.home_actionbar_textcolor));
                tv_mine.setTextColor(context.getResources().getColor(R.color.white));
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new MineFragment()).commit();
                break;
            default:
                break;
        }
    }

    /**
     * Back key handling: the first press arms the flag and timer and shows a toast, a second press
     * within three seconds finishes and exits; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {// 点击返回键
                if (!isBack) {
                    isBack = true;
                    if (timer == null) {
                        // Daemon timer, so its thread does not keep the process alive; the task
                        // runs on that thread, not the UI thread.
                        timer = new Timer(true);
                        TimerTask task = new TimerTask() {
                            public void run() {
                                isBack = false;
                                timer.cancel();
                                timer = null;
                            }
                        };
                        // For example, presses at 0 s and 2 s exit, while a second press at 4 s
                        // only shows the toast again.
                        timer.schedule(task, 3000);
                    }
                    Toast.makeText(this, "再按一次退出",Toast.LENGTH_SHORT).show();
                } else {
                    finish();// 结束该Activity
                    myapp.exit();// 退出应用
                }
                // Returning true in both branches keeps the default back handling from finishing
                // the activity on the first press.
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
