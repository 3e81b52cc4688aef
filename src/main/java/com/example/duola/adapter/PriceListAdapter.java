/*
 * Expandable price list. Groups are the bean's price types, labelled by typeName, and children are
 * their PriceItems, showing the name and the price followed by 元. It also implements
 * QQListView.HeaderAdapter, and configureHeader serves both the group rows and the header, so both
 * show the same group name. Children cannot be selected, and a group whose priceList is null has
 * no children.
 */
package com.example.duola.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.duola.R;
import com.example.duola.bean.PriceListBean;
import com.example.duola.view.QQListView;

/**
 * 价格列表：分组为衣物类别，子项为衣物和价格
 */
public class PriceListAdapter extends BaseExpandableListAdapter implements QQListView.HeaderAdapter {

	private Context context;
	private PriceListBean bean;

	public PriceListAdapter(Context context, QQListView listView, PriceListBean bean) {
		this.context = context;
		this.bean = bean;
	}

	@Override
	public int getGroupCount() {
		return bean.price.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null priceList counts as zero children, so getChildView is never called for that
		// group.
		return bean.price.get(groupPosition).priceList == null ? 0 : bean.price.get(groupPosition).priceList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return bean.price.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return bean.price.get(groupPosition).priceList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and hasStableIds returns false, so the list does not rely on ids
		// surviving data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.price_expands_item, parent, false);
		}
		// Group rows go through configureHeader so that their text always matches the header's
		// text.
		configureHeader(convertView, groupPosition);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.price_list_item, parent, false);
		}
		PriceListBean.PriceItem item = bean.price.get(groupPosition).priceList.get(childPosition);
		((TextView) convertView.findViewById(R.id.price_item_name_tv)).setText(item.name);
		((TextView) convertView.findViewById(R.id.price_item_price_tv)).setText(item.price + "元");
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * The header view must contain price_group_name_tv, as the price_expands_item group rows do.
	 */
	@Override
	public void configureHeader(View header, int groupPosition) {
		((TextView) header.findViewById(R.id.price_group_name_tv)).setText(bean.price.get(groupPosition).typeName);
	}
}
