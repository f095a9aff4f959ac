/*
 * Describes one selectable tile with a label, an int id, a selection flag and a cid. Two factories
 * each build a fixed list of five tiles. In the first list only the first tile starts selected.
 */
package com.ixtano.minshengjingwu.bean;

import com.ixtano.minshengjingwu.R;

import java.util.ArrayList;
import java.util.List;

public class FwznModuleBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String name;
	private int id;
	private boolean isSelect;

	/**
	 * 网站栏目id
	 */
	private String cid;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	/**
	 * The selection state is set here and changed afterwards only through setSelect. cid stays
	 * null until setCid is called.
	 */
	public FwznModuleBean(String name, int id, boolean isSelect) {
		super();
		this.name = name;
		this.id = id;
		this.isSelect = isSelect;
	}

	public FwznModuleBean() {
		super();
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

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * The id argument is a value from R.drawable. Each label contains "\n", so it splits into two
	 * lines. Exactly one tile in this list is selected at start.
	 */
	public static List<FwznModuleBean> getFwznBeanAs() {
		List<FwznModuleBean> beans = new ArrayList<FwznModuleBean>();
		beans.add(new FwznModuleBean("交警\n服务", R.drawable.ms_green, true));
		beans.add(new FwznModuleBean("消防\n服务", R.drawable.ms_blue, false));
		beans.add(new FwznModuleBean("治安\n服务", R.drawable.ms_purple, false));
		beans.add(new FwznModuleBean("技防\n服务", R.drawable.ms_red, false));
		beans.add(new FwznModuleBean("边防\n服务", R.drawable.ms_orange, false));
		return beans;
	}

	/**
	 * Uses the same five R.drawable values in the same order as getFwznBeanAs, but none is
	 * selected. A caller showing both lists therefore still has a single selected tile overall.
	 */
	public static List<FwznModuleBean> getFwznBeanBs() {
		List<FwznModuleBean> beans = new ArrayList<FwznModuleBean>();
		beans.add(new FwznModuleBean("出入境\n服务", R.drawable.ms_green, false));
		beans.add(new FwznModuleBean("法制\n服务", R.drawable.ms_blue, false));
		beans.add(new FwznModuleBean("刑侦\n服务", R.drawable.ms_purple, false));
		beans.add(new FwznModuleBean("网安\n服务", R.drawable.ms_red, false));
		beans.add(new FwznModuleBean("禁毒\n服务", R.drawable.ms_orange, false));
		return beans;
	}

}
