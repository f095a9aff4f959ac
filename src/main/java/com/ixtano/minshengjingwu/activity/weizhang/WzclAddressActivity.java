/*
 * Shows a list of addresses, each with city, name, phone and address, fetched from a server by a
 * one-letter key. The starting letter comes from the user's stored plate, and initView maps it to
 * one of seventeen cities for the header button. Tapping the button opens a drop-down of those
 * cities. Picking one updates the header and refetches the list with that city's primary letter.
 * Each response replaces the whole list.
 */
package com.ixtano.minshengjingwu.activity.weizhang;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.adapter.WzAddressAdapter;
import com.ixtano.minshengjingwu.bean.CityBean;
import com.ixtano.minshengjingwu.bean.UserBean;
import com.ixtano.minshengjingwu.bean.WzclAdrBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;
import com.ixtano.minshengjingwu.view.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WzclAddressActivity extends BaseActivity implements View.OnClickListener{
	private UserBean user;
	private TextView wzgf_adrBtn;
	private ListView list_wz_address;
	/**
	 * Shared by every request; each successful response empties it before parsing, so entries from
	 * an earlier city never stay.
	 */
	private List<WzclAdrBean> listData=new ArrayList<WzclAdrBean>();
	private WzAddressAdapter adapter;
	/**
	 * Shown in the header when the plate letter matches no city.
	 */
	private String currentCity="济南";
	private String[] citiesStr;
	/**
	 * Letter posted as "key"; onCreate replaces this default with the plate's letter.
	 */
	private String zm="A";
	/**
	 * Filled once in initView; its order must match citiesStr because menu positions index both.
	 */
	private List<CityBean> cities=new ArrayList<CityBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wz_address);
		user=UserBean.getUserInfoToPreference(context);
		// the character after the province prefix of the plate is the city letter
		String plate=user.getCl().getCph();
		// A plate like "鲁A12345" gives "A"; a one-character or empty plate gives an empty letter.
		zm=plate.substring(Math.min(1,plate.length()),Math.min(2,plate.length()));
		// Must run after zm is set, because initView picks the starting city from it, and before
		// getData, whose callback fills list_wz_address.
		initView();
		getData(zm);
		getMyActionBar (context, "处理地址", true);
	}
	/**
	 * Posts the letter under the name "key" and rebuilds the list in the callback. Calls made by
	 * the menu reuse the same shared list.
	 */
	private void getData(String zm) {
		XUtilsHelper xutilsHelper=XUtilsHelper.getInstance(context);
		String[][] params={{"key"},{zm}};

		xutilsHelper.httpPost(HttpUrl.WEIZHANG_CHULI_URL, params, true, true, new XUtilsRequestCallBack() {

			@Override
			public void success(JSONObject response) {
				try {
					// Cleared first, so a "success" value other than "true" or an empty result
					// array shows an empty list.
					listData.clear();
					if("true".equals(response.getString("success"))){
						JSONArray arr=new JSONArray(response.getString("result"));
						if(arr.length()>0){
							for(int i=0;i<arr.length();i++){
								JSONObject json=arr.getJSONObject(i);
								WzclAdrBean bean=new WzclAdrBean();
								bean.setCity(json.getString("city"));
								bean.setName(json.getString("name"));
								bean.setTel(json.getString("phone"));
								bean.setAddress(json.getString("address"));
								listData.add(bean);
							}

						}
					}
					// A fresh adapter is built on each response and attached, so the view shows
					// the rebuilt list.
					adapter=new WzAddressAdapter(context, listData);
					adapter.notifyDataSetChanged();
					list_wz_address.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {
				// On failure or an error reply the list is left unchanged, still showing the
				// previous city's entries.
				failureMessage();
			}

			@Override
			public void errorMsg(JSONObject msg) {
				errorMessage(msg);
			}
		});
	}
	private void initView() {
		wzgf_adrBtn=(TextView) findViewById(R.id.wzgf_adrBtn);
		list_wz_address=(ListView)findViewById(R.id.list_wz_address);
		wzgf_adrBtn.setOnClickListener(this);
		cities.add(new CityBean("济南","A",""));
		cities.add(new CityBean("青岛","B","U"));
		cities.add(new CityBean("淄博","C",""));
		cities.add(new CityBean("枣庄","D",""));
		cities.add(new CityBean("东营","E",""));
		cities.add(new CityBean("烟台","F","Y"));
		cities.add(new CityBean("潍坊","G","V"));
		cities.add(new CityBean("济宁","H",""));
		cities.add(new CityBean("泰安","J",""));
		cities.add(new CityBean("威海","K",""));
		cities.add(new CityBean("日照","L",""));
		cities.add(new CityBean("莱芜","S",""));
		cities.add(new CityBean("临沂","Q",""));
		cities.add(new CityBean("德州","N",""));
		cities.add(new CityBean("聊城","P",""));
		cities.add(new CityBean("滨州","M",""));
		cities.add(new CityBean("菏泽","R",""));
		// citiesStr keeps the order of cities, so a menu position also indexes cities.
		citiesStr=new String[cities.size()];
		for(int i=0;i<cities.size();i++){
			citiesStr[i]=cities.get(i).getName();
			// A secondary letter also selects its city, so "U" shows 青岛. If several entries match,
			// the last one wins; with no match, or no letter, the default 济南 stays.
			if(cities.get(i).getZm().equals(zm)||(!"".equals(zm)&&cities.get(i).getZmbz().equals(zm))){
				currentCity=cities.get(i).getName();
			}
		}
		wzgf_adrBtn.setText(currentCity+"▼");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wzgf_adrBtn:
			 // The menu is a third of the screen wide and lists city names in cities order.
			 final PopupMenu pop = new PopupMenu(this, screenWidth/3, null, citiesStr);
			 pop.showAsDropDown(v, -2, -2);
			 pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position is valid for citiesStr and cities alike because both were built
					// in the same loop.
					currentCity=citiesStr[position];
					wzgf_adrBtn.setText(currentCity+"▼");
					// Only the primary letter is sent, so picking 青岛 sends "B", never "U".
					getData(cities.get(position).getZm());
					pop.dismiss();
				}
			});
			break;

		default:
			break;
		}
	}

}
