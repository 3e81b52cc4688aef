/*
 * Password reset screen that sends two kinds of request through the same taskListener:
 * requestValidateCode with task "validateCode" and requestFindPassword with task "findPasswd".
 * handleJson01 reads the task name that was set last to decide whether a success means the code
 * was sent or the password was changed. Phone, code and new password are read straight from the
 * three fields when the confirm button is pressed.
 */
package com.example.duola.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.bean.BaseBean;
import com.galrario.struct.http.HttpRequest;
import com.galrario.struct.http.HttpRequestParamManager;
import com.galrario.struct.parserjson.GsonJsonParser;
import com.galrario.struct.util.ToastUtils;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity {

	private EditText phone_et;
	private EditText code_et;
	private EditText password_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_activity);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		initTitle("找回密码");
		phone_et = (EditText) findViewById(R.id.find_phone_et);
		code_et = (EditText) findViewById(R.id.find_code_et);
		password_et = (EditText) findViewById(R.id.find_password_et);
		findViewById(R.id.find_get_code_but).setOnClickListener(this);
		findViewById(R.id.find_sure_but).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.find_get_code_but:
			requestValidateCode(phone_et.getText().toString());
			break;
		case R.id.find_sure_but:
			requestFindPassword();
			break;
		}
	}

	private void requestFindPassword() {
		// The fields are sent exactly as typed; if the server rejects them, the reason comes back
		// as stateVO.msg in handleJson01.
		if (!Common.checkUrl(this))
			return;
		showLoadngDialog();
		HttpRequestParamManager requestParamManager = new HttpRequestParamManager();
		requestParamManager.add("mdn", phone_et.getText().toString());
		requestParamManager.add("validateCode", code_et.getText().toString());
		requestParamManager.add("passwd", password_et.getText().toString());
		// Set before sending so that handleJson01 can tell this reply from a validation-code
		// reply.
		taskListener.setTaskName("findPasswd");
		new HttpRequest(Common.getURL() + "user/findPasswd.json", requestParamManager, taskListener)
				.sendGetRequest(this);
	}

	@Override
	protected void handleJson01(String json) {
		super.handleJson01(json);
		try {
			BaseBean bean = (BaseBean) GsonJsonParser.parseStringToObject(json, BaseBean.class);
			// Any code other than success shows the server's message, whichever request it
			// answers.
			if (bean.stateVO.code != Common.SUCCEE) {
				ToastUtils.showToastShort(this, bean.stateVO.msg);
			} else if (taskListener.getTaskName().equals("findPasswd")) {
				ToastUtils.showToastShort(this, "密码修改成功");
				finish();
			} else {
				ToastUtils.showToastShort(this, "验证码已发送");
			}
		} catch (GsonJsonParser.GosnParseException e) {
			e.printStackTrace();
		}
	}
}
