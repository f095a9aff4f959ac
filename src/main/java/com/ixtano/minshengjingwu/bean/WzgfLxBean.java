/*
 * A violation type with its description text, plus a selected flag that starts false.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 违法类型
 */
public class WzgfLxBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String detail;
	private boolean selected;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
