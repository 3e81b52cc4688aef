/*
 * Collects a phone number and password, checks them locally, and sends them with the push token to
 * the login endpoint. The response arrives in handleJson01. On success it copies the user's
 * profile into ProjectApplication.save, persists it, saves the location city and opens
 * MainActivity; on failure it shows the server's message. The phone and password are captured at
 * click time and reused when the response arrives, so the stored password is the one the user
 * typed. The title bar's left view closes the screen, and other views lead to password recovery
 * and registration.
 */
package com.example.duola.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.bean.LoginBean;
import com.example.duola.jsonbean.ErrorResponse;
import com.example.duola.jsonbean.LoginRequest;
import com.example.duola.jsonbean.LoginResponse;
import com.example.duola.utils.PatternUtil;
import com.example.duola.utils.Util;
import com.galrario.struct.ProjectApplication;
import com.galrario.struct.http.HttpRequest;
import com.galrario.struct.http.HttpRequestParamManager;
import com.galrario.struct.parserjson.GsonJsonParser;
import com.galrario.struct.util.ToastUtils;

/***
 * 
 * 登录界面
 *
 */
	public class LoginActivity extends BaseActivity {
		EditText phone_et, password_et;
		LoginRequest loginRequest;
		LoginResponse loginResponse;
		ErrorResponse errorResponse;
		Button new_user_regist_but;
		RelativeLayout login_rl;
		ImageView reset_password_tv;
		ScrollView login_scrollview;
		private String phone_number;
		private String password;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.login_activity);
			initView();
		}
		@Override
		protected void initView() {
			title_content_tv = (TextView) findViewById(R.id.title_content_tv);
			title_left_img = (ImageView) findViewById(R.id.title_left_but);
			title_left_image = (ImageView) findViewById(R.id.title_left_but1);
			title_right_img = (ImageView) findViewById(R.id.title_right_but);
			phone_et = (EditText) findViewById(R.id.login_phone_et);
			password_et = (EditText) findViewById(R.id.login_password_et);
			new_user_regist_but = (Button) findViewById(R.id.login_newuser_regist_but);
			login_rl = (RelativeLayout) findViewById(R.id.login_but_rl);
			reset_password_tv = (ImageView) findViewById(R.id.login_forget_password_img);
			login_scrollview = (ScrollView) findViewById(R.id.login_scrollview);

			title_left_img.setBackgroundResource(R.drawable.back);
			title_right_img.setVisibility(View.GONE);
			new_user_regist_but.setOnClickListener(this);
			login_rl.setOnClickListener(this);
			reset_password_tv.setOnClickListener(this);
			title_left_image.setOnClickListener(this);
			title_content_tv.setText("登录E洗");
			// 密码框焦点改变
			password_et
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {

							// hasFocus is not checked, so this runs on both gaining and losing
							// focus; with a screen height of 1920 the view scrolls to y 960.
							login_scrollview.scrollTo(0,
									ProjectApplication.SCREEN_HEIGHT / 2);
						}
					});
		}
		
		
		
		 private void requestLogin() {
			if (Common.checkUrl(this)) {
				// Reloads the stored token into save.token_id before it is read for the androidId
				// parameter.
				ProjectApplication.save.loadToken(this);
				showLoadngDialog();
				HttpRequestParamManager requestParamManager = new HttpRequestParamManager();
				requestParamManager.add("userName", phone_number);
				requestParamManager.add("passwd", password);
				requestParamManager.add("clientType" , "user");
				requestParamManager.add("androidId" , ProjectApplication.save.token_id);
				new HttpRequest(Common.getURL()+"user/login.json",
						requestParamManager, taskListener).sendGetRequest(this);
			}
		}

		@Override
		protected void handleJson01(String json) {
			super.handleJson01(json);
			try {
				LoginBean user = (LoginBean) GsonJsonParser.parseStringToObject(
						json, LoginBean.class);

				// Only a SUCCEE code updates the saved user; any other code leaves it untouched
				// and shows stateVO.msg as a toast.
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
					// Without an addressVO the previously saved address is kept.
					if(user.addressVO!=null)
					ProjectApplication.save.address = user.addressVO.address;
					ProjectApplication.save.autoLogin=true;
					// saveUser runs after every field, including autoLogin, is set, so the
					// persisted copy holds the whole profile.
					ProjectApplication.save.saveUser(this);
					ProjectApplication.getInstance().setLocCity(this);
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					// Finishing removes the login screen from the back stack once login succeeds.
					finish();
				}else{
					ToastUtils.showToastShort(this, user.stateVO.msg);
				}
			} catch (GsonJsonParser.GosnParseException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_forget_password_img: // 忘记密码
				Util.openActivityR2L(this, FindPasswordActivity.class);
				break;
			case R.id.login_but_rl:// 登录
				phone_number = phone_et.getText().toString();
				password = password_et.getText().toString();

				// Checks run in order and stop at the first failure: empty phone, then phone
				// format via PatternUtil, then empty password; only when all pass is requestLogin
				// called.
				if (phone_number == null || (phone_number.equals(""))) {
					ToastUtils.showToastShort(this, "手机号不能为空");
					return;
				} else if(!PatternUtil.patternPhoneNumber(phone_number)){
					ToastUtils.showToastShort(this, "手机号格式不正确");
					return;
				}
				
				if (password == null || (password.equals(""))) {
					ToastUtils.showToastShort(this, "密码不能空");
					return;
				}
				requestLogin();
				break;
			case R.id.login_newuser_regist_but: // 注册新用户
				Util.openActivityR2L(this, RegistActivity.class);
				break;
			case R.id.title_left_but1:
				finish();
				break;
			}
		}

	}
