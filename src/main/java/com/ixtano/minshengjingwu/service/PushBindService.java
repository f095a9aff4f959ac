/*
 * Registers the device's push identifiers with the server in the background. Each intent brings
 * baiduUserId and baiduChannelId extras, which are posted to HttpUrl.BIND_BAIDU_URL with
 * deviceType 3 and an empty loginid; IntentService runs onHandleIntent on a worker thread, one
 * intent at a time. The reply is handled only by showing toasts, or, for error num 1, by clearing
 * the login flag and opening LoginActivity.
 */
package com.ixtano.minshengjingwu.service;

import android.app.IntentService;
import android.content.Intent;

import com.ixtano.minshengjingwu.activity.mine.LoginActivity;
import com.ixtano.minshengjingwu.bean.BaiduPushBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送绑定
 */
public class PushBindService extends IntentService {
	/**
	 * Filled once per service instance in onCreate, before any intent is handled.
	 */
	BaiduPushBean baiduPushBean = null;
	public static final String BIND_TYPE = "bind_type";

	public PushBindService() {
		super("PushBindService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Loaded here because the service context is available from onCreate on.
		baiduPushBean = BaiduPushBean.getBaiduPushBean(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String baiduUserId = intent.getStringExtra("baiduUserId");
		String baiduChannelId = intent.getStringExtra("baiduChannelId");
		XUtilsHelper helper = XUtilsHelper.getInstance(getBaseContext());
		// Names in the first row line up by index with values in the second, e.g. cid with
		// baiduChannelId.
		String[][] params = { { "bid", "cid", "deviceType", "loginid" },
				{ baiduUserId, baiduChannelId, "3", "" } };

		helper.httpPost(HttpUrl.BIND_BAIDU_URL, params, false, true,
				new XUtilsRequestCallBack() {
					@Override
					public void success(JSONObject jsonObject) {
						try {
							// Any success value other than the text true shows a binding-failure
							// toast; a missing success field throws JSONException, which is
							// ignored.
							if (!jsonObject.getString("success").equals("true")) {
								ToastUtil.ToastShow(getBaseContext(),
										"百度推送信息绑定失败",
										ToastUtil.POSITION.BOTTOM);
							}
						} catch (JSONException e) {
						}
					}

					@Override
					public void failure() {
						// Called when the request itself fails, with no JSON to inspect.
						ToastUtil.ToastShow(getBaseContext(), "请求异常",
								ToastUtil.POSITION.BOTTOM);
					}

					@Override
					public void errorMsg(JSONObject jsonObject) {
						try {
							// num chooses the reaction: 1 clears the remembered login and opens
							// LoginActivity; 2 to 7 and 9 show a category label followed by the
							// server's message; 10 shows a fixed too-frequent-requests notice; any
							// other value, 8 included, does nothing. A missing num or message
							// field throws JSONException, which is printed.
							if (jsonObject.getString("num").equals("1")) {
								// The login flag is cleared before the login screen is started.
								RememberMe.get().setLogin(false);
								Intent intent = new Intent(getBaseContext(),
										LoginActivity.class);
								// started from a service, so it needs its own task
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							} else if (jsonObject.getString("num").equals("2")) {

								ToastUtil
										.ToastShow(
												getBaseContext(),
												"系统错误,"
														+ jsonObject
																.getString("message"),
												ToastUtil.POSITION.BOTTOM);
							} else if (jsonObject.getString("num").equals("3")) {
								ToastUtil
										.ToastShow(
												getBaseContext(),
												"业务逻辑错误,"
														+ jsonObject
																.getString("message"),
												ToastUtil.POSITION.BOTTOM);
							} else if (jsonObject.getString("num").equals("4")) {
								ToastUtil.ToastShow(getBaseContext(),
										"服务器内部网络错误,"
												+ jsonObject.getString("message"),
										ToastUtil.POSITION.BOTTOM);
							} else if (jsonObject.getString("num").equals("5")) {
								ToastUtil
										.ToastShow(
												getBaseContext(),
												"数据未知错误, "
														+ jsonObject
																.getString("message"),
												ToastUtil.POSITION.BOTTOM);
							} else if (jsonObject.getString("num").equals("6")) {
								ToastUtil
										.ToastShow(
												getBaseContext(),
												"数据编码格式错误 ,"
														+ jsonObject
																.getString("message"),
												ToastUtil.POSITION.BOTTOM);
							} else if (jsonObject.getString("num").equals("7")) {
								ToastUtil.ToastShow(getBaseContext(),
										"数据越界 ,"
												+ jsonObject.getString("message"),
										ToastUtil.POSITION.BOTTOM);
							} else if (jsonObject.getString("num").equals("9")) {
								ToastUtil
										.ToastShow(
												getBaseContext(),
												"请求的参数异常 ,"
														+ jsonObject
																.getString("message"),
												ToastUtil.POSITION.BOTTOM);
							} else if (jsonObject.getString("num").equals("10")) {
								ToastUtil.ToastShow(getBaseContext(), "请求次数频繁 ",
										ToastUtil.POSITION.BOTTOM);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}
}
