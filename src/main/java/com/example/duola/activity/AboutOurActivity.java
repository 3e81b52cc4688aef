/*
 * Shows the About Us screen, with a back button in the title bar and rows that open the service
 * terms and feedback screens.
 */
package com.example.duola.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.duola.R;
import com.example.duola.utils.Util;

public class AboutOurActivity extends BaseActivity {
	private LinearLayout fuwu_ly, update_version_ly,feedback_ly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about_us);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		title_content_tv = (TextView) findViewById(R.id.title_content_tv);
		title_left_img = (ImageView) findViewById(R.id.title_left_but);
		title_left_image = (ImageView) findViewById(R.id.title_left_but1);
		title_right_img = (ImageView) findViewById(R.id.title_right_but);
		title_left_img.setBackgroundResource(R.drawable.back);
		title_left_image.setOnClickListener(this);
		title_right_img.setOnClickListener(this);
		title_content_tv.setText("关于我们");

		fuwu_ly = (LinearLayout) findViewById(R.id.ll_fuwu);
		update_version_ly = (LinearLayout) findViewById(R.id.ll_update);
		feedback_ly = (LinearLayout) findViewById(R.id.ll_yijian);

		fuwu_ly.setOnClickListener(this);
		update_version_ly.setOnClickListener(this);
		feedback_ly.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// BaseActivity.onClick runs first for every tap. Ids without a case here, such as the
		// right title button, get only that handling.
		switch (v.getId()) {
		case R.id.title_left_but1:
			finish();
			break;
		case R.id.ll_fuwu: // 服务条款
			// Each row opens its screen through Util.openActivityR2L without calling finish, so
			// this activity stays open underneath.
			Util.openActivityR2L(AboutOurActivity.this,ServeClauseActivity.class);
			break;
		case R.id.ll_yijian: // 意见反馈
			Util.openActivityR2L(AboutOurActivity.this,FeedbackActivity.class);
			break;
		}
	}

}
