/*
 * Holds one region entry (title, parent id, region id) and fetches the regions under parent "001"
 * from the server. getRegion posts the request and fills the list it returns from the success
 * callback, and shows a toast instead when the request or its result fails.
 */
package com.ixtano.minshengjingwu.bean;

import android.content.Context;

import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.JsonBeanUtil;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * 名称
	 */
	private String title;
	/**
	 * 父ID
	 */
	private String parentid;
	/**
	 * 区域ID
	 */
	private String cid;

	public static List<RegionBean> getRegion(final Context context) {
		// The list is returned as soon as httpPost returns. Entries appear in it only when the
		// success callback runs with a "true" result, so a caller that reads it before then sees
		// it empty.
		final List<RegionBean> regionBeans = new ArrayList<RegionBean>();
		XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
		// The first row holds the parameter name and the second row its value.
		String[][] params = { { "parentid" }, { "001" } };
		mHelper.httpPost(HttpUrl.URL_REGION, params, false, false,
				new XUtilsRequestCallBack() {

					@Override
					public void success(JSONObject jsonObject) {
						try {
							// Only the string "true" counts as success. A missing "success" key
							// throws JSONException, which leaves the list empty with the same
							// toast.
							if (jsonObject.getString("success").equals("true")) {
								// Each element of "result" becomes a RegionBean but comes back
								// typed as BaseBean, so each one is cast back before it is added.
								List<BaseBean> beans = JsonBeanUtil
										.beanList4JsonArray(
												jsonObject
														.getJSONArray("result"),
												RegionBean.class);
								for (BaseBean bean : beans) {
									regionBeans.add((RegionBean) bean);
								}
							} else {
								ToastUtil.ToastShow(context, "获取地区列表失败，请稍后重试。",
										ToastUtil.POSITION.BOTTOM);
							}
						} catch (JSONException e) {
							ToastUtil.ToastShow(context, "获取地区列表失败，请稍后重试。",
									ToastUtil.POSITION.BOTTOM);
						}
					}

					@Override
					public void failure() {
						// Shown when the request itself fails; the list stays empty.
						ToastUtil.ToastShow(context, "请求异常",
								ToastUtil.POSITION.BOTTOM);
					}

					@Override
					public void errorMsg(JSONObject jsonObject) {

					}
				});
		return regionBeans;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

}
