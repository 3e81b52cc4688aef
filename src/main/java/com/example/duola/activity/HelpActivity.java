/*
 * First-launch guide screen. The start button records the first open, then opens MainActivity if
 * ProjectApplication.ls_city is non-empty, or otherwise LoctionActivity with the extra
 * "key"="main", and closes itself.
 */
package com.example.duola.activity;

import android.os.Bundle;
import android.view.View;

import com.example.duola.R;
import com.example.duola.utils.Util;
import com.galrario.struct.ProjectApplication;

/***
 * 第一次启动的引导页
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
		findViewById(R.id.help_start_but).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.help_start_but) {
			// Recorded before leaving, so the flag is stored whichever screen comes next.
			ProjectApplication.save.saveFirstOpen(this);
			if (ProjectApplication.ls_city.length() > 0) {
				Util.openActivityR2L(this, MainActivity.class);
			} else {
				Util.openActivityR2L(this, LoctionActivity.class, "key", "main");
			}
			// finish() takes the guide off the back stack, so Back from the next screen does not
			// return to it.
			finish();
		}
	}
}
