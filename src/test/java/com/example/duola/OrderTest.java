/*
 * Tests order, price, recharge and address flows against the server. It covers the order list and
 * one order's detail, the price list loaded from the server and then from its saved JSON, a
 * recharge card accepted once and refused the second time, and an edited address that a later
 * login returns.
 */
package com.example.duola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.duola.activity.AddAddressActivity;
import com.example.duola.activity.LoadingActivity;
import com.example.duola.activity.OrderDetailActivity;
import com.example.duola.activity.OrderListActivity;
import com.example.duola.activity.PriceListActivity;
import com.example.duola.activity.TradeActivity;
import com.example.duola.activity.TradeListActivity;
import com.example.duola.utils.JsonFileUtls;
import com.example.duola.utils.SaveFileType;
import com.example.duola.view.QQListView;
import com.galrario.struct.ProjectApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class OrderTest extends AppTestBase {

	/**
	 * Opens the recharge screen, fills in card number and password, and submits. The caller waits
	 * for the answer itself, because an empty form sends no request.
	 */
	private static TradeActivity recharge(String card, String password) {
		TradeActivity trade = Robolectric.buildActivity(TradeActivity.class).setup().get();
		text(trade, R.id.card_number_et).setText(card);
		text(trade, R.id.card_password_et).setText(password);
		click(trade.getWindow().getDecorView(), R.id.card_sure_but);
		return trade;
	}

	@Test
	public void orderListToDetail() throws Exception {
		register("13800000001", "pw");
		login("13800000001", "pw");
		Robolectric.buildActivity(LoadingActivity.class).setup();
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		answered();
		ListView list = (ListView) orders.findViewById(R.id.listview);
		// The server returns three orders for this user; tapping position 1 opens the detail with
		// that order's id.
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		Intent open = next(orders);
		assertEquals("JN0002", open.getStringExtra("orderid"));

		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
		answered();
		ListView cloths = (ListView) detail.findViewById(R.id.order_cloth_count_list);
		// The state and order number views are found inside the detail's list, which also holds
		// the cloth rows.
		TextView state = (TextView) cloths.findViewById(R.id.order_state_tv);
		// State 3 shows as 清洗中, the same text OrderStateUtil.orderState gives for 3.
		assertEquals("清洗中", state.getText().toString());
		assertEquals("JN0002", ((TextView) cloths.findViewById(R.id.order_number_tv)).getText().toString());
		assertTrue(cloths.getAdapter().getCount() > 1);
		cloths.findViewById(R.id.order_call_phone_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// Confirming the call dialog dials a number that starts with 1.
		assertTrue(next(detail).getDataString().startsWith("tel:1"));
	}

	@Test
	public void pricesShownAndSavedForNextOpening() {
		// Deleting the saved price file makes the first opening load from the server.
		new File(ProjectApplication.CACHE_DIR, "price.json").delete();
		PriceListActivity prices = Robolectric.buildActivity(PriceListActivity.class).setup().get();
		answered();
		QQListView list = (QQListView) prices.findViewById(R.id.price_listview);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		// The first load saves the server's JSON under PRICE.
		assertTrue(JsonFileUtls.readJsonData(SaveFileType.PRICE).contains("priceDesc"));
		assertTrue(((TextView) list.findViewById(R.id.price_list_footview_tv)).getText().length() > 0);

		// The second opening reads the saved file and shows the same three groups.
		list = (QQListView) Robolectric.buildActivity(PriceListActivity.class).setup().get().findViewById(R.id.price_listview);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		list.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Expanding group 0 adds its 3 child rows to the 3 group rows, and the footer adds 1: 7 in
		// all.
		assertEquals(3 + 3 + 1, list.getCount());
		// mHeaderView is private, so it is read by reflection; with group 0 expanded at the top,
		// the header shows that group's name.
		TextView header = ReflectionHelpers.getField(list, "mHeaderView");
		assertEquals("上衣", header.getText().toString());
	}

	@Test
	public void rechargeGoodThenUsedCard() throws Exception {
		register("13900000301", "pw");
		login("13900000301", "pw");
		TradeActivity trade = recharge("", "");
		assertEquals("请输入充值卡号", ShadowToast.getTextOfLatestToast());
		// The card's first use credits it, and the toast reports the amount and the new balance.
		trade = recharge("C0001", "111111");
		answered();
		assertEquals("成功充值 100.00元, 余额100.00元", ShadowToast.getTextOfLatestToast());
		// After a successful recharge the trade list opens and shows the one recharge.
		Intent tradeList = next(trade);
		TradeListActivity trades = Robolectric.buildActivity(TradeListActivity.class, tradeList).setup().get();
		answered();
		assertEquals(1, ((ListView) trades.findViewById(R.id.listview)).getAdapter().getCount());

		// Using the same card again is refused as already used.
		recharge("C0001", "111111");
		answered();
		assertEquals("充值密码已使用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editedAddressIsSavedAndReturnedAtLogin() throws Exception {
		register("13900000302", "pw");
		login("13900000302", "pw");
		// addressLBS fills in the address field when the screen opens.
		ProjectApplication.addressLBS = "济南市历下区泉城路1号";
		AddAddressActivity address = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
		assertEquals("济南市历下区泉城路1号", text(address, R.id.address_et).getText().toString());
		text(address, R.id.address_et).setText("济南市历下区泉城路1号3单元");
		click(address.getWindow().getDecorView(), R.id.address_sure_but);
		answered();
		assertTrue(address.isFinishing());
		// Logging in again reloads the user data, including the address saved a moment ago.
		login("13900000302", "pw");
		assertEquals("济南市历下区泉城路1号3单元", ProjectApplication.save.address);
	}
}
