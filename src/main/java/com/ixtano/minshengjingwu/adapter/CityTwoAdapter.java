/*
 * Binds city names into rows of a popup list and, on a tap, drives the address screen: it empties
 * this list, closes the popup, resets the screen to page 1, clears its results, remembers the
 * chosen city and requests data for it.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.home.zxcx.AddressActivity;
import com.ixtano.minshengjingwu.bean.CityBean;
import com.ixtano.minshengjingwu.utils.GlobalVar;
import com.ixtano.minshengjingwu.widget.TabWithTwoListPopWindow;

import java.util.List;

public class CityTwoAdapter extends BaseAdapter<CityBean> {
	private TabWithTwoListPopWindow tabview;
	private AddressActivity activity;
	private String cid;

	/**
	 * The cid given here is passed as the first argument of every data request made from a tap.
	 */
	public CityTwoAdapter(Context context, List<CityBean> beans,
			TabWithTwoListPopWindow tabview, String cid,AddressActivity activity) {
		super(context, beans);
		this.cid = cid;
		this.tabview = tabview;
		this.activity=activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_addreess_city_item, null);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_address_city_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CityBean bean = beans.get(position);
		holder.tv_name.setText(bean.getName());

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing this list also empties the list the caller passed in, since the adapter
				// holds that same list.
				beans.clear();
				tabview.hidePopWindow();
				activity.page=1;
				activity.initView();
				activity.beans.clear();
				activity.countryBean=bean;
				activity.getData(cid,bean.getCid(),activity.page,GlobalVar.PAGESIZE);
				// The tapped name is appended to the text already in the city label, so a label
				// reading "A" becomes "AB" after tapping "B".
				String city=activity.tv_city.getText().toString().trim();
				activity.tv_city.setText(city+bean.getName());

			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}
}
