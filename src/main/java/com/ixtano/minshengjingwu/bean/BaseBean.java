/*
 * Common serializable parent of the bean classes, holding a shared network timeout constant.
 */
package com.ixtano.minshengjingwu.bean;

import java.io.Serializable;

/**
 * 所有bean类的基类
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 联网的超时时间
	 */
	public final static Integer REQ_OUT_TIME = 120000;

}
