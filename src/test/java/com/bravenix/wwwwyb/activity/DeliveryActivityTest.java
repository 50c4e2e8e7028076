/*
 * Drives DeliveryActivity's two tabs: parcels not yet collected and parcels collected. Each tab is
 * a pager fragment found by its FragmentPagerAdapter tag. The static helpers open the screen, find
 * a tab's page, read its list and submit searches, and the tests combine them. numbers reads the
 * adapter rather than the visible rows, so it counts every parcel loaded so far. The tests depend
 * on seeded data: eleven waiting parcels, two collected, and pages of ten.
 */
package com.bravenix.wwwwyb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.model.DelieryModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The parcels: the not-collected and collected lists, hand-out, delete and details. */
public class DeliveryActivityTest extends AppTest {

	/** Opens the parcels screen as the function library's row does. */
	static DeliveryActivity open() {
		FunctionlibraryActivity library = Robolectric.buildActivity(FunctionlibraryActivity.class).setup().get();
		// li_ktds is the function library row whose click starts the parcels screen.
		click(library.getWindow().getDecorView(), R.id.li_ktds);
		Intent intent = shadowOf(library).getNextStartedActivity();
		assertEquals(DeliveryActivity.class.getName(), intent.getComponent().getClassName());
		return start(intent);
	}

