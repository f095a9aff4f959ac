/*
 * Fills highway list rows with the city, line number and line name of each item, reusing rows
 * through a view holder so the lookups by id happen only once per row view.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.bean.HighSpeedRoadBean;

import java.util.List;

public class HighSpeedRoadAdapter extends BaseAdapter<HighSpeedRoadBean>{

	
	
	public HighSpeedRoadAdapter(Context context,List<HighSpeedRoadBean> beans) {
		super(context,beans);
		
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder  viewHolder = null;
		
		if(convertView==null){
			
			viewHolder= new ViewHolder();
			
			// Inflated with a null parent, so the layout parameters declared on the item's root
			// are not applied by the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.search_highway_list_item, null);
			viewHolder.lineCity = (TextView) convertView.findViewById(R.id.lineCity);
			viewHolder.lineName = (TextView) convertView.findViewById(R.id.lineName);
			viewHolder.lineNo = (TextView) convertView.findViewById(R.id.lineNo);
			
			
		
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// All three text views are set on every bind, so a recycled row never shows the previous
		// item's values.
		HighSpeedRoadBean bean = beans.get(position);
	
		
		viewHolder.lineCity.setText(bean.getLinecity());
		viewHolder.lineNo.setText(bean.getLineNo());
		viewHolder.lineName.setText(bean.getLineName());
		
		return convertView;
	}
	
	private class ViewHolder{
		
	   TextView lineCity,lineName,lineNo;
	}

}
