/*
 * Collects a citizen request for one service module, lets the user pick a region and a business
 * type, and posts the form to the server. onCreate reads the module from the intent, the region
 * list and the stored location city, then initView binds the views and setData fills in the
 * defaults. The region and type popups write the chosen beans into the shared fields cityBean and
 * businessBean, and selecting a region reloads businessBeans for it. On submit, onClick resolves
 * the region and type from those fields, checks the inputs in a fixed order and calls submit,
 * which opens the request's detail page on success.
 */
package com.ixtano.minshengjingwu.activity.home.mssq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.activity.mine.ZhucexieyiActivity;
import com.ixtano.minshengjingwu.adapter.SelectCityAdapter;
import com.ixtano.minshengjingwu.bean.BaseBean;
import com.ixtano.minshengjingwu.bean.BusinessBean;
import com.ixtano.minshengjingwu.bean.RegionBean;
import com.ixtano.minshengjingwu.bean.SuQiuModuleBean;
import com.ixtano.minshengjingwu.bean.UserBean;
import com.ixtano.minshengjingwu.config.AppInfo;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.utils.JsonBeanUtil;
import com.ixtano.minshengjingwu.utils.RegexUtil;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuQiuActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Module passed in by the caller under the extra "object"; its name builds the screen and
     * agreement titles and its functionid is the first submit parameter.
     */
    private SuQiuModuleBean bean;
    private RelativeLayout actionbar;
    private EditText et_name, et_phone, et_email, et_idNumber, et_address;
    private TextView et_content;
    private EditText et_region, et_type;
    private ImageView iv_region_select, iv_type_select;
    private CheckBox cb_agree;
    private TextView tv_zhucexieyi;// 注册协议
    private Button btn_submit, btn_reset;

    /**
     * Starts empty and is replaced in onCreate; the region grid's positions index straight into
     * this list.
     */
    private List<RegionBean> regionBeans = new ArrayList<RegionBean>();
    /**
     * Region picked in the popup; the code treats a null cid as "nothing picked" and then falls
     * back to the located city.
     */
    private RegionBean cityBean = new RegionBean();
    private SelectCityAdapter adapter;

    /**
     * Business types for the current region, loaded from RegionBean's cid locally or, when empty,
     * from the server inside selectBusinessType.
     */
    private List<BusinessBean> businessBeans = new ArrayList<BusinessBean>();
    /**
     * Type picked in the type popup; its cid is null until a pick is made, which the submit check
     * rejects.
     */
    private BusinessBean businessBean = new BusinessBean();
    private SelectCityAdapter typeAdapter;
    /**
     * Replaced in onCreate before any other method reads it.
     */
    private String city = "济南";

    /**
     * Preferences that hold the last known location, read once in onCreate.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mssq_suqiu);
        // The module must be present: bean.getName() is read a few lines below without a null
        // check.
        bean = (SuQiuModuleBean) getIntent().getSerializableExtra("object");
        regionBeans = RegionBean.getRegion(context);
        sp = getSharedPreferences(AppInfo.LOCATION_INFO, MODE_PRIVATE);
        // The location stored earlier is used, with "济南市" as the default. Regions are matched by
        // title plus "市", so the stored city and the default carry that suffix.
        city = sp.getString(AppInfo.LOCATION_CITY, "济南市");
        // initView must run first because it looks up the actionbar view that getMyActionBar
        // receives.
        initView();
        getMyActionBar(actionbar, "我要" + bean.getName(), false, false);
    }

    private void initView() {
        actionbar = (RelativeLayout) findViewById(R.id.actionbar);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_email = (EditText) findViewById(R.id.et_email);
        et_idNumber = (EditText) findViewById(R.id.et_idNumber);
        et_address = (EditText) findViewById(R.id.et_address);
        et_content = (TextView) findViewById(R.id.et_content);
        et_region = (EditText) findViewById(R.id.et_region);
        et_type = (EditText) findViewById(R.id.et_type);
        iv_region_select = (ImageView) findViewById(R.id.iv_region_select);
        iv_type_select = (ImageView) findViewById(R.id.iv_type_select);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        tv_zhucexieyi = (TextView) findViewById(R.id.tv_zhucexieyi);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        iv_region_select.setOnClickListener(this);
        iv_type_select.setOnClickListener(this);
        et_content.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        tv_zhucexieyi.setOnClickListener(this);

        //设置默认数据
        setData();
    }

    //设置默认数据
    private void setData() {
        UserBean userBean = UserBean.getUserInfoToPreference(context);
        // The literal "null" is also skipped, so a name stored as that text does not appear in the
        // form.
        if (userBean.getName() != null && !"".equals(userBean.getName()) && !"null".equals(userBean.getName())) {
            et_name.setText(userBean.getName());
        }
        // The remembered login name is used as the phone number.
        if (RememberMe.get().getUsername() != null && !"".equals(RememberMe.get().getUsername())) {
            et_phone.setText(RememberMe.get().getUsername());
        }
        et_region.setText(city);
        // Looks up the located city among the regions to load its business types. With city "济南市",
        // a region titled "济南" matches because "济南" + "市" equals it. If nothing matches,
        // businessBeans keeps its previous content.
        for (RegionBean b : regionBeans) {
            if (city.equals(b.getTitle() + "市")) {
                businessBeans = BusinessBean.getBusinessType(context, b.getCid());
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Stays null when no region was picked and the located city matches no region
                // title, which then fails the region check below.
                String region = null;
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String email = et_email.getText().toString().trim();
                String idNumber = et_idNumber.getText().toString().trim();
                String address = et_address.getText().toString().trim();
                //根据输入 或者默认判断地区
                if (cityBean.getCid() != null) {
                    region = cityBean.getCid();
                } else {
                    // Without a picked region, the cid of the region whose title plus "市" equals
                    // the located city is used; the loop does not stop, so the last match wins.
                    for (RegionBean b : regionBeans) {
                        if (city.equals(b.getTitle() + "市")) {
                            region = b.getCid();
                        }
                    }
                }
                String type = businessBean.getCid();
                String content = et_content.getText().toString().trim();
                // Checks run in a fixed order and only the first failure shows a toast: name,
                // phone present, phone valid as mobile or landline, email valid only if one was
                // typed, region, type, content, then the agreement box. ID number and address are
                // sent as typed.
                if (name != null && !"".equals(name)) {
                    if (phone != null && !"".equals(phone)) {
                        if (RegexUtil.checkMobile(phone) || RegexUtil.checkTelPhone(phone)) {
                            if (email != null && !"".equals(email) && (!RegexUtil.checkEmail(email))) {
                                showToast("请填写正确的邮箱");
                            } else {
                                if (region != null && !"".equals(region)) {
                                    if (type == null || "".equals(type)) {
                                        showToast("请选择业务类型");
                                    } else {
                                        if (content != null && !"".equals(content)) {
                                            if (cb_agree.isChecked()) {
                                                //提交
                                                submit(name, phone, email, idNumber, address, region, type, content);
                                            } else {
                                                showToast("您是否同意诉求协议");
                                            }
                                        } else {
                                            showToast("请填写内容");
                                        }
                                    }
                                } else {
                                    showToast("请选择所在地区");
                                }
                            }
                        } else {
                            showToast("请填写正确的电话");
                        }
                    } else {
                        showToast("请填写电话");
                    }
                } else {
                    showToast("请填写姓名");
                }
                break;
            case R.id.et_content:
                // The keyboard is closed before the popup covers the screen.
                View decorView = getWindow().peekDecorView();
                if (decorView != null) {//告诉软件，干掉键盘
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
                // The content is edited in a full-screen popup. Its editor starts with the current
                // text, and only the OK button copies the text back.
                final View contentView = getLayoutInflater().inflate(R.layout.layout_content, null);
                final PopupWindow popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
                final EditText editText = (EditText) contentView.findViewById(R.id.et_content);
                Button btn_ok = (Button) contentView.findViewById(R.id.btn_ok);
                Button btn_cancle = (Button) contentView.findViewById(R.id.btn_cancle);
                //显示内容
                editText.setText(et_content.getText().toString().trim());
                //关闭
                btn_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                //确认
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The limit applies after trimming: 501 characters without surrounding
                        // spaces show the toast and keep the popup open, while 500 are accepted.
                        if (editText.getText().toString().trim().length() > 500) {
                            showToast("字数不能超过500");
                        } else {
                            et_content.setText(editText.getText().toString().trim());
                            popupWindow.dismiss();
                        }
                    }
                });
                popupWindow.setOutsideTouchable(true);
                contentView.setFocusable(true);
                contentView.setFocusableInTouchMode(true);
                // Back closes the popup; returning false leaves the key event unconsumed.
                contentView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            popupWindow.dismiss();
                        }
                        return false;
                    }
                });
                // The popup is shown centered over the clicked view, and the transparent
                // background is set after it is shown.
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.showAsDropDown(v);
                break;
            case R.id.tv_zhucexieyi:
                // The agreement page receives the same "我要" + module name title as this screen.
                startActivity(new Intent(context, ZhucexieyiActivity.class).putExtra("title", "我要" + bean.getName()));
                break;
            case R.id.iv_region_select://选择地区
                selectRegion(v);
                break;
            case R.id.btn_reset://重置
                // Resetting restores the name, phone and region defaults and reloads the business
                // list for the located city. The chosen region and type are dropped with their
                // fields, so the submit step uses the located city and asks for a type again.
                cityBean = new RegionBean();
                businessBean = new BusinessBean();
                setData();//默认数据
                et_email.setText("");
                et_idNumber.setText("");
                et_address.setText("");
                et_content.setText("");
                et_region.setText(city);
                et_type.setText("");
                break;
            case R.id.iv_type_select://选择业务类型
                selectBusinessType(v);
                break;
        }
    }

    //选择地区
    private void selectRegion(View v) {
        View decorView = getWindow().peekDecorView();
        if (decorView != null) {//告诉软件，干掉键盘
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
        // Region picker, a grid of region titles reusing the city selection layout.
        final View contentView = getLayoutInflater().inflate(R.layout.home_select_city_4, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridView2);
        List<String> titles = new ArrayList<String>();
        // Titles are added in list order so that a grid position equals the index in regionBeans.
        for (int i = 0; i < regionBeans.size(); i++) {
            titles.add(regionBeans.get(i).getTitle());
        }
        adapter = new SelectCityAdapter(1, context, titles);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 市
                if (position < regionBeans.size()) {
                    cityBean = regionBeans.get(position);
                    // Shows the bare region title without the "市" suffix, unlike the default text
                    // set from the stored city.
                    et_region.setText(cityBean.getTitle());
                    // The old business list is cleared before it is replaced, and a type chosen
                    // for another region is dropped.
                    businessBeans.clear();
                    // Loads the types for the new region locally; if this returns an empty list,
                    // the type popup fetches them from the server.
                    businessBeans = BusinessBean.getBusinessType(context, cityBean.getCid());
                    businessBean = new BusinessBean();
                    et_type.setText("");
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(v);
    }

    //选择业务类型
    private void selectBusinessType(View v) {
        View decorView = getWindow().peekDecorView();
        if (decorView != null) {//告诉软件，干掉键盘
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
        // Type picker, which reuses the same grid layout as the region picker.
        final View contentView = getLayoutInflater().inflate(R.layout.home_select_city_4, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        final GridView gridView = (GridView) contentView.findViewById(R.id.gridView2);
        final List<String> titles = new ArrayList<String>();
        // An empty list means no types were loaded for the current region, so they are fetched and
        // the grid stays empty until the response arrives.
        if (businessBeans.size() == 0) {

            // The lookup uses the region picked in the popup, else the located city, because this
            // branch only runs when nothing was loaded for the current selection.
            for (RegionBean b : regionBeans) {
                // A picked region is matched by cid; otherwise the located city is matched by
                // title plus "市".
                if (cityBean.getCid() != null ? cityBean.getCid().equals(b.getCid()) : city.equals(b.getTitle() + "市")) {
                    XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
                    // Parameters go as two rows, names first and values second, paired by index.
                    String[][] params = {{"cid"}, {b.getCid()}};
                    mHelper.httpPost(HttpUrl.URL_BUSINESS, params, true, false, new XUtilsRequestCallBack() {
                        @Override
                        public void success(JSONObject jsonObject) {
                            try {
                                if (jsonObject.getString("success").equals("true")) {
                                    // Each parsed item is appended to businessBeans so that later
                                    // picks and later popups see the fetched list.
                                    List<BaseBean> bases = JsonBeanUtil.beanList4JsonArray(jsonObject.getJSONArray("result"), BusinessBean.class);
                                    for (BaseBean base : bases) {
                                        businessBeans.add((BusinessBean) base);
                                    }
                                    // Titles are built from the full list after appending, so grid
                                    // positions match businessBeans indices.
                                    for (int i = 0; i < businessBeans.size(); i++) {
                                        titles.add(businessBeans.get(i).getTitle());
                                    }
                                    typeAdapter = new SelectCityAdapter(1, context, titles);
                                    gridView.setAdapter(typeAdapter);
                                } else {
                                    // A response whose "success" is not "true" leaves the list
                                    // empty, so the next popup requests it again.
                                    ToastUtil.ToastShow(context, "获取业务类型失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
                                }
                            } catch (JSONException e) {
                            }
                        }

                        @Override
                        public void failure() {
                            ToastUtil.ToastShow(context, "请求异常", ToastUtil.POSITION.BOTTOM);
                        }

                        @Override
                        public void errorMsg(JSONObject jsonObject) {
                        }
                    });
                    // Only the first matching region is requested.
                    break;
                }
            }
        } else {
            for (int i = 0; i < businessBeans.size(); i++) {
                titles.add(businessBeans.get(i).getTitle());
            }
            typeAdapter = new SelectCityAdapter(1, context, titles);
            gridView.setAdapter(typeAdapter);
        }
        // The listener reads businessBeans when an item is clicked, so it also serves grids filled
        // later by the server response.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 类型
                if (position < businessBeans.size()) {
                    businessBean = businessBeans.get(position);
                    et_type.setText(businessBean.getTitle());
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(v);
    }

    //提交
    private void submit(String name, String phone, String email, String idNumber, String address, String region, String type, String content) {
        XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
        // Names and values line up by index: the region cid goes as "departid", the type cid as
        // "typeid", the request text as "title", and "memo" is always empty.
        String[][] params = {{"functionid", "personname", "tel", "email", "cardid", "address", "departid", "typeid", "title", "memo"},
                {bean.getFunctionid(), name, phone, email, idNumber, address, region, type, content, ""}};
        mHelper.httpPost(HttpUrl.URL_SUQIU_SUBMIT, params, true, true, new XUtilsRequestCallBack() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("success").equals("true")) {
                        ToastUtil.ToastShow(context, "提交成功", ToastUtil.POSITION.BOTTOM);
                        // The form closes itself before opening the detail page, so back from the
                        // detail page does not return to the filled form.
                        finish();
                        startActivity(new Intent(context, MssqDetailActivity.class)
                                .putExtra("id", new JSONObject(jsonObject.getString("result")).getString("contentid"))
                                .putExtra("model", "1"));
                    } else {
                        ToastUtil.ToastShow(context, "提交失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void failure() {
                // Network failures are reported through the shared BaseActivity handler.
                failureMessage();
            }

            @Override
            public void errorMsg(JSONObject jsonObject) {
                // Error responses from the server are shown through the shared BaseActivity
                // handler.
                errorMessage(jsonObject);
            }
        });
    }
}