	static DeliveryActivity start(Intent intent) {
		DeliveryActivity activity = Robolectric.buildActivity(DeliveryActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	/** The root view of tab 0 (未收取) or 1 (已收取). */
	static View page(DeliveryActivity activity, int position) {
		// "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
		// fragments. If no fragment has that tag, getView is called on null and throws.
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	static List<String> numbers(View page) {
		ListView list = (ListView) page.findViewById(R.id.mlist);
		List<String> numbers = new ArrayList<String>();
		// Reading the adapter includes rows off screen, so the result is the whole loaded list.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			numbers.add(((DelieryModel) list.getAdapter().getItem(i)).express_no);
		}
		return numbers;
	}

	static void search(View page, String text) {
		type(page, R.id.ed_search, text);
		((EditText) page.findViewById(R.id.ed_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	/** Scrolls the page's list to its last row and lets the delayed page request run. */
	private static void scrollToEnd(View page) {
		toEnd((ListView) page.findViewById(R.id.mlist));
	}

	@Test
	public void listsSearchDatesAndPaging() {
		login();
		DeliveryActivity activity = open();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals("未收取", pager.getAdapter().getPageTitle(0));
		assertEquals("已收取", pager.getAdapter().getPageTitle(1));
		View waiting = page(activity, 0);
		View collected = page(activity, 1);
		assertEquals("[SF1000000002, YD4000000001]", numbers(collected).toString());

		// 11 parcels wait, 10 a page: the end of the list loads page 2, and then no more.
		assertEquals(10, numbers(waiting).size());
		// The first row is the newest waiting parcel, SF1000000013.
		assertEquals("SF1000000013", text(((ListView) waiting.findViewById(R.id.mlist)).getChildAt(0), R.id.code));
		scrollToEnd(waiting);
		assertEquals(11, numbers(waiting).size());
		assertEquals("ZT3000000003", numbers(waiting).get(10));
		// All eleven are loaded after the first scroll, so a second scroll to the end adds
		// nothing.
		scrollToEnd(waiting);
		assertEquals(11, numbers(waiting).size());

		// search: by number, none found, empty
		search(waiting, "yt2000000012");
		// A lowercase query finds the uppercase number, so the search ignores case.
		assertEquals("[YT2000000012]", numbers(waiting).toString());
		search(waiting, "XX123");
		assertTrue(numbers(waiting).isEmpty());
		// A query of only spaces is refused with a toast.
		search(waiting, " ");
		assertEquals("请输入快递单号或手机号进行搜索！", ShadowToast.getTextOfLatestToast());

		// dates: the day of the newest parcel keeps only that day's parcels
		search(waiting, "138");
		// The first ten characters of add_time are used as the day, both in the date fields and in
		// the startsWith check below.
		String day = ((DelieryModel) ((ListView) waiting.findViewById(R.id.mlist)).getItemAtPosition(0)).add_time
				.substring(0, 10);
		type(waiting, R.id.begtime, day);
		type(waiting, R.id.endtime, day);
		search(waiting, "138");
		ListView list = (ListView) waiting.findViewById(R.id.mlist);
		// A count between 0 and 10 shows that the date range removed some of the matches.
		assertTrue(list.getCount() > 0 && list.getCount() < 10);
		for (int i = 0; i < list.getCount(); i++) {
			assertTrue(((DelieryModel) list.getItemAtPosition(i)).add_time.startsWith(day));
		}
	}

	/** Android builds the screen anew, its pages with it, after a rotation or a restart of the app. */
	@Test
	public void listsAgainWhenRecreated() {
		login();
		ActivityController<DeliveryActivity> screen = Robolectric.buildActivity(DeliveryActivity.class).setup();
		idle();
		// recreate destroys the screen and builds it again. Restored pages must still load their
		// lists, or page 0 would have no rows.
		screen.recreate();
		idle();
		assertEquals(10, numbers(page(screen.get(), 0)).size());
	}

	@Test
	public void handOutAndDelete() {
		login();
		// An empty intent opens the screen without going through the library.
		DeliveryActivity activity = start(new Intent());
		View waiting = page(activity, 0);
		ListView list = (ListView) waiting.findViewById(R.id.mlist);
		// Handing out the top parcel removes it from the waiting list, so YT2000000012 moves up.
		click(list.getChildAt(0), R.id.surepickup);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("YT2000000012", numbers(waiting).get(0));
		click(list.getChildAt(0), R.id.delete);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Deleting YT2000000012 brings ZT3000000011 to the top.
		assertEquals("ZT3000000011", numbers(waiting).get(0));

		// read back through a new screen: the handed-out parcel is collected, the deleted one gone
		activity = start(new Intent());
		// A fresh screen reads from the server: the parcel handed out is now first among the
		// collected ones.
		assertEquals("[SF1000000013, SF1000000002, YD4000000001]", numbers(page(activity, 1)).toString());
		// Scrolling loads the second page, so all that remain are counted: 11 - 2 = 9.
		scrollToEnd(page(activity, 0));
		List<String> left = numbers(page(activity, 0));
		assertEquals(9, left.size());
		assertFalse(left.contains("SF1000000013") || left.contains("YT2000000012"));
	}

	@Test
	public void detailsHandOutOnce() {
		login();
		ActivityController<DeliveryActivity> screen = Robolectric.buildActivity(DeliveryActivity.class).setup();
		idle();
		DeliveryActivity activity = screen.get();
		ListView list = (ListView) page(activity, 0).findViewById(R.id.mlist);
		list.performItemClick(list.getChildAt(0), 0, 0);
		DelieryInFoActivity info = Robolectric.buildActivity(DelieryInFoActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("顺丰速运", text(info, R.id.name));
		assertEquals("SF1000000013", text(info, R.id.code));
		assertEquals("13800000001", text(info, R.id.phone));
		assertEquals("未取件", text(info, R.id.status));
		assertEquals("生鲜，请尽快领取", text(info, R.id.backup));
		assertTrue(info.findViewById(R.id.btn_qukuaidi).isShown());

		// handed out from the list meanwhile: the details screen's pickup fails
		click(list.getChildAt(0), R.id.surepickup);
		click(info.getWindow().getDecorView(), R.id.btn_qukuaidi);
		assertEquals("取件失败", ShadowToast.getTextOfLatestToast());
		assertEquals("未取件", text(info, R.id.status));

		// After that hand-out, the list's first row is YT2000000012.
		list.performItemClick(list.getChildAt(0), 0, 0);
		info = Robolectric.buildActivity(DelieryInFoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("YT2000000012", text(info, R.id.code));
		click(info.getWindow().getDecorView(), R.id.btn_qukuaidi);
		assertEquals("取件成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已取件", text(info, R.id.status));
		assertFalse(info.findViewById(R.id.btn_qukuaidi).isShown());

		// the list reloads on return, without the parcel
		screen.pause().resume();
		idle();
		assertEquals("ZT3000000011", numbers(page(activity, 0)).get(0));

		// a collected parcel shows its state and no button
		list = (ListView) page(activity, 1).findViewById(R.id.mlist);
		list.performItemClick(list.getChildAt(0), 0, 0);
		info = Robolectric.buildActivity(DelieryInFoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("SF1000000002", text(info, R.id.code));
		assertEquals("业主已取件", text(info, R.id.status));
		assertFalse(info.findViewById(R.id.btn_qukuaidi).isShown());
	}
}
