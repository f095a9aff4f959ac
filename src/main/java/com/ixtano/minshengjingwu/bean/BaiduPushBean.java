/*
 * Stores push-registration data in the SP_BAIDU preferences file: userId, channelId and a bind
 * flag. A separate "isPush" flag lives in USER_PERFERENCE. Static methods write these values, and
 * getBaiduPushBean reads them back into one shared instance, so every caller gets the same object,
 * refreshed on each call. isBindUserInfo reads through that shared instance, so getBaiduPushBean
 * must have run at least once before it is called.
 */
package com.ixtano.minshengjingwu.bean;

import android.content.Context;
import android.content.SharedPreferences;

public class BaiduPushBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	public final static String SP_BAIDU = "SP_BAIDU";
	public final static String USER_ID = "USER_ID";
	public final static String CHANEL_ID = "CHANEL_ID";
	public final static String USER_INFO_IS_BIND = "isBind";

	/**
	 * Cached bind flag. Only getBaiduPushBean and isBindUserInfo set it, and no instance getter
	 * exposes it.
	 */
	private boolean isbind = false;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	private String userId;
	private String channelId;

	/**
	 * Private, so instances come only from getBaiduPushBean.
	 */
	private BaiduPushBean() {
	}

	private static BaiduPushBean mBaiduPushBean;

	/**
	 * 从sp读取userId,chanelId和绑定状态
	 */
	public static BaiduPushBean getBaiduPushBean(Context ctx) {
		SharedPreferences sPreferences = ctx.getSharedPreferences(SP_BAIDU, Context.MODE_PRIVATE);
		if (mBaiduPushBean == null) {
			mBaiduPushBean = new BaiduPushBean();
		}
		// Missing keys fall back to defaults: empty ids and false for the bind flag.
		mBaiduPushBean.userId = sPreferences.getString(USER_ID, "");
		mBaiduPushBean.channelId = sPreferences.getString(CHANEL_ID, "");
		mBaiduPushBean.isbind = sPreferences.getBoolean(USER_INFO_IS_BIND, false);

		return mBaiduPushBean;
	}

	/**
	 * 把userId,chanelId存入sp
	 */
	public static void saveToSP(Context ctx, String userId, String chanelId) {
		SharedPreferences sPreferences = ctx.getSharedPreferences(SP_BAIDU, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putString(USER_ID, userId);
		editor.putString(CHANEL_ID, chanelId);
		// apply() updates the in-memory preferences at once and writes to disk later, so a
		// following getBaiduPushBean already sees the new ids.
		editor.apply();
	}

	/**
	 * 设置绑定用户成功
	 */
	public static void setBindUserInfo(Context ctx, boolean isbind) {
		SharedPreferences sPreferences = ctx.getSharedPreferences(SP_BAIDU, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putBoolean(USER_INFO_IS_BIND, isbind);
		editor.apply();
	}

	/**
	 * 判断用户是否绑定成功了
	 */
	public static boolean isBindUserInfo(Context context) {
		SharedPreferences sPreferences = context.getSharedPreferences(SP_BAIDU, Context.MODE_PRIVATE);
		mBaiduPushBean.isbind =  sPreferences.getBoolean(USER_INFO_IS_BIND, false);
		return mBaiduPushBean.isbind;
	}

	/**
	 * Push is on by default: with no stored "isPush" value the result is true.
	 */
	public static boolean getBaiDuPush(Context context) {
		SharedPreferences sp = context.getSharedPreferences("USER_PERFERENCE", Context.MODE_PRIVATE);
		return sp.getBoolean("isPush", true);

	}

	public static void saveBaiDuPush(Context context, Boolean isPush) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("USER_PERFERENCE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isPush", isPush);
		// commit() writes synchronously, unlike the apply() used for the SP_BAIDU keys.
		editor.commit();
	}
}
