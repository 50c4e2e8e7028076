/*
 * Exercises CommunitySetUpActivity's four pager tabs and their save rules under Robolectric. The
 * map is started for a result: the test builds ChooseAdressActivity itself and hands its result
 * back through receiveResult. The region is a chain of choosers (province, city, district,
 * circle). Each chooser is built by next, and pick taps a row, which starts the next chooser. The
 * setup controller is paused while another screen is in front and resumed afterwards, so the base
 * page shows the choice. Saves are checked by opening a fresh screen, which reads the stored
 * values back. DataUtil sets or reads the server state directly.
 */
package com.bravenix.wwwwyb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.userdefineview.SlideSwitchView;
import com.bravenix.wwwwyb.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Community set-up: the four tabs, the map and region choosers, and the save rules. */
public class CommunitySetUpActivityTest extends AppTest {

	@Test
	public void loadsEditsAndSavesBaseSettingsWithMapAndRegion() {
		login();
		// The position is set before open, and the screen shows it as lng then lat:
		// "116.3162,39.9894".
		MyApplication.lat = 39.9894; // the device's position, as the location service reports it
		MyApplication.lng = 116.3162;
		ActivityController<CommunitySetUpActivity> c = open();
		CommunitySetUpActivity setup = c.get();
		assertEquals("阳光物业服务有限公司", text(setup, R.id.wyname));
		assertEquals("010-62880000", text(setup, R.id.phone));
		assertEquals("北京市 北京市 海淀区 中关村", text(setup, R.id.choosecity));
		assertEquals("116.3162,39.9894", text(setup, R.id.jinweidu));

		ViewPager pager = (ViewPager) setup.findViewById(R.id.pager);
		// The first child of the tab strip holds one view per tab, four in all.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) setup.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals(4, tabs.getChildCount());
		assertEquals("便民配置", ((TextView) tabs.getChildAt(3)).getText().toString());
		// Tapping the fourth tab moves the pager to item 3, where switch_hdp is shown.
		tabs.getChildAt(3).performClick();
		idle();
		assertEquals(3, pager.getCurrentItem());
		assertTrue(setup.findViewById(R.id.switch_hdp).isShown());
		tabs.getChildAt(0).performClick();
		idle();
		assertEquals(0, pager.getCurrentItem());

		// The base page is found as the pager child that holds choosecity.
		View base = page(pager, R.id.choosecity);
		type(base, R.id.phone, "010-62889999");

		// the map: a drag moves the centre, the tick returns it
		click(base, R.id.btn_choosexy);
		ShadowActivity.IntentForResult forMap = shadowOf(setup).getNextStartedActivityForResult();
		c.pause();
		ChooseAdressActivity map = Robolectric.buildActivity(ChooseAdressActivity.class, forMap.intent).setup().get();
		idle();
		// After a drag of -120, 80, both coordinates returned are above the starting point.
		drag(map, map.findViewById(R.id.bmapView), -120, 80);
		click(map.getWindow().getDecorView(), R.id.duihao);
		assertEquals(110, shadowOf(map).getResultCode());
		Intent picked = shadowOf(map).getResultIntent();
		double lat = picked.getDoubleExtra("lat", 0), lng = picked.getDoubleExtra("lng", 0);
		assertTrue(lng > 116.3162 && lat > 39.9894);
		// Robolectric does not deliver activity results by itself, so the map's code and intent
		// are passed back to the setup screen here.
		shadowOf(setup).receiveResult(forMap.intent, 110, picked);
		c.resume();
		idle();
		assertEquals("已选取", text(base, R.id.jinweidu));

		// the region: province > city > district > business circle
		click(base, R.id.choosecity);
		c.pause();
		Activity sheng = next(setup, ChooseShengActivity.class);
		Activity shi = next(pick(sheng, "上海市"), ChooseShiActivity.class);
		Activity qu = next(pick(shi, "上海市"), ChooseQuActivity.class);
		Activity di = next(pick(qu, "浦东新区"), ChooseDiActivity.class);
		pick(di, "陆家嘴");
		// Picking in the last chooser finishes the whole chain, so all four screens are closing.
		assertTrue(sheng.isFinishing() && shi.isFinishing() && qu.isFinishing() && di.isFinishing());
		c.resume();
		idle();
		assertEquals("上海市 上海市 浦东新区 陆家嘴", text(base, R.id.choosecity));

		click(base, R.id.btn_sure);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// A fresh screen reads the saved phone, region and coordinates from the server.
		CommunitySetUpActivity again = open().get();
		assertEquals("010-62889999", text(again, R.id.phone));
		assertEquals("上海市 上海市 浦东新区 陆家嘴", text(again, R.id.choosecity));
		assertEquals(lng + "," + lat, text(again, R.id.jinweidu));
	}

