/*
 * Plain record of text fields: pname, tollbooth, enter and exit status, add_time, x and y, with
 * getter and setter pairs and no logic.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 入口出口
 */
public class HighWayBean extends BaseBean {

	private String pname;

	private static final long serialVersionUID = 1L;

	private String tollbooth;

	/**
	 * Kept as text. No parsing or format check happens in this class, so callers must parse it
	 * themselves.
	 */
	private String add_time;

	private String enterstatus;

	private String y;
	private String x;
	/**
	 * enterstatus and exitstatus are independent strings; setting one does not affect the other.
	 */
	private String exitstatus;

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getTollbooth() {
		return tollbooth;
	}

	public void setTollbooth(String tollbooth) {
		this.tollbooth = tollbooth;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getEnterstatus() {
		return enterstatus;
	}

	public void setEnterstatus(String enterstatus) {
		this.enterstatus = enterstatus;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getExitstatus() {
		return exitstatus;
	}

	public void setExitstatus(String exitstatus) {
		this.exitstatus = exitstatus;
	}

}
