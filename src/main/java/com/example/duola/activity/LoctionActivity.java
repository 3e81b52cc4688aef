/*
 * Lets the user pick one of two cities, stores it in ProjectApplication.ls_city, then opens
 * MainActivity or LoginActivity depending on the "key" extra it was started with, finishing itself
 * either way.
 */
package com.example.duola.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.utils.Util;
import com.galrario.struct.ProjectApplication;

/***
 * 定位选地址
 */
public class LoctionActivity extends BaseActivity {
	private TextView jinan;
	private TextView linyi;
	String type = "main";//main,login
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		
		jinan = (TextView) findViewById(R.id.jinan);
		linyi = (TextView) findViewById(R.id.linyi);
		
		jinan.setOnClickListener(this);
		linyi.setOnClickListener(this);
		try{
			// getStringExtra gives null when the extra is absent, which replaces the "main"
			// default; then no screen is opened on click and the activity only finishes.
			type = getIntent().getStringExtra("key");
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.jinan:
			ProjectApplication.ls_city = Common.CITY_JINNA;
			break;
		case R.id.linyi:
			ProjectApplication.ls_city = Common.CITY_LINYI;
			break;
		}
		// The value read in onCreate picks the next screen; only "main" and "login" are handled.
		if("main".equals(type)){
			Util.openActivityR2L(LoctionActivity.this, MainActivity.class);
			
		}else if("login".equals(type)){
			Util.openActivityR2L(LoctionActivity.this, LoginActivity.class);
		}
		finish();
	}

}
