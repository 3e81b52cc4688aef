/*
 * Feedback screen that sends the typed text, together with the saved session id, to
 * feedback/save.json and closes once a success code comes back. The reply arrives through
 * BaseActivity's taskListener in handleJson01, which is the only result path on this screen.
 */
package com.example.duola.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.bean.BaseBean;
import com.galrario.struct.ProjectApplication;
import com.galrario.struct.http.HttpRequest;
import com.galrario.struct.http.HttpRequestParamManager;
import com.galrario.struct.parserjson.GsonJsonParser;
import com.galrario.struct.util.ToastUtils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

	private EditText content_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		initTitle("意见反馈");
		content_et = (EditText) findViewById(R.id.feedback_content_et);
		findViewById(R.id.feedback_send_but).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.feedback_send_but) {
			String content = content_et.getText().toString();
			// Only the exact empty string is rejected; text made only of whitespace is still sent.
			if (content.equals("")) {
				ToastUtils.showToastShort(this, "请输入反馈内容");
				return;
			}
			if (Common.checkUrl(this)) {
				showLoadngDialog();
				HttpRequestParamManager requestParamManager = new HttpRequestParamManager();
				requestParamManager.add("sessionId", ProjectApplication.save.sessionId);
				requestParamManager.add("content", content);
				new HttpRequest(Common.getURL() + "feedback/save.json", requestParamManager, taskListener)
						.sendGetRequest(this);
			}
		}
	}

	@Override
	protected void handleJson01(String json) {
		// The loading dialog is dismissed before parsing, so it also closes when parsing fails.
		super.handleJson01(json);
		try {
			BaseBean bean = (BaseBean) GsonJsonParser.parseStringToObject(json, BaseBean.class);
			if (bean.stateVO.code == Common.SUCCEE) {
				ToastUtils.showToastShort(this, "提交成功，谢谢您的意见");
				finish();
			} else {
				ToastUtils.showToastShort(this, bean.stateVO.msg);
			}
		} catch (GsonJsonParser.GosnParseException e) {
			e.printStackTrace();
		}
	}
}
