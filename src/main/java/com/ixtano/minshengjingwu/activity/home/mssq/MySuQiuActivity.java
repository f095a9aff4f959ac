/*
 * Lists the current user's own appeals, reusing the activity_mssq layout with the module grid
 * hidden. `page` and `beans` are shared between the pull-to-refresh listeners and getData, with
 * the same reset-or-advance paging as the public list. initView runs before getData here, so
 * listView and mssqAdapter exist before any response arrives.
 */
package com.ixtano.minshengjingwu.activity.home.mssq;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.MssqAdapter;
import com.ixtano.minshengjingwu.bean.SuQiuBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.GlobalVar;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的诉求
 *
 */
public class MySuQiuActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout actionbar;
	private GridView gv_header;
	private PullToRefreshListView listView;
	
	private MssqAdapter mssqAdapter;
	
	private List<SuQiuBean> beans = new ArrayList<SuQiuBean>();//诉求列表
	private int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the same layout as the public appeals list. Its module grid is hidden in
		// initView.
		setContentView(R.layout.activity_mssq);
		
		initView();
		getData();
		getMyActionBar(actionbar, "我的诉求", false, false);
	}
	
	private void initView(){
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);
		gv_header = (GridView) findViewById(R.id.gv_header);
		// GONE takes the grid out of the layout, so the list gets its space.
		gv_header.setVisibility(View.GONE);
		
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		// "1" marks this as the user's list. The public list passes "0" to the same adapter.
		mssqAdapter = new MssqAdapter(context, beans, "1");
		listView.setAdapter(mssqAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting the page and clearing the rows makes the next response replace the
				// list.
				page = 1;
				beans.clear();
				getData();
				
				mssqAdapter.notifyDataSetChanged();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Each pull-up asks for the next page. After the first load, one pull-up sends
				// page=2.
				page += 1;
				getData();
				
				mssqAdapter.notifyDataSetChanged();
			}
		});
	}
	
	// 获取我的诉求列表
	private void getData() {
		XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
		// Keys are in the first row and values in the second, matched by index.
		String[][] params = {{"page", "pagesize"},{page + "", GlobalVar.PAGESIZE}};
		// The fourth argument is true here, as in the user's detail request.
		mHelper.httpPost(HttpUrl.URL_GET_USER_SUQIU_LIST, params, true, true, new XUtilsRequestCallBack() {
			
			@Override
			public void success(JSONObject jsonObject) {
				try {
					if(jsonObject.getString("success").equals("true")){
						// The outer "result" is a string parsed into an object, and its inner
						// "result" string holds the rows.
						beans.addAll(SuQiuBean.jsonToBeans(new JSONObject(jsonObject.getString("result")).getString("result")));
						
						// The same string is parsed again to read pageSize. A value below 10
						// counts as the last page.
						if (Integer.valueOf(new JSONObject(jsonObject.getString("result")).getString("pageSize")) < 10) { 
                            ToastUtil.ToastShow(context, "全部加载完成", ToastUtil.POSITION.BOTTOM);
                        }
						mssqAdapter.notifyDataSetChanged();
						// The refresh indicator is closed only in this branch, after the rows are
						// appended.
						listView.onRefreshComplete();
					}else{
						// A response whose "success" is not "true" is passed whole to
						// errorMessage, the same handler used by errorMsg.
						errorMessage(jsonObject);
					}
				} catch (JSONException e) { }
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

	@Override
	public void onClick(View v) {
		
	}
}
