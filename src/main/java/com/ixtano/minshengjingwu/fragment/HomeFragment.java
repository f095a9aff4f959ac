/*
 * Shows the home screen: a grid of modules from ModuleBean.getModuleBeans() and a banner area
 * filled by a separate BannerFragment. onCreate loads the module list. onCreateView builds the
 * grid, places the banner fragment and starts the banner request. The request's success callback
 * hands the parsed banners to that fragment through refreshView. The banners list stays with this
 * fragment and is passed by reference, so each successful response replaces its contents in place.
 */
package com.ixtano.minshengjingwu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.mine.LoginActivity;
import com.ixtano.minshengjingwu.adapter.HomeGridViewAdapter;
import com.ixtano.minshengjingwu.bean.BannerBean;
import com.ixtano.minshengjingwu.bean.ModuleBean;
import com.ixtano.minshengjingwu.config.HttpUrl;
import com.ixtano.minshengjingwu.utils.ToastUtil;
import com.ixtano.minshengjingwu.utils.XUtilsHelper;
import com.ixtano.minshengjingwu.utils.XUtilsRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private Context context;
    private View view;
    /**
     * Replaced in onCreate by the list from ModuleBean.getModuleBeans(), so this empty list is
     * only what the field holds until then.
     */
    private List<ModuleBean> moduleBeans = new ArrayList<>();
    private GridView gridView;
    private HomeGridViewAdapter adapter;
    private BannerFragment bannerFragment;
    /**
     * Filled only in the banner success callback, where it is cleared first so a repeated fetch
     * does not append to older banners.
     */
    private List<BannerBean> banners = new ArrayList<>();

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once here; the grid adapter and every toast in the request callbacks use this
        // context.
        context = getActivity();
        moduleBeans = ModuleBean.getModuleBeans();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // container.
        view = inflater.inflate(R.layout.fragment_home, null);
        // A new BannerFragment is made on each view creation and stored before getBanner runs,
        // because the success callback calls refreshView on whatever this field holds.
        bannerFragment = new BannerFragment();
        getBanner();
        // support-v4 r7 has no child fragment manager; the activity's manager holds the banner
        // fragment, in this fragment's container view.
        getFragmentManager().beginTransaction().replace(R.id.fragment_banner_layout, bannerFragment).commit();


        gridView = (GridView) view.findViewById(R.id.gridView);
        // The adapter gets the module list loaded in onCreate, which the fragment lifecycle runs
        // before onCreateView.
        adapter = new HomeGridViewAdapter(context,moduleBeans);
        gridView.setAdapter(adapter);
        return view;
    }

    private void getBanner(){
        XUtilsHelper mHelper = XUtilsHelper.getInstance(context);
        // Two empty arrays: the banner request sends no parameter entries.
        String[][] params = {new String[]{}, new String[]{}};
        mHelper.httpPost(HttpUrl.GET_BANNER, params, false, false,
                new XUtilsRequestCallBack() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        try {
                            // The flag is compared as the string "true", so a JSON boolean true
                            // also matches, since getString converts it. A missing "success" key
                            // throws JSONException, which says the fetch failed.
                            if (jsonObject.getString("success").equals("true")){
                                //请求成功
                                banners.clear();
                                // The result field is read as a string and turned into beans by
                                // BannerBean.StringToBeans; a missing result key throws and shows
                                // the failure toast instead.
                                banners.addAll(BannerBean.StringToBeans(jsonObject.getString("result")));
                                bannerFragment.refreshView(banners);
                            }else {
                                //请求失败
                                ToastUtil.ToastShow(context,"获取数据失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
                            }
                        } catch (JSONException e) {
                            ToastUtil.ToastShow(context,"获取数据失败，请稍后重试。", ToastUtil.POSITION.BOTTOM);
                        }
                    }

                    @Override
                    public void failure() {
                        ToastUtil.ToastShow(context,"请求异常",ToastUtil.POSITION.BOTTOM);
                    }

                    @Override
                    public void errorMsg(JSONObject jsonObject) {
                        try {
                            // num is compared as text, so a numeric 1 also matches through
                            // getString. Code 1 opens LoginActivity without JUMPFLAG. Code 8, or
                            // any value other than 1 to 7, 9 and 10, shows nothing. A missing num
                            // key only prints the stack trace.
                            if (jsonObject.getString("num").equals("1")){
                                //用户未登录
                                startActivity(new Intent(context, LoginActivity.class));
                            }else if (jsonObject.getString("num").equals("2")){
                                ToastUtil.ToastShow(context,"系统错误", ToastUtil.POSITION.BOTTOM);
                            }else if (jsonObject.getString("num").equals("3")){
                                ToastUtil.ToastShow(context,"业务逻辑错误", ToastUtil.POSITION.BOTTOM);
                            }else if (jsonObject.getString("num").equals("4")){
                                ToastUtil.ToastShow(context,"服务器内部网络错误 ", ToastUtil.POSITION.BOTTOM);
                            }else if (jsonObject.getString("num").equals("5")){
                                ToastUtil.ToastShow(context,"数据未知错误 ", ToastUtil.POSITION.BOTTOM);
                            }else if (jsonObject.getString("num").equals("6")){
                                ToastUtil.ToastShow(context,"数据编码格式错误 ", ToastUtil.POSITION.BOTTOM);
                            }else if (jsonObject.getString("num").equals("7")){
                                ToastUtil.ToastShow(context,"数据越界 ",ToastUtil.POSITION.BOTTOM);
                            }else if (jsonObject.getString("num").equals("9")){
                                ToastUtil.ToastShow(context,"请求的参数异常 ",ToastUtil.POSITION.BOTTOM);
                            }else if (jsonObject.getString("num").equals("10")){
                                ToastUtil.ToastShow(context,"请求次数频繁 ",ToastUtil.POSITION.BOTTOM);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

}
