/*
 * Shows the signed-in user's plate number with counts of all and of unhandled traffic violations,
 * and links to the car edit screen and the violation list. onCreate starts getWZData, which asks
 * the server for the current data date and compares it with the date kept in RememberMe. If the
 * dates differ, the new date is saved and getWZInfo downloads the violations, replaces every
 * stored WZInfoBean row and then calls initView; if they match, initView reads the rows already
 * stored. initView binds the views and click listeners and counts the rows through getDataFromDB,
 * so the screen is only filled in after a successful reply.
 */
package com.ixtano.minshengjingwu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.activity.weizhang.WZInfoActivity;
import com.ixtano.minshengjingwu.bean.UserBean;
import com.ixtano.minshengjingwu.bean.WZInfoBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;
import com.lidroid.xutils.exception.DbException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改车辆信息/车辆查询
 * 
 */
public class ModifyCarInfoActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout actionbar;
    private LinearLayout layout_weizhang;
    private TextView tv_carnum, tv_weizhang, tv_weichuli;
    private UserBean userBean;
    private List<WZInfoBean> listAll, listWei;
    /**
     * Flag values passed to getDataFromDB to pick all rows, only unhandled rows (CLBJ "0") or only
     * handled rows (CLBJ "1").
     */
    private int ALLDATA = 0, WEICHULI = 1, YICHULI = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_modify_car_info);
        userBean = UserBean.getUserInfoToPreference(context);
        // The request starts before the action bar is set up; views other than the action bar are
        // bound later, from the request callbacks.
        getWZData();
        actionbar = (RelativeLayout) findViewById(R.id.actionbar);
        getMyActionBar(actionbar, "修改车辆信息", false, false);
    }

    /**
     * Runs from a network callback, after the WZInfoBean table holds the rows to count, so the
     * counts match what is stored at that moment.
     */
    private void initView() {
        layout_weizhang = (LinearLayout) findViewById(R.id.layout_weizhang);
        tv_carnum = (TextView) findViewById(R.id.tv_carnum);
        tv_weizhang = (TextView) findViewById(R.id.tv_weizhang);
        tv_weichuli = (TextView) findViewById(R.id.tv_weichuli);

        tv_carnum.setOnClickListener(this);
        layout_weizhang.setOnClickListener(this);

        listAll = getDataFromDB(ALLDATA);
        listWei = getDataFromDB(WEICHULI);

        tv_carnum.setText(userBean.getCl().getCph());
        // A null list, which getDataFromDB returns when the database read fails, is shown as 0
        // rather than failing on size().
        tv_weizhang
                .setText("违章："
                        + (listAll == null ? "0"
                                : String.valueOf(listAll.size())) + "条");
        tv_weichuli
                .setText("未处理："
                        + (listWei == null ? "0"
                                : String.valueOf(listWei.size())) + "条");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_carnum:
            // The edit screen gets type "modify"; finishing this screen removes it from the back
            // stack, so leaving the edit screen does not return here.
            startActivity(new Intent(context, AddCarInfoActivity.class)
                    .putExtra("type", "modify"));
            finish();
            break;
        case R.id.layout_weizhang:
            startActivity(new Intent(context, WZInfoActivity.class));
            break;
        default:
            break;
        }
    }

    /**
     * Reads every stored WZInfoBean row and filters it in memory by flag. Example: rows with CLBJ
     * "0", "1", "0" give 3 for ALLDATA, 2 for WEICHULI and 1 for YICHULI. ALLDATA returns the raw
     * result, which stays null if findAll throws. The two filters return an empty list in that
     * case, and an unknown flag returns null.
     */
    public List<WZInfoBean> getDataFromDB(int flag) {

        List<WZInfoBean> listbean = null;
        try {
            listbean = db.findAll(WZInfoBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (flag == ALLDATA) {
        } else if (flag == WEICHULI) {
            List<WZInfoBean> listwei = new ArrayList<WZInfoBean>();
            if (listbean != null) {
                for (int i = 0; i < listbean.size(); i++) {
                    if ("0".equals(listbean.get(i).getCLBJ())) {
                        listwei.add(listbean.get(i));
                    }
                }
            }
            listbean = listwei;
        } else if (flag == YICHULI) {
            List<WZInfoBean> listyi = new ArrayList<WZInfoBean>();
            if (listbean != null) {
                for (int i = 0; i < listbean.size(); i++) {
                    if ("1".equals(listbean.get(i).getCLBJ())) {
                        listyi.add(listbean.get(i));
                    }
                }
            }
            listbean = listyi;
        } else {
            listbean = null;
        }
        return listbean;
    }

    private void getWZData() {
        XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
        String[][] params = { { "USERNAME", "PASSWORD" },
                { "YOUR_USERNAME", "YOUR_PASSWORD" } };
        // Only the server's data date is fetched here; the violation records themselves are
        // requested only when that date differs from the stored one.
        xutilsHelper.httpPost(HttpUrl.WEIZHANG_USEFUL, params, true, true,
                new XUtilsRequestCallBack() {

                    @Override
                    public void success(JSONObject jsonObject) {
                        try {
                            if ("true".equals(jsonObject.getString("success"))) {
                                JSONObject jso = new JSONObject(jsonObject
                                        .getString("result"));
                                String newDate = jso.getString("IN_DATE");
                                // When no date has been stored yet, or it was cleared after a
                                // failed fetch, the comparison fails and a full download follows.
                                if (!newDate.equals(RememberMe.get()
                                        .getWZUseDate())) {
                                    // The new date is saved before the download runs; getWZInfo
                                    // clears it again on failure so the next visit retries.
                                    RememberMe.get().setWZUseDate(newDate);

                                    String typeString = userBean.getCl()
                                            .getCltype();
                                    // The vehicle type is sent as a two-digit code: "大型车" maps to
                                    // "01" and any other value maps to "02".
                                    getWZInfo(
                                            userBean.getCl().getCph(),
                                            typeString.equals("大型车") ? "01"
                                                    : "02", userBean.getCl()
                                                    .getClsbh());
                                } else {
                                    initView();
                                }
                            } else {
                                if (jsonObject.has("message")) {
                                    showToast(jsonObject.getString("message"));
                                } else {
                                    showToast("未知错误");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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

    public void getWZInfo(String HPHM, String HPZL, String CLSBDH) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // The WFSJ parameter is today's date moved back two years and formatted yyyy-MM-dd, which
        // sets the start of the period the violations are requested for.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 2);

        XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
        String[][] params = { { "USERNAME", "PASSWORD", "HPHM", "HPZL", "CLSBDH",
                "WFSJ" }, { "YOUR_USERNAME", "YOUR_PASSWORD", HPHM, HPZL,
                CLSBDH, sdf.format(calendar.getTime()) } };
        xutilsHelper.httpPost(HttpUrl.WEIZHANG_INFO, params, true, true,
                new XUtilsRequestCallBack() {

                    @Override
                    public void success(JSONObject jsonObject) {
                        try {
                            if ("true".equals(jsonObject.getString("success"))) {
                                JSONArray jsonArray = new JSONArray(jsonObject
                                        .getString("result"));
                                // All old rows are deleted before the new ones are saved, so the
                                // table holds only this response's records and counts never mix
                                // two downloads.
                                db.deleteAll(WZInfoBean.class);
                                // A result of "[{}]" or an empty array counts as no violations:
                                // the table stays empty and initView shows 0 for both counts.
                                if (!"[{}]".equals(jsonArray.toString())
                                        && jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray
                                                .getJSONObject(i);
                                        WZInfoBean bean = new WZInfoBean(object
                                                .getString("CLBJ"), object
                                                .getString("WFSJ"), object
                                                .getString("FKJE_MIN"), object
                                                .getString("WFDZ"), object
                                                .getString("WFXW"), object
                                                .getString("WFJFS"), object
                                                .getString("IN_DATE"), object
                                                .getString("TITLE"));
                                        db.save(bean);
                                    }
                                }
                                // Reached only when every row was saved; a parse or database error
                                // jumps to the catch block and the screen stays unfilled.
                                initView();
                            } else {
                                if (jsonObject.has("message")) {
                                    showToast(jsonObject.getString("message"));
                                } else {
                                    showToast("未知错误");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Clearing the stored date makes the next visit download again instead
                            // of trusting a table that may be partly written.
                            RememberMe.get().setWZUseDate(null);
                        }
                    }

                    @Override
                    public void failure() {
                        // The data date stored before this fetch is forgotten, so the next visit
                        // fetches again.
                        RememberMe.get().setWZUseDate(null);
                        failureMessage();
                    }

                    @Override
                    public void errorMsg(JSONObject jsonObject) {
                        RememberMe.get().setWZUseDate(null);
                        errorMessage(jsonObject);
                    }
                });
    }
}
