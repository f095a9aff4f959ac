/*
 * Runs the login screen: it fetches an image captcha and keeps that request's cookie store in
 * CookieStoreTool, then checks the phone, password and captcha locally before posting them. A
 * successful login saves the credentials in RememberMe and chains a profile request. That request
 * fills the UserBean singleton, including optional vehicle and licence objects, and saves it. The
 * screen then either opens HomeActivity or finishes, depending on the is_jump extra. Captcha input
 * is lowercased as it is typed.
 */
package com.ixtano.minshengjingwu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.activity.home.HomeActivity;
import com.ixtano.minshengjingwu.bean.BaiduPushBean;
import com.ixtano.minshengjingwu.bean.JdcInfoBean;
import com.ixtano.minshengjingwu.bean.JszInfoBean;
import com.ixtano.minshengjingwu.bean.UserBean;
import com.ixtano.minshengjingwu.config.CookieStoreTool;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.utils.CheckNetUtil;
import com.ixtano.minshengjingwu.utils.ImageCode;
import com.ixtano.minshengjingwu.utils.RegexUtil;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Intent extra key: when true, a completed login opens HomeActivity with FRAGMENTFLAG 2
	 * instead of just calling finish().
	 */
	public static final String JUMPFLAG = "is_jump";
	
	private RelativeLayout actionbar;
	
	private EditText et_phone, et_password, et_yanzhengma;
	
	private TextView tv_getPWD;
	private Button btn_login, btn_register;
	
	private ImageView verification_code_image;
	
	private boolean isJump;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mine_login);
		
		// A missing extra yields false, so by default the screen just closes after login.
		isJump = getIntent().getBooleanExtra(JUMPFLAG, false);
		
		// Must precede getMyActionBar, because actionbar is only assigned inside initView;
		// reversing them would pass null.
		initView();
		
		getMyActionBar(actionbar, "登录", false, false);
		
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);
		
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
				
		// Prefills the phone field from the remembered username; nothing is filled when none is
		// stored.
		if (RememberMe.get().getUsername() != null) {
			et_phone.setText(RememberMe.get().getUsername());
		}
		
		et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
		
		tv_getPWD = (TextView) findViewById(R.id.tv_getPWD);
		
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register = (Button) findViewById(R.id.btn_register);
		
		verification_code_image = (ImageView) findViewById(R.id.verification_code_image);
		
		
		tv_getPWD.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		verification_code_image.setOnClickListener(this);
		
		// Fetches the first captcha as soon as the screen opens, which also populates the cookie
		// store read in getImageCode.
		getImageCode();
		
		// 验证码输入统一转为小写
		et_yanzhengma.addTextChangedListener(new TextWatcher() {
			
			// Caret position saved before the text is replaced, so it can be put back afterwards.
			int index = 0;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The watcher is detached because setText would fire afterTextChanged again and
				// recurse forever; it is re-attached at the end. Example: typing "B" after "a"
				// sets "ab" and returns the caret to 2.
				et_yanzhengma.removeTextChangedListener(this);
				index = et_yanzhengma.getSelectionStart();
				et_yanzhengma.setText(s.toString().toLowerCase());
				et_yanzhengma.setSelection(index);
				et_yanzhengma.addTextChangedListener(this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the image requests a fresh captcha.
		case R.id.verification_code_image:getImageCode();
			break;
		case R.id.tv_getPWD:
			startActivity(new Intent(context,RetrievePasswordActivity.class));
			break;
		case R.id.btn_login:
			// Values are trimmed, so input of only spaces counts as empty.
			String mobile = et_phone.getText().toString().trim();
			String pwd = et_password.getText().toString().trim();
			
			if (mobile == null || "".equals(mobile)) {
				Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			// Checks run in order (phone empty, phone format, password, captcha); the first
			// failure shows a toast and returns without any request.
			if (!RegexUtil.checkMobile(mobile)) {
				Toast.makeText(context, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (pwd == null || "".equals(pwd)) {
				Toast.makeText(context, "请填写密码", Toast.LENGTH_SHORT).show();
				return;
			}
			
			String yzm = et_yanzhengma.getText().toString().trim();
			
			if (yzm == null || "".equals(yzm)) {
				Toast.makeText(context, "请填写验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			
			loginUser(mobile, pwd, yzm);
			
			break;
		case R.id.btn_register:
			startActivity(new Intent(context,RegisterActivity.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * params holds two parallel rows, names then values, paired by index: loginid=phone,
	 * pwd=password, imagecode=yzm.
	 */
	private void loginUser(final String phone , final String password, final String yzm){
		XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
		String[][] params = {{"loginid","pwd","imagecode"},{phone,password,yzm}};
		mHelper.httpPost(HttpUrl.URL_USER_LOGIN, params, true, true, new XUtilsRequestCallBack() {
			
			@Override
			public void success(JSONObject jsonObject) {
				try {
					if(jsonObject.getString("success").equals("true")){
						
						ToastUtil.ToastShow(context, "登录成功", ToastUtil.POSITION.BOTTOM);
						// RememberMe is initialised with the context before get() is used, and
						// credentials are stored only after the server accepts them.
						RememberMe.onCreate(context);
						RememberMe.get().setUsername(phone);
						RememberMe.get().setPasswd(password);
						RememberMe.get().setLogin(true);
						// Navigation happens only in the profile callback, so this screen stays
						// open until the profile arrives.
						getUserInfo();
					
					}else{
						// A rejected login sends focus back to the phone field.
						et_phone.requestFocus();
						ToastUtil.ToastShow(context, "登录失败", ToastUtil.POSITION.BOTTOM);
					}
				} catch (JSONException e) {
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
	@SuppressWarnings("static-access")
	private void getUserInfo(){
		XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
		// Empty name and value rows, so no form fields are sent.
		String[][] params = {{},{}};
		mHelper.httpPost(HttpUrl.URL_USER_INFO, params, false, true, new XUtilsRequestCallBack() {
			
			@SuppressWarnings("static-access")
			@Override
			public void success(JSONObject jsonObject) {
				try {
					if(jsonObject.getString("success").equals("true")){
						// "result" arrives as a JSON string and is parsed a second time.
						JSONObject obj = new JSONObject(jsonObject.getString("result"));
						UserBean bean = UserBean.getInstance();
						// getString throws on any missing key, which skips saving and navigation
						// and shows the toast in the catch block.
						bean.setModeltype(obj.getString("modeltype"));
						bean.setOs(obj.getString("os"));
						bean.setFacepath(obj.getString("facepath"));
						bean.setEmail(obj.getString("email"));
						bean.setName(obj.getString("name"));
						bean.setIdcard(obj.getString("idcard"));
						bean.setLoginid(obj.getString("loginid"));
						bean.setEid(obj.getString("eid"));
						bean.setIp(obj.getString("ip"));
						bean.setCityid(obj.getString("city"));
						bean.setPartyid(obj.getString("partyid"));
						bean.setGender(obj.getString("gender"));
						
						// optJSONObject returns null when "cl" is absent or not an object, so the
						// vehicle block is skipped and UserBean's cl is left untouched.
						if(obj.optJSONObject("cl") != null){
							JSONObject carObj = new JSONObject(obj.getString("cl"));
							JdcInfoBean jdc = new JdcInfoBean();
							// A field is set only when it is non-empty and not the text "null";
							// org.json turns a JSON null into "null", so {"cph":null} leaves cph
							// unset.
							if(carObj.getString("id")!=null&&!carObj.getString("id").equals("")&&!carObj.getString("id").equals("null")){
								jdc.setId(carObj.getString("id"));
							}
							if(carObj.getString("cph")!=null&&!carObj.getString("cph").equals("")&&!carObj.getString("cph").equals("null")){
								jdc.setCph(carObj.getString("cph"));
							}
							if(carObj.getString("clsbh")!=null&&!carObj.getString("clsbh").equals("")&&!carObj.getString("clsbh").equals("null")){
								jdc.setClsbh(carObj.getString("clsbh"));
							}
							if(carObj.getString("cltype")!=null&&!carObj.getString("cltype").equals("")&&!carObj.getString("cltype").equals("null")){
								jdc.setCltype(carObj.getString("cltype"));
							}
							bean.setCl(jdc);
						}
						if(obj.optJSONObject("jsz") != null){
							JSONObject jszObj = obj.getJSONObject("jsz");
							JszInfoBean jsz = new JszInfoBean();
							// Only empty strings are skipped here; the "null" text is not filtered
							// for the licence fields.
							if(jszObj.getString("id") != null && !"".equals(jszObj.getString("id"))){
								jsz.setId(jszObj.getString("id"));
							}
							if(jszObj.getString("jszhm")!=null&&!"".equals(jszObj.getString("jszhm"))){
								jsz.setJszhm(jszObj.getString("jszhm"));
							}
							if(jszObj.getString("dnbm")!=null&&!"".equals(jszObj.getString("dnbm"))){
								jsz.setDnbm(jszObj.getString("dnbm"));
							}
							bean.setJsz(jsz);
						}
						// The profile is saved before leaving, so the next screen can read it from
						// preferences.
						UserBean.saveUserInfoToPreference(context, bean);
						if(isJump){
							// FLAG_ACTIVITY_CLEAR_TOP removes every activity above an existing
							// HomeActivity in the task, including this one.
							startActivity(new Intent(LoginActivity.this, HomeActivity.class).putExtra(HomeActivity.FRAGMENTFLAG, 2).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						}else{
							finish();
						}
					}else{
						// A profile response with success other than "true" only refocuses the
						// phone field, with no toast.
						et_phone.requestFocus();
					}
				} catch (JSONException e) {
					ToastUtil.ToastShow(context, "获取用户信息失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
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
	 * 获取图片验证码
	 */
	public void getImageCode() {
		// With no network, a toast is shown and the current image is left in place.
		if (!CheckNetUtil.checkNetworkInfo(context)) {
			ToastUtil.ToastShow(context, "请求网络异常，请检查网络", ToastUtil.POSITION.BOTTOM);
		} else {
			// A new HttpUtils is created per fetch, so the cookie store read below belongs to this
			// request's client.
			final HttpUtils http = new HttpUtils();

			RequestParams params = new RequestParams();
			
			params.addQueryStringParameter("", "");
			
			http.send(HttpRequest.HttpMethod.POST, HttpUrl.URL_IMAGE_CODE,
					params, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String result) {
							
							failureMessage();
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							try {
								// The body carries a nested "result" JSON string whose "imagecode"
								// value ImageCode renders into the bitmap.
								JSONObject jsonObject = new JSONObject(response.result);
								if(jsonObject.getString("success").equals("true")){
									String imagecodestr = new JSONObject(jsonObject.getString("result")).getString("imagecode");
									
									verification_code_image.setImageBitmap(ImageCode.getInstance().createBitmap(imagecodestr));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							// 保存会话 cookie，供后续登录请求使用
							DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
							// The static reference is replaced on every fetch, so the latest
							// captcha's session is the one kept.
							CookieStoreTool.cookieStore = dh.getCookieStore();
							CookieStore cs = dh.getCookieStore();
							String token = "";
							List<Cookie> cookies = cs.getCookies();
						    // The loop stops at the first JSESSIONID cookie; token stays empty
						    // when there is none.
						    for (int i = 0; i < cookies.size(); i++) { 
						        if ("JSESSIONID".equals(cookies.get(i).getName())) { 
						        	token = cookies.get(i).getValue();
						            break;
						        }
						    }
						}
					});
		}
	}
	
	
	/**
	 * Sends the push-service user and channel ids with deviceType "3" and the loginid stored in
	 * preferences.
	 */
	private void setBaiDuPushInfo(){
		XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
		String params[][] = {
			{ "bid", "cid", "deviceType", "loginid" },
			{ BaiduPushBean.getBaiduPushBean(context).getUserId(),
					BaiduPushBean.getBaiduPushBean(context).getChannelId(),
					"3", UserBean.getUserInfoToPreference(context).getLoginid()} 
		};
		mHelper.httpPost(HttpUrl.BIND_BAIDU_URL, params, false, true, new XUtilsRequestCallBack() {
			
			@Override
			public void success(JSONObject jsonObject) {
				try {
					// Success is silent; only a false result shows a toast.
					if(jsonObject.getString("success").equals("true")){
						
					}else{
						ToastUtil.ToastShow(context, "百度推送信息绑定失败", ToastUtil.POSITION.BOTTOM);
					}
				} catch (JSONException e) {
				}
			}
			
			@Override
			public void failure() {
				// Network failure here shows its own short toast rather than failureMessage().
				ToastUtil.ToastShow(context, "请求异常", ToastUtil.POSITION.BOTTOM);
			}
			
			@Override
			public void errorMsg(JSONObject jsonObject) {
				errorMessage(jsonObject);
			}
		});
	}
}
