/*
 * Lists toll stations with their entry status and the straight-line distance from a given
 * position, computed per row from coordinates held as strings. getView parses both positions and
 * hands them to getDistance, which returns kilometres rounded to one decimal.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.bean.HighWayBean;

import java.math.BigDecimal;
import java.util.List;

public class HighWayAdapter extends android.widget.BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context; 
	private List<HighWayBean> beans; 
	private String latitude;
	private String longitude;
	/**
	 * Latitude and longitude must be numeric strings; Double.parseDouble throws for null or
	 * malformed text on every bind.
	 */
	public HighWayAdapter(Context context, List<HighWayBean> beans,String latitude,String longitude) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.beans = beans;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public int getCount() {
		return beans.size() ;  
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
		if(convertView == null) {
			ui = new UI();  
			convertView = layoutInflater.inflate(R.layout.search_highway_detail_item, null);
			ui.tollbooth = (TextView) convertView.findViewById(R.id.tollbooth);
			ui.enterstatus = (TextView) convertView.findViewById(R.id.enterstatus);
			ui.distance = (TextView) convertView.findViewById(R.id.tv_distance);
			convertView.setTag(ui); 
		} else {
			ui = (UI) convertView.getTag();
		}
		String str_tollbooth = beans.get(position).getTollbooth(); 
		// Names longer than three characters lose every occurrence of the station suffix; shorter
		// names, such as the suffix alone, stay as they are so the label is not blanked.
		if(str_tollbooth!=null&&str_tollbooth.length()>3){  // 处理出入口附近。。的情况
			str_tollbooth=str_tollbooth.replace("出入口", "");
		}
		
		// The item's Y is used as latitude and its X as longitude.
		double distance = getDistance(Double.parseDouble(latitude), Double.parseDouble(longitude), Double.parseDouble(beans.get(position).getY()), 
				Double.parseDouble(beans.get(position).getX()));
		ui.tollbooth.setText(str_tollbooth);
		ui.enterstatus.setText(beans.get(position).getEnterstatus());
		ui.distance.setText(distance+"km");
		return convertView;
	}
	
	 public double getDistance(double lat1, double lon1, double lat2, double lon2) { 
	        float[] results=new float[1];
	        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
	        // distanceBetween writes metres into results[0]; dividing by 1000 and rounding half up
	        // to one place turns 12345 m into 12.345 and then 12.3 km.
	        return new BigDecimal(results[0]/1000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	    }

	class UI { 
		TextView  tollbooth, enterstatus, distance;   
	}
}
