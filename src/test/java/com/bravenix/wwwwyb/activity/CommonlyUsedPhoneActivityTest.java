/*
 * Drives the phone-book screens under Robolectric, which records started intents but does not
 * launch them. openBook logs in and reaches CommonlyUsedPhoneActivity from
 * FunctionlibraryActivity. The next helper then builds each screen from the latest started intent.
 * Forms are filled and saved, and back pauses and resumes the list's controller so the list
 * reloads; rows then reads the visible rows as "name second|name second". DataUtil changes the
 * server data directly, so a form opened on an entry that was deleted meanwhile gets the server's
 * refusal. The tests depend on seeded data: three categories, the first holding two phones.
 */
package com.bravenix.wwwwyb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.model.CallModel;
import com.bravenix.wwwwyb.model.PhoneModel;
import com.bravenix.wwwwyb.userdefineview.SwipeListView;
import com.bravenix.wwwwyb.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The phone book: categories, the phones of one category, dialling, and the swipe rows. */
public class CommonlyUsedPhoneActivityTest extends AppTest {

	@Test
	public void categoriesAddEditAndRefusals() {
		ActivityController<CommonlyUsedPhoneActivity> c = openBook();
		ListView list = (ListView) c.get().findViewById(R.id.mlist);
		// The count column is each category's phone count, in the order the list shows them.
		assertEquals("物业服务 2|便民服务 1|紧急电话 2", rows(list, R.id.count));

		click(c.get().getWindow().getDecorView(), R.id.re_more);
		Activity add = next(c.get(), AddPhoneFenLeiActivity.class);
		// An empty name is refused with a toast, and the form stays open.
		click(add.getWindow().getDecorView(), R.id.btn_sure);
		assertEquals("分类名称不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		type(add.getWindow().getDecorView(), R.id.fenleiname, "快递服务");
		type(add.getWindow().getDecorView(), R.id.sort, "4");
		click(add.getWindow().getDecorView(), R.id.switch_visible);
		click(add.getWindow().getDecorView(), R.id.btn_sure);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		// The list reloads only on resume, so without back it would still show the old three rows.
		back(c);
		// The new category shows 0 phones and comes first, ahead of the seeded rows, with its sort
		// value 4.
		assertEquals("快递服务 0|物业服务 2|便民服务 1|紧急电话 2", rows(list, R.id.count));
		assertEquals("0", ((PhoneModel) list.getAdapter().getItem(0)).cat_status);

		// The row's bianji button opens the same form as re_more, here in edit mode with the
		// category's values filled in.
		click(row(list, "便民服务"), R.id.bianji);
		Activity edit = next(c.get(), AddPhoneFenLeiActivity.class);
		assertEquals("修改分类", text(edit, R.id.te_title));
		assertEquals("2", text(edit, R.id.sort));
		type(edit.getWindow().getDecorView(), R.id.fenleiname, "生活服务");
		click(edit.getWindow().getDecorView(), R.id.btn_sure);
		assertTrue(edit.isFinishing());
		back(c);
		assertEquals("快递服务 0|物业服务 2|生活服务 1|紧急电话 2", rows(list, R.id.count));

		// a category deleted elsewhere while its form is open: the server's refusal is shown
		click(row(list, "紧急电话"), R.id.bianji);
		edit = next(c.get(), AddPhoneFenLeiActivity.class);
		// Item 3 is 紧急电话, now the fourth row because of the added category. It is deleted on the
		// server while its form is still open.
		DataUtil.getInstance(RuntimeEnvironment.getApplication()).deletePhoneList(
				((PhoneModel) list.getAdapter().getItem(3)).cat_id);
		click(edit.getWindow().getDecorView(), R.id.btn_sure);
		assertEquals("电话分类不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void phonesAddEditDeleteAndDial() {
		ActivityController<CommonlyUsedPhoneActivity> book = openBook();
		ListView cats = (ListView) book.get().findViewById(R.id.mlist);
		View wuye = row(cats, "物业服务");
		// The position comes from getPositionForView, so the list's click listener gets the row's
		// real index.
		cats.performItemClick(wuye, cats.getPositionForView(wuye), 0);
		// The category screen is built from the intent the list started, so whatever extras that
		// intent carries reach CallPhoneActivity.
		ActivityController<CallPhoneActivity> c = Robolectric.buildActivity(CallPhoneActivity.class,
				shadowOf(book.get()).getNextStartedActivity()).setup();
		idle();
		CallPhoneActivity phones = c.get();
		ListView list = (ListView) phones.findViewById(R.id.mlist);
		assertEquals("物业服务", text(phones, R.id.te_title));
		assertEquals("物业前台 010-62880000|维修热线 010-62880001", rows(list, R.id.phone));

		// dial: a tap on the row, then the confirm
		View front = row(list, "物业前台");
		list.performItemClick(front, list.getPositionForView(front), 0);
		idle();
		assertEquals("确认拨打此电话?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content));
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_positive);
		Intent call = shadowOf(phones).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dash is stripped from the number: "010-62880000" becomes "tel:01062880000".
		assertEquals("tel:01062880000", call.getDataString());

		click(phones.getWindow().getDecorView(), R.id.re_more);
		Activity add = next(phones, AddPhoneActivity.class);
		View form = add.getWindow().getDecorView();
		// Validation checks the name before the number, so each empty field gets its own toast in
		// turn.
		click(form, R.id.btn_sure);
		assertEquals("电话名称不能为空！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.name, "保安室");
		click(form, R.id.btn_sure);
		assertEquals("电话号码不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		type(form, R.id.phone, "010-62880002");
		click(form, R.id.switch_visible);
		click(form, R.id.btn_sure);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		back(c);
		// The new phone is listed first, and its status is "0" because its switch was turned off.
		assertEquals("保安室 010-62880002|物业前台 010-62880000|维修热线 010-62880001", rows(list, R.id.phone));
		assertEquals("0", ((CallModel) list.getAdapter().getItem(0)).status);

		click(row(list, "维修热线"), R.id.bianji);
		Activity edit = next(phones, AddPhoneActivity.class);
		assertEquals("修改电话", text(edit, R.id.te_title));
		assertEquals("维修热线", text(edit, R.id.name));
		type(edit.getWindow().getDecorView(), R.id.phone, "010-62880003");
		click(edit.getWindow().getDecorView(), R.id.btn_sure);
		assertTrue(edit.isFinishing());
		back(c);

		click(row(list, "物业前台"), R.id.delete);
		assertEquals("保安室 010-62880002|维修热线 010-62880003", rows(list, R.id.phone));
		back(c);
		assertEquals("保安室 010-62880002|维修热线 010-62880003", rows(list, R.id.phone));

		// a phone deleted elsewhere while its form is open: the server's refusal is shown
		click(row(list, "保安室"), R.id.bianji);
		edit = next(phones, AddPhoneActivity.class);
		DataUtil.getInstance(RuntimeEnvironment.getApplication()).deletePhone(
				((CallModel) list.getAdapter().getItem(0)).pigcms_id);
		click(edit.getWindow().getDecorView(), R.id.btn_sure);
		assertEquals("电话不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void leftDragOpensRowAndItsDeleteWorks() {
		ActivityController<CommonlyUsedPhoneActivity> c = openBook();
		SwipeListView list = (SwipeListView) c.get().findViewById(R.id.mlist);
		View first = row(list, "物业服务");
		// A 200 px drag to the left scrolls the row by exactly the list's right-view width, which
		// uncovers the delete button.
		drag(c.get(), first, -200, 0);
		assertEquals(list.getRightViewWidth(), first.getScrollX());
		View delete = first.findViewById(R.id.delete);
		// The delete button must be on screen for the zero-length drag on it to land.
		assertTrue(delete.getGlobalVisibleRect(new Rect()));
		// A drag of zero distance acts as a tap on the delete button. The category is then gone
		// both at once and after a reload.
		drag(c.get(), delete, 0, 0);
		assertEquals("便民服务 1|紧急电话 2", rows(list, R.id.count));
		back(c);
		assertEquals("便民服务 1|紧急电话 2", rows(list, R.id.count));
	}

	/** Logs in and opens the phone book from the function library, as the app does. */
	private static ActivityController<CommonlyUsedPhoneActivity> openBook() {
		login();
		FunctionlibraryActivity lib = Robolectric.buildActivity(FunctionlibraryActivity.class).setup().get();
		click(lib.getWindow().getDecorView(), R.id.li_cydh);
		ActivityController<CommonlyUsedPhoneActivity> c = Robolectric.buildActivity(
				CommonlyUsedPhoneActivity.class, shadowOf(lib).getNextStartedActivity()).setup();
		idle();
		return c;
	}

	/**
	 * Fails unless the latest started intent names the expected class, then builds and sets up
	 * that activity from it. If nothing was started, the intent is null and the call throws.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T started = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return started;
	}

	/** Back on the list after a form closed: it resumes and reloads. */
	private static void back(ActivityController<?> c) {
		// Pausing and then resuming acts as a return from a form that has finished.
		c.pause().resume();
		idle();
	}

	/** The rows on screen, each as its name and the second text. */
	private static String rows(ListView list, int second) {
		// Only child views that are laid out are read, so rows scrolled off screen are left out.
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			out.append(i == 0 ? "" : "|").append(text(row, R.id.name)).append(' ').append(text(row, second));
		}
		return out.toString();
	}

	/**
	 * Returns the first visible row whose name matches, and throws AssertionError when there is
	 * none.
	 */
	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), R.id.name).equals(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}
}
