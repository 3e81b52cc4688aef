/*
 * Home screen. On create it sets up the title bar with a menu toggle, adds MenuFragment to a side
 * container, builds the auto-scrolling activity banner and sends one init request. A successful
 * init reply stores the service phone, trade text and share content in ProjectApplication statics,
 * writes loadingImg to its cache file through JsonFileUtls and passes activityList to the banner.
 * Banner taps come back through onImageClick, and onDestroy stops the banner's paging.
 */
package com.example.duola.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.activity.fragment.MenuFragment;
import com.example.duola.bean.ActivityBean;
import com.example.duola.bean.StateInitBean;
import com.example.duola.listenter.ViewPagerImageListener;
import com.example.duola.utils.JsonFileUtls;
import com.example.duola.utils.SaveFileType;
import com.example.duola.utils.Util;
import com.example.duola.view.ViewpagerAutoMove;
import com.galrario.struct.ProjectApplication;
import com.galrario.struct.http.HttpRequest;
import com.galrario.struct.http.HttpRequestParamManager;
import com.galrario.struct.parserjson.GsonJsonParser;
import com.galrario.struct.util.ToastUtils;

/***
 * 首页：侧边菜单、活动图、充值和地址入口
 */
public class MainActivity extends BaseActivity implements ViewPagerImageListener {

	private View menu_fl;
	private ViewpagerAutoMove viewpagerAutoMove;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		initView();
		requestInit();
	}

	@Override
	protected void initView() {
		super.initView();
		initTitle("E洗");
		// Replaces the back icon that initTitle set with the menu icon.
		title_left_img.setBackgroundResource(R.drawable.menu);
		// Overrides BaseActivity's finish-on-click listener, so the left button toggles the menu
		// instead of closing the home screen; the click reaches onClick as title_left_but1.
		title_left_image.setOnClickListener(this);

		findViewById(R.id.main_trade_but).setOnClickListener(this);
		findViewById(R.id.main_address_but).setOnClickListener(this);

		menu_fl = findViewById(R.id.main_menu_fl);
		// The menu lives inside main_menu_fl; it is shown or hidden by toggling that container's
		// visibility, not by fragment transactions.
		getSupportFragmentManager().beginTransaction().add(R.id.main_menu_fl, new MenuFragment()).commit();

		// This activity is passed as the ViewPagerImageListener so that banner taps reach
		// onImageClick.
		viewpagerAutoMove = new ViewpagerAutoMove(this, (ViewPager) findViewById(R.id.main_viewpager),
				(ViewGroup) findViewById(R.id.main_dot_ll), this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_but1:
			menu_fl.setVisibility(menu_fl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.main_trade_but:
			Util.openActivityR2L(this, TradeActivity.class);
			break;
		case R.id.main_address_but:
			Util.openActivityR2L(this, AddAddressActivity.class);
			break;
		}
	}

	@Override
	public void onImageClick(ActivityBean bean) {
		// Opens the server-supplied linkUrl with ACTION_VIEW, so the system picks the app for the
		// link's scheme.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.linkUrl)));
	}

	// 初始化数据
	private void requestInit() {
		if (Common.checkUrl(this)) {
			showLoadngDialog();
			HttpRequestParamManager requestParamManager = new HttpRequestParamManager();
			requestParamManager.add("sessionId", ProjectApplication.save.sessionId);
			requestParamManager.add("version", ProjectApplication.appversion);
			// Sent as width x height; for example, a 1080 by 1920 screen gives "1080x1920".
			requestParamManager.add("screenSize", ProjectApplication.SCREEN_WIDTH + "x" + ProjectApplication.SCREEN_HEIGHT);
			requestParamManager.add("platform", "android");
			requestParamManager.add("androidId", ProjectApplication.save.token_id);
			// This is the only request on the screen, so handleJson01 does not branch on the task
			// name.
			taskListener.setTaskName("init");
			new HttpRequest(Common.getURL() + "start/init.json", requestParamManager, taskListener)
					.sendGetRequest(this);
		}
	}

	@Override
	protected void handleJson01(String json) {
		super.handleJson01(json);
		try {
			StateInitBean init = (StateInitBean) GsonJsonParser.parseStringToObject(json, StateInitBean.class);
			if (init.stateVO.code == Common.SUCCEE) {
				// Kept in static fields so that other screens can read them after this reply has
				// arrived.
				ProjectApplication.serviceTelphone = init.serviceTelphone;
				ProjectApplication.tradeIntroduce = init.tradeIntroduce;
				ProjectApplication.umengShareContent = init.umengShareContent;
				// Written to the LOADINGIMG file so that JsonFileUtls.readJsonData can return it
				// later.
				JsonFileUtls.saveJsonData(SaveFileType.LOADINGIMG, init.loadingImg);
				viewpagerAutoMove.initViewPager(init.activityList);
			} else {
				ToastUtils.showToastShort(this, init.stateVO.msg);
			}
		} catch (GsonJsonParser.GosnParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called here so that the banner's automatic paging ends together with the screen.
		viewpagerAutoMove.setStopImageMove();
	}
}
