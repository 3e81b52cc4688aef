/*
 * Pager adapter for the home banner. Its pages are ready-made ImageViews, and a tap on page i
 * reports beans.get(i) to the listener. images and beans must be parallel lists in the same order,
 * because the click uses one position for both.
 */
package com.example.duola.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.duola.bean.ActivityBean;
import com.example.duola.listenter.ViewPagerImageListener;

import java.util.List;

/**
 * 首页活动图
 */
public class HuodongViewPageAdapter extends PagerAdapter {

	private List<ImageView> images;
	private ViewPagerImageListener listener;
	private List<ActivityBean> beans;

	public HuodongViewPageAdapter(List<ImageView> images, ViewPagerImageListener listener, List<ActivityBean> beans) {
		this.images = images;
		this.listener = listener;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is its own view, so the object that instantiateItem returns is also the view
		// to match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView image = images.get(position);
		// The listener is reattached on every instantiation; position is final, so each closure
		// keeps its own page index.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onImageClick(beans.get(position));
			}
		});
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view lets instantiateItem add the same ImageView again later, since a view
		// that already has a parent cannot be added a second time.
		container.removeView((View) object);
	}
}
