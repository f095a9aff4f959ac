/*
 * A place where violations are handled, with its city, name, phone number and address; city can be
 * set here but has no getter.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 违法处理地点
 */
public class WzclAdrBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String city;
	private String name;
	private String tel;
	private String address;

	public void setCity(String city) {
		this.city = city;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
