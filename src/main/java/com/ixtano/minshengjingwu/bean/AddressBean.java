/*
 * Plain data holder for one police office's name, address and phone number, filled field by field
 * through its setters.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 公安机关地址和联系方式
 */
public class AddressBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	private String phone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
