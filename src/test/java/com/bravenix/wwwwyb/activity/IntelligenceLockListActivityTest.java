/*
 * Tests the door-lock list. It is reached from MainActivity's community page or built directly,
 * and the tests open, edit and delete locks. bond registers fake bonded devices with Robolectric's
 * Bluetooth adapter, so the app finds the seeded locks in range. confirm checks a confirm dialog's
 * text and taps its positive button. DataUtil reads and writes the server's lock list directly, to
 * check deletes and to add locks for paging.
 */
package com.bravenix.wwwwyb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.model.LockModel;
import com.bravenix.wwwwyb.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Door locks: the list from the server, opening a door with the stored password, editing
 * and deleting. The seeded locks A1:B2:… (password 12345678, the lock's factory one) and
 * 0F:1E:… (stored 87654321, so the lock refuses it) are in Bluetooth range when bonded.
 */
public class IntelligenceLockListActivityTest extends AppTest {

	private static final String LOCK1 = "A1:B2:C3:D4:E5:F6", LOCK2 = "0F:1E:2D:3C:4B:5A";

	@Test
	public void listsOpensAndDeletesLocks() {
		// Arguments come in pairs of address and name, two locks here.
		bond(LOCK1, "门锁1", LOCK2, "门锁2");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main.getWindow().getDecorView(), R.id.tv_tab_menu1);
		View community = ((ViewPager) main.findViewById(R.id.viewPager)).getChildAt(1);
		// The community page's 智慧门禁 item needs a login.
		menuItem(community, "智慧门禁").performClick();
		// Without a login the menu item starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
		login();
		menuItem(community, "智慧门禁").performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<IntelligenceLockListActivity> controller =
				Robolectric.buildActivity(IntelligenceLockListActivity.class, intent).setup();
		IntelligenceLockListActivity activity = controller.get();
		idle();
		ListView list = (ListView) activity.findViewById(R.id.mlist);
		assertEquals(2, list.getCount());
		assertEquals("1栋1单元门", text(row(list, 0), R.id.name));
		assertEquals("2栋 - 1单元", text(row(list, 1), R.id.flooername));

		// The lock opens with its stored password; the second lock's stored one is wrong.
		list.performItemClick(row(list, 0), 0, 0);
		confirm("是否开锁？");
		assertEquals("开锁成功!", ShadowToast.getTextOfLatestToast());
		// The second row's position is passed, so the click acts on LOCK2.
		list.performItemClick(row(list, 1), 1, 1);
		confirm("是否开锁？");
		assertEquals("开锁失败，请重试!", ShadowToast.getTextOfLatestToast());

		click(row(list, 1), R.id.delete);
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getCount());
		// After the delete, the server's list holds only LOCK1.
		List<?> left = DataUtil.getInstance(activity).getLockList(1);
		assertEquals(1, left.size());
		assertEquals(LOCK1, ((LockModel) left.get(0)).door_device_id);

		// With no lock left the server's empty list is reported as a failure.
		click(row(list, 0), R.id.delete);
		assertEquals(0, list.getCount());
		// Resuming reloads from the server, and an empty list shows the failure toast.
		controller.pause().resume();
		idle();
		assertEquals("获取数据失败，请联系管理员！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editsLockInRangeOnly() {
		login();
		bond(LOCK1, "门锁1");
		ActivityController<IntelligenceLockListActivity> controller =
				Robolectric.buildActivity(IntelligenceLockListActivity.class).setup();
		IntelligenceLockListActivity activity = controller.get();
		idle();
		ListView list = (ListView) activity.findViewById(R.id.mlist);

		// The second lock was not found by the scan.
		click(row(list, 1), R.id.bianji);
		assertEquals("该设备不在蓝牙有效范围内！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		click(row(list, 0), R.id.bianji);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		controller.pause();
		AddIntelligenceLocActivity edit = Robolectric.buildActivity(AddIntelligenceLocActivity.class, intent).setup().get();
		View screen = edit.getWindow().getDecorView();
		assertEquals("修改门禁设备", text(edit, R.id.te_title));
		assertEquals("1栋1单元门", text(edit, R.id.name));
		assertEquals("1栋 - 1单元", text(edit, R.id.flooername));
		type(screen, R.id.name, "东门");
		type(screen, R.id.password, "11223344");
		click(screen, R.id.btn_sure);
		// A confirm dialog comes before the new settings are written to the lock.
		confirm("设置设备期间如失败请重试或重启手机！");
		// Both delays are advanced before the toast and isFinishing are checked.
		later(1200);
		later(300);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());

		// Back on the list: the new name, and the lock opens with the new password.
		controller.resume();
		idle();
		assertEquals(2, list.getCount());
		assertEquals("东门", text(row(list, 0), R.id.name));
		// Opening now succeeds with 11223344, so the lock holds the new password.
		list.performItemClick(row(list, 0), 0, 0);
		confirm("是否开锁？");
		assertEquals("开锁成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagesUntilTotalPage() {
		login();
		DataUtil data = DataUtil.getInstance(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 10; i++) {
			// Ten locks are added to the two seeded ones, twelve in all, and the first page shows
			// ten.
			data.addLockSheBei("00:00:00:00:00:1" + i, "门" + i, "12345678", 1, "1");
		}
		IntelligenceLockListActivity activity = Robolectric.buildActivity(IntelligenceLockListActivity.class).setup().get();
		idle();
		ListView list = (ListView) activity.findViewById(R.id.mlist);
		assertEquals(10, list.getCount());
		// The helper's steps end with the second page loaded, 12 rows in all.
		nextPageFailsThenLoads(list, 12);
		// The toast record is cleared, so a toast shown by the next scroll would be noticed.
		ShadowToast.reset();
		toEnd(list);
		assertEquals(12, list.getCount());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** Makes the given locks (address, name, …) known to the Bluetooth adapter. */
	static void bond(String... addressesAndNames) {
		// A LinkedHashSet keeps the devices in the order they were given.
		Set<BluetoothDevice> devices = new LinkedHashSet<BluetoothDevice>();
		// Steps by two through the address/name pairs; an odd number of arguments throws on the
		// last pair.
		for (int i = 0; i < addressesAndNames.length; i += 2) {
			BluetoothDevice device = ShadowBluetoothDevice.newInstance(addressesAndNames[i]);
			shadowOf(device).setName(addressesAndNames[i + 1]);
			devices.add(device);
		}
		ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
		adapter.setBondedDevices(devices);
		// Bluetooth is switched on so that the bonded devices are visible.
		adapter.setEnabled(true);
	}

	/** Taps the positive button of the confirm dialog that shows content. */
	static void confirm(String content) {
		// The latest dialog is checked for its text before the click, so the wrong dialog fails
		// here.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(content, text(dialog, R.id.dialog_content));
		click(dialog, R.id.btn_positive);
	}

	/**
	 * Searches depth first for a TextView with the label and returns its parent, the whole menu
	 * item. It returns null when there is none, so a later performClick would throw.
	 */
	private static View menuItem(View root, String label) {
		if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
			return (View) root.getParent();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = menuItem(((ViewGroup) root).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
