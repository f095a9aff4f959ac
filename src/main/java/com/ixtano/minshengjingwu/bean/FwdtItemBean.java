/*
 * A service-hall matter with its name and link, plus a select flag that stays false until
 * setSelect changes it.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 服务大厅事项
 */
public class FwdtItemBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private String url;
	private boolean select;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
