// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), written from the
// app's calls. Page statistics go nowhere here: both calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
