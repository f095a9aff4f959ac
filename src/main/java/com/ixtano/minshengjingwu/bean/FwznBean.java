/*
 * One service-guide or legal article with its content, id, name and publication date, plus a
 * select flag that starts false.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 服务指南或法律法规文章
 */
public class FwznBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String content;
	private String infoid;
	private String name;
	/**
	 * The date is kept as the text it was given and is not parsed into a date.
	 */
	private String pubdate;
	private boolean select;

	public void setContent(String content) {
		this.content = content;
	}

	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
