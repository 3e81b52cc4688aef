/*
 * Redeems a recharge card. The user enters a card number and password, and after an emptiness
 * check they are sent with the stored sessionId to card/use.json. handleJson01 reads the reply: on
 * success it shows the recharged amount and new balance and opens TradeListActivity, otherwise it
 * shows the server message. The introduction text above the form comes from
 * ProjectApplication.tradeIntroduce.
 */
package com.example.duola.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.bean.CardTradeBean;
import com.example.duola.utils.Util;
import com.galrario.struct.ProjectApplication;
import com.galrario.struct.http.HttpRequest;
import com.galrario.struct.http.HttpRequestParamManager;
import com.galrario.struct.parserjson.GsonJsonParser;
import com.galrario.struct.util.ToastUtils;

/**
 * 卡充值activity
 */
public class TradeActivity extends BaseActivity {
	private EditText card_number_et;
	private EditText card_password_et;
	private Button card_submit_but;
	private TextView trade_introduce_tv;
	/**
	 * Copied from the inputs on each submit click and read afterwards by requestCardTrade.
	 */
	private String card_number;
	private String card_password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chongzhi);//在线充值界面
		initView();
	}


	@Override
	protected void initView() {
		super.initView();
		
		title_content_tv = (TextView)findViewById(R.id.title_content_tv);
		title_left_img = (ImageView)findViewById(R.id.title_left_but);
		title_left_image = (ImageView)findViewById(R.id.title_left_but1);
		title_right_img = (ImageView)findViewById(R.id.title_right_but);
		
		title_left_img.setBackgroundResource(R.drawable.back);
		title_left_image.setOnClickListener(this);
		title_right_img.setOnClickListener(this);
		
		title_content_tv.setText("在线充值");
		
		trade_introduce_tv = (TextView)findViewById(R.id.trade_introduce_tv);
		card_number_et = (EditText)findViewById(R.id.card_number_et);
		card_password_et = (EditText)findViewById(R.id.card_password_et);
		card_submit_but = (Button)findViewById(R.id.card_sure_but);
		
		// The introduction is read once here, so later changes to
		// ProjectApplication.tradeIntroduce do not show on an open screen.
		trade_introduce_tv.setText(ProjectApplication.tradeIntroduce);
		
		card_submit_but.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_but1:
			finish();
			break;
		case R.id.card_sure_but:
			card_number = card_number_et.getText().toString();
			card_password = card_password_et.getText().toString();
			// Card number is checked before password, so only the first empty field is reported
			// and no request is sent.
			if(card_number == null || card_number.equals("")){
				ToastUtils.showToastShort(this, "请输入充值卡号");
				break;
			}
			if(card_password==null || card_password.equals("")){
				ToastUtils.showToastShort(this, "请输入充值卡密码");
				break;
			}
			requestCardTrade();
			movePayBill();
			break;
			
		default:
			break;
		}
	}
	/**
	 * 创建向下位移动画，但不应用到任何视图
	 */
	private void movePayBill()
	{
		Animation translateAnimation = new TranslateAnimation(0, 0, 0, 420);
		translateAnimation.setDuration(2000);
		translateAnimation.setFillAfter(true);
	}
	
	private void requestCardTrade() {
		// Returns without showing a dialog or sending a request when Common.checkUrl fails.
		if(!Common.checkUrl(this))
			return;
		showLoadngDialog();
		HttpRequestParamManager requestParamManager = new HttpRequestParamManager();
		// Sends the sessionId that login or registration saved into ProjectApplication.save,
		// together with the card credentials.
		requestParamManager.add("sessionId",  ProjectApplication.save.sessionId);
		requestParamManager.add("code", card_number);
		requestParamManager.add("passwd", card_password);
		new HttpRequest(Common.getURL()+"card/use.json", requestParamManager, taskListener)
				.sendGetRequest(this);
	}
	@Override
	protected void handleJson01(String string) {
		super.handleJson01(string);
		try {
			CardTradeBean cardtrade = (CardTradeBean) GsonJsonParser.parseStringToObject(string,CardTradeBean.class);
			// For example, recharge 50 and balance 120 produce the toast "成功充值 50元, 余额120元" before
			// switching to the trade list.
			if(cardtrade.stateVO.code == Common.SUCCEE){
				ToastUtils.showToastShort(this, "成功充值 "+cardtrade.recharge+"元, 余额"+cardtrade.balance+"元");
				Util.openActivityR2L(this, TradeListActivity.class);
				finish();
			}else{
				// On failure the screen stays open with the entered values, so the user can
				// correct them and submit again.
				ToastUtils.showToastShort(this, cardtrade.stateVO.msg);
			}
			movePayBill();
		} catch (GsonJsonParser.GosnParseException e) {
			// Parse failures are only logged and show no message.
			e.printStackTrace();
		}
	}
}
