/*
 * Recharge history screen. It loads tradeList for the saved session and shows each trade as a row
 * in a SimpleAdapter; rows do not react to taps. The row layout is the same one the order list
 * uses, so the balance text goes into the view named for state.
 */
package com.example.duola.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.bean.TradeListBean;
import com.galrario.struct.ProjectApplication;
import com.galrario.struct.http.HttpRequest;
import com.galrario.struct.http.HttpRequestParamManager;
import com.galrario.struct.parserjson.GsonJsonParser;
import com.galrario.struct.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值记录
 */
public class TradeListActivity extends BaseActivity {

	private ListView trade_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		initTitle("充值记录");
		trade_list = (ListView) findViewById(R.id.listview);
		requestTradeList();
	}

	private void requestTradeList() {
		if (!Common.checkUrl(this))
			return;
		showLoadngDialog();
		HttpRequestParamManager requestParamManager = new HttpRequestParamManager();
		requestParamManager.add("sessionId", ProjectApplication.save.sessionId);
		new HttpRequest(Common.getURL() + "card/tradeList.json", requestParamManager, taskListener)
				.sendGetRequest(this);
	}

	@Override
	protected void handleJson01(String json) {
		super.handleJson01(json);
		try {
			TradeListBean bean = (TradeListBean) GsonJsonParser.parseStringToObject(json, TradeListBean.class);
			// On failure the server message is toasted and the list keeps whatever it showed
			// before.
			if (bean.stateVO.code != Common.SUCCEE) {
				ToastUtils.showToastShort(this, bean.stateVO.msg);
				return;
			}
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			for (TradeListBean.TradeVO trade : bean.tradeList) {
				Map<String, String> item = new HashMap<String, String>();
				// For example, code "A1" and amount "50" give "卡号：A1  充值50元".
				item.put("title", "卡号：" + trade.code + "  充值" + trade.amount + "元");
				item.put("balance", "余额" + trade.balance + "元");
				item.put("date", trade.createDate);
				data.add(item);
			}
			// "balance" is bound to list_item_state_tv because the row layout is shared with the
			// order list.
			trade_list.setAdapter(new SimpleAdapter(this, data, R.layout.list_item,
					new String[] { "title", "balance", "date" },
					new int[] { R.id.list_item_title_tv, R.id.list_item_state_tv, R.id.list_item_date_tv }));
		} catch (GsonJsonParser.GosnParseException e) {
			e.printStackTrace();
		}
	}
}
