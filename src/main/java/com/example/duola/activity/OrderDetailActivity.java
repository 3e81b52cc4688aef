/*
 * Shows one order's details, fetched by the id passed in the "orderid" extra. onCreate builds the
 * views and sends the request. The response lands in handleJson01, which fills a list header with
 * logistics, state, address and order-number fields and sets a ClothListAdapter on the list below
 * it. The logistics phone taken from the response is used by the call button, which falls back to
 * the service number when none was given. Each part of the response is applied only when its
 * object is present, so missing parts leave those header fields as laid out.
 */
package com.example.duola.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.adapter.ClothListAdapter;
import com.example.duola.bean.OrderClothBean;
import com.example.duola.bean.OrderDetailBean;
import com.example.duola.utils.OrderStateUtil;
import com.example.duola.utils.Util;
import com.example.duola.view.RoundImageView;
import com.galrario.struct.ProjectApplication;
import com.galrario.struct.http.HttpRequest;
import com.galrario.struct.http.HttpRequestParamManager;
import com.galrario.struct.image.ImageDisplay;
import com.galrario.struct.parserjson.GsonJsonParser;
import com.galrario.struct.util.ToastUtils;

import java.util.List;

/**
 * 订单详情界面
 *
 */
public class OrderDetailActivity extends BaseActivity {
	private ImageView call_phone_img;
	private RatingBar ratinBar;
	private RoundImageView head_img;
	/**
	 * These views live in list_header, not in the activity layout, so they are found through
	 * list_header and scroll with the list.
	 */
	private TextView logistics_name_tv,order_state_tv,
		user_name_tv,user_phone_tv,user_address_tv,logistics_id_tv,logistics_time_tv,logistics_count_tv;
	private ListView colth_list;
	private String currentRating;
	private View list_header;
	String order_id;
	ClothListAdapter clothlistAdapter;
	String logistics_phone;
	String cloth = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_activity);
		order_id = String.valueOf(getIntent().getStringExtra("orderid"));
		initView();
		requestOrderDetail(order_id);
	}
	
	@Override
	protected void initView() {
		super.initView();
		title_content_tv = (TextView) findViewById(R.id.title_content_tv);
		title_left_img = (ImageView) findViewById(R.id.title_left_but);
		title_left_image = (ImageView) findViewById(R.id.title_left_but1);
		title_right_img = (ImageView) findViewById(R.id.title_right_but);
		title_content_tv.setText("订单详情");
		title_left_img.setBackgroundResource(R.drawable.back);
		title_left_image.setOnClickListener(this);
		title_right_img.setVisibility(View.GONE);
		
		// The header is inflated without a parent and attached through addHeaderView so it sits
		// above the clothing rows.
		list_header = LayoutInflater.from(this).inflate(R.layout.cloth_list_header, null);
		ratinBar = (RatingBar) list_header.findViewById(R.id.order_logistics_comment_ratingBar);
		head_img = (RoundImageView) list_header.findViewById(R.id.order_logistics_head_img);
		logistics_name_tv= (TextView) list_header.findViewById(R.id.order_logistics_name_tv);
		order_state_tv = (TextView) list_header.findViewById(R.id.order_state_tv);
		call_phone_img = (ImageView) list_header.findViewById(R.id.order_call_phone_img);
		user_name_tv = (TextView) list_header.findViewById(R.id.order_user_name_tv);
		user_phone_tv = (TextView) list_header.findViewById(R.id.order_phone_tv);
		user_address_tv = (TextView) list_header.findViewById(R.id.order_address_tv);
		logistics_id_tv = (TextView) list_header.findViewById(R.id.order_number_tv);
		logistics_time_tv = (TextView) list_header.findViewById(R.id.order_time_tv);
		logistics_count_tv = (TextView) list_header.findViewById(R.id.order_cloth_count_tv);
		colth_list = (ListView) findViewById(R.id.order_cloth_count_list);
		// The header is added before any adapter is set, which ListView needs on older platform
		// versions for the header to show.
		colth_list.addHeaderView(list_header);
		call_phone_img.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.order_call_phone_img:
			//联系物流，无物流电话时呼叫客服
			if(!Util.isNullOfString(logistics_phone)){
				showDialogForCall(this,"物流电话", logistics_phone, logistics_phone,"呼叫物流");
			}else if(!Util.isNullOfString(ProjectApplication.serviceTelphone)){
				showDialogForCall(this,"物流电话", ProjectApplication.serviceTelphone, ProjectApplication.serviceTelphone,"呼叫客服");
			}
			break;	
		case R.id.title_left_but1:
			finish();
			break;	
		}
		
	}
	
	private void requestOrderDetail(String orderid) {
		if (Common.checkUrl(this)) {
			showLoadngDialog();
			HttpRequestParamManager requestParamManager = new HttpRequestParamManager();
			requestParamManager.add("sessionId", ProjectApplication.save.sessionId);
			requestParamManager.add("orderId", orderid);
			taskListener.setTaskName("orderdetail");
			new HttpRequest(Common.getURL()+"order/orderDetail.json",
					requestParamManager, taskListener).sendGetRequest(this);
		}
	}

	@Override
	protected void handleJson01(String json) {
		super.handleJson01(json);
		try {
			OrderDetailBean orderdetail = (OrderDetailBean) GsonJsonParser.parseStringToObject(
					json, OrderDetailBean.class);
			
			// A null stateVO skips everything, including the error toast.
			if(orderdetail.stateVO != null){
				if(orderdetail.stateVO.code == Common.SUCCEE){
					if(orderdetail.logisticsVO != null){
						// The avatar is loaded only for a non-empty URL; otherwise head_img keeps
						// its layout image.
						if(!"".equals(orderdetail.logisticsVO.avatarUrl)&&orderdetail.logisticsVO.avatarUrl!=null){
							ImageDisplay.display(head_img, orderdetail.logisticsVO.avatarUrl,
									ProjectApplication.CACHE_DIR, R.drawable.logistics_head_img);
						}
						logistics_name_tv.setText(orderdetail.logisticsVO.name);
					}
					if(orderdetail.orderVO!=null){
						String orderstate = orderdetail.orderVO.state;
						// state arrives as a numeric string, e.g. "3", which is parsed to an int
						// and passed to OrderStateUtil.orderState for the displayed text.
						order_state_tv.setText(OrderStateUtil.orderState(Integer.parseInt(orderstate)));
					}
					if(orderdetail.addressVO!=null){
						user_name_tv.setText(orderdetail.addressVO.name);
						user_phone_tv.setText(orderdetail.addressVO.mdn);
						user_address_tv.setText(orderdetail.addressVO.address);
					}
					if(orderdetail.logisticsVO!=null){
						// logistics_phone is set only here, so the call button falls back to the
						// service number when logisticsVO is missing.
						logistics_phone = orderdetail.logisticsVO.mdn;
						currentRating = orderdetail.logisticsVO.score ;
						if(!Util.isNullOfString(currentRating)){
							// The score string becomes the star rating directly, e.g. "4.5" sets
							// 4.5 stars.
							ratinBar.setRating(Float.parseFloat(currentRating));
						}
						// The adapter is created only inside the logisticsVO branch; it gets
						// orderItemList, or null when orderVO is missing.
						List<OrderClothBean> clothlist = orderdetail.orderVO == null ? null : orderdetail.orderVO.orderItemList;
						clothlistAdapter = new ClothListAdapter(this,clothlist);
						colth_list.setAdapter(clothlistAdapter);
						colth_list.setVisibility(View.VISIBLE);
						// Once the list is shown, the separate count text is hidden.
						logistics_count_tv.setVisibility(View.GONE);
					}
					if(orderdetail.orderVO!=null){
						logistics_id_tv.setText(orderdetail.orderVO.orderId);
						logistics_time_tv.setText(orderdetail.orderVO.createDate);
					}
				}else{
					ToastUtils.showToastShort(this, orderdetail.stateVO.msg);			
				}
			}
		} catch (GsonJsonParser.GosnParseException e) {
			e.printStackTrace();
		}
		
	}
	
}
