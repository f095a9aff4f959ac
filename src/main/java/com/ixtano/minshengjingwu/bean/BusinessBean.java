/*
 * Holds one business type (cid, title, TYPEID) and fetches the list of types by posting a sort
 * type to URL_BUSINESS. getBusinessType returns a list, and the response callback appends to that
 * same list. It converts the "result" array into BusinessBean objects, so the caller's list gains
 * items only when success runs and "success" reads "true".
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

/**
 * 须要处理的业务
 */
public class BusinessBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 类型id
	 */
	private String cid;
	/**
	 * 类型名称
	 */
	private String title;
	private String TYPEID;

	public static List<BusinessBean> getBusinessType(final Context context, String sorttype) {
		final List<BusinessBean> beans = new ArrayList<BusinessBean>();
		XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
		// The first row holds the name "cid" and the second row holds the sorttype passed in.
		String[][] params = { { "cid" }, { sorttype } };
		mHelper.httpPost(HttpUrl.URL_BUSINESS, params, true, false, new XUtilsRequestCallBack() {

			@Override
			public void success(JSONObject jo) {
				try {
					// getString also turns a JSON boolean into text, so both true and "true" pass
					// this check.
					if (jo.getString("success").equals("true")) {
						// The downcast below relies on the helper building each item as the class
						// passed here.
						List<BaseBean> bases = JsonBeanUtil.beanList4JsonArray(jo.getJSONArray("result"), BusinessBean.class);
						for (BaseBean baseBean : bases) {
							beans.add((BusinessBean) baseBean);
						}
					} else {
						ToastUtil.ToastShow(context, "获取业务类型失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
					}
				} catch (JSONException e) {
					ToastUtil.ToastShow(context, "获取业务类型失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
				}
			}

			@Override
			public void failure() {
				// http请求失败
				ToastUtil.ToastShow(context, "请求异常", ToastUtil.POSITION.BOTTOM);
			}

			// Error responses add nothing to the list.
			@Override
			public void errorMsg(JSONObject jo) {
			}

		});
		return beans;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTYPEID() {
		return TYPEID;
	}

	public void setTYPEID(String tYPEID) {
		TYPEID = tYPEID;
	}

}
