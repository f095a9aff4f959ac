/*
 * Lists traffic events for one highway line. init reads the line number, id, parent id and type
 * that HighWayDetailActivity puts in the Intent. loadData then posts the line number to the event
 * service. On a status "0" reply, each entry of the "desc" array becomes a HighWayLineEventBean
 * shown through HighWayLineAdapter. Of the extras, only lineNo reaches the request, and it is read
 * again from the Intent rather than from the field.
 */
package com.ixtano.minshengjingwu.activity.weizhang;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.HighWayLineAdapter;
import com.ixtano.minshengjingwu.bean.HighWayLineEventBean;
import com.ixtano.minshengjingwu.config.AppInfo;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.interfaces.HttpTaskInterface;
import com.ixtano.minshengjingwu.utils.HttpUtil;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HighWayListActivity extends BaseActivity implements
		View.OnClickListener {

	ListView listView;
	String lineNo;
	int line_id;
	int type;
	int parentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_highway_line_event);
		// findView runs before init because the reply handler started by init's loadData sets the
		// adapter on listView.
		findView();
		init();
	}

	private void init() {
		lineNo = getIntent().getStringExtra("lineNo");
		// Defaults apply when an extra is absent: id 15, parent id and type 0. These values are
		// only stored in fields.
		line_id = getIntent().getIntExtra("lineId", 15);
		parentId = getIntent().getIntExtra("parentId", 0);
		type = getIntent().getIntExtra("type", 0);

		// The line's events come from the server.
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getMyActionBar(this, "高速路况", true);
	}

	private void findView() {
		listView = (ListView) findViewById(R.id.gslklist_listView);
	}
	
	private void getTestData(){
		// Runs a fixed sample reply through the same parsing steps as OnSuccess, so both need the
		// same changes if the event format changes.
		try {
			String dat="{\"status\":\"0\",\"desc\":[{\"pubTime\":\"2015-01-26 09:16:00\",\"provinceId\":\"20\",\"sections\":\"京沪高速\",\"trafficTip\":\"因大雾封闭的收费站有：G2京沪高速莱芜东双向、钢城收费站北京方向入口临时封闭。\",\"exceptionReason\":\"大雾天气\"},{\"pubTime\":\"2015-01-26 08:24:00\",\"provinceId\":\"20\",\"sections\":\"京沪高速\",\"trafficTip\":\"因大雾封闭的收费站有：G2京沪高速莱芜东、钢城收费站北京方向入口。\",\"exceptionReason\":\"大雾天气\"},{\"pubTime\":\"2015-01-26 08:20:00\",\"provinceId\":\"20\",\"sections\":\"京沪高速\",\"trafficTip\":\"G2京沪高速莱芜东、钢城收费站因大雾，北京方向入口临时封闭。\",\"exceptionReason\":\"恶劣天气\"},{\"pubTime\":\"2015-01-26 08:07:00\",\"provinceId\":\"20\",\"sections\":\"京沪高速\",\"trafficTip\":\"因大雾封闭的收费站有：G2京沪高速新泰东收费站双向入口。\",\"exceptionReason\":\"大雾天气\"},{\"pubTime\":\"2015-01-26 07:35:00\",\"provinceId\":\"20\",\"sections\":\"京沪高速\",\"trafficTip\":\"京沪高速受早高峰影响，四环至开发区出口路段（K0至K4）出京方向车流量大，行驶缓慢。\",\"exceptionReason\":\"其他\"},{\"pubTime\":\"2015-01-25 16:35:00\",\"provinceId\":\"20\",\"sections\":\"京沪高速\",\"trafficTip\":\"G2京沪高速港沟收费站因大雾，双向入口间隔放行。\",\"exceptionReason\":\"大雾天气\"}]}";
			JSONObject msgObject = new JSONObject(dat);
			String status = msgObject.getString("status");
			if ("0".equals(status)) {
				JSONArray ary = msgObject.getJSONArray("desc");
				List<HighWayLineEventBean> beans = new ArrayList<HighWayLineEventBean>();
				for (int i = 0; i < ary.length(); i++) {
					HighWayLineEventBean bean = new HighWayLineEventBean();
					JSONObject obj = ary.getJSONObject(i);
					bean.setPubTime(obj.getString("pubTime"));
					bean.setProvinceId(obj.getString("provinceId"));
					bean.setSections(obj.getString("sections"));
					bean.setTrafficTip(obj.getString("trafficTip"));
					bean.setExceptionReason(obj.getString("exceptionReason"));
					beans.add(bean);
				}
				HighWayLineAdapter adapter = new HighWayLineAdapter(this, beans);
				listView.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadData() {
		HttpUtil.HttpPost(context, new HttpTaskInterface.OnHttpPostPreCall() {
			@Override
			public void SetUrlAndParams(
					HttpTaskInterface.HttpPostPreCallListener callBackListener) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("USERNAME", AppInfo.APP_USERNAME);
				params.addBodyParameter("PASSWORD", AppInfo.APP_PWD);
				// Read straight from the Intent; getStringExtra yields null when the extra is
				// absent.
				params.addBodyParameter("lineNo",
						getIntent().getStringExtra("lineNo"));
				callBackListener.SetUrlAndParams(HttpUrl.HIGHWAY_EVENT_URL, params);
			}
		}, new HttpTaskInterface.OnCallBack() {

			@Override
			public void onCancelled() {
			}

			@Override
			public void OnSuccess(String callbackValue) {
				try {
					JSONObject msgObject = new JSONObject(callbackValue);
					String status = msgObject.getString("status");
					// Any status other than "0" leaves the list empty. Unlike the detail screen,
					// an empty desc array just sets an adapter with no rows and shows no
					// empty-state view.
					if ("0".equals(status)) {
						JSONArray ary = msgObject.getJSONArray("desc");
						List<HighWayLineEventBean> beans = new ArrayList<HighWayLineEventBean>();
						for (int i = 0; i < ary.length(); i++) {
							// A missing field makes getString throw, which abandons the whole
							// list; the exception is only printed and the user sees no message.
							HighWayLineEventBean bean = new HighWayLineEventBean();
							JSONObject obj = ary.getJSONObject(i);
							bean.setPubTime(obj.getString("pubTime"));
							bean.setProvinceId(obj.getString("provinceId"));
							bean.setSections(obj.getString("sections"));
							bean.setTrafficTip(obj.getString("trafficTip"));
							bean.setExceptionReason(obj.getString("exceptionReason"));
							beans.add(bean);
						}
						HighWayLineAdapter adapter = new HighWayLineAdapter(
								HighWayListActivity.this, beans);
						listView.setAdapter(adapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A failed request leaves the list empty with no message.
			@Override
			public void OnFailed() {

			}
		});
	}

	/**
	 * Closes this screen; the View parameter matches the click-handler signature.
	 */
	public void back(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
	}
}
