/*
 * Exercises the owner list screen against the app's data. The screen is reached from the home
 * menu, loads ten owners a page, and reloads from page one when it resumes. Adding and editing go
 * through AddPeopleActivity, built from the intent the list started. Its title and editable fields
 * change with the mode: add, edit from a row's right button, or view from a search hit. The add
 * form's required fields are walked one by one, and each empty field refuses the save with its own
 * toast.
 */
package com.bravenix.wwwwyb.activity;

import static com.bravenix.wwwwyb.activity.PeopleTalkingActivityTest.fromHomeMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Owners: the paged list, search, add and edit. */
public class PeopleManagementActivityTest extends AppTest {

	@Test
	public void pagesToTheEndAndListsAnAddedOwner() {
		login();
		ActivityController<PeopleManagementActivity> controller = Robolectric.buildActivity(
				PeopleManagementActivity.class, fromHomeMenu("业主管理")).setup();
		PeopleManagementActivity screen = controller.get();
		idle();
		ListView owners = (ListView) screen.findViewById(R.id.mlist);
		// Ten rows make one page. The data holds 12 owners, and nextPageFailsThenLoads brings in
		// the other two.
		assertEquals(10, owners.getCount());
		assertEquals("孙丽", text(row(owners, 0), R.id.name));
		nextPageFailsThenLoads(owners, 12);
		// Page 2 of 2 was the last: reaching the end again asks for nothing more.
		int loads = ShadowDialog.getShownDialogs().size();
		toEnd(owners);
		assertEquals(loads, ShadowDialog.getShownDialogs().size());
		assertEquals(12, owners.getCount());
		assertEquals("张三", text(row(owners, 11), R.id.name));

		click(screen.getWindow().getDecorView(), R.id.re_more);
		AddPeopleActivity add = Robolectric.buildActivity(AddPeopleActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		View form = add.getWindow().getDecorView();
		assertEquals("添加业主", text(add, R.id.te_title));
		// Each pair holds the toast expected while that field is still empty and the value then
		// typed, in the same order as ids. The form checks its fields in this order, so each click
		// in the loop meets a new refusal.
		String[][] fields = { { "业主编号不能为空！", "4-1-101" }, { "业主名称不能为空！", "钱多" },
				{ "业主号码不能为空！", "13800000013" }, { "业主住房面积不能为空！", "100" }, { "业主地址不能为空！", "4栋1单元101" } };
		int[] ids = { R.id.code, R.id.name, R.id.phone, R.id.mianji, R.id.address };
		for (int i = 0; i < ids.length; i++) {
			click(form, R.id.btn_sure);
			assertEquals(fields[i][0], ShadowToast.getTextOfLatestToast());
			type(form, ids[i], fields[i][1]);
		}
		click(form, R.id.btn_sure);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The form stays open: saving it again is refused by the server, whose message shows.
		click(form, R.id.btn_sure);
		assertEquals("业主编号已存在", ShadowToast.getTextOfLatestToast());

		// Back on the list it starts again from page 1, with the new owner first.
		controller.pause().resume();
		idle();
		assertEquals(10, owners.getCount());
		assertEquals("钱多", text(row(owners, 0), R.id.name));
		assertEquals("4栋1单元101", text(row(owners, 0), R.id.address));
		toEnd(owners);
		assertEquals(13, owners.getCount());
	}

	@Test
	public void editsAnOwnerFromItsRow() {
		login();
		ActivityController<PeopleManagementActivity> controller = Robolectric.buildActivity(
				PeopleManagementActivity.class).setup();
		PeopleManagementActivity screen = controller.get();
		idle();
		ListView owners = (ListView) screen.findViewById(R.id.mlist);
		// The row's item_right view, not the row click, opens the editor for that owner.
		row(owners, 1).findViewById(R.id.item_right).performClick();
		AddPeopleActivity edit = Robolectric.buildActivity(AddPeopleActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		View form = edit.getWindow().getDecorView();
		assertEquals("编辑业主", text(edit, R.id.te_title));
		assertEquals("马超", text(form, R.id.name));
		assertEquals("3-1-201", text(form, R.id.code));
		// In edit mode the owner number is filled in but disabled, so only the other fields can
		// change.
		assertFalse(form.findViewById(R.id.code).isEnabled());
		type(form, R.id.phone, "13811112222");
		click(form, R.id.btn_sure);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// After the resume the list is rebuilt from page 1, and row 1 shows the new phone, so the
		// edit reached the data and not just the form.
		controller.pause().resume();
		idle();
		assertEquals(10, owners.getCount());
		assertEquals("马超", text(row(owners, 1), R.id.name));
		assertEquals("13811112222", text(row(owners, 1), R.id.phone));
	}

	@Test
	public void searchesAndShowsAnOwner() {
		login();
		PeopleManagementActivity screen = Robolectric.buildActivity(PeopleManagementActivity.class).setup().get();
		click(screen.getWindow().getDecorView(), R.id.search);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		EditText edit = (EditText) search.findViewById(R.id.edit);
		ListView found = (ListView) search.findViewById(R.id.mlist);

		edit.setText("无此人");
		// IME_ACTION_SEND submits the query as the keyboard's send key would.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
		idle();
		assertEquals("未搜索你要的结果，请换搜索关键字！", ShadowToast.getTextOfLatestToast());
		// An empty result both toasts and shows the tips view. The next, matching search hides it
		// again.
		assertEquals(View.VISIBLE, search.findViewById(R.id.tips).getVisibility());

		edit.setText("3栋");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
		idle();
		assertEquals(View.GONE, search.findViewById(R.id.tips).getVisibility());
		assertEquals(4, found.getCount());
		View second = row(found, 1);
		assertEquals("马超", text(second, R.id.name));
		assertEquals("3栋1单元201", text(second, R.id.address));

		// Opening a search hit shows the owner read-only: the title carries the name, the save
		// button is gone and the fields are disabled.
		found.performItemClick(second, 1, 1);
		AddPeopleActivity view = Robolectric.buildActivity(AddPeopleActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		assertEquals("查看业主-马超", text(view, R.id.te_title));
		assertEquals("13800000011", text(view, R.id.phone));
		assertEquals(View.GONE, view.findViewById(R.id.btn_sure).getVisibility());
		assertFalse(view.findViewById(R.id.name).isEnabled());
	}
}
