/*
 * Describes the fixed set of appeal modules. Each one pairs a display name with a drawable and a
 * function id string, and the static factory returns them as a list.
 */
package com.ixtano.minshengjingwu.bean;

import com.ixtano.minshengjingwu.R;

import java.util.ArrayList;
import java.util.List;

public class SuQiuModuleBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 模块功能名称
	 */
	private String name;
	/**
	 * 模块图标ID
	 */
	private int id;
	/**
	 * 模块功能ID
	 */
	private String functionid;

	/**
	 * Builds a new list on every call, always the same six entries in this order, so a caller can
	 * change its copy without affecting others.
	 */
	public static List<SuQiuModuleBean> getSuQiuModuleBeans() {
		List<SuQiuModuleBean> beans = new ArrayList<SuQiuModuleBean>();
		beans.add(new SuQiuModuleBean("咨询", R.drawable.selector_green, "ywzx"));
		beans.add(new SuQiuModuleBean("建议", R.drawable.selector_blue, "wyjy"));
		beans.add(new SuQiuModuleBean("投诉", R.drawable.selector_purple, "mssd"));
		beans.add(new SuQiuModuleBean("举报", R.drawable.selector_red, "wyjb"));
		beans.add(new SuQiuModuleBean("信访", R.drawable.selector_orange, "wyqz"));
		beans.add(new SuQiuModuleBean("评警", R.drawable.selector_yellow, "hjhs"));
		return beans;
	}

	/**
	 * id holds a drawable resource id from R, not a server id. This is the only constructor, so
	 * there is no no-argument form.
	 */
	public SuQiuModuleBean(String name, int id, String functionid) {
		this.name = name;
		this.id = id;
		this.functionid = functionid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFunctionid() {
		return functionid;
	}

	public void setFunctionid(String functionid) {
		this.functionid = functionid;
	}
}
