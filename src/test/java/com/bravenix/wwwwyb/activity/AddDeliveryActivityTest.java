package com.bravenix.wwwwyb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Adding a parcel: the company chooser, the typed number, the screen's own checks. */
public class AddDeliveryActivityTest extends AppTest {

	private static void sure(AddDeliveryActivity add, String toast) {
		click(add.getWindow().getDecorView(), R.id.btn_sure);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addsParcelWithChosenCompany() {
		login();
		ActivityController<DeliveryActivity> parcels = Robolectric.buildActivity(DeliveryActivity.class).setup();
		idle();
		click(parcels.get().getWindow().getDecorView(), R.id.re_more);
		Intent intent = shadowOf(parcels.get()).getNextStartedActivity();
		AddDeliveryActivity add = Robolectric.buildActivity(AddDeliveryActivity.class, intent).setup().get();
		View screen = add.getWindow().getDecorView();
		sure(add, "请选择快递公司！");

		click(screen, R.id.re_name);
		ShadowActivity.IntentForResult chooser = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(120, chooser.requestCode);
		ChooseDeliveryActivity choose = Robolectric.buildActivity(ChooseDeliveryActivity.class, chooser.intent).setup().get();
		idle();
		ListView companies = (ListView) choose.findViewById(R.id.mlistview);
		assertEquals(4, companies.getCount());
		companies.performItemClick(companies.getChildAt(1), 1, 1);
		assertTrue(choose.isFinishing());
		shadowOf(add).receiveResult(chooser.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertEquals("圆通速递", text(add, R.id.name));

		sure(add, "请填写快递单号！");
		type(screen, R.id.code, "YT2000000099");
		sure(add, "请填写收件人号码！");
		type(screen, R.id.phone, "13800000002");
		type(screen, R.id.beizhu, "放门卫");
		sure(add, "保存成功!");
		assertTrue(add.isFinishing());

		// back on the list, which reloads: the new parcel heads it
		parcels.pause().resume();
		idle();
		ListView list = (ListView) DeliveryActivityTest.page(parcels.get(), 0).findViewById(R.id.mlist);
		assertEquals("YT2000000099", text(list.getChildAt(0), R.id.code));
		assertEquals("圆通速递", text(list.getChildAt(0), R.id.name));

		// the same number twice: the server's refusal is shown and the screen stays
		add = Robolectric.buildActivity(AddDeliveryActivity.class, intent).setup().get();
		screen = add.getWindow().getDecorView();
		click(screen, R.id.re_name);
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 120,
				shadowOf(choose).getResultIntent());
		type(screen, R.id.code, "YT2000000099");
		type(screen, R.id.phone, "13800000002");
		sure(add, "该快递单号已登记");
		assertFalse(add.isFinishing());
	}
}
