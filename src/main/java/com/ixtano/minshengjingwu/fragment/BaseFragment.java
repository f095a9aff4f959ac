/*
 * Base support fragment that gives subclasses shared helpers: the host activity as context, a Gson
 * instance, an xUtils database handle, SharedPreferences access with a default file, short toasts,
 * a lazily built AlertDialog builder and handling of server error codes. context and gson are set
 * in onCreate, so helpers that use them only work from onCreate onward.
 */
package com.ixtano.minshengjingwu.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixtano.minshengjingwu.activity.mine.LoginActivity;
import com.ixtano.minshengjingwu.base.MyApplication;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.lidroid.xutils.DbUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {

	public static MyApplication myapp = new MyApplication();

	protected AlertDialog.Builder builder;

	// 定义context全局
	protected Context context;

	// 定义编辑缓存对象全局
	protected SharedPreferences.Editor editor;

	// 定义sharedPreferences对象
	protected SharedPreferences sharedPreferences;
	protected AlertDialog alertDialog;

	protected Gson gson;

	public BaseFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getContext();
		gson = new Gson();
	}

	/**
	 * Returns the host activity, which is null before the fragment is attached.
	 */
	protected Context getContext() {
		return getActivity();
	}

	protected DbUtils getDb() {
		return DbUtils.create(this.getContext(), "minshengjingwu");
	}

	/**
	 * 获取SharedPreferences对象
	 * 
	 * @param sharePreferencesName
	 * @return
	 */
	protected SharedPreferences getSharedPreferences(String sharePreferencesName) {
		return getContext().getSharedPreferences(sharePreferencesName, Context.MODE_PRIVATE);
	}

	protected SharedPreferences.Editor getEditor(String sharedPreferencesName) {
		return getSharedPreferences(sharedPreferencesName).edit();
	}

	protected SharedPreferences getSharedPreferences() {
		// Uses the sharedPreferences field if a subclass has set it, otherwise opens the private
		// "minshengjingwu" file.
		return sharedPreferences == null ? getContext().getSharedPreferences("minshengjingwu", Context.MODE_PRIVATE) : sharedPreferences;
	}

	protected SharedPreferences.Editor getEditor() {
		// Without a cached editor field each call returns a fresh Editor, so values must be
		// committed on the same editor object they were put into.
		return editor == null ? sharedPreferences == null ? getSharedPreferences().edit() : sharedPreferences.edit() : editor;
	}

	/**
	 * 弹出短时Toast提示
	 * 
	 * @param context
	 * @param shortMessage
	 */
	protected void ShowToast(Context context, String shortMessage) {
		Toast.makeText(context, shortMessage, Toast.LENGTH_SHORT).show();
	}

	protected void ShowToast(String shortMessage) {
		Toast.makeText(context, shortMessage, Toast.LENGTH_SHORT).show();
	}

	protected void ShowToast(int id) {
		Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
	}

	/*
	 * 定义AlertDialog.Builder
	 */
	protected void alertBuilderInstance(boolean cancelable) {
		// The builder is made once; the cancelable flag is only applied on that first call, so a
		// later call with a different value does not change it.
		if (builder == null) {
			builder = new AlertDialog.Builder(context);
			builder.setCancelable(cancelable);
		}
	}

	/**
	 * 网络链接失败提示
	 */
	public void failureMessage() {
		ToastUtil.ToastShow(context, "请求异常", ToastUtil.POSITION.BOTTOM);
	}

	/**
	 * 网络异常提示
	 */
	public void errorMessage(JSONObject jsonObject) {
		try {
			// getString also turns a numeric num such as 1 into "1", so string and number codes
			// both match; a missing num throws JSONException, caught below, and nothing is shown.
			// Codes 2, 3, 4 and 9 show a prefix plus the server message, codes 5, 6, 7 and 10 show
			// fixed text, and any other code shows nothing.
			if (jsonObject.getString("num").equals("1")) {

				// 表示前后端会话过期或者没登录
				// 直接跳转到登录页面，重新登录
				RememberMe.get().setLogin(false);
				// Runs after the login flag is cleared, so the login screen opens with the user
				// already marked as logged out.
				startActivity(new Intent(context, LoginActivity.class));
			} else if (jsonObject.getString("num").equals("2")) {
				// 表示系统错误
				ToastUtil.ToastShow(context, "系统错误," + jsonObject.getString("message"), ToastUtil.POSITION.BOTTOM);
			} else if (jsonObject.getString("num").equals("3")) {
				// 表示业务逻辑错误
				ToastUtil.ToastShow(context, "业务逻辑错误," + jsonObject.getString("message"), ToastUtil.POSITION.BOTTOM);
			} else if (jsonObject.getString("num").equals("4")) {
				// 表示服务器内部网络错误
				ToastUtil.ToastShow(context, "服务器内部网络错误," + jsonObject.getString("message"), ToastUtil.POSITION.BOTTOM);
			} else if (jsonObject.getString("num").equals("5")) {
				// 表示数据未知错误
				ToastUtil.ToastShow(context, "数据未知错误", ToastUtil.POSITION.BOTTOM);
			} else if (jsonObject.getString("num").equals("6")) {
				// 表示数据编码格式错误
				ToastUtil.ToastShow(context, "数据编码格式错误", ToastUtil.POSITION.BOTTOM);
			} else if (jsonObject.getString("num").equals("7")) {
				// 表示数据越界
				ToastUtil.ToastShow(context, "数据越界 ", ToastUtil.POSITION.BOTTOM);
			} else if (jsonObject.getString("num").equals("9")) {
				// 表示请求参数异常
				ToastUtil.ToastShow(context, "请求的参数异常 ," + jsonObject.getString("message"), ToastUtil.POSITION.BOTTOM);
			} else if (jsonObject.getString("num").equals("10")) {
				// 表示请求次数频繁
				ToastUtil.ToastShow(context, "请求次数频繁 ", ToastUtil.POSITION.BOTTOM);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
