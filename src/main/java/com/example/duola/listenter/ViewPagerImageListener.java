/*
 * Callback that the banner adapter calls with the ActivityBean of the tapped page.
 */
package com.example.duola.listenter;

import com.example.duola.bean.ActivityBean;

/** 首页活动图被点击 */
public interface ViewPagerImageListener {
	void onImageClick(ActivityBean bean);
}
