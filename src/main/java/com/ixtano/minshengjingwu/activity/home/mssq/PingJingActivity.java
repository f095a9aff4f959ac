/*
 * Collects a police-evaluation form and posts it, then opens the detail screen of the created
 * record. The form takes a region, the evaluated party and the evaluator's name, phone, email, ID
 * number and address, plus free text. onCreate reads the module bean and the located city,
 * initView binds views and listeners, and setData prefills name, phone and region. The region
 * comes either from the grid popup in selectRegion, which sets cityBean, or from matching the
 * located city against the region titles at submit time. Submitting validates the fields in a
 * fixed order, shows only the first failing message, and then calls submit, whose callback handles
 * the server reply.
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
import android.view.ViewGroup;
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
import com.ixtano.minshengjingwu.bean.RegionBean;
import com.ixtano.minshengjingwu.bean.SuQiuModuleBean;
import com.ixtano.minshengjingwu.bean.UserBean;
import com.ixtano.minshengjingwu.config.AppInfo;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.utils.RegexUtil;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要评警页面
 */
public class PingJingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout actionbar;
    private EditText et_region,et_objectName,et_personName,et_personPhone,et_personEmail,et_personIdNumber,et_personAddress;
    private TextView et_content;
    private ImageView iv_region_select;
    private CheckBox cb_agree;
    private TextView tv_zhucexieyi;
    private Button btn_submit,btn_reset;
    /**
     * Replaced with a new adapter each time the region popup opens.
     */
    private SelectCityAdapter adapter;
    private SharedPreferences sp;

    /**
     * Module passed in by the caller; its name builds the action bar title and its function id
     * goes into the request.
     */
    private SuQiuModuleBean bean;
    /**
     * Replaced in onCreate by the full region list; grid positions in selectRegion index straight
     * into it.
     */
    private List<RegionBean> regionBeans = new ArrayList<>();
    /**
     * Empty until a grid item is picked, so a null cid means no explicit choice.
     */
    private RegionBean cityBean = new RegionBean();
    /**
     * Only an initial value; onCreate always overwrites it from preferences.
     */
    private String city = "济南";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mssq_pingjing);
        // The caller must put a SuQiuModuleBean under "object"; the action bar title below
        // dereferences it without a null check.
        bean = (SuQiuModuleBean) getIntent().getSerializableExtra("object");
        regionBeans = RegionBean.getRegion(context);
        sp = getSharedPreferences(AppInfo.LOCATION_INFO, Context.MODE_PRIVATE);
        // Falls back to "济南市" when no located city has been stored.
        city = sp.getString(AppInfo.LOCATION_CITY, "济南市");
        // initView must run before getMyActionBar, because the actionbar view is only assigned
        // there.
        initView();
        getMyActionBar(actionbar, "我要"+bean.getName(), false, false);
    }
    private void initView() {
        actionbar = (RelativeLayout) findViewById(R.id.actionbar);
        et_region = (EditText) findViewById(R.id.et_region);
        et_objectName = (EditText) findViewById(R.id.et_objectName);
        et_personName = (EditText) findViewById(R.id.et_personName);
        et_personPhone = (EditText) findViewById(R.id.et_personPhone);

        et_personEmail = (EditText) findViewById(R.id.et_personEmail);
        et_personIdNumber = (EditText) findViewById(R.id.et_personIdNumber);
        et_personAddress = (EditText) findViewById(R.id.et_personAddress);
        et_content = (TextView) findViewById(R.id.et_content);

        iv_region_select = (ImageView) findViewById(R.id.iv_region_select);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        tv_zhucexieyi = (TextView) findViewById(R.id.tv_zhucexieyi);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_reset= (Button) findViewById(R.id.btn_reset);

        iv_region_select.setOnClickListener(this);
        et_content.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        tv_zhucexieyi.setOnClickListener(this);
        // Called last so every field it writes to is already bound.
        setData();
    }
    /**
     * Only overwrites name and phone when a non-empty value is stored, so on reset a typed name or
     * phone survives if nothing is saved.
     */
    private void setData(){
        UserBean userBean = UserBean.getUserInfoToPreference(context);
        if (userBean.getName()!=null&&!"".equals(userBean.getName()))et_personName.setText(userBean.getName());

        // The remembered login username is used as the default phone number.
        if (RememberMe.get().getUsername()!=null&&!"".equals(RememberMe.get().getUsername()))et_personPhone.setText(RememberMe.get().getUsername());

        et_region.setText(city);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_region_select://区域选择
                selectRegion(v);
                break;
            case R.id.btn_reset://重置填写内容
                // Reset restores the located city and, through setData, the saved name and phone
                // instead of blanking them. It clears cityBean, so the located city is the region
                // used on submit.
                cityBean = new RegionBean();
                et_region.setText(city);
                et_objectName.setText("");
                setData();
                et_personEmail.setText("");
                et_personIdNumber.setText("");
                et_personAddress.setText("");
                et_content.setText("");
                break;
            case R.id.et_content://编辑内容
                // Hides the soft keyboard first so it doesn't stay over the full-screen popup.
                View decorView = getWindow().peekDecorView();
                if (decorView != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
                // Content is edited in a separate popup whose own EditText is seeded with the
                // current text; the form field is only written back when the user confirms.
                View contentView  = getLayoutInflater().inflate(R.layout.layout_content,null);
                // The focusable flag lets the popup's EditText receive keyboard input.
                final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
                final EditText editText =(EditText) contentView.findViewById(R.id.et_content);
                Button btn_ok =(Button) contentView.findViewById(R.id.btn_ok);
                Button btn_cancle =(Button) contentView.findViewById(R.id.btn_cancle);
                editText.setText(et_content.getText().toString().trim());
                btn_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The length is checked after trimming: 501 characters shows the toast and
                        // keeps the popup open with the text intact, while 500 is accepted.
                        if(editText.getText().toString().trim().length()>500){
                            showToast("字数不能超过500");
                        }else {
                            et_content.setText(editText.getText().toString().trim());
                            popupWindow.dismiss();
                        }
                    }
                });
                popupWindow.setOutsideTouchable(true);
                contentView.setFocusable(true);
                contentView.setFocusableInTouchMode(true);
                // Back dismisses the popup; returning false leaves the key event unconsumed.
                contentView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            popupWindow.dismiss();
                        }
                        return false;
                    }
                });
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.showAsDropDown(v);
                break;
            case R.id.btn_submit:// 提交信息
                String region = null;
                // cityBean starts as an empty RegionBean, so its cid stays null until the user
                // picks a grid item. Until then the stored city is matched against each title plus
                // "市". For example, title "济南" matches city "济南市", as does the default. If several
                // titles match, the last one wins.
                if(cityBean.getCid()!=null){
                    region = cityBean.getCid();//选择地区
                }else {
                    for (RegionBean b:regionBeans){
                        if (city.equals(b.getTitle()+"市")){
                            region = b.getCid();
                        }
                    }
                }
                // All values are trimmed, so whitespace-only input counts as empty in the checks
                // below.
                String memo = et_objectName.getText().toString().trim();
                String name = et_personName.getText().toString().trim();
                String phone = et_personPhone.getText().toString().trim();
                String email=et_personEmail.getText().toString().trim();
                String idNumber=et_personIdNumber.getText().toString().trim();
                String address = et_personAddress.getText().toString().trim();
                String content = et_content.getText().toString().trim();
                // The checks run in this order: region, evaluated party, name, phone present,
                // phone format, email format, content, agreement. ID number and address are never
                // checked and may be sent empty.
                if (region == null || "".equals(region)) {
                    showToast("请选择地区");
                } else if (memo == null || "".equals(memo)) {
                    showToast("请填写评论队形姓名");
                } else if (name == null || "".equals(name)) {
                    showToast("请填写评论人姓名");
                }else if (phone == null || "".equals(phone)) {
                    showToast("请填写评论人电话");
                }else if (!RegexUtil.checkMobile(phone)&&!RegexUtil.checkTelPhone(phone)) {
                    showToast("请填写正确的评论人电话");
                } else if (email!=null&&!"".equals(email)&&!RegexUtil.checkEmail(email)) {
                    showToast("请填写正确的邮箱");
                }  else if (content!=null&&"".equals(content)) {
                    showToast("请填写内容");
                } else if (!cb_agree.isChecked()) {
                    showToast("您是否同意诉求协议");
                } else {
                    submit(name, phone, email, idNumber, address, region, content, memo);
                }
                break;
            case R.id.tv_zhucexieyi:
                // Opens the agreement screen with this form's title.
                startActivity(new Intent(context, ZhucexieyiActivity.class).putExtra("title","我要评警"));
                break;
            default:
                break;
        }
    }
    /**
     * 选择区域
     * @param v
     */
    private void selectRegion(View v){
        View decorView = getWindow().peekDecorView();
        if (decorView != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
        View contentView = getLayoutInflater().inflate(R.layout.home_select_city_4, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridView2);
        List<String> titles = new ArrayList<>();
        for (int i=0;i<regionBeans.size();i++){
            titles.add(regionBeans.get(i).getTitle());
        }
        adapter = new SelectCityAdapter(1, context, titles);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the list are ignored, but the popup is still dismissed, leaving
                // the previous choice in place.
                if (position < regionBeans.size()) {
                    // Stores the list element itself; reset replaces cityBean rather than changing
                    // it, so the shared list is not altered.
                    cityBean = regionBeans.get(position);
                    et_region.setText(cityBean.getTitle());
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(v);
    }

    /**
     * 提交诉求、评警、举报
     * @param name 姓名
     * @param phone 电话
     * @param email 电子邮箱
     * @param idNumber 证件号码
     * @param address 地址
     * @param region 地区id
     * @param content 诉求、评警、举报内容
     * @param memo 诉求标题、被评警单位、被举报单位
     */
    private void submit(String name,String phone,String email,String idNumber,String address,String region,String content,String memo){
        XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
        // Row one holds parameter names and row two the values at the same index: region goes to
        // departid, content to title, memo to memo, and typeid is sent empty.
        String[][] params = new String[][]{
                {"functionid","personname","tel","email","cardid","address","departid","typeid","title","memo"},
                {bean.getFunctionid(),name,phone,email,idNumber,address,region,"",content,memo}
        };
        mHelper.httpPost(HttpUrl.URL_SUQIU_SUBMIT, params, true, true, new XUtilsRequestCallBack() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    // The success flag is compared as the string "true"; any other value shows the
                    // retry toast.
                    if (jsonObject.getString("success").equals("true")){
                        ToastUtil.ToastShow(context, "提交成功", ToastUtil.POSITION.BOTTOM);
                        finish();
                        // "result" holds JSON text that is parsed again to read contentid, which
                        // becomes the detail screen's id, with model "1".
                        startActivity(new Intent(context, MssqDetailActivity.class).putExtra("id",new JSONObject(jsonObject.getString("result")).getString("contentid")).putExtra("model","1"));
                    }else {
                        ToastUtil.ToastShow(context, "提交失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void failure() {
                // Transport failures and server error payloads are passed to the BaseActivity
                // helpers failureMessage and errorMessage.
                failureMessage();
            }

            @Override
            public void errorMsg(JSONObject jsonObject) {
                errorMessage(jsonObject);
            }
        });
    }
}
