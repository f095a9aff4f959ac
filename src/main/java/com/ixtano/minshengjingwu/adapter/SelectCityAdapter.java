package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;

import java.util.List;

/**
 * 选择城市Adapter
 */
public class SelectCityAdapter extends BaseAdapter<String> {
	private int sign;
	public SelectCityAdapter(int sign,Context context, List<String> beans){
		super(context,beans);
		this.sign=sign;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.home_select_city_item,null);
			viewHolder=new ViewHolder();
			viewHolder.tv_city=(TextView)convertView.findViewById(R.id.tv_city_pro);
			viewHolder.heng=(ImageView)convertView.findViewById(R.id.img_heng);
			viewHolder.shu=(ImageView)convertView.findViewById(R.id.img_shu);
			convertView.setTag(viewHolder);
		}else{
			// A recycled view is bound again below, text and dividers both.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_city.setText(beans.get(position));
		// Grid with 4 columns. The vertical divider is hidden in the last column. The
		// horizontal divider is hidden for the trailing partial row, e.g. with size 10, num is
		// 2, so positions 8 and 9 meet the condition 10-p<=2.
		int num = beans.size()%4;
		viewHolder.shu.setVisibility(View.VISIBLE);
		viewHolder.heng.setVisibility(View.VISIBLE);
		if(position%4==3){
			viewHolder.shu.setVisibility(View.GONE);
		}else{
			if(beans.size()-position<=num){
				viewHolder.heng.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	private class ViewHolder{
		TextView tv_city;
		ImageView heng,shu;
	}
	
	
}
