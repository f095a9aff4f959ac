/*
 * Shows a vehicle's traffic violations on three swipeable pages (all, unprocessed, processed),
 * read from the local database through db. On create, getWZData asks the server for its data date.
 * When that date differs from the one kept in RememberMe, getWZInfo replaces every WZInfoBean row
 * with the server's list and rebuilds the pages through InitViewPager. InitViewPager inflates
 * three copies of one list layout and fills them through getAllWZInfo, getWeiChuLiWZInfo and
 * getYiChuLiWZInfo, which filter rows with getDataFromDB. Header tabs and page swipes keep the
 * pager and the tab highlights in step.
 */
package com.ixtano.minshengjingwu.activity.weizhang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.BaseAdapter;
import com.ixtano.minshengjingwu.adapter.MyViewPagerAdapter;
import com.ixtano.minshengjingwu.bean.UserBean;
import com.ixtano.minshengjingwu.bean.WZInfoBean;
import com.ixtano.minshengjingwu.config.AppInfo;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;
import com.ixtano.minshengjingwu.view.XListView;
import com.lidroid.xutils.exception.DbException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询车辆违章，状态0：未处理，1：已处理
 */
public class WZInfoActivity extends BaseActivity implements XListView.IXListViewListener,
		View.OnClickListener {

	private String TAG = "WZInfoActivity";
	private ViewPager mPager; // 页卡内容
	private int offset = 0;
	private int currIndex = 0;
	private int bmpW;
	private List<View> listViews; // Tab页面列表
	/**
	 * Each tab has two views: t1..t3 show while the tab is not selected and t11..t33 while it is.
	 * Both views of a tab open the same page.
	 */
	private TextView t1, t2, t3, t11, t22, t33;
	private TextView tv_wzinfo_address, tv_countMoney, tv_countjifen,
			tv_wzinfo_updatetime;
	private RelativeLayout actionbar;
	private XListView all_list, weichuli_list, yichuli_list;
	private BaseAdapter<WZInfoBean> adapter, weichuli_adapter, yichuli_adapter;
	private UserBean user;
	public LinearLayout layout2;
	/**
	 * Running fine total used only inside getAllWZInfo. It is set back to 0 after display so a
	 * rebuild does not add onto the old sum.
	 */
	private int money = 0;
	/**
	 * IN_DATE of the last row read, shown as the data update time.
	 */
	private String endtime = "";
	private LinearLayout wzinfo_viewpager_layout;
	/**
	 * Each page-filling method reassigns this to its own page's empty-text view, so after
	 * InitViewPager it points at the processed page's view.
	 */
	private TextView tv_wzinfo_null;
	private TextView tv_countyichuli;
	/**
	 * Flags for getDataFromDB. Any other value makes it return null.
	 */
	private int ALLDATA = 0, WEICHULI = 1, YICHULI = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_wzinfo);// 布局视图
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		// The user's vehicle (plate, type, frame number) from this bean feeds getWZInfo later.
		user = UserBean.getUserInfoToPreference(context);
		// The lists below are filled from the local database inside InitViewPager; getWZInfo builds
		// them again once it has saved new rows.
		getWZData();
		// InitTextView must run before InitViewPager, because getAllWZInfo writes to the count and
		// date views found there.
		InitTextView();
		InitViewPager();
	}

	/**
	 * 判断当前是否有数据更新，如果有数据更新，重新获取数据，并更新数据更新日期
	 */
	private void getWZData() {
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		// Row 0 holds the parameter names and row 1 the values, matched by column.
		String[][] params = new String[][] {
				{ "USERNAME", "PASSWORD" },
				{ AppInfo.APP_USERNAME, AppInfo.APP_PWD } };
		xutilsHelper.httpPost(HttpUrl.WEIZHANG_USEFUL, params, true, true,
				new XUtilsRequestCallBack() {

					@Override
					public void success(JSONObject result) {
						try {
							// success is compared as a string, and result is itself a JSON string
							// that is parsed a second time.
							if ("true".equals(result.getString("success"))) {
								String resultString = new JSONObject(
										result.getString("result"))
										.getString("IN_DATE");
								// When the dates match nothing is fetched, and the pages keep the
								// rows already in the database.
								if (!resultString.equals(RememberMe.get()
										.getWZUseDate())) {
									// The new date is stored before the fetch is sent; a failed
									// fetch forgets it again, so the next visit fetches anew.
									RememberMe.get().setWZUseDate(resultString);
									String typeString = user.getCl()
											.getCltype();
									// Only the exact type text "大型车" maps to "01"; every other
									// type, including an empty one, maps to "02".
									String HPZL = typeString.equals("大型车") ? "01"
											: "02";
									getWZInfo(user.getCl().getCph(), HPZL,
											user.getCl().getClsbh());
								}
							} else {
								if (result.has("message")) {
									showToast(result.getString("message"));
								} else {
									showToast("未知错误");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						failureMessage();
					}

					@Override
					public void errorMsg(JSONObject erroMsg) {
						errorMessage(erroMsg);
					}
				});
	}

	/**
	 * 获取车辆违章信息
	 * 
	 * @param HPHM
	 */
	public void getWZInfo(String HPHM, String HPZL, String CLSBDH) {
		XUtilsHelper xutilsHelper = XUtilsHelper.getInstance(context);
		// Six columns: the account values, the plate, HPZL and frame number passed in, and a fixed
		// WFSJ value.
		String[][] params = new String[][] {
				{ "USERNAME", "PASSWORD", "HPHM", "HPZL", "CLSBDH", "WFSJ" },
				{ AppInfo.APP_USERNAME, AppInfo.APP_PWD, HPHM, HPZL, CLSBDH,
						"2013-01-01" } };
		xutilsHelper.httpPost(HttpUrl.WEIZHANG_INFO, params, true, true,
				new XUtilsRequestCallBack() {

					@Override
					public void success(JSONObject result) {
						try {
							if ("true".equals(result.getString("success"))) {
								JSONArray resultArray = new JSONArray(result
										.getString("result"));
								// 先将数据库已有数据删除; an empty array, or one holding a single
								// empty object, counts as "no data" and leaves no rows.
								db.deleteAll(WZInfoBean.class);
								// The empty branch is on purpose: the table is already cleared,
								// and the pages are rebuilt below to show their empty state.
								if ("[{}]".equals(resultArray.toString())
										|| resultArray.length() == 0) {

								} else {
									for (int i = 0; i < resultArray.length(); i++) {
										JSONObject jsonObject = resultArray
												.getJSONObject(i);
										// The constructor takes the fields in this order: CLBJ,
										// WFSJ, FKJE_MIN, WFDZ, WFXW, WFJFS, IN_DATE, TITLE. A
										// missing key throws and ends the loop, keeping the rows
										// saved so far, and the catch clears the stored date.
										WZInfoBean bean = new WZInfoBean(
												jsonObject
														.getString("CLBJ"),
												jsonObject.getString("WFSJ"),
												jsonObject
														.getString("FKJE_MIN"),
												jsonObject.getString("WFDZ"),
												jsonObject.getString("WFXW"),
												jsonObject.getString("WFJFS"),
												jsonObject
														.getString("IN_DATE"),
												jsonObject.getString("TITLE"));
										db.save(bean);
									}
								}
								// Runs even when no rows were saved, so every page switches to its
								// empty view.
								InitViewPager();
							} else {
								if (result.has("message")) {
									showToast(result.getString("message"));
								} else {
									showToast("未知错误");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Covers JSON and database errors as well as network failure, so a
							// half-finished refresh is tried again next time.
							RememberMe.get().setWZUseDate(null);
						}
					}

					@Override
					public void failure() {
						RememberMe.get().setWZUseDate(null);
						failureMessage();
					}

					@Override
					public void errorMsg(JSONObject erroMsg) {
						RememberMe.get().setWZUseDate(null);
						errorMessage(erroMsg);
					}
				});
	}

	/**
	 * Header views are looked up on the activity. Only tv_wzinfo_address uses the activity's own
	 * onClick; the tab views use MyOnClickListener with their page index.
	 */
	private void InitTextView() {
		wzinfo_viewpager_layout = (LinearLayout) findViewById(R.id.wzinfo_viewpager_layout);// 页卡布局
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);
		t1 = (TextView) findViewById(R.id.text1);
		t2 = (TextView) findViewById(R.id.text2);
		t3 = (TextView) findViewById(R.id.text3);
		t11 = (TextView) findViewById(R.id.text11);
		t22 = (TextView) findViewById(R.id.text22);
		t33 = (TextView) findViewById(R.id.text33);
		tv_countyichuli = (TextView) findViewById(R.id.tv_countyichuli);
		tv_wzinfo_address = (TextView) findViewById(R.id.tv_wzinfo_address);
		tv_countMoney = (TextView) findViewById(R.id.tv_countMoney);
		tv_countjifen = (TextView) findViewById(R.id.tv_countjifen);
		tv_wzinfo_updatetime = (TextView) findViewById(R.id.tv_wzinfo_updatetime);
		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
		t3.setOnClickListener(new MyOnClickListener(2));
		t11.setOnClickListener(new MyOnClickListener(0));
		t22.setOnClickListener(new MyOnClickListener(1));
		t33.setOnClickListener(new MyOnClickListener(2));
		tv_wzinfo_address.setOnClickListener(this);
	}

	/**
	 * Every call creates new page views, adapters and a new pager adapter. A second call from
	 * getWZInfo therefore replaces the first set entirely and returns to page 0.
	 */
	private void InitViewPager() {
		LayoutInflater mInflater = getLayoutInflater();
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		// Three copies of the same layout each have their own lv_wzinfo and tv_wzinfo_null, so the
		// fill methods must search inside listViews.get(i), not the activity.
		listViews.add(mInflater.inflate(R.layout.search_wzinfo_list, null));
		listViews.add(mInflater.inflate(R.layout.search_wzinfo_list, null));
		listViews.add(mInflater.inflate(R.layout.search_wzinfo_list, null));
		// Order matters: getAllWZInfo creates adapter, whose count the other two read to decide
		// whether to overwrite the update date.
		getAllWZInfo();
		getWeiChuLiWZInfo();
		getYiChuLiWZInfo();
		mPager.setAdapter(new MyViewPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		getMyActionBar(actionbar, "交通违法查询", true, false);
	}

	/**
	 * 根据flag的值返回数据库中的不同查询结果
	 * 
	 * @param flag
	 * @return
	 */
	public List<WZInfoBean> getDataFromDB(int flag) {
		// All rows are loaded and then filtered in memory on CLBJ: "0" for unprocessed, "1" for
		// processed. Rows with any other CLBJ appear only under ALLDATA. If findAll fails, ALLDATA
		// returns null while the two filters return empty lists.
		List<WZInfoBean> listbean = null;
		try {
			listbean = db.findAll(WZInfoBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (flag != ALLDATA) {
			if (flag == WEICHULI) {
				List<WZInfoBean> listwei = new ArrayList<WZInfoBean>();
				if (listbean != null) {
					for (int i = 0; i < listbean.size(); i++) {
						if ("0".equals(listbean.get(i).getCLBJ())) {
							listwei.add(listbean.get(i));
						}
					}
				}
				listbean = listwei;
			} else if (flag == YICHULI) {
				List<WZInfoBean> listyi = new ArrayList<WZInfoBean>();
				if (listbean != null) {
					for (int i = 0; i < listbean.size(); i++) {
						if ("1".equals(listbean.get(i).getCLBJ())) {
							listyi.add(listbean.get(i));
						}
					}
				}
				listbean = listyi;
			} else {
				listbean = null;
			}
		}
		return listbean;
	}

	/**
	 * Fills page 0 with every row and sets the header totals and update date from the same rows.
	 */
	public void getAllWZInfo() {
		all_list = (XListView) listViews.get(0).findViewById(R.id.lv_wzinfo);
		// Pull-to-refresh and load-more are both off, matching the empty onRefresh and onLoadMore.
		all_list.setPullRefreshEnable(false);
		all_list.setPullLoadEnable(false);
		all_list.setXListViewListener(this);
		tv_wzinfo_null = (TextView) listViews.get(0).findViewById(
				R.id.tv_wzinfo_null);
		// Reuses recycled rows through the Holder kept in the view tag, so findViewById runs only
		// when a row is first inflated. The other two pages use identical adapters.
		adapter = new BaseAdapter<WZInfoBean>(this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Holder holder;
				WZInfoBean bean = beans.get(position);
				if (convertView == null) {
					holder = new Holder();
					convertView = LayoutInflater.from(WZInfoActivity.this)
							.inflate(R.layout.search_wzinfo_item, null);
					holder.tv_wzitem_time = (TextView) convertView
							.findViewById(R.id.tv_wzitem_time);
					holder.tv_wzitem_address = (TextView) convertView
							.findViewById(R.id.tv_wzitem_address);
					holder.tv_wzitem_content = (TextView) convertView
							.findViewById(R.id.tv_wzitem_content);
					holder.tv_wzitem_money = (TextView) convertView
							.findViewById(R.id.tv_wzitem_money);
					holder.tv_wzitem_jifen = (TextView) convertView
							.findViewById(R.id.tv_wzitem_jifen);
					holder.img_chulisign = (ImageView) convertView
							.findViewById(R.id.img_chulisign);
					convertView.setTag(holder);
				} else {
					holder = (Holder) convertView.getTag();
				}

				holder.tv_wzitem_time.setText("时间:" + bean.getWFSJ());
				holder.tv_wzitem_address.setText("地点:" + bean.getWFDZ());
				holder.tv_wzitem_content.setText("违法:" + bean.getWFXW());
				holder.tv_wzitem_money.setText(bean.getFKJE_MIN());
				holder.tv_wzitem_jifen.setText(bean.getWFJFS());
				// A tick icon only for CLBJ "1". Every other value, "0" included, shows the clock.
				if ("1".equals(bean.getCLBJ())) {
					holder.img_chulisign.setImageResource(R.drawable.jt_duihao);
				} else {
					holder.img_chulisign.setImageResource(R.drawable.jt_clock);
				}
				return convertView;
			}

			class Holder {
				TextView tv_wzitem_time, tv_wzitem_address, tv_wzitem_content,
						tv_wzitem_money, tv_wzitem_jifen;
				ImageView img_chulisign;
			}
		};

		List<WZInfoBean> listb = getDataFromDB(ALLDATA);
		int jifen = 0;
		// An empty FKJE_MIN or WFJFS counts as 0, and other text is parsed as an int. Example:
		// FKJE_MIN "200" and "" with WFJFS "3" and "6" gives money 200 and jifen 9.
		if (listb != null && listb.size() != 0) {
			for (int j = 0; j < listb.size(); j++) {
				int mon = 0;
				if (!"".equals(listb.get(j).getFKJE_MIN())) {
					mon = Integer.parseInt(listb.get(j).getFKJE_MIN());
				}
				money += mon;
				if (!"".equals(listb.get(j).getWFJFS())) {
					jifen += Integer.parseInt(listb.get(j).getWFJFS());
				}
			}
			// The update time comes from the last row in findAll order, not from the latest date.
			endtime = listb.get(listb.size() - 1).getIN_DATE();
			tv_countMoney.setText(money + "");
			tv_countjifen.setText(jifen + "");
			money = 0;
			tv_wzinfo_updatetime.setText("数据更新时间:" + endtime);
			adapter.setbeans(listb);
			adapter.notifyDataSetChanged();
		} else {
			// With no rows, the list is hidden, the empty text shown, both totals set to 0 and the
			// date set to today in yyyy-MM-dd.
			all_list.setVisibility(View.GONE);
			tv_wzinfo_null.setVisibility(View.VISIBLE);
			tv_countMoney.setText("0");
			tv_countjifen.setText("0");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			tv_wzinfo_updatetime.setText("数据更新时间:" + sdf.format(new Date()));
		}
		// The adapter is attached in both branches; with no rows it stays empty.
		all_list.setAdapter(adapter);
	}

	/**
	 * Fills page 1 with rows whose CLBJ is "0".
	 */
	public void getWeiChuLiWZInfo() {
		weichuli_list = (XListView) listViews.get(1).findViewById(
				R.id.lv_wzinfo);
		weichuli_list.setPullRefreshEnable(false);
		weichuli_list.setPullLoadEnable(false);
		weichuli_list.setXListViewListener(this);
		tv_wzinfo_null = (TextView) listViews.get(1).findViewById(
				R.id.tv_wzinfo_null);
		weichuli_adapter = new BaseAdapter<WZInfoBean>(this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Holder holder;
				WZInfoBean bean = beans.get(position);
				if (convertView == null) {
					holder = new Holder();
					convertView = LayoutInflater.from(WZInfoActivity.this)
							.inflate(R.layout.search_wzinfo_item, null);
					holder.tv_wzitem_time = (TextView) convertView
							.findViewById(R.id.tv_wzitem_time);
					holder.tv_wzitem_address = (TextView) convertView
							.findViewById(R.id.tv_wzitem_address);
					holder.tv_wzitem_content = (TextView) convertView
							.findViewById(R.id.tv_wzitem_content);
					holder.tv_wzitem_money = (TextView) convertView
							.findViewById(R.id.tv_wzitem_money);
					holder.tv_wzitem_jifen = (TextView) convertView
							.findViewById(R.id.tv_wzitem_jifen);
					holder.img_chulisign = (ImageView) convertView
							.findViewById(R.id.img_chulisign);
					convertView.setTag(holder);
				} else {
					holder = (Holder) convertView.getTag();
				}

				holder.tv_wzitem_time.setText("时间:" + bean.getWFSJ());
				holder.tv_wzitem_address.setText("地点:" + bean.getWFDZ());
				holder.tv_wzitem_content.setText("违法:" + bean.getWFXW());
				holder.tv_wzitem_money.setText(bean.getFKJE_MIN());
				holder.tv_wzitem_jifen.setText(bean.getWFJFS());
				if ("1".equals(bean.getCLBJ())) {
					holder.img_chulisign.setImageResource(R.drawable.jt_duihao);
				} else {
					holder.img_chulisign.setImageResource(R.drawable.jt_clock);
				}
				return convertView;
			}

			class Holder {
				TextView tv_wzitem_time, tv_wzitem_address, tv_wzitem_content,
						tv_wzitem_money, tv_wzitem_jifen;
				ImageView img_chulisign;
			}
		};
		// The WEICHULI filter always returns a list, empty when there are no matches.
		List<WZInfoBean> listwcl = getDataFromDB(WEICHULI);
		if (listwcl.size() != 0 && listwcl != null) {
			weichuli_adapter.setbeans(listwcl);
			weichuli_adapter.notifyDataSetChanged();
		} else {
			weichuli_list.setVisibility(View.GONE);
			tv_wzinfo_null.setVisibility(View.VISIBLE);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// This shares tv_wzinfo_updatetime with the all page: today's date only when there are
			// no rows at all, else the date set by getAllWZInfo stays.
			if (adapter.getCount() == 0) {
				tv_wzinfo_updatetime.setText("数据更新时间:" + sdf.format(new Date()));
			}
		}
		weichuli_list.setAdapter(weichuli_adapter);
	}

	/**
	 * Fills page 2 with rows whose CLBJ is "1" and shows their count in tv_countyichuli.
	 */
	public void getYiChuLiWZInfo() {
		yichuli_list = (XListView) listViews.get(2).findViewById(R.id.lv_wzinfo);
		yichuli_list.setPullRefreshEnable(false);
		yichuli_list.setPullLoadEnable(false);
		yichuli_list.setXListViewListener(this);
		tv_wzinfo_null = (TextView) listViews.get(2).findViewById(
				R.id.tv_wzinfo_null);
		yichuli_adapter = new BaseAdapter<WZInfoBean>(this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Holder holder;
				WZInfoBean bean = beans.get(position);
				if (convertView == null) {
					holder = new Holder();
					convertView = LayoutInflater.from(WZInfoActivity.this)
							.inflate(R.layout.search_wzinfo_item, null);
					holder.tv_wzitem_time = (TextView) convertView
							.findViewById(R.id.tv_wzitem_time);
					holder.tv_wzitem_address = (TextView) convertView
							.findViewById(R.id.tv_wzitem_address);
					holder.tv_wzitem_content = (TextView) convertView
							.findViewById(R.id.tv_wzitem_content);
					holder.tv_wzitem_money = (TextView) convertView
							.findViewById(R.id.tv_wzitem_money);
					holder.tv_wzitem_jifen = (TextView) convertView
							.findViewById(R.id.tv_wzitem_jifen);
					holder.img_chulisign = (ImageView) convertView
							.findViewById(R.id.img_chulisign);
					convertView.setTag(holder);
				} else {
					holder = (Holder) convertView.getTag();
				}

				holder.tv_wzitem_time.setText("时间:" + bean.getWFSJ());
				holder.tv_wzitem_address.setText("地点:" + bean.getWFDZ());
				holder.tv_wzitem_content.setText("违法:" + bean.getWFXW());
				holder.tv_wzitem_money.setText(bean.getFKJE_MIN());
				holder.tv_wzitem_jifen.setText(bean.getWFJFS());
				if ("1".equals(bean.getCLBJ())) {
					holder.img_chulisign.setImageResource(R.drawable.jt_duihao);
				} else {
					holder.img_chulisign.setImageResource(R.drawable.jt_clock);
				}
				return convertView;
			}

			class Holder {
				TextView tv_wzitem_time, tv_wzitem_address, tv_wzitem_content,
						tv_wzitem_money, tv_wzitem_jifen;
				ImageView img_chulisign;
			}
		};
		List<WZInfoBean> listycl = getDataFromDB(YICHULI);
		if (listycl.size() != 0 && listycl != null) {
			tv_countyichuli.setText(listycl.size() + "");
			yichuli_adapter.setbeans(listycl);
			yichuli_adapter.notifyDataSetChanged();
		} else {
			yichuli_list.setVisibility(View.GONE);
			tv_wzinfo_null.setVisibility(View.VISIBLE);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// With no processed rows the count reads "0". The update date is touched only when the
			// all page is empty too.
			tv_countyichuli.setText("0");
			if (adapter.getCount() == 0) {
				tv_wzinfo_updatetime.setText("数据更新时间:" + sdf.format(new Date()));
			}
		}
		yichuli_list.setAdapter(yichuli_adapter);
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index given to setCurrentItem; 0, 1 and 2 match the order of listViews.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * 页卡切换监听
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// The selected page's tab shows its double-letter view and the others show their
			// single-letter views. tv_wzinfo_address is visible only on page 1. Example: swiping
			// to 2 hides t3 and shows t33 and t1 and t2.
			switch (position) {
			case 0:
				t1.setVisibility(View.GONE);
				t11.setVisibility(View.VISIBLE);
				t2.setVisibility(View.VISIBLE);
				t22.setVisibility(View.GONE);
				tv_wzinfo_address.setVisibility(View.GONE);
				t3.setVisibility(View.VISIBLE);
				t33.setVisibility(View.GONE);
				break;
			case 1:
				t1.setVisibility(View.VISIBLE);
				t11.setVisibility(View.GONE);
				t2.setVisibility(View.GONE);
				t22.setVisibility(View.VISIBLE);
				tv_wzinfo_address.setVisibility(View.VISIBLE);
				t3.setVisibility(View.VISIBLE);
				t33.setVisibility(View.GONE);
				break;
			case 2:
				t1.setVisibility(View.VISIBLE);
				t11.setVisibility(View.GONE);
				t2.setVisibility(View.VISIBLE);
				t22.setVisibility(View.GONE);
				tv_wzinfo_address.setVisibility(View.GONE);
				t3.setVisibility(View.GONE);
				t33.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The address link is shown only on the unprocessed page, and it opens
		// WzclAddressActivity.
		case R.id.tv_wzinfo_address:
			startActivity(new Intent(this, WzclAddressActivity.class));
			break;

		default:
			break;
		}
	}

	public String time() {
		// Uses the device's default time zone and locale, so the text is local time in
		// year-month-day hour:minute:second form.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}
}
