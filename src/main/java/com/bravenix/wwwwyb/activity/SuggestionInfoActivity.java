/*
 * Shows one complaint or one news comment read-only, chosen by the boolean extra isNews, and
 * reports the item as read through ActionUtil. Both modes read a Serializable under "model" and
 * fill the shared name, content and time views. Only the news mode fills the title view, while the
 * complaint mode hides li_top.
 */
package com.bravenix.wwwwyb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.model.NewsDiscussModel;
import com.bravenix.wwwwyb.model.SuggestionModel;
import com.bravenix.wwwwyb.util.ActionUtil;

/**
 * @description  投诉与评论详情
 * 
 *
 */
public class SuggestionInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView re_more, te_title,title;
	private ImageView top_backs;
	private LinearLayout li_top;
	private TextView name, time, content;
	private SuggestionModel model;
	ActionUtil actionUtil;
	private boolean isNews = false;
	private NewsDiscussModel newsDiscussModel;

	@Override
	public void ininlayout() {
		te_title = (TextView) findViewById(R.id.te_title);
		re_more = (TextView) findViewById(R.id.re_more);
		li_top = (LinearLayout) findViewById(R.id.li_top);
		
		te_title.setText("投诉详情");
		re_more.setVisibility(View.GONE);
		top_backs = (ImageView) findViewById(R.id.top_backs);
		top_backs.setOnClickListener(this);
		re_more.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		content = (TextView) findViewById(R.id.content);
		actionUtil = new ActionUtil(this);
		isNews = getIntent().getBooleanExtra("isNews", false);
		// The news branch also switches the heading text and sends pigcms_id to readNews. A
		// missing model leaves the views at their layout defaults and sends nothing.
		if(isNews){
			newsDiscussModel = (NewsDiscussModel) getIntent().getSerializableExtra("model");
			te_title.setText("评论详情");
			if (newsDiscussModel != null) {
				name.setText(newsDiscussModel.nickname);
				content.setText(newsDiscussModel.content);
				time.setText(newsDiscussModel.add_time);
				title.setText(newsDiscussModel.title);
				actionUtil.readNews(newsDiscussModel.pigcms_id);
			}
		}else{
			// When isNews is absent or false, the extra is cast to SuggestionModel, and its pid
			// goes to readSuggest only when the model is present.
			model = (SuggestionModel) getIntent().getSerializableExtra("model");
			if (model != null) {
				li_top.setVisibility(View.GONE);
				name.setText(model.name);
				content.setText(model.content);
				time.setText(model.time);
				actionUtil.readSuggest(model.pid);
			}
		}

	}

	@Override
	public int getConentLayout() {
		return R.layout.activity_suggestinfo;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backs:
			MyApplication.finishTarget(SuggestionInfoActivity.class);
			finish();
			break;
		}
	}

}
