/*
 * Plain holder for one appeal's full record, including the reply text in REPLYCONTENT, with a
 * getter and setter per field and no parsing of its own. Unlike SuQiuBean, nothing here runs dates
 * through DateUtils, so CREATEDATE and REPLYDATE hold whatever text a caller sets.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * Has only the implicit no-argument constructor, so it can be created empty and filled field by
 * field through the setters.
 */
public class SuQiuDetailBean extends BaseBean{
	private static final long serialVersionUID = 1L;
    /**
     * REPLYCONTENT is the one field with no counterpart in SuQiuBean. TYPENAME, TYPEID,
     * FUNCTIONID, DEPARTID and SITEID from that class are absent here.
     */
    private String REPLYCONTENT;
    private String MEMO;
    private String REPLYFLAG;
    private String REPLYSTATE;
    /**
     * 受理时间
     */
    private String CREATEDATE;
    /**
     * ID
     */
    private String ID;
    /**
     * 回复日期
     */
    private String REPLYDATE;
    /**
     * 创建日期
     */
    private String CREATEDATESHOW;
    private String REPLYDATESHOW;
    /**
     * 操作ID
     */
    private String OPERATID;
    /**
     * 名称
     */
    private String FUNCTIONNAME;
    /**
     * 标题
     */
    private String TITLE;
    /**
     * 部门名称
     */
    private String DEPARTNAME;
    
	public String getREPLYCONTENT() {
		return REPLYCONTENT;
	}

	public void setREPLYCONTENT(String rEPLYCONTENT) {
		REPLYCONTENT = rEPLYCONTENT;
	}

	public String getMEMO() {
		return MEMO;
	}

	public void setMEMO(String mEMO) {
		MEMO = mEMO;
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

	public String getCREATEDATE() {
		return CREATEDATE;
	}

	public void setCREATEDATE(String cREATEDATE) {
		CREATEDATE = cREATEDATE;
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

	public String getDEPARTNAME() {
		return DEPARTNAME;
	}

	public void setDEPARTNAME(String dEPARTNAME) {
		DEPARTNAME = dEPARTNAME;
	}
    
    
}
