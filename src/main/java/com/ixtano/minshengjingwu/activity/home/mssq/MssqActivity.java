/*
 * Shows the public appeals screen, with a grid of appeal modules at the top and a paged
 * pull-to-refresh list of all appeals below it. Tapping a module opens PingJingActivity for the
 * module named "评警" and SuQiuActivity for any other, passing the module bean, but opens
 * LoginActivity instead when RememberMe reports no login. The list state, `beans` and `page`, is
 * shared between the refresh listeners and getData. Pull-down resets it, pull-up advances the
 * page, and each successful response appends rows and notifies the adapter.
 */
package com.ixtano.minshengjingwu.activity.home.mssq;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.activity.mine.LoginActivity;
import com.ixtano.minshengjingwu.adapter.BaseAdapter;
import com.ixtano.minshengjingwu.adapter.MssqAdapter;
import com.ixtano.minshengjingwu.bean.SuQiuBean;
import com.ixtano.minshengjingwu.bean.SuQiuModuleBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.GlobalVar;
import com.ixtano.minshengjingwu.config.RememberMe;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 民生诉求
 *
 */
public class MssqActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout actionbar;
	private GridView gv_header;
	private PullToRefreshListView listView;
	
	private BaseAdapter<SuQiuModuleBean> gvAdapter;
	private MssqAdapter mssqAdapter;
	
	/**
	 * Read by the grid adapter as its data. It is filled once in onCreate from
	 * SuQiuModuleBean.getSuQiuModuleBeans().
	 */
	private List<SuQiuModuleBean> gvBeans = new ArrayList<SuQiuModuleBean>();//类型模块集合
	/**
	 * Shared with MssqAdapter. getData appends to it, and a pull-down clears it first.
	 */
	private List<SuQiuBean> beans = new ArrayList<SuQiuBean>();//诉求列表 集合
	/**
	 * One-based page number sent as "page". A pull-down sets it to 1 and each pull-up adds one, so
	 * two pull-ups after opening request page 3.
	 */
	private int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mssq);
		
		// Filled before initView creates the grid adapter over this same list, so the modules are
		// there on first layout.
		gvBeans.addAll(SuQiuModuleBean.getSuQiuModuleBeans());
		
		getData();
		initView();
		getMyActionBar(actionbar, "民生诉求", true, true);
	}
	
	private void initView(){
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);
		gv_header = (GridView) findViewById(R.id.gv_header);
		
		gvAdapter = new BaseAdapter<SuQiuModuleBean>(context, gvBeans) {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView == null){
					convertView = LayoutInflater.from(context).inflate(R.layout.activity_mssq_gv_item, null);
				}
				// A reused cell is bound again to the module at this position.
				TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				
				final SuQiuModuleBean bean = gvBeans.get(position);
				tv_name.setText(bean.getName());
				// The module id is used directly as a drawable resource id, so each id must name a
				// drawable resource.
				tv_name.setBackgroundDrawable(context.getResources().getDrawable(bean.getId()));
				tv_name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Login is checked at click time, not when the cell is bound, so a login
						// made later takes effect without rebinding the grid.
						if(RememberMe.get().getLogin()){
							// Both targets receive the module bean under the extra "object", so
							// SuQiuModuleBean must be a type that putExtra accepts, such as
							// Serializable or Parcelable.
							if("评警".equals(bean.getName())){
								startActivity(new Intent(context, PingJingActivity.class).putExtra("object", bean));
							}else{
								startActivity(new Intent(context, SuQiuActivity.class).putExtra("object", bean));
							}
						}else{
							// FLAG_ACTIVITY_CLEAR_TOP makes an existing LoginActivity in the task
							// come to the front, with the activities above it removed.
							startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						}
					}
				});
				return convertView;
			}
		};
		gv_header.setAdapter(gvAdapter);
		
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// BOTH turns on both gestures: pull-down drives onPullDownToRefresh and pull-up drives
		// onPullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		// MySuQiuActivity builds the same adapter with "1" for its own list.
		mssqAdapter = new MssqAdapter(context, beans, "0");
		listView.setAdapter(mssqAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is reset and the list cleared before the request, so the response
				// replaces the rows instead of being added after the old ones.
				page = 1;
				beans.clear();
				getData();
				
				mssqAdapter.notifyDataSetChanged();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page += 1;
				getData();
				
				mssqAdapter.notifyDataSetChanged();
			}
		});
	}
	
	// 获取列表
	private void getData() {
		XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
		// Keys are in the first row and values in the second, matched by index. For example, page
		// 2 sends page=2 and pagesize=GlobalVar.PAGESIZE.
		String[][] params = {{"page", "pagesize"},{page + "", GlobalVar.PAGESIZE}};
		
		mHelper.httpPost(HttpUrl.URL_GET_ALL_SUQIU_LIST, params, true, false, new XUtilsRequestCallBack() {
			
			@Override
			public void success(JSONObject jsonObject) {
				try {
					if(jsonObject.getString("success").equals("true")){
						// The response nests a "result" object that holds both the rows, as a
						// string parsed by SuQiuBean.jsonToBeans, and "pageSize".
						beans.addAll(SuQiuBean.jsonToBeans(jsonObject.getJSONObject("result").getString("result")));
						
						// A pageSize below 10 counts as the last page. For example, "7" shows the
						// all-loaded toast. pageSize must be a numeric string for Integer.valueOf.
						if (Integer.valueOf(jsonObject.getJSONObject("result").getString("pageSize")) < 10) { 
                            ToastUtil.ToastShow(context, "全部加载完成", ToastUtil.POSITION.BOTTOM);
                        }
						mssqAdapter.notifyDataSetChanged();
					}else{
						ToastUtil.ToastShow(context, "获取诉求列表失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
					}
				} catch (JSONException e) {
					ToastUtil.ToastShow(context, "获取诉求列表失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
				}
				// The pull indicator is closed here after both success and error outcomes, and the
				// failure and errorMsg callbacks close it too.
				listView.onRefreshComplete();
				
			}
			
			@Override
			public void failure() { listView.onRefreshComplete(); failureMessage(); }
			
			@Override
			public void errorMsg(JSONObject jsonObject) { listView.onRefreshComplete(); errorMessage(jsonObject);	}
		});
	}

	@Override
	public void onClick(View v) {
		// Only a click on iv_second is handled, and it opens SuQiuSearchActivity. Clicks on any
		// other view do nothing.
		if (v.getId() == R.id.iv_second) {
			startActivity(new Intent(context, SuQiuSearchActivity.class));
		}
	}
}
