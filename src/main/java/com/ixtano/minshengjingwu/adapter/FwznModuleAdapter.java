/*
 * Renders named tiles in a grid, colouring each by its position in a cycle of five or six
 * backgrounds and switching to a highlighted variant for selected items. The cycle length comes
 * from num, the fixed text width from itemWidth, and taps are reported to the click interface with
 * the tile position.
 */
package com.ixtano.minshengjingwu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.bean.FwznModuleBean;
import com.ixtano.minshengjingwu.interfaces.OnAdapterClickInterface;

import java.util.List;

public class FwznModuleAdapter extends BaseAdapter<FwznModuleBean>{

	/**
	 * Width in pixels applied to each tile's text view when that view is first created.
	 */
	private int itemWidth;
	/**
	 * Length of the colour cycle; only 5 and 6 are handled, and any other value sets no colours,
	 * so a recycled view keeps whatever style it last had.
	 */
	private int num;

	public FwznModuleAdapter(Context context, List<FwznModuleBean> beans,int itemWidth,int num, OnAdapterClickInterface onAdapterClickInterface) {
		super(context,beans);
		this.itemWidth=itemWidth;
		this.num=num;
		this.onAdapterClickInterface=onAdapterClickInterface;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_mssq_gv_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// Set only here because a recycled view already carries this width.
			holder.tv_name.setWidth(itemWidth);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FwznModuleBean bean = beans.get(position);
		// The colour is position modulo num: with num 5, position 7 gives 2 and purple; with num
		// 6, the same position gives 1 and blue.
		if (num==5){
			// Selected tiles use the main text colour and the variant drawables, unselected tiles
			// white text and the plain drawables; both branches set colour and background on every
			// bind, which resets recycled views.
			if (bean.isSelect()) {
				holder.tv_name.setTextColor(context.getResources().getColor(
						R.color.textcolor_main));
				if (position % 5 == 0) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_green_dj));
				} else if (position % 5 == 1) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_blue_dj));
				} else if (position % 5 == 2) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_purple_dj));
				} else if (position % 5 == 3) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_red_dj));
				} else if (position % 5 == 4) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_orange_dj));
				}

			} else {
				holder.tv_name.setTextColor(context.getResources().getColor(
						R.color.white));
				if (position % 5 == 0) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_green));
				} else if (position % 5 == 1) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_blue));
				} else if (position % 5 == 2) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_purple));
				} else if (position % 5 == 3) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_red));
				} else if (position % 5 == 4) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_orange));
				}
			}
		}else if (num==6){
			// The six-colour cycle is the five-colour one plus yellow for remainder 5, e.g.
			// position 11 gives 11 % 6 = 5 and yellow.
			if (bean.isSelect()) {
				holder.tv_name.setTextColor(context.getResources().getColor(
						R.color.textcolor_main));
				if (position % 6 == 0) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_green_dj));
				} else if (position % 6 == 1) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_blue_dj));
				} else if (position % 6 == 2) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_purple_dj));
				} else if (position % 6 == 3) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_red_dj));
				} else if (position % 6 == 4) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_orange_dj));
				}else if (position % 6 == 5) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_yellow_dj));
				}
			} else {
				holder.tv_name.setTextColor(context.getResources().getColor(
						R.color.white));
				if (position % 6 == 0) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_green));
				} else if (position % 6 == 1) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_blue));
				} else if (position % 6 == 2) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_purple));
				} else if (position % 6 == 3) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_red));
				} else if (position % 6 == 4) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_orange));
				}else if (position % 6 == 5) {
					holder.tv_name.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.ms_yellow));
				}
			}
		}



		holder.tv_name.setText(bean.getName());

		// A new listener is attached on every bind because the captured position differs per row;
		// position is declared final for this capture.
		holder.tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the position, a fixed 0 and true; the interface passed to the
				// constructor must be non-null or the tap throws.
				onAdapterClickInterface.onClick(position,0,true);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}

}
