/*
 * Shows a message list built from three fixed sample entries. Pull-to-refresh rebuilds the same
 * entries, and loading more is turned off.
 */
package com.ixtano.minshengjingwu.activity.mine;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.MessageAdapter;
import com.ixtano.minshengjingwu.bean.MessageBean;
import com.ixtano.minshengjingwu.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity implements XListView.IXListViewListener{

	private RelativeLayout actionbar;
	
	private XListView list_message;
	
	/**
	 * Reused across refreshes and cleared first, so entries are never duplicated.
	 */
	private List<MessageBean> list = new ArrayList<MessageBean>();
	
	private MessageAdapter adapter = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_message_list);
		
		// Must precede getData, which uses list_message.
		initView();
		getData();
		
		getMyActionBar(actionbar, "消息", false, false);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);
		list_message = (XListView) findViewById(R.id.list_message);
		
		list_message.setPullLoadEnable(false);
		list_message.setPullRefreshEnable(true);
		list_message.setXListViewListener(this);
	}
	
	/**
	 * 填充消息列表数据
	 */
	private void getData(){
		list.clear();
		
		for(int i=0;i<3;i++){
			MessageBean bean = new MessageBean();
			// Titles come from i+1, so they are numbered 1 to 3.
			bean.setTitle("消息"+(i+1));
			if(i==0){
				bean.setContent("北园高架两辆车相撞，已造成大面积拥堵。");
			}else if(i==1){
				bean.setContent("您好！您的驾驶证被扣3分，请您注意谨慎驾驶，遵守交通规则。祝您生活愉快");
			}else{
				bean.setContent("您好！您有一条违章记录。车微联祝您生活愉快");
			}
			bean.setTime("2015-10-09 12:00");
			list.add(bean);
		}
		// A new adapter is built and set on every call, including each refresh.
		adapter = new MessageAdapter(context, list);
		adapter.notifyDataSetChanged();
		// The data is local, so the refresh indicator is stopped immediately and the refresh time
		// is stamped.
		refreshData();
		list_message.setAdapter(adapter);
		
	}

	@Override
	public void onRefresh() {
		getData();
	}

	@Override
	public void onLoadMore() {
		
	}
	
	private void refreshData() {

		list_message.stopLoadMore();
		list_message.stopRefresh();
		list_message.setRefreshTime(time());

	}

	public String time() {
		// Uses the device's default locale and time zone, for example "2024-01-05 09:30:00".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}
}
