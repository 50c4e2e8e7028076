/*
 * Alternative base activity for screens that can be dismissed with a swipe gesture. onCreate
 * registers the screen in the application's alive list, plays an enter animation and makes the
 * window background transparent. It then inflates the base layout as a SwipeBackLayout, attaches
 * it to the activity and creates a progress dialog. Leaving through finish or back plays the exit
 * animation. It also offers progress dialog and toast helpers and a launcher that adds one
 * optional string extra.
 */
package com.bravenix.wwwwyb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.progressdialog.MainProgressDialog;
import com.bravenix.wwwwyb.userdefineview.SwipeBackLayout;

public class BaseActivityForSwipeBack extends FragmentActivity{
    public SwipeBackLayout swipeBackLayout;
    protected MainProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.aliveActivitys.add(this);
        overridePendingTransition(R.anim.activity_ani_enter,0);
        // Both the window and decor backgrounds are cleared, so whatever lies beneath shows
        // through as the layout is swiped away.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView()
                .setBackgroundDrawable(null);
        swipeBackLayout= (SwipeBackLayout) LayoutInflater.from(this).
                inflate(R.layout.base, null);
        swipeBackLayout.attachToActivity(this);
        dialog = new MainProgressDialog(this);
    }

    /**
     * Valid only after onCreate, because swipeBackLayout is assigned there.
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 as the enter animation means the screen being returned to appears without
        // animation while this one plays its exit.
        overridePendingTransition(0, R.anim.activity_ani_exist);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_ani_exist);
    }
    
    public void Toast(String message){
    	Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }
    
	public void showProgressDialog(String content, boolean isCancelable) {
		if (dialog != null) {
			dialog.setMessage(content);
			dialog.setCancelable(isCancelable);
			dialog.show();
		}
	}

	public void updateProgressContent(String content) {
		if (dialog != null) {
			dialog.setMessage(content);
		}
	}

	public void showProgressDialog(String content) {
		showProgressDialog(content, false);
	}

	/**
	 * This dismisses the dialog only if it is showing and also turns off the title-bar progress
	 * indicator.
	 */
	public void hideProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Closes the progress dialog while the activity is destroyed.
		hideProgressDialog();
	}
	
	/**
	 * name is used as the extra key and url as its value. When url is null no extra is added, so
	 * the target reads null for that key.
	 */
	protected void openActivity(Class<?> pClass,String name,String url) {
		Intent intent = new Intent(this, pClass);
		if (url!=null) {
			intent.putExtra(name, url);
		}
		startActivity(intent);
	}
}
