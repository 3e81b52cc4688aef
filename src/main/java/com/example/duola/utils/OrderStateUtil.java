/*
 * Maps an order's numeric state to its display text: 1 through 5 each have their own label, and
 * any other value, including 0 or a negative number, gets the unknown-state text.
 */
package com.example.duola.utils;

public class OrderStateUtil {

	/** 订单状态文字 */
	public static String orderState(int state) {
		switch (state) {
		case 1:
			return "已下单";
		case 2:
			return "已取件";
		case 3:
			return "清洗中";
		case 4:
			return "配送中";
		case 5:
			return "已完成";
		default:
			return "未知状态";
		}
	}
}
