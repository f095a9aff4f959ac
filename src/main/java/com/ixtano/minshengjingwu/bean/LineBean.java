/*
 * Describes a line with mileage, type, parent id and city text. The only constructor takes all
 * eight values, so there is no no-arg constructor and any code building one must supply every
 * field.
 */
package com.ixtano.minshengjingwu.bean;

public class LineBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String allCity;
	private String city;
	/**
	 * id is an Integer and may be null, while mileage, parentId and type are ints that default to
	 * 0.
	 */
	private Integer id;
	private int mileage;
	private String name;
	private int parentId;

	private String lineNo;

	private int type;

	/**
	 * Argument order differs from field order: city and allCity come after type, and parentId
	 * comes last.
	 */
	public LineBean(Integer id, int mileage, String name, String lineNo, int type, String city, String allCity, int parentId) {
		this.id = id;
		this.mileage = mileage;
		this.name = name;
		this.lineNo = lineNo;
		this.type = type;
		this.city = city;
		this.allCity = allCity;
		this.parentId = parentId;
	}

	public String getAllCity() {
		return this.allCity;
	}

	public String getCity() {
		return this.city;
	}

	public Integer getId() {
		return this.id;
	}

	public String getLineNo() {
		return this.lineNo;
	}

	public int getMileage() {
		return this.mileage;
	}

	public String getName() {
		return this.name;
	}

	public int getParentId() {
		return this.parentId;
	}

	public int getType() {
		return this.type;
	}

	public void setAllCity(String allCity) {
		this.allCity = allCity;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}

	public void setMileage(int mileage) {
		this.mileage = mileage;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setType(int type) {
		this.type = type;
	}

}
