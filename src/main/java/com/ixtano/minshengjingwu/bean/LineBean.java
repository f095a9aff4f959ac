package com.ixtano.minshengjingwu.bean;

/**
 * There is no no-argument constructor, so every instance goes through the eight-argument one.
 */
public class LineBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String allCity;
	private String city;
	private Integer id;
	private int mileage;
	private String name;
	private int parentId;

	private String lineNo;

	private int type;

	/**
	 * The argument order differs from the field order: id, mileage, name, lineNo, type, city,
	 * allCity, parentId. Swapping the two int arguments or the adjacent String arguments still
	 * compiles.
	 */
	public LineBean(Integer paramInteger, int paramInt1, String paramString1, String paramString2, int paramInt2, String paramString3, String paramString4, int paramInt3) {
		this.id = paramInteger;
		this.mileage = paramInt1;
		this.name = paramString1;
		this.lineNo = paramString2;
		this.type = paramInt2;
		this.city = paramString3;
		this.allCity = paramString4;
		this.parentId = paramInt3;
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

	public void setAllCity(String paramString) {
		this.allCity = paramString;
	}

	public void setCity(String paramString) {
		this.city = paramString;
	}

	public void setId(Integer paramInteger) {
		this.id = paramInteger;
	}

	public void setLineNo(String paramString) {
		this.lineNo = paramString;
	}

	public void setMileage(int paramInt) {
		this.mileage = paramInt;
	}

	public void setName(String paramString) {
		this.name = paramString;
	}

	public void setParentId(int paramInt) {
		this.parentId = paramInt;
	}

	public void setType(int paramInt) {
		this.type = paramInt;
	}

}
