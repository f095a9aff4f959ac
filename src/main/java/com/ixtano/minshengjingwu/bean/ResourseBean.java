/*
 * An appeal attachment type that adds no fields of its own to BaseBean.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 诉求附件
 */
public class ResourseBean extends BaseBean {

	private static final long serialVersionUID = 1L;

}
