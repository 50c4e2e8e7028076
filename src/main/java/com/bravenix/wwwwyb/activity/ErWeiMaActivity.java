/*
 * Shows a promotion QR code image and lets the user save it to the device gallery.
 * ActionUtil.getErWeiMaImg returns the image url, which ImageLoader displays and which is kept in
 * imgUrl. The save button loads the bitmap for that url and inserts it into MediaStore, reporting
 * success or failure with a toast.
 */
package com.bravenix.wwwwyb.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.util.ActionUtil;
import com.bravenix.wwwwyb.util.ImageLoader;

/**
 * 二维码
 * 
 */
public class ErWeiMaActivity extends BaseActivityForSwipeBack implements
		View.OnClickListener {
	TextView te_title;
	ImageView top_backs, img;
	Button btn_sure;
	ActionUtil actionUtil;
	ImageLoader imageLoader;
	String imgUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erweima);
		te_title = (TextView) findViewById(R.id.te_title);
		te_title.setText("推广二维码");
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(this);
		actionUtil = new ActionUtil(ErWeiMaActivity.this);
		img = (ImageView) findViewById(R.id.img);
		// This single loader instance both displays the image and later provides the bitmap for
		// saving.
		imageLoader = new ImageLoader(this, false);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);

		actionUtil.getErWeiMaImg();
		actionUtil.setGetString(new InterFaces.InterGetString() {

			@Override
			public void success(String string) {
				imageLoader.DisplayImage(string, img);
				// imgUrl stays null until this callback runs; a failed fetch leaves the image and
				// url unset.
				imgUrl = string;
			}

			@Override
			public void faild() {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			try {
				// The bitmap is fetched again through the loader and written to the system gallery
				// with a fixed title and description. Any exception along the way, or a gallery
				// write that returns no url, shows the failure message.
				Bitmap bitmap = imageLoader.getBitMapByImageUrl(imgUrl);
				String saved = MediaStore.Images.Media.insertImage(getContentResolver(),
						bitmap, "title", "description");
				Toast(saved != null ? "保存成功！" : "保存失败！");
			} catch (Exception e) {
					Toast("保存失败！");
				e.printStackTrace();
			}
			break;
		case R.id.top_backs:
			// The back arrow finishes this screen and passes its class to
			// MyApplication.finishTarget.
			MyApplication.finishTarget(ErWeiMaActivity.class);
			finish();
			break;

		default:
			break;
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			}
		}
	};
}
