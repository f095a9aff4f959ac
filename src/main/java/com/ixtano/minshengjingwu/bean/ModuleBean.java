/*
 * Pairs a label and an icon id with a Class value, and builds the fixed home menu list. Each
 * entry's Class comes from the activity.home packages. getMyClass returns it so a caller can use
 * it as the screen to open for that entry.
 */
package com.ixtano.minshengjingwu.bean;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.home.CrjglActivity;
import com.ixtano.minshengjingwu.activity.home.GdjwptActivity;
import com.ixtano.minshengjingwu.activity.home.JtglActivity;
import com.ixtano.minshengjingwu.activity.home.ReiXianActivity;
import com.ixtano.minshengjingwu.activity.home.WeiboActivity;
import com.ixtano.minshengjingwu.activity.home.fwdt.FwdtActivity;
import com.ixtano.minshengjingwu.activity.home.fwzn.FwznActivity;
import com.ixtano.minshengjingwu.activity.home.mssq.MssqActivity;
import com.ixtano.minshengjingwu.activity.home.zxcx.ZxcxActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块信息
 */
public class ModuleBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 模块名称
	 */
	private String name;
	/**
	 * 图标
	 */
	private int drawableId;
	/**
	 * 跳转的Activity
	 */
	private Class<?> myClass;

	public ModuleBean(String name, int drawableId, Class<?> myClass) {
		this.name = name;
		this.drawableId = drawableId;
		this.myClass = myClass;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public Class<?> getMyClass() {
		return myClass;
	}

	public void setMyClass(Class<?> myClass) {
		this.myClass = myClass;
	}

	/**
	 * Builds a new list on every call, so callers may reorder or edit it without affecting other
	 * callers. Entries keep the order added here: nine items, from 民生诉求 to 各地警务平台.
	 */
	public static List<ModuleBean> getModuleBeans() {
		List<ModuleBean> beans = new ArrayList<ModuleBean>();
		beans.add(new ModuleBean("民生诉求", R.drawable.sy_suqiu, MssqActivity.class));
		beans.add(new ModuleBean("服务大厅", R.drawable.sy_dating, FwdtActivity.class));
		// The digits are only part of the label text; nothing here dials or parses them.
		beans.add(new ModuleBean("9600110热线", R.drawable.sy_rexian, ReiXianActivity.class));
		beans.add(new ModuleBean("服务指南", R.drawable.sy_zhinan, FwznActivity.class));
		beans.add(new ModuleBean("在线查询", R.drawable.sy_search, ZxcxActivity.class));
		beans.add(new ModuleBean("微博微信", R.drawable.sy_weixin, WeiboActivity.class));
		beans.add(new ModuleBean("交通管理", R.drawable.sy_guanli, JtglActivity.class));
		beans.add(new ModuleBean("出入境管理", R.drawable.sy_churujing, CrjglActivity.class));
		beans.add(new ModuleBean("各地警务平台", R.drawable.sy_jingwu, GdjwptActivity.class));

		return beans;
	}

}
