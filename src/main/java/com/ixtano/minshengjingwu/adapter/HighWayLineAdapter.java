/*
 * Shows traffic events for a highway line, one row each with reason, publish time and tip text, or
 * a placeholder row when an item carries no usable tip.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.bean.HighWayLineEventBean;

import java.util.List;

public class HighWayLineAdapter extends android.widget.BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context; 
	private List<HighWayLineEventBean> beans;   
	/**
	 * The list is held, not copied, so the count follows its current size.
	 */
	public HighWayLineAdapter(Context context, List<HighWayLineEventBean>beans) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.beans = beans;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UI ui;
		if(convertView == null){
			ui = new UI();
			convertView = layoutInflater.inflate(R.layout.search_highway_line_event_item, null);
			ui.line_event = (TextView) convertView.findViewById(R.id.line_event);
			ui.line_event_time = (TextView) convertView.findViewById(R.id.line_event_time);
			ui.line_event_info = (TextView) convertView.findViewById(R.id.line_event_info);
			convertView.setTag(ui);
		}else{
			ui = (UI) convertView.getTag();
		}
		// A tip counts only if it is non-null and longer than two characters; a two-character tip
		// falls to the placeholder branch.
		if (beans.get(position).getTrafficTip() != null&&beans.get(position).getTrafficTip().length()>2) {
		ui.line_event.setText(beans.get(position).getExceptionReason());
		ui.line_event_time.setText("发布时间："+beans.get(position).getPubTime());
		ui.line_event_info.setText(beans.get(position).getTrafficTip());
		}
		else {
			// All three views are rewritten here as well, so a recycled row that showed an event
			// is cleared and only the time line shows the no-data text.
			ui.line_event.setText("");
			ui.line_event_time.setText("  暂无数据");
			ui.line_event_info.setText("");
		}
		return convertView;
	}
	
	class UI{
		TextView line_event;
		TextView line_event_time;
		TextView line_event_info;
	}

}
