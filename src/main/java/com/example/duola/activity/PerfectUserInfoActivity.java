/*
 * Collects a username, password and optional invite code, then registers an account with them plus
 * the phone number and verification code read from the launching Intent's "phone" and "code"
 * extras. A click on the register button checks the two required fields, and requestRegist sends a
 * GET to user/regist.json through the shared taskListener. The reply is parsed in handleJson01. On
 * success the returned user data and the typed password go into ProjectApplication.save, auto
 * login is switched on, everything is persisted, and MainActivity replaces this screen.
 */
package com.example.duola.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.bean.LoginBean;
import com.example.duola.utils.Util;
import com.galrario.struct.ProjectApplication;
import com.galrario.struct.http.HttpRequest;
import com.galrario.struct.http.HttpRequestParamManager;
import com.galrario.struct.parserjson.GsonJsonParser;
import com.galrario.struct.util.ToastUtils;

/**
 * 完善用户信息
 */
public class PerfectUserInfoActivity extends BaseActivity {

	/**
	 * These inputs are bound in initView; their text is copied into the string fields below only
	 * when the register button is clicked.
	 */
	private EditText username_et;
	private EditText password_et;
	private EditText invite_code_et;
	private Button regist_but;

	private String username;
	private String password;
	private String invite_code;
	/**
	 * Read once from the Intent in onCreate and reused unchanged for every registration attempt
	 * from this screen.
	 */
	private String phone_number;
	private String auth_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfect_user_info_activity);

		Intent intent = getIntent();
		phone_number = intent.getStringExtra("phone");
		auth_code = intent.getStringExtra("code");

		// initView runs after the extras are read, so the click handlers can never fire before
		// phone_number and auth_code are set.
		initView();
	}

	@Override
	protected void initView() {
		super.initView();

		title_content_tv = (TextView) findViewById(R.id.title_content_tv);
		title_left_img = (ImageView) findViewById(R.id.title_left_but);
		title_left_image = (ImageView) findViewById(R.id.title_left_but1);
		title_right_img = (ImageView) findViewById(R.id.title_right_but);

		username_et = (EditText) findViewById(R.id.perfect_username_et);
		password_et = (EditText) findViewById(R.id.perfect_password_et);
		invite_code_et = (EditText) findViewById(R.id.perfect_invite_code_et);
		regist_but = (Button) findViewById(R.id.perfect_regist_but);

		title_content_tv.setText("注册");
		title_left_img.setBackgroundResource(R.drawable.back);
		title_right_img.setVisibility(View.GONE);

		title_left_image.setOnClickListener(this);
		regist_but.setOnClickListener(this);
	}

	private void requestRegist() {
		// When Common.checkUrl fails the method returns before the loading dialog is shown, so
		// nothing is left to dismiss.
		if (!Common.checkUrl(this))
			return;
		showLoadngDialog();
		HttpRequestParamManager requestParamManager = new HttpRequestParamManager();
		requestParamManager.add("name", username);// 用户名
		requestParamManager.add("passwd", password);// 密码
		requestParamManager.add("referrer", invite_code);// 推荐码
		requestParamManager.add("mdn", phone_number);
		requestParamManager.add("validateCode", auth_code);
		// Device details are taken from static ProjectApplication fields at the moment of the
		// request; userAgent is always sent as an empty string.
		requestParamManager.add("androidId", ProjectApplication.save.token_id);// 唯一标识符
		requestParamManager.add("version", ProjectApplication.osVersion);//当前版本号
		requestParamManager.add("platform", "android");
		requestParamManager.add("imei", ProjectApplication.imei);
		requestParamManager.add("userAgent", "");//android 设备的识别字符串
		requestParamManager.add("screenSize", ProjectApplication.SCREEN_WIDTH
				+ "x" + ProjectApplication.SCREEN_HEIGHT);// 屏幕分辨率
		new HttpRequest(Common.getURL() + "user/regist.json",
				requestParamManager, taskListener).sendGetRequest(this);
	}

	@Override
	protected void handleJson01(String string) {
		try {
			LoginBean user = (LoginBean) GsonJsonParser.parseStringToObject(
					string, LoginBean.class);
			// Only a code equal to Common.SUCCEE counts as registered; any other code shows the
			// server's msg and leaves the user here to retry.
			if (user.stateVO.code == Common.SUCCEE) {
				ProjectApplication.save.sessionId = user.sessionId;
				ProjectApplication.save.userName = user.userVO.name;
				// The stored password is the text captured from the input at click time, not a
				// value from the response.
				ProjectApplication.save.password = password;
				ProjectApplication.save.userId = String.valueOf(user.userVO.userId);

				ProjectApplication.save.photoUrl = user.userVO.avatarUrl;
				ProjectApplication.save.tel = user.userVO.mdn;
				ProjectApplication.save.referrerCode = user.userVO.referrerCode;
				ProjectApplication.save.birthday = user.userVO.birthday;
				ProjectApplication.save.sex = user.userVO.sex;
				ProjectApplication.save.autoLogin = true;
				// saveUser persists the fields assigned above, so it has to come after the last
				// assignment.
				ProjectApplication.save.saveUser(this);

				Util.openActivityR2L(this, MainActivity.class);
				// Finishing removes this screen, so pressing back from MainActivity does not
				// return to registration.
				finish();
			} else {
				ToastUtils.showToastShort(this, user.stateVO.msg);
			}

		} catch (GsonJsonParser.GosnParseException e) {
			// A malformed reply is only logged; no message is shown to the user.
			e.printStackTrace();
		}
		// The base handler runs last, after any navigation or toast above.
		super.handleJson01(string);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_but1:
			finish();
			break;
		case R.id.perfect_regist_but:
			//注册
			username = username_et.getText().toString();
			password = password_et.getText().toString();
			invite_code = invite_code_et.getText().toString();
			
			// Username is checked before password, so only the first empty field is reported; the
			// invite code is optional and may be sent empty.
			if(username == null || username.equals("")){
				ToastUtils.showToastShort(this, "用户不能为空");
				break;
			}
			if(password == null || password.equals("")){
				ToastUtils.showToastShort(this, "密码不能为空");
				break;
			}
			requestRegist();
			break;

		default:
			break;
		}
	}
}
