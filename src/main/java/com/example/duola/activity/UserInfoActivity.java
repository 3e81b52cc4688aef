/*
 * Profile screen that loads the saved user into ProjectApplication.save and then writes each field
 * after its label into its TextView. It only reads stored data; no request is sent here.
 */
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
		// Runs before any field is read, so each show call sees whatever loadUser leaves in save.
		ProjectApplication.save.loadUser(this);
		show(R.id.userinfo_name_tv, "姓名：", ProjectApplication.save.userName);
		show(R.id.userinfo_phone_tv, "手机：", ProjectApplication.save.tel);
		show(R.id.userinfo_sex_tv, "性别：", ProjectApplication.save.sex);
		show(R.id.userinfo_birthday_tv, "生日：", ProjectApplication.save.birthday);
		show(R.id.userinfo_referrer_tv, "推荐码：", ProjectApplication.save.referrerCode);
		show(R.id.userinfo_address_tv, "地址：", ProjectApplication.save.address);
	}

	/** 标签后接保存的值，未保存的值显示为空 */
	private void show(int id, String label, String value) {
		((TextView) findViewById(id)).setText(label + (value == null ? "" : value));
	}
}
