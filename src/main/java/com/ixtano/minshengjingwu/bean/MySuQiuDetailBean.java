/*
 * Record with uppercase field names and a RESOURCE list of ResourseBean, with getter and setter
 * pairs and no logic. Dates appear twice: CREATEDATE and REPLYDATE as ints, and CREATEDATESHOW and
 * REPLYDATESHOW as strings. The class never converts between the two forms, so each pair must be
 * set separately.
 */
package com.ixtano.minshengjingwu.bean;

import java.util.List;

public class MySuQiuDetailBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Declared apart from the other fields, but set and read only through its own getter and
	 * setter like the rest.
	 */
	private String CARDID;

	public String getCARDID() {
		return CARDID;
	}

	public void setCARDID(String cARDID) {
		CARDID = cARDID;
	}

	/**
	 * REPLYFLAG and REPLYSTATE are separate text fields. This class does not keep them consistent
	 * with each other or with REPLYCONTENT.
	 */
	private String REPLYFLAG;
	private String REPLYCONTENT;
	private String REPLYSTATE;
	private String PERSONNAME;
	private String ADDRESS;
	private String CREATEDATESHOW;
	private String REPLYDATESHOW;
	private String MEMO;
	/**
	 * An int, so it defaults to 0 when never set and holds values only up to 2147483647. REPLYDATE
	 * follows the same rule.
	 */
	private int CREATEDATE;
	private String TEL;
	private String ID;
	private int REPLYDATE;
	private String EMAIL;
	private String OPERATID;
	private String FUNCTIONNAME;
	private String DEPARTNAME;
	private String TITLE;

	/**
	 * The list is stored and returned as given, with no copy, so changes made through the getter's
	 * result show up in this bean. It is null until setRESOURCE is called.
	 */
	private List<ResourseBean> RESOURCE;

	public String getREPLYFLAG()
	{
		return REPLYFLAG;
	}

	public void setREPLYFLAG(String rEPLYFLAG)
	{
		REPLYFLAG = rEPLYFLAG;
	}

	public String getREPLYCONTENT()
	{
		return REPLYCONTENT;
	}

	public void setREPLYCONTENT(String rEPLYCONTENT)
	{
		REPLYCONTENT = rEPLYCONTENT;
	}

	public String getREPLYSTATE()
	{
		return REPLYSTATE;
	}

	public void setREPLYSTATE(String rEPLYSTATE)
	{
		REPLYSTATE = rEPLYSTATE;
	}

	public String getPERSONNAME()
	{
		return PERSONNAME;
	}

	public void setPERSONNAME(String pERSONNAME)
	{
		PERSONNAME = pERSONNAME;
	}

	public String getADDRESS()
	{
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS)
	{
		ADDRESS = aDDRESS;
	}

	public String getCREATEDATESHOW()
	{
		return CREATEDATESHOW;
	}

	public void setCREATEDATESHOW(String cREATEDATESHOW)
	{
		CREATEDATESHOW = cREATEDATESHOW;
	}

	public String getREPLYDATESHOW()
	{
		return REPLYDATESHOW;
	}

	public void setREPLYDATESHOW(String rEPLYDATESHOW)
	{
		REPLYDATESHOW = rEPLYDATESHOW;
	}

	public String getMEMO()
	{
		return MEMO;
	}

	public void setMEMO(String mEMO)
	{
		MEMO = mEMO;
	}

	public int getCREATEDATE()
	{
		return CREATEDATE;
	}

	public void setCREATEDATE(int cREATEDATE)
	{
		CREATEDATE = cREATEDATE;
	}

	public String getTEL()
	{
		return TEL;
	}

	public void setTEL(String tEL)
	{
		TEL = tEL;
	}

	public String getID()
	{
		return ID;
	}

	public void setID(String iD)
	{
		ID = iD;
	}

	public int getREPLYDATE()
	{
		return REPLYDATE;
	}

	public void setREPLYDATE(int rEPLYDATE)
	{
		REPLYDATE = rEPLYDATE;
	}

	public String getEMAIL()
	{
		return EMAIL;
	}

	public void setEMAIL(String eMAIL)
	{
		EMAIL = eMAIL;
	}

	public String getOPERATID()
	{
		return OPERATID;
	}

	public void setOPERATID(String oPERATID)
	{
		OPERATID = oPERATID;
	}

	public String getFUNCTIONNAME()
	{
		return FUNCTIONNAME;
	}

	public void setFUNCTIONNAME(String fUNCTIONNAME)
	{
		FUNCTIONNAME = fUNCTIONNAME;
	}

	public String getDEPARTNAME()
	{
		return DEPARTNAME;
	}

	public void setDEPARTNAME(String dEPARTNAME)
	{
		DEPARTNAME = dEPARTNAME;
	}

	public String getTITLE()
	{
		return TITLE;
	}

	public void setTITLE(String tITLE)
	{
		TITLE = tITLE;
	}

	public List<ResourseBean> getRESOURCE()
	{
		return RESOURCE;
	}

	public void setRESOURCE(List<ResourseBean> rESOURCE)
	{
		RESOURCE = rESOURCE;
	}

}
