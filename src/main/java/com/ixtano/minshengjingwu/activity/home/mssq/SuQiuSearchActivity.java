/*
 * Searches citizen appeals by title and shows the results in a pull-to-refresh list. A tap on the
 * search icon stores the trimmed text in title, resets page to 1 and calls getData. Pulls then
 * reuse that stored title: a pull-down restarts at page 1 and a pull-up asks for the next page.
 * getData posts page, page size and title and, on success, appends the parsed SuQiuBean rows to
 * beans, the list the adapter draws from, so every path that starts over must clear beans first.
 */
package com.ixtano.minshengjingwu.activity.home.mssq;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.MssqAdapter;
import com.ixtano.minshengjingwu.bean.SuQiuBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.GlobalVar;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.ToastUtil.POSITION;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuQiuSearchActivity extends BaseActivity implements OnClickListener{
	private EditText tv_content;
	private RelativeLayout actionbar;
	private ImageView iv_search;
	private PullToRefreshListView listView;
	/**
	 * Backing list shared with mssqAdapter; getData only appends to it and the other paths only
	 * clear it, so the adapter has to be notified after each change.
	 */
	private List<SuQiuBean> beans = new ArrayList<SuQiuBean>();
	private MssqAdapter mssqAdapter;
	private String title;
	/**
	 * Page number sent with each request; the search click and a pull-down set it to 1, and each
	 * pull-up adds 1.
	 */
	private int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mssq_search);
		
		initView();
		getMyActionBar(actionbar, "民生诉求", true,false);
	}

	private void initView() {
		actionbar = (RelativeLayout)findViewById(R.id.actionbar);
		tv_content = (EditText)findViewById(R.id.tv_content);
		tv_content.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter key: clear the current results
				if(keyCode == KeyEvent.KEYCODE_ENTER){
					beans.clear();
					mssqAdapter.notifyDataSetChanged();
					return true;
				}
				return false;
			}
		});
		iv_search = (ImageView)findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// A pull-down searches page 1 again and a pull-up asks for the next page.
		listView.setMode(Mode.BOTH);
		mssqAdapter = new MssqAdapter(context,beans,"0");
		listView.setAdapter(mssqAdapter);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				beans.clear();
				getData();
				// Redraws the now-empty list at once; the rows from the response are drawn by the
				// notify inside success.
				mssqAdapter.notifyDataSetChanged();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page ++;
				getData();
				mssqAdapter.notifyDataSetChanged();
			}
		});
	}

	private void getData() {
		XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
		// The first row holds the parameter names and the second row the values at the same index,
		// so page 3 goes out as page="3".
		String[][] params = { {"page","pagesize","title"}, {page+"",GlobalVar.PAGESIZE,title}};
		mHelper.httpPost(HttpUrl.URL_SUQIU_SEARCH, params, true, false, new XUtilsRequestCallBack() {
			
			@Override
			public void success(JSONObject jsonObject) {
				try {
					if (jsonObject.getString("success").equals("true")) {
						beans.addAll(SuQiuBean.jsonToBeans(jsonObject.getJSONObject("result").getString("result")));
						// A reported pageSize below 10 is treated as the last page, so the user is
						// told that everything has loaded.
						if (Integer.valueOf(jsonObject.getJSONObject("result").getString("pageSize")) < 10) {
							ToastUtil.ToastShow(context, "全部加载完成", POSITION.BOTTOM);
						}
						mssqAdapter.notifyDataSetChanged();
						// Checked after appending, so the no-results toast shows only while beans
						// is still empty, as on a first page with no rows.
						if (beans.size()==0) 
							showToast("未搜索到您输入的相关内容");
							
					}else{
						ToastUtil.ToastShow(context, "获取诉求列表失败，请稍后重试。", POSITION.BOTTOM);
					}
				} catch (JSONException e) {
					ToastUtil.ToastShow(context, "获取诉求列表失败，请稍后重试。", POSITION.BOTTOM);
				}
				// Called on both the success and the error branches here, and again in failure and
				// errorMsg, so the pull indicator stops whatever the outcome.
				listView.onRefreshComplete();
			}
			@Override
			public void failure() {
				listView.onRefreshComplete();
				failureMessage();
			}
			
			@Override
			public void errorMsg(JSONObject jsonObject) {
				listView.onRefreshComplete();
				errorMessage(jsonObject);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			page = 1;
			// beans is cleared before the empty-text check, so an empty query still drops the old
			// rows from the backing list.
			beans.clear();
			
			title = tv_content.getText().toString().trim();
			if (title ==null || "".equals(title)) {
				showToast("搜索内容不能为空");
				return;
			}else {
				getData();
			}
			break;

		default:
			break;
		}
	}
}
