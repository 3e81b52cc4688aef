/*
 * Shows a splash screen for four seconds and then sends the user to the next screen. onCreate
 * loads the saved user into a fresh ProjectApplication.save and restores or starts locating the
 * city into ProjectApplication.ls_city. It also registers for push, stores the token and schedules
 * splashhandler on a Handler. When a cached splash image URL exists, the image is shown along with
 * a skip view; clicking it cancels the pending runnable and routes by city alone. The next screen
 * is HelpActivity on first open, otherwise MainActivity when a city is known, or LoctionActivity
 * with key "main" when it is not.
 */
package com.example.duola.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.bean.LoginBean;
import com.example.duola.bean.StateInitBean;
import com.example.duola.utils.JsonFileUtls;
import com.example.duola.utils.Save;
import com.example.duola.utils.SaveFileType;
import com.example.duola.utils.Util;
import com.galrario.struct.ProjectApplication;
import com.galrario.struct.http.HttpRequest;
import com.galrario.struct.http.HttpRequestParamManager;
import com.galrario.struct.image.ImageDisplay;
import com.galrario.struct.parserjson.GsonJsonParser;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/***
 * 加载页
 */
public class LoadingActivity extends BaseActivity{

	private ImageView loading_img;
	private TextView to_home_tv;
	private boolean isfristlogin = true;
	private String password ;
	private String token;
	private String loading_img_url;
	/**
	 * Kept as a field so the skip click can cancel the delayed runnable posted on it.
	 */
	private Handler loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loading_img_url=JsonFileUtls.readJsonData(SaveFileType.LOADINGIMG);
		System.out.println("loading_img_url---------> " + loading_img_url);
			setContentView(R.layout.loading_activity);
			// A new Save replaces any earlier instance, so later reads of ProjectApplication.save
			// in this flow see the freshly loaded user and the token stored below.
			ProjectApplication.save = new Save();
			ProjectApplication.save.loadUser(this);
			String city = ProjectApplication.getInstance().getLocCity(this);
			// Cleared first so a city left from an earlier run of the process is not reused; it is
			// filled only when a saved city exists, and the routing reads it to choose between
			// MainActivity and LoctionActivity.
			ProjectApplication.ls_city = "";
			// startLoc gets true when there is no saved city; with a saved city it gets false and
			// that city is used at once.
			if(city.length() == 0){//获取本地保存城市，若为空，开始定位
				ProjectApplication.getInstance().startLoc(this,true);
			}else{//不为空，直接取出设置该城市，并继续静默定位
				ProjectApplication.getInstance().startLoc(this,false);
				ProjectApplication.ls_city = city;
			}
			loading_img = (ImageView) findViewById(R.id.loading_img);
			to_home_tv = (TextView) findViewById(R.id.loading_to_home_tv);
			to_home_tv.setOnClickListener(this);
			
				
			// Without a cached image URL the image is not loaded and the skip view is not made
			// visible here, so only the timer moves on.
			if(!Util.isNullOfString(loading_img_url)){
				ImageDisplay.display(loading_img, loading_img_url, ProjectApplication.DIR_CACHE_IMG,
						R.drawable.loading_img);
				
				to_home_tv.setVisibility(View.VISIBLE);
			}
			XGPushManager.registerPush(getApplicationContext());
			token = XGPushConfig.getToken(this);// 得到token
			ProjectApplication.save.token_id = token;
			ProjectApplication.save.saveToken(this);
					
