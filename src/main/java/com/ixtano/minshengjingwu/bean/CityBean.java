/*
 * Plain city record filled by setters or by one of three constructors, each of which sets a
 * different subset of fields. The (name, zm, zmbz) constructor leaves id, provinceId and code
 * null. The (id, provinceId, name, code) constructor leaves zm, zmbz, qx and cid null. status
 * stays 0 unless setStatus is called.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 城市信息
 */
public class CityBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private Integer id;
	private Integer provinceId;
	private String code;
	private String cid;

	public String getQx() {
		return qx;
	}

	public void setQx(String qx) {
		this.qx = qx;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	private String name;
	/**
	 * Primitive, so it reads 0 rather than null when never set.
	 */
	private int status;
	private String qx;
	private String zm;
	private String zmbz;

	public String getZm() {
		return zm;
	}

	public void setZm(String zm) {
		this.zm = zm;
	}

	public String getZmbz() {
		return zmbz;
	}

	public void setZmbz(String zmbz) {
		this.zmbz = zmbz;
	}

	/**
	 * No-arg constructor that leaves every field unset, for callers that fill the bean through
	 * setters.
	 */
	public CityBean() {

	}

	public CityBean(String name, String zm, String zmbz) {
		super();
		this.name = name;
		this.zm = zm;
		this.zmbz = zmbz;
	}

	public CityBean(Integer id, Integer provinceId, String name, String code) {
		this.id = id;
		this.provinceId = provinceId;
		this.name = name;
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	public Integer getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public Integer getProvinceId() {
		return this.provinceId;
	}

	public int getStatus() {
		return this.status;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
