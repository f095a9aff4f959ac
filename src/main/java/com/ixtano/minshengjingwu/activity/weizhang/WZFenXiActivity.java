/*
 * Shows violation counts for one road section, broken down by violation type. onCreate reads the
 * wfdz and city extras and calls getData, which posts them to the server. The success callback
 * parses the result array into WzgfBean items and adds each item's nums into the total field. It
 * then shows the total as colored text and hands the list to MyGridViewAdapter. The adapter reads
 * total when it binds each cell, so total must be summed before the adapter is set. getTestData
 * and init run the same parse path for a response shaped with status and rs keys.
 */
package com.ixtano.minshengjingwu.activity.weizhang;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.bean.WzgfBean;
import com.ixtano.minshengjingwu.config.AppInfo;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.interfaces.HttpTaskInterface;
import com.ixtano.minshengjingwu.utils.HttpUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;
import com.ixtano.minshengjingwu.view.CircleView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WZFenXiActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout wzgf_fenxiang_layout;
	private CircleView circle;
	private GridView gridView;
	private TextView tv_total;

	/**
	 * Running sum of every parsed nums value. Nothing resets it, so each parse adds to whatever
	 * earlier parses left.
	 */
	private int total = 0;
	/**
	 * Color resources assigned to grid cells by position, cycling every ten cells.
	 */
	int[] colors = { R.color.circle_1, R.color.circle_2, R.color.circle_3,
			R.color.circle_4, R.color.circle_5, R.color.circle_6,
			R.color.circle_7, R.color.circle_8, R.color.circle_9,
			R.color.circle_10 };
	/**
	 * These defaults are replaced in onCreate by getStringExtra, which returns null when the extra
	 * is absent.
	 */
	private String wfdz = "";
	private String city = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_wzgf_fenxi);
		gridView = (GridView) findViewById(R.id.wzgf_fx_grid);
		tv_total = (TextView) findViewById(R.id.tv_total);
		wfdz = getIntent().getStringExtra("wfdz");
		city = getIntent().getStringExtra("city");
		// Called only after the views are looked up, because the callback writes into tv_total and
		// gridView.
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the action bar title on every resume, not just once at creation.
		getMyActionBar(this, "路段分析", true);
	}

	private void getData() {
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		// Row one holds the parameter names and row two the values, paired by index.
		String[][] params = { { "wfdz", "city" }, { wfdz, city } };
		xutilsHelper
				.httpPost(HttpUrl.WEIZHANG_LDLX_URL, params, true, true, new XUtilsRequestCallBack() {

					@Override
					public void success(JSONObject msgObject) {
						try {
							// The success flag is compared as the string "true", so a missing flag
							// throws into the catch block below.
							if ("true".equals(msgObject.getString("success"))) {
								// The result field is read as a string holding a JSON array, then
								// parsed a second time.
								JSONArray ary = new JSONArray(msgObject.getString("result"));
								List<WzgfBean> beans = new ArrayList<WzgfBean>();
								for (int i = 0; i < ary.length(); i++) {
									WzgfBean bean = new WzgfBean();
									JSONObject object = ary.getJSONObject(i);
									bean.setNums(object.getString("nums"));
									bean.setType(object.getString("type"));
									bean.setWfdz(object.getString("wfdz"));
									// A nums value that is not an integer throws
									// NumberFormatException here, which ends the loop and falls
									// into the catch block.
									total = total + Integer.parseInt(bean.getNums());
									beans.add(bean);
								}
								String string = "共违章" + total + "次";
								SpannableString spannableString = new SpannableString(string);
								// The span runs from index 3, just past the three-character
								// prefix, to length minus 1, so only the digits are colored. For
								// example, total 189 gives a 7-character string, and the span 3..6
								// covers "189".
								ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffe74c3c);
								// 为违章次数上色
								spannableString.setSpan(foregroundColorSpan, 3, string.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
								tv_total.setText(spannableString);
								// Each successful response installs a fresh adapter over the newly
								// parsed list.
								gridView.setAdapter(new MyGridViewAdapter(beans));
							} else {
								errorMessage(msgObject);
							}

						} catch (Exception e) {
							// Any missing key or bad number lands here. The grid and total text
							// are then left as they were and only a toast is shown.
							e.printStackTrace();
							showToast("服务器繁忙，请稍后重试!");
						}
					}

					@Override
					public void failure() {
						failureMessage();
					}

					@Override
					public void errorMsg(JSONObject jsonObject) {
						errorMessage(jsonObject);
					}
				});
	}

	private void getTestData() {
		// A fixed response in the status/rs shape rather than the success/result shape that
		// getData reads.
		String dat = "{\"rs\":[{\"type\":\"逆向行驶\",\"wfdz\":\"舜华路与沁园路北向南\",\"nums\":\"2\"},{\"type\":\"违反路标\",\"wfdz\":\"舜华路与沁园路北向南\",\"nums\":\"10\"},{\"type\":\"违反信号灯\",\"wfdz\":\"舜华路与沁园路北向南\",\"nums\":\"23\"},{\"type\":\"越线停车\",\"wfdz\":\"舜华路与沁园路北向南\",\"nums\":\"26\"},{\"type\":\"未按车道行驶\",\"wfdz\":\"舜华路与沁园路北向南\",\"nums\":\"128\"}],\"status\":\"0\",\"desc\":\"请求成功\"}";
		try {
			JSONObject msgObject = new JSONObject(dat);
			String errcode = msgObject.getString("status");
			// A status of "0" means success, "404" gets a network-check toast, and any other
			// status gets a generic retry toast.
			if ("0".equals(errcode)) {
				JSONArray ary = msgObject.getJSONArray("rs");
				List<WzgfBean> beans = new ArrayList<WzgfBean>();
				for (int i = 0; i < ary.length(); i++) {
					WzgfBean bean = new WzgfBean();
					JSONObject object = ary.getJSONObject(i);
					bean.setNums(object.getString("nums"));
					bean.setType(object.getString("type"));
					bean.setWfdz(object.getString("wfdz"));
					total = total + Integer.parseInt(bean.getNums());
					beans.add(bean);
				}
				String string = "共违章" + total + "次";
				SpannableString spannableString = new SpannableString(string);
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffe74c3c);
				// 为违章次数上色
				spannableString.setSpan(foregroundColorSpan, 3, string.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				tv_total.setText(spannableString);
				gridView.setAdapter(new MyGridViewAdapter(beans));

			} else if ("404".equals(errcode)) {
				showToast("请检查您的网络");
			} else {
				showToast("网络不稳定，请稍后重试");
			}

		} catch (Exception e) {
			e.printStackTrace();
			showToast("服务器繁忙，请稍后重试!");
		}
	}

	/** 请求网络 */
	private void init() {
		HttpUtil.HttpPostWithoutDialog(context,
				new HttpTaskInterface.OnHttpPostPreCall() {

					@Override
					public void SetUrlAndParams(HttpTaskInterface.HttpPostPreCallListener httpPostPreCallListener) {
						RequestParams params = new RequestParams();
						params.addBodyParameter("USERNAME", AppInfo.APP_USERNAME);
						params.addBodyParameter("PASSWORD", AppInfo.APP_PWD);
						params.addBodyParameter("wfdz", getIntent()
								.getStringExtra("address"));
					}
				}, new HttpTaskInterface.OnCallBack() {

					@Override
					public void onCancelled() {

					}

					@Override
					public void OnSuccess(String callbackValue) {
						try {
							// The callback value is the raw response text and is parsed here. A
							// parse failure goes to the catch block.
							JSONObject msgObject = new JSONObject(callbackValue);
							String errcode = msgObject.getString("status");
							if ("0".equals(errcode)) {
								JSONArray ary = msgObject.getJSONArray("rs");
								List<WzgfBean> beans = new ArrayList<WzgfBean>();
								for (int i = 0; i < ary.length(); i++) {
									WzgfBean bean = new WzgfBean();
									JSONObject object = ary.getJSONObject(i);
									bean.setNums(object.getString("nums"));
									bean.setType(object.getString("type"));
									bean.setWfdz(object.getString("wfdz"));
									total = total + Integer.parseInt(bean.getNums());
									beans.add(bean);
								}
								String string = "共违章" + total + "次";
								SpannableString spannableString = new SpannableString(string);
								ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffe74c3c);
								// 为违章次数上色
								spannableString.setSpan(foregroundColorSpan, 3, string.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
								tv_total.setText(spannableString);
								gridView.setAdapter(new MyGridViewAdapter(beans));
							} else if ("404".equals(errcode)) {
								showToast("请检查您的网络");
							} else {
								showToast("网络不稳定，请稍后重试");
							}

						} catch (Exception e) {
							e.printStackTrace();
							showToast("服务器繁忙，请稍后重试!");
						}
					}

					@Override
					public void OnFailed() {

					}
				});
	}

	/**
	 * Finishes the activity. The View parameter only satisfies the click-handler signature and is
	 * not read.
	 */
	public void back(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * Backs the grid with one cell per WzgfBean. Each cell shows its type name and passes its
	 * count, together with the activity's total, to a CircleView.
	 */
	class MyGridViewAdapter extends BaseAdapter {

		private List<WzgfBean> lists;

		public MyGridViewAdapter(List<WzgfBean> lists) {
			// A null list is replaced by an empty one so that getCount returns 0 instead of
			// throwing.
			if (lists != null) {
				this.lists = lists;
			} else
				this.lists = new ArrayList<WzgfBean>();
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UIHolder uiHolder;
			// A new cell is inflated only when no recycled view is offered. The holder is stored
			// as the tag so that recycled cells skip findViewById.
			if (convertView == null) {
				uiHolder = new UIHolder();
				convertView = LayoutInflater.from(WZFenXiActivity.this)
						.inflate(R.layout.search_wzgf_grid_item, null);
				uiHolder.textView = (TextView) convertView
						.findViewById(R.id.grid_view_type_name);
				uiHolder.circleView = (CircleView) convertView
						.findViewById(R.id.grid_view_item_circle);
				convertView.setTag(uiHolder);
			} else {
				uiHolder = (UIHolder) convertView.getTag();
			}
			WzgfBean wzgfVO = lists.get(position);
			uiHolder.textView.setText(wzgfVO.getType());
			// The color index wraps with modulo. For example, position 12 uses colors[2], and the
			// same color is used for text, ring and progress.
			uiHolder.circleView.setTextColor(getResources().getColor(
					colors[position % colors.length]));
			uiHolder.circleView.setRoundColor(getResources().getColor(
					colors[position % colors.length]));
			uiHolder.circleView.setProgressColor(getResources().getColor(
					colors[position % colors.length]));
			// Reads the activity's total at bind time, so it reflects every parse done so far.
			uiHolder.circleView.setMax(total);
			// This parse sits outside any try block, so a non-numeric nums would throw during
			// layout.
			uiHolder.circleView.setProgress(Integer.parseInt(wzgfVO.getNums()));
			return convertView;
		}

		/**
		 * Caches the two child views of one inflated cell.
		 */
		class UIHolder {
			TextView textView;
			CircleView circleView;
		}
	}

}
