/*
 * Lets the user confirm or edit an address prefilled from the location stored in
 * ProjectApplication, then saves it on the server. initView copies addressLBS, latitude and
 * longitude into fields and fills the text box. Tapping the confirm button runs requestAddAddress,
 * which checks that a city server is chosen, shows a loading dialog and sends a GET to
 * address/save.json with the session, the user and the typed address. handleJson01 parses the
 * reply: a SUCCEE code closes the screen, and any other code shows the server's message.
 */
package com.example.duola.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.bean.SaveAddressBean;
import com.galrario.struct.ProjectApplication;
import com.galrario.struct.http.HttpRequest;
import com.galrario.struct.http.HttpRequestParamManager;
import com.galrario.struct.parserjson.GsonJsonParser;
import com.galrario.struct.util.ToastUtils;

public class AddAddressActivity extends BaseActivity {
	Button submit_address_but;
	EditText address_et;
	/**
	 * The coordinates are captured as strings once in initView. The request therefore sends the
	 * location known when the screen opened, even if the user rewrites the address text.
	 */
	private String addressStr, latitude, longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_address_activity);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		title_left_img = (ImageView) findViewById(R.id.title_left_but);
		title_right_img = (ImageView) findViewById(R.id.title_right_but);
		title_left_image = (ImageView) findViewById(R.id.title_left_but1);
		title_content_tv = (TextView) findViewById(R.id.title_content_tv);
		submit_address_but = (Button) findViewById(R.id.address_sure_but);
		address_et = (EditText) findViewById(R.id.address_et);
		title_left_img.setBackgroundResource(R.drawable.back);
		title_left_image.setOnClickListener(this);
		title_right_img.setOnClickListener(this);
		title_content_tv.setText("输入地址");
		submit_address_but.setOnClickListener(this);

		addressStr = ProjectApplication.addressLBS;
		latitude = String.valueOf(ProjectApplication.latitude);
		longitude = String.valueOf(ProjectApplication.longitude);
		address_et.setText(addressStr);
		ToastUtils.showToastLong(AddAddressActivity.this, addressStr);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_but1:
			finish();
			break;
		case R.id.address_sure_but: // 确定地址
			requestAddAddress();
			break;
		}
	}

	private void requestAddAddress() {
		// If no city server is chosen, checkUrl has already sent the user to LoctionActivity, so
		// no dialog is shown and nothing is sent.
		if (Common.checkUrl(this)) {
			showLoadngDialog();
			HttpRequestParamManager param = new HttpRequestParamManager();
			param.add("sessionId", ProjectApplication.save.sessionId);
			param.add("userId", ProjectApplication.save.userId);
			param.add("name", ProjectApplication.save.userName);
			param.add("mdn", ProjectApplication.save.tel);
			// The address is read from the edit box at tap time, so any edits the user made are
			// sent.
			param.add("address", address_et.getText().toString());
			param.add("latitude", latitude);
			param.add("longitude", longitude);
			String url = Common.getURL() + "address/save.json";
			HttpRequest myRequest = new HttpRequest(url, param, taskListener);
			myRequest.sendGetRequest(this);
		}

	}

	@Override
	protected void handleJson01(String json) {
		super.handleJson01(json);
		try {
			SaveAddressBean addressList = (SaveAddressBean) GsonJsonParser.parseStringToObject(json,
					SaveAddressBean.class);
			// Only code 200 counts as saved and closes the screen. Any other code leaves the form
			// open and shows the server's msg.
			if (addressList.stateVO.code == Common.SUCCEE) {
				finish();
			} else {
				ToastUtils.showToastLong(AddAddressActivity.this, addressList.stateVO.msg);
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
