/*
 * Home-page banner entries, each with a title, a link and an image address, built only by parsing
 * a JSON array in StringToBeans.
 */
package com.ixtano.minshengjingwu.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页轮播图
 */
public class BannerBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String title;
	private String url;
	private String imageurl;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getImageurl() {
		return imageurl;
	}

	/**
	 * The banners of a JSON array of {title, url, imageurl}.
	 */
	public static List<BannerBean> StringToBeans(String json) throws JSONException {
		// optString gives "" for a missing key, so every field of a parsed bean is non-null. An
		// element that is not an object makes getJSONObject throw, and "[]" yields an empty list.
		List<BannerBean> beans = new ArrayList<BannerBean>();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			BannerBean bean = new BannerBean();
			bean.title = object.optString("title");
			bean.url = object.optString("url");
			bean.imageurl = object.optString("imageurl");
			beans.add(bean);
		}
		return beans;
	}
}
