/*
 * Shows a circular menu of community features behind a login check. A tap while
 * MyApplication.ticket is null or empty opens MainActivity's login window; once logged in, only
 * position 0 does anything, and it opens the lock list. The first time the fragment becomes
 * visible, the menu's leavelitleSpace runs once. doAction fetches lock data through ActionUtil: on
 * success it stores the door password and posts message 1 to the handler, and on failure it shows
 * a prompt and posts message 6 after 5 seconds.
 */
package com.bravenix.wwwwyb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dh.bluelock.object.LEDevice;
import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.activity.IntelligenceLockListActivity;
import com.bravenix.wwwwyb.activity.MainActivity;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.LockModel;
import com.bravenix.wwwwyb.util.ActionUtil;
import com.zhy.view.CircleMenuLayout;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SheQuFragment extends BaseFragmentActivity {

    private CircleMenuLayout mCircleMenuLayout;

    /**
     * Menu labels, matched by index to mItemImgs when both are passed to the menu layout.
     */
    private String[] mItemTexts = new String[]{"智慧门禁", "摄像头", "敬请期待 ", "", "", ""};
    private int[] mItemImgs = new int[]{
            R.drawable.ks,
            R.drawable.sxt,
            R.drawable.ylxm,
            R.drawable.img_kongbai,
            R.drawable.img_kongbai,};
    private ActionUtil actionUtil;
    private String passWordString;

    private LEDevice mLEDevice;
    private String mLEDeviceId;
    private boolean isOpenSuccess = false;
    MainActivity mainActivity;//为了判断登录
    private boolean isVisible = false;
    private boolean isProcessOpenLock = false;
    /**
     * Counts how often leavelitleSpace has run; it reaches 1 on the first visible call and stops
     * further calls.
     */
    private int times = 0;

    /**
     * The comparator sorts keys from largest to smallest, so keys 1, 5 and 3 are iterated as 5, 3,
     * 1.
     */
    Map<Integer, LEDevice> LEDeviceMap = new TreeMap<Integer, LEDevice>(new Comparator<Integer>() {//按key倒序排
        public int compare(Integer obj1, Integer obj2) {

            // 降序排序
            return obj2 - obj1;
        }
    });

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After the call to super, getUserVisibleHint returns the value just passed in, so it
        // tracks the current visibility.
        if (getUserVisibleHint()) {
            isVisible = true;
            if (times <= 0) {
                mCircleMenuLayout.leavelitleSpace();
                times++;
            }
        } else {
            isVisible = false;
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_shequ;
    }

    @Override
    public void initlayout(View view) {
        mCircleMenuLayout = (CircleMenuLayout) view.findViewById(R.id.id_menulayout);
        mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);
        mCircleMenuLayout.leaveSomeSpace();
        mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {
            @Override
            public void itemClick(View view, int pos) {
                // Without a ticket the tap only opens the login window, if the activity is
                // attached, and returns whatever the position.
                if (MyApplication.ticket == null || MyApplication.ticket.equals("")) {
                    if (mainActivity != null) {
                        mainActivity.openLoginWindow();
                    }
                    return;
                }
                if (pos == 0) {
                    Intent itent = new Intent(getActivity(), IntelligenceLockListActivity.class);
                    startActivity(itent);
                }
            }

            @Override
            public void itemCenterClick(View view) {
            }
        });

        actionUtil = new ActionUtil(getActivity());
        // Message 3 is posted 3 seconds after the layout is built.
        handler.sendEmptyMessageDelayed(3, 3000);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 follows a successful lock fetch: it clears isOpenSuccess and posts
                    // message 10 after 5 seconds.
                    isOpenSuccess = false;
                    handler.sendEmptyMessageDelayed(10, 5000);
                    break;
            }
        }
    };

    private void doAction(String id) {
        actionUtil.getLockList(id);
        actionUtil.setGetCityData(new InterFaces.InterGetCityData() {
            @Override
            public void success(List list) {
                // The password is taken from the first LockModel in the result.
                LockModel model = (LockModel) list.get(0);
                passWordString = model.door_psword;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void faild() {
                // On failure, message 6 is posted after 5 seconds and a prompt is shown to contact
                // the administrator.
                handler.sendEmptyMessageDelayed(6, 5000);
                Toast("获取数据失败，请联系管理员！");
            }
        });
    }

}
