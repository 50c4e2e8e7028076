package com.bravenix.wwwwyb.activity;

import static com.bravenix.wwwwyb.activity.IntelligenceLockListActivityTest.bond;
import static com.bravenix.wwwwyb.activity.IntelligenceLockListActivityTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.util.DataUtil;
import com.dh.bluelock.object.LEDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A new door lock: found among the Bluetooth adapter's devices, given a password and a
 * name on the lock, saved to the server, then opened from the lock list; and the add screen's
 * checks.
 */
public class AddIntelligenceLocActivityTest extends AppTest {

	private static final String NEW_LOCK = "11:22:33:44:55:66";

	@Test
	public void findsSetsUpSavesAndOpensNewLock() {
		login();
		bond("A1:B2:C3:D4:E5:F6", "门锁1", NEW_LOCK, "新门锁");
		ActivityController<IntelligenceLockListActivity> lockList =
				Robolectric.buildActivity(IntelligenceLockListActivity.class).setup();
		idle();
		click(lockList.get().getWindow().getDecorView(), R.id.re_more);
		Intent intent = shadowOf(lockList.get()).getNextStartedActivity();
		lockList.pause();
		SearchIntelligenceLocActivity search = Robolectric.buildActivity(SearchIntelligenceLocActivity.class, intent).setup().get();
		later(500);
		ListView found = (ListView) search.findViewById(R.id.mlistview);
		assertEquals(2, found.getCount());
		assertEquals("门锁1", text(row(found, 0), R.id.deviceNameTxtView));
		assertEquals("已添加", text(row(found, 0), R.id.single));
		assertEquals("未添加", text(row(found, 1), R.id.single));
		found.performItemClick(row(found, 0), 0, 0);
		assertEquals("该设备已添加！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());

		found.performItemClick(row(found, 1), 1, 1);
		AddIntelligenceLocActivity add = Robolectric.buildActivity(AddIntelligenceLocActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		View screen = add.getWindow().getDecorView();
		assertEquals("新门锁", text(add, R.id.name));
		type(screen, R.id.name, "南门");
		type(screen, R.id.password, "87654321");
		chooseFloor(add, 2);
		assertEquals("2栋 - 1单元", text(add, R.id.flooername));
		// The lock takes the password and name but the server refuses the expired session; saving
		// again, once logged in, is authorised on the lock with the password it has now.
		String ticket = MyApplication.ticket;
		MyApplication.ticket = "expired";
		click(screen, R.id.btn_sure);
		confirm("设置设备期间如失败请重试或重启手机！");
		later(1200);
		later(300);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		MyApplication.ticket = ticket;
		click(screen, R.id.btn_sure);
		confirm("设置设备期间如失败请重试或重启手机！");
		later(1200);
		later(300);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing() && search.isFinishing());

		// Saved: first in the list, and the lock opens with the new password.
		lockList.resume();
		idle();
		ListView locks = (ListView) lockList.get().findViewById(R.id.mlist);
		assertEquals(3, locks.getCount());
		assertEquals("南门", text(row(locks, 0), R.id.name));
		assertEquals("2栋 - 1单元", text(row(locks, 0), R.id.flooername));
		locks.performItemClick(row(locks, 0), 0, 0);
		confirm("是否开锁？");
		assertEquals("开锁成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checksFieldsAndSavesNothingWhenLockRefuses() {
		login();
		// A lock no scan has seen refuses the factory password.
		Intent intent = new Intent().putExtra("extra_leDevice_obj", new LEDevice(NEW_LOCK, "新门锁", "05"));
		AddIntelligenceLocActivity add = Robolectric.buildActivity(AddIntelligenceLocActivity.class, intent).setup().get();
		View screen = add.getWindow().getDecorView();
		type(screen, R.id.name, "");
		click(screen, R.id.btn_sure);
		assertEquals("设备名称不能为空！", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.name, "南门");
		click(screen, R.id.btn_sure);
		assertEquals("设备密码不能为空！", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.password, "1234567");
		click(screen, R.id.btn_sure);
		assertEquals("密码长度必须是8位！", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.password, "87654321");
		click(screen, R.id.btn_sure);
		assertEquals("请选择楼层！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// 11 floors, 10 a page: a next page that fails loads at the next scroll.
		click(screen, R.id.chooseflooer);
		ChooseFlooerActivity chooser = Robolectric.buildActivity(ChooseFlooerActivity.class,
				shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
		idle();
		ListView floors = (ListView) chooser.findViewById(R.id.mlistview);
		assertEquals(10, floors.getCount());
		nextPageFailsThenLoads(floors, 11);
		chooseFloor(add, 0);
		click(screen, R.id.btn_sure);
		confirm("设置设备期间如失败请重试或重启手机！");
		later(1500);
		assertEquals("修改设备密码失败，请重试！", ShadowToast.getTextOfLatestToast());
		List<?> saved = DataUtil.getInstance(add).getLockList(NEW_LOCK);
		assertTrue(saved == null || saved.isEmpty());
	}

	/** Picks a floor on ChooseFlooerActivity and hands its result back to the add screen. */
	private static void chooseFloor(Activity add, int position) {
		click(add.getWindow().getDecorView(), R.id.chooseflooer);
		ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
		ChooseFlooerActivity chooser = Robolectric.buildActivity(ChooseFlooerActivity.class, request.intent).setup().get();
		idle();
		ListView floors = (ListView) chooser.findViewById(R.id.mlistview);
		floors.performItemClick(row(floors, position), position, position);
		assertTrue(chooser.isFinishing());
		shadowOf(add).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}
}
