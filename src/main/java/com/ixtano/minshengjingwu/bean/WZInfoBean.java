/*
 * One traffic violation record whose fields are uppercase-named strings. The fields are filled
 * through the eight-argument constructor and read through the getters.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 一条交通违法记录, kept in the local database (DbUtils).
 */
public class WZInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String CLBJ;
	private String WFSJ;
	private String FKJE_MIN;
	private String WFDZ;
	private String WFXW;
	private String WFJFS;
	private String IN_DATE;
	private String TITLE;

	/**
	 * The empty constructor lets code that creates instances by reflection, such as a database
	 * library, build a bean with no arguments.
	 */
	public WZInfoBean() {
	}

	/**
	 * Fills every text field from its arguments but leaves id at its default of 0.
	 */
	public WZInfoBean(String CLBJ, String WFSJ, String FKJE_MIN, String WFDZ, String WFXW, String WFJFS, String IN_DATE,
			String TITLE) {
		this.CLBJ = CLBJ;
		this.WFSJ = WFSJ;
		this.FKJE_MIN = FKJE_MIN;
		this.WFDZ = WFDZ;
		this.WFXW = WFXW;
		this.WFJFS = WFJFS;
		this.IN_DATE = IN_DATE;
		this.TITLE = TITLE;
	}

	public String getCLBJ() {
		return CLBJ;
	}

	public String getWFSJ() {
		return WFSJ;
	}

	public String getFKJE_MIN() {
		return FKJE_MIN;
	}

	public String getWFDZ() {
		return WFDZ;
	}

	public String getWFXW() {
		return WFXW;
	}

	public String getWFJFS() {
		return WFJFS;
	}

	public String getIN_DATE() {
		return IN_DATE;
	}
}
