/*
 * Hosts NewsDiscussFragment and SuggestionFragment in a ViewPager switched by the news and suggest
 * TextViews, with a back button that closes the screen. MyPagerAdapter creates each fragment once
 * and keeps it in the activity's fields, and the page-change listener keeps the tab states in step
 * with swipes.
 */
package com.bravenix.wwwwyb.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.fragment.NewsDiscussFragment;
import com.bravenix.wwwwyb.fragment.SuggestionFragment;

/**
 * Two-tab screen for news discussion and suggestions. The TextView selected states follow the
 * shown page, whether a tab is tapped or the pager swiped.
 */
public class PeopleTalkingActivity extends BaseActivity implements View.OnClickListener {
    NewsDiscussFragment discussFragment;
    TextView news;
    ViewPager pager;
    TextView suggest;
    SuggestionFragment suggestionFragment;
    private ImageView top_backs;

    @Override
    public void ininlayout() {
        this.top_backs = (ImageView) findViewById(R.id.top_backs);
        this.pager = (ViewPager) findViewById(R.id.pager);
        // A limit of 2 is more than the one neighbour either page has, so both fragments stay
        // alive.
        this.pager.setOffscreenPageLimit(2);
        this.pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        this.news = (TextView) findViewById(R.id.news);
        this.suggest = (TextView) findViewById(R.id.suggest);
        this.news.setOnClickListener(this);
        this.suggest.setOnClickListener(this);
        this.top_backs.setOnClickListener(this);
        // news starts selected because page 0 is shown first.
        this.news.setSelected(true);
        this.pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PeopleTalkingActivity.this.news.setSelected(position == 0);
                PeopleTalkingActivity.this.suggest.setSelected(position == 1);
            }
        });
    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_peopletalk;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news:
                // onPageSelected sets the same states when the page changes; setting them here
                // also covers a tap on the tab already shown, where no page change fires.
                this.pager.setCurrentItem(0, false);
                this.news.setSelected(true);
                this.suggest.setSelected(false);
                return;
            case R.id.suggest:
                this.news.setSelected(false);
                this.suggest.setSelected(true);
                this.pager.setCurrentItem(1, false);
                return;
            case R.id.top_backs:
                MyApplication.finishTarget(PeopleTalkingActivity.class);
                finish();
                return;
            default:
                return;
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Two entries, so getCount is 2 and getItem only receives 0 and 1; getPageTitle reads the
         * same array.
         */
        private final String[] titles = {"未收取", "已收取"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }

        @Override
        public int getCount() {
            return this.titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Built once and kept in the activity field, so repeat calls return the same
                    // instance.
                    if (PeopleTalkingActivity.this.discussFragment == null) {
                        PeopleTalkingActivity.this.discussFragment = new NewsDiscussFragment();
                    }
                    return PeopleTalkingActivity.this.discussFragment;
                case 1:
                    if (PeopleTalkingActivity.this.suggestionFragment == null) {
                        PeopleTalkingActivity.this.suggestionFragment = new SuggestionFragment();
                    }
                    return PeopleTalkingActivity.this.suggestionFragment;
                default:
                    return null;
            }
        }
    }
}
