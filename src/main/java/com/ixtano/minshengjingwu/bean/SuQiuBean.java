/*
 * Models one appeal record and builds lists of them from a JSON array string. jsonToBeans parses
 * the outer array and hands each element, as text, to StringToBean, which parses it again as an
 * object and copies each known key through its setter. CREATEDATE and REPLYDATE are passed through
 * DateUtils.dateFormat before they are stored. The *SHOW date keys and all other keys are stored
 * as given.
 */
package com.ixtano.minshengjingwu.bean;

import com.ixtano.minshengjingwu.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 民生诉求实体类
 * 
 */
public class SuQiuBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 名称
	 */
	private String TYPENAME;
	private String REPLYFLAG;
	private String REPLYSTATE;
	/**
	 * 创建日期
	 */
	private String CREATEDATESHOW;
	/**
	 * 回复日期
	 */
	private String REPLYDATESHOW;
	/**
	 * 功能ID
	 */
	private String FUNCTIONID;
	private String DEPARTID;
	/**
	 * 备注
	 */
	private String MEMO;
	/**
	 * 创建日期
	 */
	private String CREATEDATE;
	/**
	 * 站点ID
	 */
	private String SITEID;
	/**
	 * ID
	 */
	private String ID;
	/**
	 * 回复日期
	 */
	private String REPLYDATE;
	/**
	 * 操作ID
	 */
	private String OPERATID;
	/**
	 * 功能名称
	 */
	private String FUNCTIONNAME;
	/**
	 * 标题
	 */
	private String TITLE;
	private String TYPEID;
	/**
	 * 部门名称
	 */
	private String DEPARTNAME;

	public SuQiuBean() {
		super();
	}

	/**
	 * If the string is not a JSON array, the exception is only printed and the list comes back
	 * empty. array.getString(i) returns each element's JSON text, even for objects, and
	 * StringToBean then parses that text. An element that is not an object yields an empty bean
	 * rather than stopping the loop, because StringToBean catches its own parse error.
	 */
	public static List<SuQiuBean> jsonToBeans(String jsonArray) {
		List<SuQiuBean> beans = new ArrayList<SuQiuBean>();
		try {
			JSONArray array = new JSONArray(jsonArray);
			for (int i = 0; i < array.length(); i++) {
				beans.add(StringToBean(array.getString(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beans;
	}

	private static SuQiuBean StringToBean(String s) {

		// Missing keys leave their fields null. Keys are copied in the order below. A
		// JSONException on one of them is only printed, so the bean keeps the fields set before it
		// and misses all later ones.
		SuQiuBean bean = new SuQiuBean();
		try {
			JSONObject object = new JSONObject(s);
			if (object.has("TYPENAME")) {
				bean.setTYPENAME(object.getString("TYPENAME"));
			}
			if (object.has("REPLYFLAG")) {
				bean.setREPLYFLAG(object.getString("REPLYFLAG"));
			}
			if (object.has("REPLYSTATE")) {
				bean.setREPLYSTATE(object.getString("REPLYSTATE"));
			}
			if (object.has("CREATEDATESHOW")) {
				bean.setCREATEDATESHOW(object.getString("CREATEDATESHOW"));
			}
			if (object.has("REPLYDATESHOW")) {
				bean.setREPLYDATESHOW(object.getString("REPLYDATESHOW"));
			}
			if (object.has("FUNCTIONID")) {
				bean.setFUNCTIONID(object.getString("FUNCTIONID"));
			}
			if (object.has("DEPARTID")) {
				bean.setDEPARTID(object.getString("DEPARTID"));
			}
			if (object.has("MEMO")) {
				bean.setMEMO(object.getString("MEMO"));
			}
			if (object.has("CREATEDATE")) {
				// CREATEDATE is read with getInt, so a number or numeric text is accepted and
				// anything else throws, ending the copy here. The int is turned back into text
				// with + "" before formatting. REPLYDATE below uses get().toString() instead, so
				// it accepts any JSON type.
				bean.setCREATEDATE(DateUtils.dateFormat(object.getInt("CREATEDATE") + ""));
			}
			if (object.has("SITEID")) {
				bean.setSITEID(object.getString("SITEID"));
			}
			if (object.has("ID")) {
				bean.setID(object.getString("ID"));
			}
			if (object.has("REPLYDATE")) {
				bean.setREPLYDATE(DateUtils.dateFormat(object
						.get("REPLYDATE").toString()));
			}
			if (object.has("OPERATID")) {
				bean.setOPERATID(object.getString("OPERATID"));
			}
			if (object.has("FUNCTIONNAME")) {
				bean.setFUNCTIONNAME(object.getString("FUNCTIONNAME"));
			}
			if (object.has("TITLE")) {
				bean.setTITLE(object.getString("TITLE"));
			}
			if (object.has("TYPEID")) {
				bean.setTYPEID(object.getString("TYPEID"));
			}
			if (object.has("DEPARTNAME")) {
				bean.setDEPARTNAME(object.getString("DEPARTNAME"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public String getTYPENAME() {
		return TYPENAME;
	}

	public void setTYPENAME(String tYPENAME) {
		TYPENAME = tYPENAME;
	}

	public String getREPLYFLAG() {
		return REPLYFLAG;
	}

	public void setREPLYFLAG(String rEPLYFLAG) {
		REPLYFLAG = rEPLYFLAG;
	}

	public String getREPLYSTATE() {
		return REPLYSTATE;
	}

	public void setREPLYSTATE(String rEPLYSTATE) {
		REPLYSTATE = rEPLYSTATE;
	}

	public String getCREATEDATESHOW() {
		return CREATEDATESHOW;
	}

	public void setCREATEDATESHOW(String cREATEDATESHOW) {
		CREATEDATESHOW = cREATEDATESHOW;
	}

	public String getREPLYDATESHOW() {
		return REPLYDATESHOW;
	}

	public void setREPLYDATESHOW(String rEPLYDATESHOW) {
		REPLYDATESHOW = rEPLYDATESHOW;
	}

	public String getFUNCTIONID() {
		return FUNCTIONID;
	}

	public void setFUNCTIONID(String fUNCTIONID) {
		FUNCTIONID = fUNCTIONID;
	}

	public String getDEPARTID() {
		return DEPARTID;
	}

	public void setDEPARTID(String dEPARTID) {
		DEPARTID = dEPARTID;
	}

	public String getMEMO() {
		return MEMO;
	}

	public void setMEMO(String mEMO) {
		MEMO = mEMO;
	}

	public String getCREATEDATE() {
		return CREATEDATE;
	}

	public void setCREATEDATE(String cREATEDATE) {
		CREATEDATE = cREATEDATE;
	}

	public String getSITEID() {
		return SITEID;
	}

	public void setSITEID(String sITEID) {
		SITEID = sITEID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getREPLYDATE() {
		return REPLYDATE;
	}

	public void setREPLYDATE(String rEPLYDATE) {
		REPLYDATE = rEPLYDATE;
	}

	public String getOPERATID() {
		return OPERATID;
	}

	public void setOPERATID(String oPERATID) {
		OPERATID = oPERATID;
	}

	public String getFUNCTIONNAME() {
		return FUNCTIONNAME;
	}

	public void setFUNCTIONNAME(String fUNCTIONNAME) {
		FUNCTIONNAME = fUNCTIONNAME;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getTYPEID() {
		return TYPEID;
	}

	public void setTYPEID(String tYPEID) {
		TYPEID = tYPEID;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getDEPARTNAME() {
		return DEPARTNAME;
	}

	public void setDEPARTNAME(String dEPARTNAME) {
		DEPARTNAME = dEPARTNAME;
	}
}
