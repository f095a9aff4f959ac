/*
 * A Weibo or WeChat account entry with an id, content text, avatar path, QR code, title and link,
 * all as strings.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 微博或微信公众号
 */
public class WbwxDetailBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String cid;
	private String content;
	/**
	 * The avatar and QR code are kept only as the strings given; nothing here loads the images.
	 */
	private String facepath;
	private String qrcode;
	private String titel;
	private String url;

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFacepath() {
		return facepath;
	}

	public void setFacepath(String facepath) {
		this.facepath = facepath;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public String getTitel() {
		return titel;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
