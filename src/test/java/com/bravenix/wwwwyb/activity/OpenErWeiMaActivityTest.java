/*
 * Drives the scanner activity by feeding its camera preview callback a synthetic frame. The text
 * is encoded with ZXing at the preview size and written into the luma plane, so the scanner's own
 * decoder sees a real barcode or QR code. scan builds a scanner from whatever intent the calling
 * screen started, and frame supplies one frame. scanFor completes a start-for-result round trip:
 * it checks the scanner's result and then delivers that result back to the host. The tests cover
 * both parcel lists, the add-parcel form and the main tab, where the scanned text decides between
 * the parcel screen and a web viewer.
 */
package com.bravenix.wwwwyb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.PopupWindow;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The scanner: camera frames decoded from each place that opens it. */
public class OpenErWeiMaActivityTest extends AppTest {

	/** Starts the scanner as asked and shows its camera a frame with the code (none: a blank frame). */
	private static OpenErWeiMaActivity scan(Intent intent, String text, BarcodeFormat format) throws Exception {
		OpenErWeiMaActivity scanner = Robolectric.buildActivity(OpenErWeiMaActivity.class, intent).setup().get();
		frame(scanner, text, format);
		return scanner;
	}

	/**
	 * The size is read from the scanner's own camera parameters so that the matrix fills exactly
	 * one preview frame. A null text gives an empty BitMatrix, which is an all-light frame with no
	 * code in it.
	 */
	private static void frame(OpenErWeiMaActivity scanner, String text, BarcodeFormat format) throws Exception {
		Camera.Size size = scanner.camera.getParameters().getPreviewSize();
		int w = size.width;
		int h = size.height;
		BitMatrix matrix = text == null ? new BitMatrix(w, h) : new MultiFormatWriter().encode(text, format, w, h);
		// This is a YUV 4:2:0 layout as in NV21: w*h luma bytes followed by w*h/2 chroma bytes
		// that stay zero. For a 4x2 preview the buffer is 12 bytes, and only the first 8 carry the
		// picture.
		byte[] data = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// BitMatrix is indexed (x, y) while the buffer is row-major, hence y * w + x. Dark
				// modules get luma 0 and light ones get 255.
				data[y * w + x] = matrix.get(x, y) ? 0 : (byte) 255;
			}
		}
		// The bytes go to the callback the scanner registered, as one camera frame would. idle()
		// follows so that the outcome is settled before the caller asserts.
		shadowOf(scanner.camera).invokePreviewCallback(data);
		idle();
	}

	/** Scans for the host, which opened the scanner for a result, and hands the result back. */
	private static void scanFor(Activity host, String text, int resultCode) throws Exception {
		// This takes the host's next start-for-result, so the host must have just been clicked to
		// open the scanner. With nothing pending, started is null and the next line throws.
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		OpenErWeiMaActivity scanner = scan(started.intent, text, BarcodeFormat.CODE_128);
		assertTrue(scanner.isFinishing());
		assertEquals(resultCode, shadowOf(scanner).getResultCode());
		// The scanned text comes back in the "result" extra. The expected result code is whatever
		// the opening screen asked for: 1 from the waiting list, 2 from the collected list and
		// from the add form.
		assertEquals(text, shadowOf(scanner).getResultIntent().getStringExtra("result"));
		// Passing the scanner's own code and intent to the host is what runs the host's result
		// handling. receiveResult finds the request code from the started intent, so it is not
		// passed here.
		shadowOf(host).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		idle();
	}

	@Test
	public void parcelListsScansHandOutEachParcel() throws Exception {
		login();
		DeliveryActivity parcels = DeliveryActivityTest.start(new Intent());
		View waiting = DeliveryActivityTest.page(parcels, 0);

		// two parcels one after the other: each dialog offers and hands out its own parcel
		click(waiting, R.id.img);
		scanFor(parcels, "SF1000000013", 1);
		assertEquals("SF1000000013", text(waiting, R.id.ed_search));
		pickUp("快递单号: SF1000000013");
		// The second scan is opened from the search button rather than the image, and it still
		// returns code 1.
		click(waiting, R.id.search);
		scanFor(parcels, "YT2000000012", 1);
		assertEquals("YT2000000012", text(waiting, R.id.ed_search));
		pickUp("快递单号: YT2000000012");

		// the collected list's scanner (result 2) finds the second parcel collected
		View collected = DeliveryActivityTest.page(parcels, 1);
		click(collected, R.id.img);
		scanFor(parcels, "YT2000000012", 2);
		assertEquals("YT2000000012", text(collected, R.id.ed_search));
		assertEquals("[YT2000000012]", DeliveryActivityTest.numbers(collected).toString());
	}

	/**
	 * Confirms the pickup dialog for the expected number. The toast log is reset first so that the
	 * not-found check only sees toasts from this pickup.
	 */
	private static void pickUp(String number) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(number, text(dialog.getWindow().getDecorView(), R.id.danhao));
		ShadowToast.reset();
		click(dialog.getWindow().getDecorView(), R.id.btn_positive);
		// the reload after the pickup is a plain list load, not another scan lookup
		assertEquals("取件成功", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowToast.showedToast("未找到该快递"));
	}

	@Test
	public void addParcelScanLooksUpCompany() throws Exception {
		login();
		AddDeliveryActivity add = Robolectric.buildActivity(AddDeliveryActivity.class).setup().get();
		View screen = add.getWindow().getDecorView();

		// a frame without a code leaves the scanner waiting; back leaves no result
		click(screen, R.id.re2);
		OpenErWeiMaActivity scanner = scan(shadowOf(add).getNextStartedActivityForResult().intent, null, null);
		assertFalse(scanner.isFinishing());
		click(scanner.getWindow().getDecorView(), R.id.top_backs);
		assertTrue(scanner.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
		assertNull(shadowOf(scanner).getResultIntent());

		click(screen, R.id.re2);
		scanFor(add, "ZT3000000099", 2);
		assertEquals("ZT3000000099", text(add, R.id.code));
		// The company name is filled in from the scanned number by the time scanFor returns,
		// including its idle().
		assertEquals("中通快递", text(add, R.id.name));
		type(screen, R.id.phone, "13800000003");
		click(screen, R.id.btn_sure);
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		// A new parcel screen is opened to show that the saved parcel now heads the waiting list.
		View waiting = DeliveryActivityTest.page(DeliveryActivityTest.start(new Intent()), 0);
		assertEquals("ZT3000000099", DeliveryActivityTest.numbers(waiting).get(0));
	}

	@Test
	public void mainTabScanOpensParcelOrUrl() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View screen = main.getWindow().getDecorView();

		// logged out: the login comes first, then the parcel screen opens on the number
		click(screen, R.id.tv_tab_menu2);
		// The tab uses a plain start rather than a start for result. The scanner routes the text
		// itself, and this same intent is reused below to start each fresh scanner.
		Intent intent = shadowOf(main).getNextStartedActivity();
		OpenErWeiMaActivity scanner = scan(intent, "SF1000000013", BarcodeFormat.CODE_128);
		assertTrue(scanner.isFinishing());
		// While logged out, the scanner finishes without starting anything. The parcel screen
		// opens only after the login popup succeeds, and it still carries the scanned number.
		assertNull(shadowOf(main).getNextStartedActivity());
		PopupWindow login = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(login.isShowing());
		type(login.getContentView(), R.id.account, "admin");
		type(login.getContentView(), R.id.password, "123456");
		click(login.getContentView(), R.id.btn_sure);
		Intent parcels = shadowOf(main).getNextStartedActivity();
		assertEquals(DeliveryActivity.class.getName(), parcels.getComponent().getClassName());
		assertEquals("SF1000000013", parcels.getStringExtra("code"));
		View waiting = DeliveryActivityTest.page(DeliveryActivityTest.start(parcels), 0);
		assertEquals("SF1000000013", text(waiting, R.id.ed_search));
		assertEquals("[SF1000000013]", DeliveryActivityTest.numbers(waiting).toString());

		// logged in: straight to the parcel screen
		scan(intent, "YT2000000012", BarcodeFormat.CODE_128);
		assertEquals("YT2000000012", shadowOf(main).getNextStartedActivity().getStringExtra("code"));
		// "http" inside text that is no web address: no viewer, the parcel screen
		scan(intent, "www.example.com/http", BarcodeFormat.QR_CODE);
		assertEquals("www.example.com/http", shadowOf(main).getNextStartedActivity().getStringExtra("code"));

		// a url opens a viewer
		scan(intent, "https://www.example.com/parcel?id=7", BarcodeFormat.QR_CODE);
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.example.com/parcel?id=7", view.getDataString());
	}
}
