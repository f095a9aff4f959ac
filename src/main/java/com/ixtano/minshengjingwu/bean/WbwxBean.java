/*
 * A city for the Weibo and WeChat lists, identified by cid and shown by name.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 微博微信城市
 */
public class WbwxBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String cid;
	private String name;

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
}
