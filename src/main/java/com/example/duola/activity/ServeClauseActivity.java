/*
 * Static terms-of-service screen that shows its layout under a title bar whose back button closes
 * it.
 */
package com.example.duola.activity;

import android.os.Bundle;

import com.example.duola.R;

/**
 * 服务条款
 */
public class ServeClauseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serve_clause_activity);
		initTitle("服务条款");
	}
}
