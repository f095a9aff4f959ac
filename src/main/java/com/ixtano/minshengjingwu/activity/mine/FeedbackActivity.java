/*
 * Collects feedback text and posts it to the feedback endpoint. onClick checks the trimmed text
 * before submit sends it. If the server's success field reads "true", a confirmation toast shows
 * and the screen closes. Any other answer shows a failure toast and keeps the text for another
 * try. Network failures and server error messages go to the BaseActivity handlers.
 */
package com.ixtano.minshengjingwu.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.BaseActivity;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout actionbar;

    private EditText et_content;//反馈意见内容

    private Button btn_submit;//提交按钮
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_feedback);
        initView();
        getMyActionBar(actionbar, "意见反馈", false, false);
    }
    private void initView() {
        actionbar = (RelativeLayout) findViewById(R.id.actionbar);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String content = et_content.getText().toString().trim();
                // The text is trimmed first, so input made only of whitespace counts as empty and
                // is rejected with a toast.
                if(content != null && !"".equals(content)){
                    // The limit counts chars after trimming: 500 characters pass and 501 are
                    // rejected.
                    if(content.length()> 500){
                        showToast("反馈意见不能超过500字");
                    }else{
                        submit(content);
                    }
                }else{
                    showToast("反馈意见不能为空");
                }
                break;
        }
    }



    /**
     * 提交
     */
    private void submit(String content){
        XUtilsHelper mHelper=XUtilsHelper.getInstance(context);
        // Sends a single field: the first row holds the name content and the second row holds its
        // value.
        String data[][]={
                {"content"},
                {content}
        };

        mHelper.httpPost(HttpUrl.URL_SUBMIT_FEEDBACK, data, false, false, new XUtilsRequestCallBack() {

            @Override
            public void success(JSONObject jsonObject) {
                try {
                    // success is compared as a string; getString also turns a JSON boolean true
                    // into "true", so both forms match.
                    if(jsonObject.getString("success").equals("true")){
                        ToastUtil.ToastShow(context, "反馈意见提交成功", ToastUtil.POSITION.BOTTOM);
                        // finish() runs only on success, so a rejected submit leaves the typed
                        // text in place for editing.
                        finish();
                    }else{
                        ToastUtil.ToastShow(context, "反馈意见提交失败", ToastUtil.POSITION.BOTTOM);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void failure() {
                // Transport failures and server-side errors are reported through the shared
                // BaseActivity helpers, and the screen stays open.
                failureMessage();
            }

            @Override
            public void errorMsg(JSONObject jsonObject) {
                errorMessage(jsonObject);
            }
        });
    }
}
