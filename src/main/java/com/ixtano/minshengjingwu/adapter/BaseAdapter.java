/*
 * Generic list adapter base that keeps a context, a list of items, an optional mode string and a
 * click callback for subclasses, which only have to supply getView. The count, item lookup and ids
 * all read the same beans list, and ids are simply positions. Only the context-only constructor
 * creates its own empty list; every other constructor keeps the list it is given, so changes made
 * through the adapter also change the caller's list.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;

import com.ixtano.minshengjingwu.interfaces.OnAdapterClickInterface;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter{
	protected Context context;
	protected List<T> beans ;
	protected String model;
	protected OnAdapterClickInterface onAdapterClickInterface;

	public BaseAdapter(Context context){
		super();
		this.context = context;
		this.beans = new ArrayList<T>();
	}

	public BaseAdapter(Context context, List<T> beans,String model){
		super();
		this.context = context;
		this.beans = beans;
		this.model=model;
	}
	public BaseAdapter(Context context, List<T> beans,int model){
		super();
		this.context = context;
		this.beans = beans;
		// An integer mode is stored as its decimal text, so 3 becomes "3" and subclasses compare a
		// single string form.
		this.model=String.valueOf(model);
	}
	public BaseAdapter(Context context, List<T> beans){
		super();
		this.context = context;
		this.beans = beans;
	}
//adapter中的集合点击监听器
	/**
	 * @param context
	 * @param beans
	 * @param onAdapterClickInterface 接口回调初始化
	 * @param model
	 */
	public BaseAdapter(Context context, List<T> beans,OnAdapterClickInterface onAdapterClickInterface,String model){
		super();
		this.context = context;
		this.beans = beans;
		this.model=model;
		this.onAdapterClickInterface=onAdapterClickInterface;
	}
	public BaseAdapter(Context context, List<T> beans,OnAdapterClickInterface onAdapterClickInterface,int model){
		super();
		this.context = context;
		this.beans = beans;
		this.model=String.valueOf(model);
		this.onAdapterClickInterface=onAdapterClickInterface;
	}
	public BaseAdapter(Context context, List<T> beans,OnAdapterClickInterface onAdapterClickInterface){
		super();
		this.context = context;
		this.beans = beans;
		this.onAdapterClickInterface=onAdapterClickInterface;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setbeans(List<T> beans){
		// Clears and refills the held list in place instead of replacing it, and does not notify,
		// so the caller refreshes the view; a null argument leaves the list empty.
		this.beans.clear();
		if( beans != null){
			this.beans.addAll( beans );
		}
	}
}
