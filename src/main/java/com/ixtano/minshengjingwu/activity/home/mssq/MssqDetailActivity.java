/*
 * Shows the details of one appeal, chosen by the intent extra "id". The extra "model" picks the
 * source. "0" loads the public detail into SuQiuDetailBean, and "1" loads the user's own detail
 * into MySuQiuDetailBean and also fills the personal fields in layout_my. Any other model value
 * sends no request and sets no title. onCreate reads both extras before getData, because getData
 * uses them for its URL and parameters, and initView blanks every field so only response data is
 * ever shown.
 */
package com.ixtano.minshengjingwu.activity.home.mssq;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.bean.MySuQiuDetailBean;
import com.ixtano.minshengjingwu.bean.SuQiuDetailBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.JsonBeanUtil;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诉求详情
 *
 */
public class MssqDetailActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout actionbar;
	
	/**
	 * Sent as the only request parameter. It comes from the extra "id".
	 */
	private String id;
	/**
	 * Only "0" and "1" are recognised. Any other value leaves the screen blank and without a
	 * title.
	 */
	private String model;//0公众诉求详情，1我的诉求详情
	
	/**
	 * Both beans start non-null and are replaced only when a response parses. Only the one that
	 * matches the model is used.
	 */
	private SuQiuDetailBean bean = new SuQiuDetailBean();
	private MySuQiuDetailBean myBean = new MySuQiuDetailBean();
	
	private TextView tv_slbh;//受理编号
	private TextView tv_time;//受理时间
	private TextView tv_status;//受理状态
	private TextView tv_sldw;//受理单位
	private TextView tv_endTime;//答复时间
	private TextView tv_question;//诉求问题
	private TextView tv_result;//处理结果
	private TextView tv_type;//诉求类型
	/**
	 * Holds the personal fields. It is made visible only for model "1".
	 */
	private LinearLayout layout_my;
	private TextView tv_name;//当事人姓名
	private TextView tv_phone;//联系方式
	private TextView tv_email;//邮箱
	private TextView tv_idNumber;//身份证
	private TextView tv_address;//家庭住址
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mssq_detail);
		
		// Both extras must be read before getData, which picks the URL by model and sends id.
		id = getIntent().getStringExtra("id");
		model = getIntent().getStringExtra("model");
		getData();
		initView();
		
		if("0".equals(model)){
			getMyActionBar(actionbar, "受理详情", false, false);
		}else if("1".equals(model)){
			getMyActionBar(actionbar, "诉求详情", false, false);
		}
	}
	
	private void initView(){
		actionbar = (RelativeLayout) findViewById(R.id.actionbar);
		tv_slbh = (TextView) findViewById(R.id.tv_slbh);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_sldw = (TextView) findViewById(R.id.tv_sldw);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);
		tv_question = (TextView) findViewById(R.id.tv_question);
		tv_result = (TextView) findViewById(R.id.tv_result);
		tv_type = (TextView) findViewById(R.id.tv_type);
		layout_my = (LinearLayout) findViewById(R.id.layout_my);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_idNumber = (TextView) findViewById(R.id.tv_idNumber);
		tv_address = (TextView) findViewById(R.id.tv_address);
		
		// For model "0" the section keeps the visibility set in the layout, and its fields are
		// never filled.
		if("1".equals(model)){
			layout_my.setVisibility(View.VISIBLE);
		}
		
		// Every field is set to empty text, so no text from the layout shows before the response
		// arrives. If the request fails, the fields stay empty.
		tv_slbh.setText("");
		tv_time.setText("");
		tv_status.setText("");
		tv_sldw.setText("");
		tv_endTime.setText("");
		tv_question.setText("");
		tv_result.setText("");
		tv_type.setText("");
		tv_name.setText("");
		tv_phone.setText("");
		tv_email.setText("");
		tv_idNumber.setText("");
		tv_address.setText("");
	}
	
	// 获取详情
	private void getData() {
		XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
		// A single parameter, id, in the same keys-row and values-row shape as the list requests.
		String[][] params = {{"id"}, {id}};
		
		if("0".equals(model)){//0公众诉求详情
			// The public detail request passes false as its fourth argument, while the user's
			// detail request below passes true.
			mHelper.httpPost(HttpUrl.URL_GET_ALL_SUQIU_DETAIL, params, true, false, new XUtilsRequestCallBack() {
				
				@Override
				public void success(JSONObject jsonObject) {
					try {
						if(jsonObject.getString("success").equals("true")){
							// Here "result" is read directly as a JSON object and mapped onto
							// SuQiuDetailBean.
							bean = (SuQiuDetailBean) JsonBeanUtil.bean4Json(jsonObject.getJSONObject("result"), SuQiuDetailBean.class);
							
							tv_slbh.setText(bean.getOPERATID());//受理编号
							tv_time.setText(bean.getCREATEDATESHOW());//受理时间
							tv_status.setText(bean.getREPLYSTATE());//受理状态
							tv_sldw.setText(bean.getDEPARTNAME());//受理单位
							tv_endTime.setText(bean.getREPLYDATESHOW());//答复时间
							tv_question.setText(bean.getTITLE());//诉求问题
							tv_result.setText(bean.getREPLYCONTENT());//处理意见
							tv_type.setText(bean.getFUNCTIONNAME());//诉求类型
						}else{
							ToastUtil.ToastShow(context, "获取诉求详情失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
						}
					} catch (JSONException e) {
						ToastUtil.ToastShow(context, "获取诉求详情失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
					}
				}
				
				@Override
				public void failure() { failureMessage(); }
				
				@Override
				public void errorMsg(JSONObject jsonObject) { errorMessage(jsonObject); }
			});
			
		}else if("1".equals(model)){//1我的诉求详情
			mHelper.httpPost(HttpUrl.URL_GET_USER_SUQIU_DETAIL, params, true, true, new XUtilsRequestCallBack() {
				
				@Override
				public void success(JSONObject jsonObject) {
					try {
						if(jsonObject.getString("success").equals("true")){
							// Here "result" is read as a string and parsed again into a JSON
							// object before mapping, unlike the public branch.
							myBean = (MySuQiuDetailBean) JsonBeanUtil.bean4Json(new JSONObject(jsonObject.getString("result")),MySuQiuDetailBean.class);
							
							tv_slbh.setText(myBean.getOPERATID());//受理编号
							tv_time.setText(myBean.getCREATEDATESHOW());//受理时间
							tv_status.setText(myBean.getREPLYSTATE());//受理状态
							tv_sldw.setText(myBean.getDEPARTNAME());//受理单位
							tv_endTime.setText(myBean.getREPLYDATESHOW());//答复时间
							tv_question.setText(myBean.getTITLE());//诉求问题
							tv_result.setText(myBean.getREPLYCONTENT());//处理意见
							tv_type.setText(myBean.getFUNCTIONNAME());//诉求类型
							
							// The personal fields are filled only in this branch, which matches
							// layout_my being shown only for model "1".
							tv_name.setText(myBean.getPERSONNAME());//当事人
							tv_phone.setText(myBean.getTEL());//联系方式
							tv_email.setText(myBean.getEMAIL());//邮箱
							tv_idNumber.setText(myBean.getCARDID());//身份证号
							tv_address.setText(myBean.getADDRESS());//住址
						}else{
							ToastUtil.ToastShow(context, "获取诉求详情失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
						}
					} catch (JSONException e) {
						ToastUtil.ToastShow(context, "获取诉求详情失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
					}
				}
				
				@Override
				public void failure() { failureMessage(); }
				
				@Override
				public void errorMsg(JSONObject jsonObject) { errorMessage(jsonObject); }
			});
		}
	}

	/**
	 * Registered as a click listener, but no clicks are handled.
	 */
	@Override
	public void onClick(View v) {
		
	}
}
