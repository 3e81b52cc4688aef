/*
 * Shows the price list in a QQListView with an expandable header view and a footer that holds the
 * price description. onCreate first fills the list from the locally saved PRICE JSON so content
 * appears without waiting. It then requests price/list.json. A successful, non-empty reply
 * replaces the adapter and overwrites the saved file, so only good responses ever refresh the
 * cache.
 */
package com.example.duola.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.adapter.PriceListAdapter;
import com.example.duola.bean.PriceListBean;
import com.example.duola.utils.JsonFileUtls;
import com.example.duola.utils.SaveFileType;
import com.example.duola.view.QQListView;
import com.galrario.struct.ProjectApplication;
import com.galrario.struct.http.HttpRequest;
import com.galrario.struct.http.HttpRequestParamManager;
import com.galrario.struct.parserjson.GsonJsonParser;

/**
 * 价格查询界面
 */
public class PriceListActivity extends BaseActivity {

	private QQListView price_listView;
	private View expand_header_view;
	private PriceListAdapter listAdapter;

	private View footview;
	private TextView price_foot_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_list_activity);

		// Order matters: initView assigns price_listView, initFootView needs it to add the footer,
		// and setPriceData writes to price_foot_tv, which initFootView creates.
		initView();
		initFootView();
		setPriceData();
		// Cached data is shown first; the network reply may then replace it.
		requestPriceList();
	}

	@Override
	protected void initView() {
		super.initView();
		title_content_tv = (TextView) findViewById(R.id.title_content_tv);
		title_left_img = (ImageView) findViewById(R.id.title_left_but);
		title_left_image = (ImageView) findViewById(R.id.title_left_but1);
		title_right_img = (ImageView) findViewById(R.id.title_right_but);

		price_listView = (QQListView) findViewById(R.id.price_listview);

		expand_header_view = LayoutInflater.from(this).inflate(
				R.layout.price_expands_item, null);

		// The header layout is inflated with a null root, so it has no parent until QQListView
		// takes it.
		price_listView.setHeaderView(expand_header_view);

		title_left_img.setBackgroundResource(R.drawable.back);
		title_left_image.setOnClickListener(this);
		title_right_img.setOnClickListener(this);

		title_content_tv.setText("价格查询");
	}

	/**
	 * 从文件中读取并设置价格信息
	 */
	private void setPriceData() {

		try {
			String price_content = JsonFileUtls.readJsonData(SaveFileType.PRICE);
			// A missing or empty cache leaves the list without an adapter until the network reply
			// arrives.
			if(price_content != null && !price_content.equals("")){
				PriceListBean bean = (PriceListBean) GsonJsonParser.parseStringToObject(price_content, PriceListBean.class);
				// A cached object with no price entries is ignored, just like a missing file, and
				// the footer text stays unset.
				if(bean.price != null && bean.price.size()>0){
					listAdapter = new PriceListAdapter(this, price_listView, bean);
					price_listView.setAdapter(listAdapter);
					price_listView.requestLayout();
					
					price_foot_tv.setText(bean.priceDesc);
				}
			}
		} catch (GsonJsonParser.GosnParseException e) {
			// A corrupt cache is logged and skipped; onCreate still goes on to request fresh data.
			e.printStackTrace();
		}
	}

	private void initFootView() {
		footview = LayoutInflater.from(this).inflate(
				R.layout.price_list_foot_view_layout, null);
		price_foot_tv = (TextView) footview
				.findViewById(R.id.price_list_footview_tv);
		price_listView.addFooterView(footview);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_but1:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取价格列表
	 */
	private void requestPriceList() {
		if(!Common.checkUrl(this))
			return;
		showLoadngDialog();
		HttpRequestParamManager requestParamManager = new HttpRequestParamManager();
		requestParamManager.add("sessionId", ProjectApplication.save.sessionId);
		new HttpRequest(Common.getURL()+"price/list.json", requestParamManager,
				taskListener).sendGetRequest(this);
	}

	@Override
	protected void handleJson01(String string) {
		super.handleJson01(string);
		// The dialog is dismissed before parsing, so it closes even when the reply cannot be
		// parsed.
		dismissLoadingDialog();
		try {
			PriceListBean bean = (PriceListBean) GsonJsonParser.parseStringToObject(string, PriceListBean.class);
			// All three conditions must hold; an error code or an empty list keeps whatever the
			// cache showed and leaves the saved file untouched.
			if(bean.stateVO.code == Common.SUCCEE && bean.price != null && bean.price.size()>0){
				//保存文件
				JsonFileUtls.saveJsonData(SaveFileType.PRICE, string);
				
				// A new adapter is built for each good reply instead of updating the one created
				// from the cache.
				listAdapter = new PriceListAdapter(this, price_listView, bean);
				price_listView.setAdapter(listAdapter);
				listAdapter.notifyDataSetChanged();
				price_listView.requestLayout();
				
				price_foot_tv.setText(bean.priceDesc);
			}
		} catch (GsonJsonParser.GosnParseException e) {
			e.printStackTrace();
		}
		
	}

}