			loading = new Handler();
			// After 4000 ms splashhandler routes and finishes this activity, unless the skip click
			// has removed it first.
			loading.postDelayed(new splashhandler(), 4000);
			initView();
		
	}
	
	@Override
	protected void initView() {
		super.initView();
	}
	
	class splashhandler implements Runnable {
		@Override
		public void run() {
			// Order matters: a first open always goes to HelpActivity, even when a city is already
			// known.
			if(ProjectApplication.save.isFirstOpen(LoadingActivity.this)){
				Util.openActivityR2L(LoadingActivity.this, HelpActivity.class);
			}else{
				if (ProjectApplication.ls_city.length() >0) {
					Util.openActivityR2L(LoadingActivity.this, MainActivity.class);
				} else {
					Util.openActivityR2L(LoadingActivity.this,LoctionActivity.class,"key","main");
				}
			}
			// Finishing keeps the splash off the back stack, so Back from the next screen does not
			// return here.
			finish();
		}
	  }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.loading_to_home_tv:
			// Removing every pending callback stops splashhandler from opening a second screen
			// after this click has already navigated.
			loading.removeCallbacksAndMessages(null);
			// Unlike splashhandler, this path does not check for a first open and routes by
			// ls_city alone.
			if (ProjectApplication.ls_city.length() >0) {
				Util.openActivityR2L(LoadingActivity.this, MainActivity.class);
			} else {
				Util.openActivityR2L(LoadingActivity.this,LoctionActivity.class,"key","main");
			}
			finish();
			break;
		}
	}
	
	//直接登录请求
		private void requestLogin() {
			if (Common.checkUrl(this)) {
				showLoadngDialog();
				password =ProjectApplication.save.password ;
				HttpRequestParamManager requestParamManager = new HttpRequestParamManager();
				requestParamManager.add("userName", ProjectApplication.save.tel);
				requestParamManager.add("passwd", password);
				requestParamManager.add("clientType" , "user");
				requestParamManager.add("androidId" , token);
				taskListener.setTaskName("login");
				new HttpRequest(Common.getURL()+"user/login.json",
						requestParamManager, taskListener).sendGetRequest(this);
			}
		}
		//初始化数据
		private void requestInit() {
			if (Common.checkUrl(this)) {
				showLoadngDialog();
				password =ProjectApplication.save.password ;
				HttpRequestParamManager requestParamManager = new HttpRequestParamManager();
				requestParamManager.add("sessionId", ProjectApplication.save.sessionId);
				requestParamManager.add("version" , ProjectApplication.appversion);
				requestParamManager.add("screenSize" , ProjectApplication.SCREEN_WIDTH+"x"+ProjectApplication.SCREEN_HEIGHT);
				requestParamManager.add("platform" , "android");
				requestParamManager.add("androidId" , token);
				taskListener.setTaskName("init");
				new HttpRequest(Common.getURL()+"start/init.json",
						requestParamManager, taskListener).sendGetRequest(this);
			}
		}
		@Override
		protected void handleJson01(String json) {
			try {
				if(taskListener.getTaskName().equals("login")){
					LoginBean user = (LoginBean) GsonJsonParser.parseStringToObject(
						json, LoginBean.class);
					
					if(user.stateVO.code == Common.SUCCEE){
						ProjectApplication.save.sessionId = user.sessionId;
						ProjectApplication.save.userName = user.userVO.name;
						ProjectApplication.save.password = password;
						ProjectApplication.save.userId = String.valueOf(user.userVO.userId);
						ProjectApplication.save.photoUrl = user.userVO.avatarUrl;
						ProjectApplication.save.tel = user.userVO.mdn;
						ProjectApplication.save.referrerCode = user.userVO.referrerCode;
						ProjectApplication.save.birthday = user.userVO.birthday;
						ProjectApplication.save.sex = user.userVO.sex;
						ProjectApplication.save.autoLogin=true;
						ProjectApplication.save.saveUser(LoadingActivity.this);
						requestInit();
					}else if(taskListener.getTaskName().equals("init")){
						StateInitBean startInitBean=(StateInitBean) GsonJsonParser.parseStringToObject(json, StateInitBean.class);
						int code = startInitBean.stateVO.code;
						
					}
				}
			} catch (GsonJsonParser.GosnParseException e) {
				e.printStackTrace();
			}
		}
		@Override
		protected void onStop() {
		super.onStop();
		}
}
