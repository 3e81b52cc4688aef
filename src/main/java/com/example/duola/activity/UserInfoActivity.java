package com.example.duola.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.duola.R;
import com.galrario.struct.ProjectApplication;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_activity);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		initTitle("个人信息");
		ProjectApplication.save.loadUser(this);
		((TextView) findViewById(R.id.userinfo_name_tv)).setText("姓名：" + ProjectApplication.save.userName);
		((TextView) findViewById(R.id.userinfo_phone_tv)).setText("手机：" + ProjectApplication.save.tel);
		((TextView) findViewById(R.id.userinfo_sex_tv)).setText("性别：" + ProjectApplication.save.sex);
		((TextView) findViewById(R.id.userinfo_birthday_tv)).setText("生日：" + ProjectApplication.save.birthday);
		((TextView) findViewById(R.id.userinfo_referrer_tv)).setText("推荐码：" + ProjectApplication.save.referrerCode);
		((TextView) findViewById(R.id.userinfo_address_tv)).setText("地址：" + ProjectApplication.save.address);
	}
}
