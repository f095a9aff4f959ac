/*
 * Runs the account registration screen: the user enters a phone number, a password twice, a city,
 * an email and a verification code, and the form is posted to the registration endpoint.
 * Requesting a code posts the phone number. On success the returned code and phone are written to
 * a private SharedPreferences file, and a 60-second countdown disables the code button.
 * Registering checks the form in a fixed order, then compares the typed phone and code with those
 * stored values, so a code must be fetched before registering can succeed. The city popup sets
 * city_name and city_id for the request, and a successful registration saves the user locally and
 * opens the login screen.
 */
package com.ixtano.minshengjingwu.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.ixtano.minshengjingwu.adapter.SelectCityAdapter;
import com.ixtano.minshengjingwu.bean.RegionBean;
import com.ixtano.minshengjingwu.bean.UserBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.RegexUtil;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves every clickable view; onClick dispatches on the view id.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_register;
	private EditText tv_city, tv_phone, tv_password, tv_password2, tv_email, tv_yanzhengma;
	private ImageView iv_city_select;
	private CheckBox cb_agree;
	private TextView tv_zhucexieyi, get_yanzhengma;
	private RelativeLayout actionbar;
	/**
	 * Loaded once in onCreate; its order defines the grid positions used in selectRegion.
	 */
	private List<RegionBean> regionBeans = new ArrayList<RegionBean>();
	private RegionBean cityBean = new RegionBean();
	/**
	 * city_name and city_id stay null until a city is picked in the popup. ip and mac are read
	 * once in onCreate and sent with the registration request.
	 */
	private String city_name, city_id, mac, ip;
	private SelectCityAdapter adapter;

	/** 验证码和手机号 **/
	public static final String CODE_AND_MOBILE = "saveCodeAndMobile";
	/**
	 * Keys inside the CODE_AND_MOBILE preferences file; GetCodeOrMobile takes either one.
	 */
	public static final String CODE = "code";
	public static final String MOBILE = "mobile";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_register);
		ip = getLocalHostIp();
		mac = getLocalMac();
		// Must be filled before selectRegion runs, because the popup grid is built from this list.
		regionBeans = RegionBean.getRegion(context);
		initView();
		getMyActionBar(actionbar, "注册", false, false);

	}

	private void initView() {
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		tv_password = (EditText) findViewById(R.id.tv_password);
		tv_password2 = (EditText) findViewById(R.id.tv_password2);
		tv_city = (EditText) findViewById(R.id.tv_city);
		tv_email = (EditText) findViewById(R.id.tv_email);
		tv_yanzhengma = (EditText) findViewById(R.id.tv_yanzhengma);
		tv_zhucexieyi = (TextView) findViewById(R.id.tv_zhucexieyi);
		get_yanzhengma = (TextView) findViewById(R.id.get_yanzhengma);
		iv_city_select = (ImageView) findViewById(R.id.iv_city_select);
		cb_agree = (CheckBox) findViewById(R.id.cb_agree);
		btn_register = (Button) findViewById(R.id.btn_register);
		tv_city.setOnClickListener(this);
		iv_city_select.setOnClickListener(this);
		tv_zhucexieyi.setOnClickListener(this);
		get_yanzhengma.setOnClickListener(this);
		cb_agree.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		/** 验证码大写转为小写 **/
		tv_yanzhengma.addTextChangedListener(new TextWatcher() {
			// Holds the cursor position across setText, which would otherwise move the cursor.
			int index = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Detaching first stops the setText below from firing afterTextChanged again and
				// recursing; the watcher is re-attached at the end.
				tv_yanzhengma.removeTextChangedListener(this);
				index = tv_yanzhengma.getSelectionStart();
				tv_yanzhengma.setText(s.toString().toLowerCase());
				tv_yanzhengma.setSelection(index);
				tv_yanzhengma.addTextChangedListener(this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// All fields are read on every click, including clicks on the city or the agreement box;
		// only some branches use them.
		final String phone = tv_phone.getText().toString().trim();
		final String password = tv_password.getText().toString().trim();
		String password2 = tv_password2.getText().toString().trim();
		final String email = tv_email.getText().toString().trim();
		final String yanzhengma = tv_yanzhengma.getText().toString().trim();
		switch (v.getId()) {
			case R.id.get_yanzhengma:// 获取验证码
				// An empty phone shows a prompt, and a number that fails RegexUtil.checkMobile
				// shows an error; only a valid number starts the code request.
				if (phone != null && !"".equals(phone)) {
					if (!RegexUtil.checkMobile(phone))// 判断号码是否正确
					{
						showToast("请输入正确手机号");
						return;
					}
					getYzm(phone);

				} else {
					showToast("请输入号手机号");
					return;
				}
				break;
			case R.id.tv_city:
			case R.id.iv_city_select:
				selectRegion(v);
				break;
			case R.id.tv_zhucexieyi:
				startActivity(new Intent(context, ZhucexieyiActivity.class).putExtra("title", "注册协议"));
				break;
			case R.id.btn_register:
				// The checks run in order: agreement, phone present, phone format, password,
				// confirmation, match, length 3 to 10, code, stored phone, stored code. Only the
				// first failure is reported. For example, "ab" typed in both password fields
				// passes the match check but has length 2, so the length message appears.
				if (cb_agree.isChecked()) {
					if (phone != null && !"".equals(phone)) {
						if (!RegexUtil.checkMobile(phone))// 判断号码是否正确
						{
							showToast("请输入正确手机号");

						}
						else if (password != null && !"".equals(password)) {
							if (password2 != null && !"".equals(password2)) {
								if (!password.equals(password2)) {
									showToast("两次输入密码不一致");

								} else if (password.length() > 10 || password.length() < 3) {
									showToast("密码长度不能小于3且不能超过10");
								}
								else if(yanzhengma.equals("") || yanzhengma == null)
								{
									showToast("请输入验证码");
								}
								else{
									//判断验证码:和发送验证码手机号:是否一致
									if(!GetCodeOrMobile(context, MOBILE).equals(phone))
									{
										tv_phone.setError("和发送验证码手机号不一致!");
									}
									else if(!GetCodeOrMobile(context, CODE).equals(yanzhengma.toLowerCase()))
									{
										tv_yanzhengma.setError("验证码有误!");
									}
									else
									{
										register(phone, password, city_id, email, yanzhengma.toLowerCase());
									}
								}
							} else {
								showToast("请输入确认密码");

							}
						} else {
							showToast("请输入密码");

						}

					} else {
						showToast("请输入号手机号");

					}
				} else {
					showToast("请查看注册协议");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The city argument carries city_id. The email is not posted; it is only saved locally after
	 * success.
	 */
	private void register(final String phone, String password, final String city, final String email, String code) {
		XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
		// The code goes with the registration, so the server checks it as well.
		String[][] params = new String[][] { { "telphone", "pwd", "city", "ip", "mac", "os", "modeltype", "code" },
				{ phone, password, city, ip, mac, "android", Build.MODEL, code } };
		mHelper.httpPost(HttpUrl.URL_REGISTER, params, true, true, new XUtilsRequestCallBack() {

			@Override
			public void success(JSONObject jsonObject) {
				try {
					// "success" is compared as a string; any other value shows the server's
					// "message".
					if (jsonObject.getString("success").equals("true"))
					{
						ToastUtil.ToastShow(context, "注册成功", ToastUtil.POSITION.BOTTOM);
						// Stores the login id, city and email in the UserBean singleton and in
						// preferences, then finishes this screen so Back does not return to the
						// form.
						UserBean bean = UserBean.getInstance();
						bean.setLoginid(phone);
						bean.setCityid(city_id);
						bean.setCityname(city_name);
						bean.setEmail(email);
						UserBean.saveUserInfoToPreference(context, bean);
						startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
						finish();
					}
					else
					{
						tv_phone.requestFocus();
						ToastUtil.ToastShow(context, "注册失败，"+jsonObject.getString("message"),
								ToastUtil.POSITION.BOTTOM);
					}
				} catch (JSONException e) {
					// A missing "success" or "message" key ends up here.
					ToastUtil.ToastShow(context, "注册失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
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
	
	private void getYzm(final String phone)
	{
		XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
		String[][] params = new String[][] { { "loginid", "type" }, { phone, "10" } };
		mHelper.httpPost(HttpUrl.URL_GET_YANZHENGMA, params, true, true, new XUtilsRequestCallBack() {

			@Override
			public void success(JSONObject jsonObject) {
				try {
					if (jsonObject.getString("success").equals("true")) 
					{
						// "result" is itself a JSON string, so it is parsed again to read
						// "content".
						String code = new JSONObject(jsonObject.getString("result")).getString("content");
						//清除之前保存的手机验证码和手机号
						clearCodeAndMobile(context);
						//保存获取到的手机验证码和手机号
						saveCodeAndMobile(context, code, phone);
						ToastUtil.ToastShow(context, "获取验证码成功。", ToastUtil.POSITION.BOTTOM);
						// 60000 ms in total with one tick per 1000 ms. The timer starts only after
						// a successful request, so a failed request leaves the button enabled.
						TimeCount time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

						time.start();// 开始计时(带倒计时效果)
					} else {
						ToastUtil.ToastShow(context, "获取验证码失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
					}
				} catch (JSONException e) {
					ToastUtil.ToastShow(context, "获取验证码失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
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
	//保存手机验证码和手机号
	public static void saveCodeAndMobile(Context context,String code,String mobile){
    	// commit writes synchronously, so the values are readable by the next GetCodeOrMobile
    	// call.
    	SharedPreferences preference = context.getSharedPreferences(CODE_AND_MOBILE, Context.MODE_PRIVATE);
    	preference.edit()
    	.putString(CODE, code)
    	.putString(MOBILE, mobile)
    	.commit();
    }
	//清除手机验证码和手机号
	public static void clearCodeAndMobile(Context context){
    	SharedPreferences preference = context.getSharedPreferences(CODE_AND_MOBILE, Context.MODE_PRIVATE);
    	// Removes both the code and the mobile entries.
    	preference.edit().clear().commit();
    }
	//获取手机验证码或手机号
	//CODE_OR_MOBILE:传入CODE或MOBILE
	///返回值: 验证码或手机号
	public static String GetCodeOrMobile(Context context,String CODE_OR_MOBILE){
    	// Returns "" for a missing key, which never matches a non-empty input.
    	return context.getSharedPreferences(CODE_AND_MOBILE, Context.MODE_PRIVATE).getString(CODE_OR_MOBILE, "");
	}
	public static boolean isNotMobile(String mobiles) {

		// Matches 11 characters starting with "1"; for example 13812345678 matches, so the method
		// returns false.
		Pattern p = Pattern.compile("^[1][3,4,5,8][0-9]{9}$"); // 验证手机号

		Matcher m = p.matcher(mobiles);

		return !m.matches();

	}
	/** 倒计时60秒，1秒触发一次 **/
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕
			get_yanzhengma.setText("发送验证码");
			get_yanzhengma.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程
			// Integer division floors the seconds; for example 59500 ms left shows "59秒".
			get_yanzhengma.setText(millisUntilFinished / 1000 + "秒");
			// Kept disabled on every tick so no new code can be requested; onFinish re-enables it.
			get_yanzhengma.setEnabled(false);
		}
	}

	private void selectRegion(View v) {
		// 隐藏软键盘
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		View contentView = getLayoutInflater().inflate(R.layout.home_select_city_4, null);
		// Full-screen and focusable, so the popup takes key input while it is shown.
		final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		GridView gridView = (GridView) contentView.findViewById(R.id.gridView2);

		List<String> cityTitles = new ArrayList<String>();
		// Titles are added in list order, so a grid position maps straight back to its RegionBean.
		for (int i = 0; i < regionBeans.size(); i++) {
			cityTitles.add(regionBeans.get(i).getTitle());
		}
		adapter = new SelectCityAdapter(1, context, cityTitles);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions outside regionBeans change nothing but still close the popup.
				if (position < regionBeans.size()) {
					cityBean = regionBeans.get(position);
					tv_city.setText(cityBean.getTitle());
					city_name = cityBean.getTitle();
					city_id = cityBean.getCid();
				}
				popupWindow.dismiss();
			}
		});
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.showAsDropDown(v);
	}
}
