/*
 * Covers the visitor screen, reached from the function library, whose pager holds a waiting list
 * and a passed list. One test lets the first waiting visitor pass, then adds a colleague through
 * AddVisitorsActivity. It checks both lists after a pause and resume reload them. Another test
 * walks the add form's required fields and the waiting page's search. Rows are checked four fields
 * at a time by assertRow, and lists are found inside the pager's fragments.
 */
package com.bravenix.wwwwyb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** Visitors: the waiting and passed lists, letting one pass, adding one. */
public class VisitorsCheckActivityTest extends AppTest {

	@Test
	public void letsOnePassAndAddsAColleague() {
		login();
		FunctionlibraryActivity library = Robolectric.buildActivity(FunctionlibraryActivity.class).setup().get();
		click(library.getWindow().getDecorView(), R.id.li_fkdj);
		ActivityController<VisitorsCheckActivity> controller = Robolectric.buildActivity(VisitorsCheckActivity.class,
				shadowOf(library).getNextStartedActivity()).setup();
		VisitorsCheckActivity screen = controller.get();
		idle();
		// Both ListViews are kept for the whole test, and the same objects are checked again after
		// the reload.
		ListView waiting = list(screen, 0), passed = list(screen, 1);
		assertEquals(4, waiting.getCount());
		assertRow(waiting, 0, "刘洋", "张三", "亲属朋友", "1栋1单元101");
		assertEquals(2, passed.getCount());

		// sure_pass removes the visitor from the waiting list at once. The passed list is only
		// checked after the reload, where it has grown from 2 to 3 with this visitor first.
		row(waiting, 0).findViewById(R.id.sure_pass).performClick();
		idle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(3, waiting.getCount());
		assertEquals("周杰", text(row(waiting, 0), R.id.v_name));

		// A colleague (gsts) shows as such, with the owner's address.
		click(screen.getWindow().getDecorView(), R.id.re_more);
		AddVisitorsActivity add = Robolectric.buildActivity(AddVisitorsActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		View form = add.getWindow().getDecorView();
		type(form, R.id.v_name, "钱多");
		type(form, R.id.v_phone, "13900000009");
		type(form, R.id.h_phone, "13800000008");
		// gsts and qqpy act as a choice of two: selecting gsts leaves qqpy unselected.
		click(form, R.id.gsts);
		assertTrue(form.findViewById(R.id.gsts).isSelected() && !form.findViewById(R.id.qqpy).isSelected());
		click(form, R.id.btn_sure);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());

		controller.pause().resume();
		idle();
		// Waiting is back to 4, that is 4 minus the visitor passed plus the one added. The new
		// visitor is first, with the owner and address found from h_phone.
		assertEquals(4, waiting.getCount());
		assertRow(waiting, 0, "钱多", "郭静", "公司同事", "2栋1单元202");
		assertEquals(3, passed.getCount());
		assertRow(passed, 0, "刘洋", "张三", "亲属朋友", "1栋1单元101");
	}

	/** The add form's required fields and the server's refusal; the waiting list's search. */
	@Test
	public void refusesIncompleteFormsAndEmptySearches() {
		login();
		AddVisitorsActivity add = Robolectric.buildActivity(AddVisitorsActivity.class).setup().get();
		View form = add.getWindow().getDecorView();
		click(form, R.id.btn_sure);
		assertEquals("访客姓名不能为空！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.v_name, "钱多");
		click(form, R.id.btn_sure);
		assertEquals("访客电话不能为空！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.v_phone, "13900000009");
		click(form, R.id.btn_sure);
		assertEquals("业主电话不能为空！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.h_phone, "13899999999");
		click(form, R.id.btn_sure);
		// With every field filled, the owner phone matches no owner, so the save is refused and
		// the form stays open.
		assertEquals("未找到该手机号的业主", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		VisitorsCheckActivity screen = Robolectric.buildActivity(VisitorsCheckActivity.class).setup().get();
		idle();
		View page = pageView(screen, 0);
		click(page, R.id.search);
		// An empty search box is refused at once with a prompt.
		assertEquals("请输入访客姓名或手机号！", ShadowToast.getTextOfLatestToast());
		type(page, R.id.ed_search, "无此人");
		click(page, R.id.search);
		// The outcome is checked only after later(1000), so it is not expected at the moment of
		// the click.
		later(1000);
		assertEquals("暂无数据！", ShadowToast.getTextOfLatestToast());
		type(page, R.id.ed_search, "周杰");
		click(page, R.id.search);
		later(1000);
		ListView waiting = list(screen, 0);
		// A match replaces the list contents with one row, the searched visitor.
		assertEquals(1, waiting.getCount());
		assertRow(waiting, 0, "周杰", "王强", "公司同事", "1栋1单元201");
	}

	/** 11 waiting, 10 a page: a next page that fails loads at the next scroll. */
	@Test
	public void waitingListPagesOnAfterAFailedPage() {
		login();
		DataUtil data = DataUtil.getInstance(RuntimeEnvironment.getApplication());
		// The 4 waiting visitors plus 7 more make 11, one more than a page of 10, so a second page
		// exists to fail and then load.
		for (int i = 0; i < 7; i++) {
			// The visitor phones differ by the loop index, which keeps each added visitor
			// distinct.
			data.addVisitors(1, "1390000010" + i, "13800000001", "访客" + i, "");
		}
		VisitorsCheckActivity screen = Robolectric.buildActivity(VisitorsCheckActivity.class).setup().get();
		idle();
		ListView waiting = list(screen, 0);
		assertEquals(10, waiting.getCount());
		nextPageFailsThenLoads(waiting, 11);
	}

	/**
	 * Returns the fragment's root view, so that searches can reach the page's ed_search and search
	 * views and not only its list.
	 */
	private static View pageView(VisitorsCheckActivity screen, int position) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
	}

	private static ListView list(VisitorsCheckActivity screen, int position) {
		return (ListView) pageView(screen, position).findViewById(R.id.mlist);
	}

	/**
	 * Checks one row's visitor name, owner name, relation and address, in that order.
	 */
	private static void assertRow(ListView list, int position, String visitor, String owner, String relation,
			String address) {
		View row = row(list, position);
		assertEquals(visitor, text(row, R.id.v_name));
		assertEquals(owner, text(row, R.id.home_name));
		assertEquals(relation, text(row, R.id.relative));
		assertEquals(address, text(row, R.id.address));
	}
}
