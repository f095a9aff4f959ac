/*
 * Holds the bound vehicle's id, plate number, identification number and type, all as strings.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 机动车信息: the bound car (plate, VIN, car type).
 */
public class JdcInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * These fields have package access, so other classes in this package can read and write them
	 * without the accessors.
	 */
	String id;
	String cph;
	String clsbh;
	String cltype;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCph() {
		return cph;
	}

	public void setCph(String cph) {
		this.cph = cph;
	}

	public String getClsbh() {
		return clsbh;
	}

	public void setClsbh(String clsbh) {
		this.clsbh = clsbh;
	}

	public String getCltype() {
		return cltype;
	}

	public void setCltype(String cltype) {
		this.cltype = cltype;
	}
}
