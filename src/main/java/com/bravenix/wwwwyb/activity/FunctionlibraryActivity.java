/*
 * Shows a menu of three tappable rows, each of which starts its own screen: commonly used phone
 * numbers, visitor check-in and deliveries. A back icon closes the menu. onCreate binds the views
 * and registers the activity itself as the one click listener for all four. onClick then
 * dispatches on the clicked view's id.
 */
package com.bravenix.wwwwyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;

/**
 * 功能库界面
 */

public class FunctionlibraryActivity extends BaseActivityForSwipeBack implements View.OnClickListener{
    TextView te_title;
    TextView re_more;
    ImageView top_backs;
    LinearLayout li_cydh,li_ktds,li_fkdj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call, or each lookup below returns null.
        setContentView(R.layout.activity_functionlibrary);

        te_title = (TextView) findViewById(R.id.te_title);
        te_title.setText("功能库");


        top_backs = (ImageView) findViewById(R.id.top_backs);
        top_backs.setOnClickListener(this);

        li_cydh = (LinearLayout) findViewById(R.id.li_cydh);
        li_ktds = (LinearLayout) findViewById(R.id.li_ktds);
        li_fkdj = (LinearLayout) findViewById(R.id.li_fkdj);
        li_cydh.setOnClickListener(this);
        li_ktds.setOnClickListener(this);
        li_fkdj.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        // Only the four ids registered in onCreate reach this switch; any other id matches no case
        // and does nothing.
        switch (view.getId()) {
            case R.id.top_backs:
                // The back icon first hands this class to the application's finishTarget and then
                // finishes this instance.
                MyApplication.finishTarget(FunctionlibraryActivity.class);
                finish();
                break;
            case R.id.li_cydh:
                Intent mintent = new Intent(this, CommonlyUsedPhoneActivity.class);
                startActivity(mintent);
                break;
            case R.id.li_fkdj:
                Intent intent = new Intent(this, VisitorsCheckActivity.class);
                startActivity(intent);
                break;
            case R.id.li_ktds:
                Intent intent1 = new Intent(this, DeliveryActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
