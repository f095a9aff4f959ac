/*
 * Holds three text fields, id, jszhm and dnbm, with no logic.
 */
package com.ixtano.minshengjingwu.bean;

public class JszInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so other classes in this package can read these fields without the getters.
	 */
	String id;
	String jszhm;
	String dnbm;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJszhm() {
		return jszhm;
	}

	public void setJszhm(String jszhm) {
		this.jszhm = jszhm;
	}

	public String getDnbm() {
		return dnbm;
	}

	public void setDnbm(String dnbm) {
		this.dnbm = dnbm;
	}

}
