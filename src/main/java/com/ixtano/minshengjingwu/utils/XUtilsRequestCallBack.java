/*
 * Receives the outcome of XUtilsHelper.httpPost: a success, a failure, or a server error object.
 */
package com.ixtano.minshengjingwu.utils;

import org.json.JSONObject;

public interface XUtilsRequestCallBack {
	public void success(JSONObject jsonObject);
	public void failure();
	public void errorMsg(JSONObject jsonObject);
}
