package com.bravenix.wwwwyb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.util.NetUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The header menu's about-us entries open in the web viewer; settings shows the version. */
public class AboutUsActivityTest extends AppTest {

	@Test
	public void aboutUsOpensAnEntryAndSettingsShowsVersion() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		Intent about = fromMenu(main, R.id.guanyu);
		assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
		AboutUsActivity list = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
		idle();
		ListView entries = (ListView) list.findViewById(R.id.mlistview);
		assertEquals(2, entries.getAdapter().getCount());
		assertEquals("关于我们", text(entries.getChildAt(0), R.id.name));
		assertEquals("使用帮助", text(entries.getChildAt(1), R.id.name));

		entries.performItemClick(entries.getChildAt(1), 1, entries.getItemIdAtPosition(1));
		Intent web = shadowOf(list).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		String url = web.getStringExtra("url");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		WebView view = (WebView) ((LinearLayout) page.findViewById(R.id.li_webview)).getChildAt(0);
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		// The page the viewer was given is served.
		String html = new NetUtil().executePost(url, new HashMap<String, String>());
		assertTrue(html, html.contains("<title>使用帮助</title>"));

		Intent setup = fromMenu(main, R.id.shezhi);
		assertEquals(SetUpActivity.class.getName(), setup.getComponent().getClassName());
		SetUpActivity settings = Robolectric.buildActivity(SetUpActivity.class, setup).setup().get();
		assertEquals("V1.0 (1)", text(settings, R.id.tips));
	}

	private static Intent fromMenu(MainActivity main, int item) {
		main.findViewById(R.id.te_more).performClick();
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
		return shadowOf(main).getNextStartedActivity();
	}
}