	@Test
	public void payTabChecksPricesAndSwitchesSaveZeroWhenOff() {
		login();
		CommunitySetUpActivity setup = open().get();
		ViewPager pager = (ViewPager) setup.findViewById(R.id.pager);

		pager.setCurrentItem(1);
		idle();
		View pay = page(pager, R.id.wyf);
		assertEquals("2.5", text(pay, R.id.wyf));
		// An empty price is refused by the app's own check, with a toast.
		type(pay, R.id.wyf, "");
		click(pay, R.id.btn_sure);
		assertEquals("物业费单价不能为0", ShadowToast.getTextOfLatestToast());
		// "NaN" passes the app's own check; the server's refusal is shown and nothing is kept
		type(pay, R.id.wyf, "NaN");
		click(pay, R.id.btn_sure);
		assertEquals("参数 property_price 应为数字", ShadowToast.getTextOfLatestToast());

		pager.setCurrentItem(2);
		idle();
		View gnk = page(pager, R.id.switch_kdds);
		assertTrue(((SlideSwitchView) gnk.findViewById(R.id.switch_kdds)).isChecked());
		assertFalse(((SlideSwitchView) gnk.findViewById(R.id.switch_sqdh)).isChecked());
		// The express switch starts on, and this click turns it off before the save.
		click(gnk, R.id.switch_kdds);
		click(gnk, R.id.btn_sure);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		CommunitySetUpActivity again = open().get();
		assertEquals("2.5", text(again, R.id.wyf));
		ViewPager pager2 = (ViewPager) again.findViewById(R.id.pager);
		pager2.setCurrentItem(2);
		idle();
		assertFalse(((SlideSwitchView) again.findViewById(R.id.switch_kdds)).isChecked());
		// The switch not touched keeps its stored state through the save.
		assertTrue(((SlideSwitchView) again.findViewById(R.id.switch_fkdj)).isChecked());
		// With the switch off, the server stores has_express_service as 0.
		assertEquals(0, DataUtil.getInstance(RuntimeEnvironment.getApplication()).getSheQuData().has_express_service);
	}

	@Test
	public void baseSaveRefusesMissingPhoneCoordinatesAndRegion() {
		login();
		MyApplication.lat = 39.9894;
		MyApplication.lng = 116.3162;
		DataUtil data = DataUtil.getInstance(RuntimeEnvironment.getApplication());
		// a village whose coordinates were never set
		assertEquals("success", data.updateSheQuSetUp(null, null, "0", "0", null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null).errorMsg);
		ActivityController<CommunitySetUpActivity> c = open();
		CommunitySetUpActivity setup = c.get();
		View base = page((ViewPager) setup.findViewById(R.id.pager), R.id.choosecity);
		assertEquals("请选择", text(base, R.id.choosecity));

		// A phone made of one space counts as empty, so the check ignores surrounding spaces.
		type(base, R.id.phone, " ");
		click(base, R.id.btn_sure);
		assertEquals("物业联系方式不能为空！", ShadowToast.getTextOfLatestToast());
		type(base, R.id.phone, "010-62880000");

		// the region chooser opened and left, then the map opened and left without a choice
		click(base, R.id.choosecity);
		c.pause();
		// top_backs leaves the province chooser without a choice, so the region stays unset.
		click(next(setup, ChooseShengActivity.class).getWindow().getDecorView(), R.id.top_backs);
		c.resume();
		click(base, R.id.btn_choosexy);
		c.pause();
		Activity map = Robolectric.buildActivity(ChooseAdressActivity.class,
				shadowOf(setup).getNextStartedActivityForResult().intent).setup().get();
		// Leaving the map through top_backs returns no result, so the coordinates stay unset.
		click(map.getWindow().getDecorView(), R.id.top_backs);
		c.resume();
		click(base, R.id.btn_sure);
		// The coordinates are checked before the region, so this toast comes first.
		assertEquals("请选取小区经纬度！", ShadowToast.getTextOfLatestToast());

		// then a point picked
		click(base, R.id.btn_choosexy);
		ShadowActivity.IntentForResult forMap = shadowOf(setup).getNextStartedActivityForResult();
		c.pause();
		map = Robolectric.buildActivity(ChooseAdressActivity.class, forMap.intent).setup().get();
		click(map.getWindow().getDecorView(), R.id.duihao);
		shadowOf(setup).receiveResult(forMap.intent, 110, shadowOf(map).getResultIntent());
		c.resume();
		idle();
		assertEquals("已选取", text(base, R.id.jinweidu));
		// The region is still unset even though a point was picked.
		assertEquals("请选择", text(base, R.id.choosecity));
		click(base, R.id.btn_sure);
		assertEquals("请选取小区地址！", ShadowToast.getTextOfLatestToast());
		// Every save in this test was refused, so the stored lng stays 0.
		assertEquals(0, data.getSheQuData().lng, 0);
	}

	private static ActivityController<CommunitySetUpActivity> open() {
		ActivityController<CommunitySetUpActivity> c = Robolectric.buildActivity(CommunitySetUpActivity.class).setup();
		idle();
		return c;
	}

	/** The pager's page that holds the view with this id. */
	private static View page(ViewPager pager, int id) {
		// Only pages the pager has already created as children are searched. An id on a page not
		// yet built ends in the AssertionError.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(id) != null) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page with " + id);
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T started = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return started;
	}

	/** Taps the chooser's row that shows this name. */
	private static Activity pick(Activity chooser, String name) {
		// Only visible rows are searched, so the target row must be on screen. fail throws, so the
		// test stops when no row matches.
		ListView list = (ListView) chooser.findViewById(R.id.mlistview);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (text(row, R.id.name).equals(name)) {
				list.performItemClick(row, list.getPositionForView(row), 0);
				idle();
				return chooser;
			}
		}
		fail("no row " + name);
		return null;
	}
}
