/*
 * Covers the owners' messages screen, opened through the home circle menu. Its pager holds a
 * replies page and a suggestions page, each a ListView inside a fragment. Tests open a row in the
 * shared details activity and check that both the row and the stored record turn to read. Rows are
 * deleted through each row's right button, and the list is compared with DataUtil, which is read
 * and changed directly. fromHomeMenu is also used by the owner tests to start screens the way a
 * user would.
 */
package com.bravenix.wwwwyb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.model.NewsDiscussModel;
import com.bravenix.wwwwyb.model.SuggestionModel;
import com.bravenix.wwwwyb.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Owners' messages: the replies and suggestions pages, details, read marks, deletes. */
public class PeopleTalkingActivityTest extends AppTest {

	@Test
	public void repliesOpenAsReadAndDelete() {
		login();
		PeopleTalkingActivity screen = open();
		ListView replies = list(screen, 0);
		assertEquals(10, replies.getCount());
		View first = row(replies, 0);
		assertEquals("端午节社区活动通知", text(first, R.id.title));
		assertEquals("李娜", text(first, R.id.name));
		// Row 0 starts unread and row 2 starts read, so the later read mark on row 0 shows a real
		// change.
		assertEquals("未读", text(first, R.id.status));
		assertEquals("已读", text(row(replies, 2), R.id.status));

		replies.performItemClick(first, 0, 0);
		SuggestionInfoActivity details = Robolectric.buildActivity(SuggestionInfoActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("评论详情", text(details, R.id.te_title));
		assertEquals("端午节社区活动通知", text(details, R.id.title));
		assertEquals("李娜", text(details, R.id.name));
		assertEquals("活动几点开始？", text(details, R.id.content));
		assertEquals("已读", text(row(replies, 0), R.id.status));
		// is_read is 1 in the stored first reply, so the mark was saved and not only drawn.
		assertEquals(1, ((NewsDiscussModel) data().getNewsDiscussList(1).get(0)).is_read);

		row(replies, 1).findViewById(R.id.item_right).performClick();
		idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Deleting row 1 leaves 9 rows on screen, and the reply that followed it moves up into
		// index 1.
		assertEquals(9, replies.getCount());
		assertEquals("赵敏", text(row(replies, 1), R.id.name));
		List<NewsDiscussModel> left = data().getNewsDiscussList(1);
		// 11 replies minus the deleted one leaves 10, all on page 1, so the loop below empties the
		// store.
		assertEquals(10, left.size());
		assertEquals("赵敏", left.get(1).nickname);

		// With no replies left the page reports it, rather than showing an empty list silently.
		for (NewsDiscussModel reply : left) {
			data().deleteNews(reply.pigcms_id);
		}
		ShadowToast.reset();
		// A freshly opened screen, with the toasts reset just before, must report the empty list.
		assertEquals(0, list(open(), 0).getCount());
		assertTrue(ShadowToast.showedToast("暂无数据！"));
	}

	@Test
	public void suggestionsOpenAsReadAndDelete() {
		login();
		PeopleTalkingActivity screen = open();
		click(screen.getWindow().getDecorView(), R.id.suggest);
		// Clicking the suggest tab moves the pager to page 1 and switches which tab is selected.
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
		assertTrue(screen.findViewById(R.id.suggest).isSelected() && !screen.findViewById(R.id.news).isSelected());
		ListView suggestions = list(screen, 1);
		assertEquals(10, suggestions.getCount());
		View first = row(suggestions, 0);
		assertEquals("王强", text(first, R.id.name));
		assertEquals("未读", text(first, R.id.status));

		suggestions.performItemClick(first, 0, 0);
		SuggestionInfoActivity details = Robolectric.buildActivity(SuggestionInfoActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("投诉详情", text(details, R.id.te_title));
		// Suggestion details hide li_top and use a different title from reply details.
		assertEquals(View.GONE, details.findViewById(R.id.li_top).getVisibility());
		assertEquals("王强", text(details, R.id.name));
		assertEquals("2024-06-12 08:20", text(details, R.id.time));
		assertEquals("地下车库的灯坏了好几盏，晚上很暗，请尽快维修。", text(details, R.id.content));
		assertEquals("已读", text(row(suggestions, 0), R.id.status));
		assertEquals(1, ((SuggestionModel) data().getSuggestionList(1).get(0)).is_read);

		// One already deleted elsewhere: the server's refusal shows and the row stays.
		data().deleteSuggestion("2");
		row(suggestions, 1).findViewById(R.id.item_right).performClick();
		idle();
		assertEquals("留言不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(10, suggestions.getCount());

		row(suggestions, 0).findViewById(R.id.item_right).performClick();
		idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(9, suggestions.getCount());
		assertEquals("林芳", text(row(suggestions, 0), R.id.name));
		List<SuggestionModel> left = data().getSuggestionList(1);
		// The one deleted directly plus the one deleted from row 0 leave 9 of the 11 suggestions.
		assertEquals(9, left.size());
		assertEquals("张三", left.get(0).name);
	}

	/** 11 of each, 10 a page: in both lists a next page that fails loads at the next scroll. */
	@Test
	public void bothListsPageOnAfterAFailedPage() {
		login();
		PeopleTalkingActivity screen = open();
		assertEquals(10, list(screen, 0).getCount());
		nextPageFailsThenLoads(list(screen, 0), 11);
		assertEquals("陈刚", text(row(list(screen, 0), 10), R.id.name));
		((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
		assertEquals(10, list(screen, 1).getCount());
		nextPageFailsThenLoads(list(screen, 1), 11);
		assertEquals("陈刚", text(row(list(screen, 1), 10), R.id.name));
	}

	/** Taps the home circle menu's item with this label, as a logged-in user. */
	static Intent fromHomeMenu(String label) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup menu = (ViewGroup) main.findViewById(R.id.id_menulayout);
		for (int i = 0; i < menu.getChildCount(); i++) {
			TextView item = (TextView) menu.getChildAt(i).findViewById(R.id.id_circle_menu_item_text);
			if (item != null && item.getText().toString().equals(label)) {
				menu.getChildAt(i).performClick();
			}
		}
		return shadowOf(main).getNextStartedActivity();
	}

	private static PeopleTalkingActivity open() {
		PeopleTalkingActivity screen = Robolectric.buildActivity(PeopleTalkingActivity.class, fromHomeMenu("业主交流"))
				.setup().get();
		// Idling after setup lets the first page load before callers count rows.
		idle();
		return screen;
	}

	private static ListView list(PeopleTalkingActivity screen, int position) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		// This relies on getItem returning the fragment the pager already shows; a newly made
		// fragment would have a null view here and this would throw.
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView()
				.findViewById(R.id.mlist);
	}

	private static DataUtil data() {
		// The tests read and change this store directly, both to set up data and to check what the
		// screen changed.
		return DataUtil.getInstance(RuntimeEnvironment.getApplication());
	}
}
