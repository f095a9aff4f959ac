/*
 * Shows a row of banner images in a ViewPager that advances on its own every four seconds, with a
 * row of indicator bars marking the current page. Data arrives through refreshView, which copies
 * the beans, builds one page view per bean, rebuilds the indicators and tells the adapter to
 * rebuild its pages. The auto-advance relies on a chain: the runnable moves to the next page, the
 * page-change callback re-posts it, and the lifecycle methods stop or restart it.
 */
package com.ixtano.minshengjingwu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtano.minshengjingwu.R;
import com.ixtano.minshengjingwu.activity.WebViewActivity;
import com.ixtano.minshengjingwu.bean.BannerBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerFragment extends Fragment implements OnPageChangeListener {
	public static final String ARG_DATA = "data";
	private Context mContext = null;
	/**
	 * Auto-advance interval in milliseconds, also used as the delay after any page change or
	 * resume.
	 */
	private static final int delayMillis = 4000;
	private IAdItemOnClickedListener adItemOnClickedListener;
	private ViewPager viewPager;
	private MyPagerAdapter vpAdapter;
	private List<View> mViews;
	private List<BannerBean> lists;
	private Handler adLoopHandler;
	LayoutInflater inflater;
	private LinearLayout dotLayout;
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1)
					% viewPager.getChildCount(), true);
			adLoopHandler.postDelayed(mRunnable, delayMillis);
		}
	};
	private int dotSize = 0;
	private int dotMargin = 0;

	public IAdItemOnClickedListener getAdItemOnClickedListener() {
		return adItemOnClickedListener;
	}

	public void setAdItemOnClickedListener(
			IAdItemOnClickedListener adItemOnClickedListener) {
		this.adItemOnClickedListener = adItemOnClickedListener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		adLoopHandler = new Handler();
		// This runnable does not re-post itself; after it moves the pager, onPageSelected posts it
		// again, so the loop keeps running only while pages actually change. With one page, (0 +
		// 1) % 1 is 0, the item does not change, no callback fires and the loop stops; with three
		// pages, page 2 wraps to (2 + 1) % 3 = 0.
		mRunnable = new Runnable() {
			@Override
			public void run() {
				// Skips the move when the pager holds no page views, so an empty banner never
				// takes the modulo of a zero count.
				if (viewPager.getChildCount() >= 1) {
					viewPager.setCurrentItem((viewPager.getCurrentItem() + 1)
							% vpAdapter.getCount(), true);
				}
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		lists = new ArrayList< BannerBean>();
		vpAdapter = new MyPagerAdapter();
		mViews = new ArrayList<View>();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
		// Sizes are converted from dp to pixels: at density 2.0, dotSize is 12 and dotMargin 4, so
		// each indicator in addDot is 48 by 3 pixels.
		dotSize = (int) (mDisplayMetrics.density * 6);
		dotMargin = (int) (mDisplayMetrics.density * 2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Kept for refreshView, which inflates page views with it; refreshView therefore needs
		// onCreateView to have run before it gets a non-empty list.
		this.inflater=inflater;
		View view = inflater.inflate(R.layout.home_banner_vp, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.vp_home);
		dotLayout = (LinearLayout) view.findViewById(R.id.home_dot_layout);
		addDot();
		viewPager.setAdapter(vpAdapter);
		viewPager.setOnPageChangeListener(this);
		// Removing first keeps a single pending post even if the view is recreated.
		adLoopHandler.removeCallbacks(mRunnable);
		adLoopHandler.postDelayed(mRunnable, delayMillis);
		if (lists==null ||lists.size()==0){
			refreshView(lists);
		}
		return view;
	}

	public void refreshView(List<BannerBean> beans) {
		// An empty or null list returns early and leaves the banners already shown in place.
		if (beans==null || beans.size()==0){
			return;
		}
		lists.clear();
		mViews.clear();
		lists.addAll(beans);
		for (BannerBean b : lists) {
			mViews.add(inflater.inflate(R.layout.home_banner_item, null));
		}
		if (lists != null && lists.size() > 0) {
			addDot();
			vpAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adLoopHandler != null && mRunnable != null) {
			adLoopHandler.removeCallbacks(mRunnable);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears any pending post before adding one, so resuming never runs two loops side by
		// side.
		if (adLoopHandler != null && mRunnable != null) {
			adLoopHandler.removeCallbacks(mRunnable);
			adLoopHandler.postDelayed(mRunnable, delayMillis);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adLoopHandler != null && mRunnable != null) {
			adLoopHandler.removeCallbacks(mRunnable);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dotLayout.getChildCount(); i++) {
			if (i == position) {
				dotLayout.getChildAt(i).setBackgroundResource(
						R.drawable.banner_dot_s);
			} else {
				dotLayout.getChildAt(i).setBackgroundResource(
						R.drawable.banner_dot_x);
			}
		}
		// Restarting the delay here gives every page, whether swiped to or auto-advanced to, a
		// full four seconds before the next move.
		adLoopHandler.removeCallbacks(mRunnable);
		adLoopHandler.postDelayed(mRunnable, delayMillis);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public interface IAdItemOnClickedListener {
		void onItemClicked(View view, int index, BannerBean bannerBean);
	}

	public class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeViewInLayout((View) object);
		}

		@Override
		 public Object instantiateItem(ViewGroup container, int position) {
			  container.addView(mViews.get(position));
			  BitmapUtils mBitmapUtils = new BitmapUtils(getActivity());
			  final BannerBean bannerBean = lists.get(position);
			  final ImageView img = (ImageView) mViews.get(position).findViewById(R.id.img_id);
			  mBitmapUtils.display(img, bannerBean.getImageurl());
			  img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the web page only when the link is non-null, non-empty and not the
					// literal text "null", passing the bean's title and link as extras.
					if (bannerBean.getUrl()!=null && (!"".equals(bannerBean.getUrl())) && (!"null".equals(bannerBean.getUrl())) ){
						getActivity().startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("title", bannerBean.getTitle()).putExtra("url",bannerBean.getUrl()));
					}
				}
			});
			return mViews.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so a
			// refresh rebinds images and click handlers to the new beans.
			return POSITION_NONE;
		}
	}

	public void addDot() {
		if (!isAdded()) {
			return;
		}
		dotLayout.removeAllViews();
		// One indicator per page view, with the first highlighted to match the pager's starting
		// page; an empty mViews just clears the row.
		for (int i = 0; i < mViews.size(); i++) {
			ImageView dotView = new ImageView(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					dotSize * 4, dotSize / 4);
			layoutParams.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
			dotView.setLayoutParams(layoutParams);
			if (i == 0) {
				dotView.setBackgroundResource(R.drawable.banner_dot_s);
			} else {
				dotView.setBackgroundResource(R.drawable.banner_dot_x);
			}
			dotLayout.addView(dotView);
		}
	}
}
