/*
 * Order history screen. It loads orderList for the saved session, turns each order into a row with
 * its id, state text and creation date for a SimpleAdapter, and opens OrderDetailActivity with the
 * tapped order's id. The orders field keeps the parsed list so that a row position maps straight
 * back to its order.
 */
package com.example.duola.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.bean.OrderDetailBean;
import com.example.duola.bean.OrderListBean;
import com.example.duola.utils.OrderStateUtil;
import com.example.duola.utils.Util;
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
 * 订单记录
 */
public class OrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView order_list;
	/**
	 * Holds orders in the same sequence as the adapter rows; it stays null until the first
	 * successful reply.
	 */
	private List<OrderDetailBean.OrderVO> orders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		initTitle("订单记录");
		order_list = (ListView) findViewById(R.id.listview);
		order_list.setOnItemClickListener(this);
		requestOrderList();
	}

	private void requestOrderList() {
		if (!Common.checkUrl(this))
			return;
		showLoadngDialog();
		HttpRequestParamManager requestParamManager = new HttpRequestParamManager();
		requestParamManager.add("sessionId", ProjectApplication.save.sessionId);
		new HttpRequest(Common.getURL() + "order/orderList.json", requestParamManager, taskListener)
				.sendGetRequest(this);
	}

	@Override
	protected void handleJson01(String json) {
		super.handleJson01(json);
		try {
			OrderListBean bean = (OrderListBean) GsonJsonParser.parseStringToObject(json, OrderListBean.class);
			// On failure only a toast appears; the previous adapter and orders list are left as
			// they were.
			if (bean.stateVO.code != Common.SUCCEE) {
				ToastUtils.showToastShort(this, bean.stateVO.msg);
				return;
			}
			orders = bean.orderList;
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			for (OrderDetailBean.OrderVO order : orders) {
				Map<String, String> item = new HashMap<String, String>();
				item.put("title", "订单号：" + order.orderId);
				// The state arrives as text and is parsed to an int before
				// OrderStateUtil.orderState turns it into display text.
				item.put("state", OrderStateUtil.orderState(Integer.parseInt(order.state)));
				item.put("date", order.createDate);
				data.add(item);
			}
			// The keys bind in order to the three text views, so "state" fills list_item_state_tv.
			order_list.setAdapter(new SimpleAdapter(this, data, R.layout.list_item,
					new String[] { "title", "state", "date" },
					new int[] { R.id.list_item_title_tv, R.id.list_item_state_tv, R.id.list_item_date_tv }));
		} catch (GsonJsonParser.GosnParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes orders directly because the rows were built one per order in the same
		// sequence; the id is passed under the extra "orderid".
		Util.openActivityR2L(this, OrderDetailActivity.class, "orderid", orders.get(position).orderId);
	}
}
