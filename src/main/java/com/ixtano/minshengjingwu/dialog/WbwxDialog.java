/*
 * Shows a two-page swipeable dialog whose pages each hold a grid filled from a network list.
 * onCreate sets the layout, binds the two tab labels and builds the pager, locating each page's
 * grid. Only then does it issue the requests, because the response callbacks write into gridView1
 * and gridView2. Each of the two POST callbacks parses the "result" array into its own list and
 * attaches the matching adapter. Tapping a label moves the pager, and the page listener restyles
 * the labels to mark the selected page.
 */
package com.ixtano.minshengjingwu.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.adapter.MyViewPagerAdapter;
import com.ixtano.minshengjingwu.adapter.WxwbGridViewAdapter;
import com.ixtano.minshengjingwu.bean.WbwxBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;
import com.ixtano.minshengjingwu.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WbwxDialog extends TVAnimDialog {
	private Context context;
	
	private TextView tv_wb;
	private TextView tv_wx;

	private ViewPager viewpager;
	private MyGridView gridView1;
	private MyGridView gridView2;

	private List<View> listViews;

	private XUtilsHelper xutilsHelper1;
	private XUtilsHelper xutilsHelper2;
	private List<WbwxBean> listData1 = new ArrayList<WbwxBean>();
	private List<WbwxBean> listData2 = new ArrayList<WbwxBean>();
	private WxwbGridViewAdapter adapter1;
	private WxwbGridViewAdapter adapter2;
	
	public WbwxDialog(Context context) {
		super(context);
		this.context = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wbwx);
		initView();
		InitViewPager();
		getWbData();
	}

	/**
	 * 获取网络数据
	 */
	private void getWbData() {
		xutilsHelper1 = XUtilsHelper.getInstance(context);
		String param[][] = {{}, {}};
		xutilsHelper1.httpPost(HttpUrl.GETWEIBO_CITYLIST, param, true, false, new XUtilsRequestCallBack() {
					@Override
					public void success(JSONObject jsonObject) {
						try {
							// getString turns a boolean true into "true" as well, so this matches
							// either a boolean or a string flag; a missing key throws
							// JSONException, which is caught below and skips the setAdapter call.
							if ("true".equals(jsonObject.getString("success"))) {
								JSONArray arr = jsonObject.getJSONArray("result");
								// An empty array adds nothing, but the adapter is still attached
								// below.
								if (arr.length() > 0) {
									for (int i = 0; i < arr.length(); i++) {
										JSONObject json = arr.getJSONObject(i);
										WbwxBean b = new WbwxBean();
										b.setCid(json.getString("cid"));
										b.setName(json.getString("name"));
										listData1.add(b);
									}
								}
							} else {
								if (jsonObject.has("message")) {
									showToast(jsonObject.getString("message"));
								} else {
									showToast("未知错误");
								}
							}
							// Runs on both the success and the error branch, so the grid is
							// attached even when only a message toast was shown.
							gridView1.setAdapter(adapter1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void errorMsg(JSONObject jsonObject) {

					}

					@Override
					public void failure() {

					}
				});
		xutilsHelper2 = XUtilsHelper.getInstance(context);
		String param2[][] = {{}, {}};
		xutilsHelper2.httpPost(HttpUrl.GETWEIBO_CITYLIST, param2, true, false,
				new XUtilsRequestCallBack() {
					@Override
					public void success(JSONObject jsonObject) {
						try {
									// Reads the result array directly; if it is absent,
									// JSONException is caught below and gridView2 stays without an
									// adapter.
									JSONArray arr = jsonObject.getJSONArray("result");
									if (arr.length() > 0) {
										for (int i = 0; i < arr.length(); i++) {
											JSONObject json = arr.getJSONObject(i);
											WbwxBean b = new WbwxBean();
											b.setCid(json.getString("cid"));
											b.setName(json.getString("name"));
											listData2.add(b);
										}
									}
							gridView2.setAdapter(adapter2);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void errorMsg(JSONObject jsonObject) {

					}

					@Override
					public void failure() {

					}
				});
		// Both adapters wrap the shared list fields and receive the dialog itself; the callbacks
		// read adapter1 and adapter2 when they run.
		adapter1 = new WxwbGridViewAdapter(context, listData1, 1,this);
		adapter2 = new WxwbGridViewAdapter(context, listData2, 0,this);
		// Only the first page's grid is attached here, so it can show its list straight away; the
		// second grid gets its adapter only in its request callback.
		gridView1.setAdapter(adapter1);
	}

	/**
	 * viewPager初始化，导航图片加载
	 */
	private void InitViewPager() {
		LayoutInflater mInflater = getLayoutInflater();
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		listViews = new ArrayList<View>();
		// The same page layout is inflated twice, so each page has its own wbwx_gridView and each
		// lookup below must start from its own page root.
		listViews.add(mInflater.inflate(R.layout.activity_wbwx_pager, null));
		listViews.add(mInflater.inflate(R.layout.activity_wbwx_pager, null));
		gridView1 = (MyGridView) listViews.get(0).findViewById(
				R.id.wbwx_gridView);
		gridView2 = (MyGridView) listViews.get(1).findViewById(
				R.id.wbwx_gridView);
		viewpager.setAdapter(new MyViewPagerAdapter(listViews));
		viewpager.setCurrentItem(0);
		// Registered after setCurrentItem(0), so the starting label look comes from the layout;
		// later page changes, whether swiped or from a tab tap, go through onPageSelected.
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void initView() {
		tv_wb = (TextView) findViewById(R.id.tv_wb);
		tv_wx = (TextView) findViewById(R.id.tv_wx);
		tv_wb.setOnClickListener(new MyOnClickListener(0));
		tv_wx.setOnClickListener(new MyOnClickListener(1));
	}
	
	/**
	 * Each label is built with the page index it opens: tv_wb opens page 0 and tv_wx page 1;
	 * styling follows through the page listener, not here.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;
		public MyOnClickListener(int index) {
			this.index = index;
		}
		@Override
		public void onClick(View v) {
			viewpager.setCurrentItem(index);
		}
	}
	
	class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// 改变bar文字颜色或背景
			switch (position) {// 根据位置进行修改
			// Page 0 marks tv_wb as selected with white text and the weibo background and clears
			// tv_wx; case 1 is the mirror image.
			case 0:
				// 当前页高亮为白色字体，并换上选中背景
				tv_wb.setTextColor(context.getResources().getColor(R.color.white));
				tv_wx.setTextColor(context.getResources().getColor(R.color.textcolor_subordinate));
				tv_wb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.weibo));
				tv_wx.setBackgroundDrawable(null);
				break;
			case 1:
				tv_wx.setTextColor(context.getResources().getColor(R.color.white));
				tv_wb.setTextColor(context.getResources().getColor(R.color.textcolor_subordinate));
				tv_wx.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.weibo));
				tv_wb.setBackgroundDrawable(null);
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

}
