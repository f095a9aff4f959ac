/*
 * A service-hall region with its id and name, plus a select flag that stays false until setSelect
 * changes it.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 服务大厅地区
 */
public class FwdtCityBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String cid;
	private String name;
	private boolean select;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
