/*
 * Pager adapter that stores a fragment class and its arguments per page and creates each fragment
 * on request instead of holding fragment instances. Pages are added with addFragmentInfo, which
 * appends and notifies the pager.
 */
package com.ixtano.minshengjingwu.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 存放Fragment的适配器
 */


public class MessageFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fragment的类类型及其参数
     */
    static final class FragmentInfo {
        private Class<?> cla;
        private  Bundle args;
        public FragmentInfo(Class<?> cla, Bundle args) {
            this.cla = cla;
            this.args = args;
        }
    }

    //把Fragment相关信息封装成一个存在集合里
    private List<FragmentInfo> fis;
    private Context context;

    public MessageFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fis = new ArrayList<FragmentInfo>();
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment for the position; the new
     * instance is built from the class name with the stored arguments.
     */
    @Override
    public Fragment getItem(int i) {
        //获取索引List 中Fragment信息
        FragmentInfo fi = fis.get(i);
        //创建实例
        return Fragment.instantiate(this.context, fi.cla.getName(), fi.args);
    }

    @Override
    public int getCount() {
        return fis.size();
    }

    /**
     * 根据 类类型 和对应参数 创建Fragment
     * @param clas
     * @param b
     */
    public void addFragmentInfo(Class<?> clas, Bundle b) {
        if (fis == null) fis = new ArrayList<FragmentInfo>();

        // Pages keep insertion order, so the first class added becomes index 0.
        fis.add(new FragmentInfo(clas, b));
        notifyDataSetChanged();
    }
}
