/*
 * Shows the settings title, a back button that closes the screen, and the app version taken from
 * MyApplication.
 */
package com.bravenix.wwwwyb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;

/**
 * 设置: shows the app version that MyApplication read at start.
 */
public class SetUpActivity extends BaseActivity {
	TextView te_title, tips;
	ImageView top_backs;

	@Override
	public int getConentLayout() {
		return R.layout.activity_setup;
	}

	@Override
	public void ininlayout() {
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("设置");
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyApplication.finishTarget(SetUpActivity.class);
				finish();
			}
		});
		// tips is the version row's value.
		tips = (TextView) findViewById(R.id.tips);
		// Name and code come from MyApplication's static fields; for example, name 1.2 and code 12
		// show as V1.2 (12).
		tips.setText("V" + MyApplication.versionName + " (" + MyApplication.versionCode + ")");
	}
}
