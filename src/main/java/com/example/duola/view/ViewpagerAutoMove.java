/*
 * Shows a ViewPager of remote pictures with a row of dot indicators, and moves the pager forward
 * one page every four seconds from a background thread. initViewPager builds one ImageView per
 * bean, loads its picUrl into the image cache directory with a placeholder, and hands the views to
 * the adapter; initDot then builds the dots, wires the listeners and starts the loop. The loop
 * thread, the touch listener and onPageSelected share currentImageIndex and isContinue: the thread
 * advances the index and posts a message, and the handler moves the pager on its own thread.
 * setStopImageMove ends the loop.
 */
package com.example.duola.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.duola.R;
import com.example.duola.adapter.HuodongViewPageAdapter;
import com.example.duola.bean.ActivityBean;
import com.example.duola.listenter.ViewPagerImageListener;
import com.galrario.struct.ProjectApplication;
import com.galrario.struct.image.ImageDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewpagerAutoMove {
	private Context context;
	private List<ImageView> advPics;
	
	private ImageView  imageView = null;
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Cleared while a finger is down or moving on the pager and set again on release, so the loop
	 * neither posts nor advances during a touch.
	 */
	private boolean isContinue = true;
	private ViewPager viewpager;
	/**
	 * Page the loop shows next; the loop thread and onPageSelected write it, and the handler reads
	 * it.
	 */
	private int currentImageIndex;
	/**
	 * One indicator view per picture, in page order, so index i matches page i.
	 */
	private List<View> dotImages;
	private ViewGroup group;
	ViewPagerImageListener imageClickListener;
	/**
	 * Once true, the loop thread exits after its current sleep.
	 */
	private boolean isStop = false;
	
	public void setStopImageMove(){
		isStop = true;
	}
	public ViewpagerAutoMove(final Context context,ViewPager viewPager,ViewGroup group,ViewPagerImageListener  imageClickListener){
		this.context = context;
		this.viewpager = viewPager;
		this.group = group;
		this.imageClickListener=imageClickListener;
	}
	
	/**
	 * picdata must not be null. Each call starts another loop thread through initDot.
	 */
	public void initViewPager(List<ActivityBean> picdata){
		advPics = new ArrayList<ImageView>();
		dotImages = new ArrayList<View>();
		if(advPics.size()>0)
			advPics.clear();
		if(dotImages.size()>0)
			dotImages.clear();
		for (int i = 0; i < picdata.size();i++) {
			ImageView pic = new ImageView(context);
			pic.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageDisplay.display(pic, picdata.get(i).picUrl, ProjectApplication.DIR_CACHE_IMG, R.drawable.activity_nomal_img);
			advPics.add(pic);
		}
	
		viewpager.setAdapter(new HuodongViewPageAdapter(advPics,imageClickListener,picdata));
		// Filled with the picture views only to give the list the right size, because initDot
		// replaces each entry with set, which would throw on a shorter list.
		dotImages.addAll(advPics);
		initDot();
	}
	
	
	/**
	 * Bound to the thread that builds this object, so the pager is moved there and not on the loop
	 * thread.
	 */
	private final Handler viewHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {

			viewpager.setCurrentItem(currentImageIndex);
			super.handleMessage(msg);
		}

	};
	
	private void initDot() {
		// Captured once; the loop wraps at this size even if the lists change later.
		final int count = advPics.size();
		if(group != null) {
			group.removeAllViews();
		}
		for (int i = 0; i < advPics.size(); i++) {
			imageView = new ImageView(context);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mParams.gravity = Gravity.CENTER_VERTICAL;
			mParams.rightMargin = 10;
			imageView.setLayoutParams(mParams);
			dotImages.set(i, imageView);
			// The first dot starts selected to match page 0.
			if (i == 0) {
				dotImages.get(i).setBackgroundResource(R.drawable.dot_selected);
			} else {
				dotImages.get(i).setBackgroundResource(R.drawable.dot_none);
			}
			group.addView(dotImages.get(i));
		}
		viewpager.setOnPageChangeListener(new GuidePageChangeListener());
		viewpager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isContinue = false;
					break;

				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;

				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				default:
					isContinue = true;
					break;
				}

				// Returning false leaves the event to the pager, so swiping still works.
				return false;
			}

		});
		currentImageIndex = 0;
		new Thread() {

			public void run() {
				super.run();
				// The loop ends once setStopImageMove sets isStop, or at once when there are no
				// pictures; while a touch has cleared isContinue it leaves the page as it is.
				while (count>0&&!isStop) {
					try {
						// With count 3 the index runs 0, 1, 2, then 3 is reset to 0 before the
						// next message.
						if(currentImageIndex > count-1) {
							currentImageIndex = 0;
						}
						if (isContinue) {
							viewHandler.sendEmptyMessage(1);
						}
						// Each page stays four seconds; if a touch is active when the sleep ends,
						// the index is not advanced.
						sleep(4* 1000);
						if (isContinue) {
							currentImageIndex = currentImageIndex + 1;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
	
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			 
		}

		@Override
		public void onPageSelected(int arg0) {
			// A swipe by hand moves the loop's index too, so the next step goes on from this page.
			currentImageIndex = arg0;
			// Every dot is first set selected, then all but arg0 are reset; with arg0 1 of 3, only
			// dot 1 stays selected.
			for (int i = 0; i < dotImages.size(); i++) {
				dotImages.get(i).setBackgroundResource(R.drawable.dot_selected);
				if (arg0 != i) {
					dotImages.get(i).setBackgroundResource(R.drawable.dot_none);
					
				}
			}
		}
	}
	
}
