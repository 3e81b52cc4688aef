/*
 * List adapter for the clothes in an order. Each row shows the name followed by the bar code, and
 * the price followed by 元, using price_list_item; a null list counts as empty.
 */
package com.example.duola.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.duola.R;
import com.example.duola.bean.OrderClothBean;

import java.util.List;

/**
 * 订单衣物列表
 */
public class ClothListAdapter extends BaseAdapter {

	private Context context;
	private List<OrderClothBean> list;

	public ClothListAdapter(Context context, List<OrderClothBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the ListView never asks for a view.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an item when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when one is given; both texts are rewritten on every call, so
		// no old values remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.price_list_item, parent, false);
		}
		OrderClothBean cloth = list.get(position);
		((TextView) convertView.findViewById(R.id.price_item_name_tv)).setText(cloth.name + "  " + cloth.barCode);
		((TextView) convertView.findViewById(R.id.price_item_price_tv)).setText(cloth.price + "元");
		return convertView;
	}
}
