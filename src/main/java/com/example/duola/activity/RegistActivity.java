/*
 * First registration step. The user requests a validation code for the phone number, then the
 * phone and typed code go under the extras "phone" and "code" to PerfectUserInfoActivity and this
 * screen closes. requestValidateCode is the only network request here, so every reply in
 * handleJson01 answers it; the code itself is not checked on this screen.
 */
package com.example.duola.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.bean.BaseBean;
import com.example.duola.utils.PatternUtil;
import com.galrario.struct.parserjson.GsonJsonParser;
import com.galrario.struct.util.ToastUtils;

/**
 * 注册第一步：手机号和验证码
 */
public class RegistActivity extends BaseActivity {

	private EditText phone_et;
	private EditText code_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_activity);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		initTitle("注册");
		phone_et = (EditText) findViewById(R.id.regist_phone_et);
		code_et = (EditText) findViewById(R.id.regist_code_et);
		findViewById(R.id.regist_get_code_but).setOnClickListener(this);
		findViewById(R.id.regist_next_but).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Read once before the switch because both buttons need it.
		String phone = phone_et.getText().toString();
		switch (v.getId()) {
		case R.id.regist_get_code_but:
			requestValidateCode(phone);
			break;
		case R.id.regist_next_but:
			String code = code_et.getText().toString();
			// Repeats the phone-format check from requestValidateCode because the next button can
			// be pressed without ever requesting a code.
			if (!PatternUtil.patternPhoneNumber(phone)) {
				ToastUtils.showToastShort(this, "手机号格式不正确");
				break;
			}
			if (code.equals("")) {
				ToastUtils.showToastShort(this, "验证码不能为空");
				break;
			}
			Intent intent = new Intent(this, PerfectUserInfoActivity.class);
			intent.putExtra("phone", phone);
			intent.putExtra("code", code);
			startActivity(intent);
			// Finished so that Back from the next step does not return here.
			finish();
			break;
		}
	}

	@Override
	protected void handleJson01(String json) {
		super.handleJson01(json);
		try {
			BaseBean bean = (BaseBean) GsonJsonParser.parseStringToObject(json, BaseBean.class);
			// A success toasts that the code was sent; any other code shows the server's message.
			ToastUtils.showToastShort(this, bean.stateVO.code == Common.SUCCEE ? "验证码已发送" : bean.stateVO.msg);
		} catch (GsonJsonParser.GosnParseException e) {
			e.printStackTrace();
		}
	}
}
