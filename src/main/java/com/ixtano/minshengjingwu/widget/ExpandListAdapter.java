package com.ixtano.minshengjingwu.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.home.zxcx.AddressActivity;
import com.ixtano.minshengjingwu.adapter.CityTwoAdapter;
import com.ixtano.minshengjingwu.bean.CityBean;
import com.ixtano.minshengjingwu.utils.GlobalVar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parent (city) list adapter for TabWithTwoListPopWindow. Tapping a row reloads the activity's
 * data for that city and replaces the popup's child list.
 */
public class ExpandListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<CityBean> entities;
    private CityTwoAdapter adapter;
    private TabWithTwoListPopWindow tabview;

    private AddressActivity activity;

    private List<CityBean> childData = new ArrayList<>();

    public ExpandListAdapter(Context mContext, List<CityBean> entities, TabWithTwoListPopWindow tabview, AddressActivity activity) {
        this.mContext = mContext;
        this.activity = activity;
        this.entities = entities;
        this.tabview = tabview;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return null == entities ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row's layout params come from its own root, because no parent is passed when
            // inflating.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_addreess_city_item,null);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_address_city_item);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CityBean bean = entities.get(position);
        holder.tv_name.setText(bean.getName());



        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Paging restarts at 1, the district is unset and the old results are cleared
                    // before the new query, so the new city's results are not added to the old ones.
                    activity.page = 1;
                    activity.cityBean = bean;
                    activity.countryBean = new CityBean();
                    activity.beans.clear();



                    activity.getData(bean.getCid(),activity.countryBean.getCid(), activity.page, GlobalVar.PAGESIZE);
                    activity.tv_city.setText("");
                    activity.tv_city.setText(bean.getName());
                    // childData is one list reused across clicks and also passed to the previous
                    // child adapter, so clearing it here empties that adapter's data too.
                    childData.clear();
                    // getQx() must be a JSON array string of objects with "cid" and "name". A
                    // parse failure skips the new child adapter, but the query, the title text and
                    // the cleared childData have already taken effect.
                    JSONArray arrs = new JSONArray(bean.getQx());
                    for (int i = 0; i < arrs.length() ; i++){
                        JSONObject json = arrs.getJSONObject(i);
                        CityBean childBean = new CityBean();
                        childBean.setCid(json.getString("cid"));
                        childBean.setName(json.getString("name"));

                        childData.add(childBean);
                    }
                    // A new child adapter is built on every click, keyed by the clicked city's
                    // cid.
                    adapter = new CityTwoAdapter(mContext, childData, tabview, bean.getCid(), activity);
                    tabview.setChildAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }
    class ViewHolder {

        TextView tv_name;





    }


}
