/*
 * Opens ErWeiMaActivity from the home menu's QR item and waits until the code image loads. The
 * image is decoded with ZXing's QRCodeReader to compare its text, and the same is done for the
 * copy saved to MediaStore. NATIVE graphics mode makes bitmaps hold real pixels, which decoding
 * needs.
 */
package com.bravenix.wwwwyb.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore.Images.Media;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/** The home menu's QR item shows the village's QR code from the server and saves it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErWeiMaActivityTest extends AppTest {

	@Test
	public void showsAndSavesVillageQrCode() throws Exception {
		login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The menu is on the pager's first page; items are matched by their label text.
		ViewGroup menu = (ViewGroup) ((ViewPager) main.findViewById(R.id.viewPager)).getChildAt(0)
				.findViewById(R.id.id_menulayout);
		for (int i = 0; i < menu.getChildCount(); i++) {
			View item = menu.getChildAt(i);
			// Children with no label view are skipped, so text is never read from them.
			if (item.findViewById(R.id.id_circle_menu_item_text) != null
					&& text(item, R.id.id_circle_menu_item_text).equals("推广二维码")) {
				item.performClick();
			}
		}
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ErWeiMaActivity.class.getName(), intent.getComponent().getClassName());

		ErWeiMaActivity activity = Robolectric.buildActivity(ErWeiMaActivity.class, intent).setup().get();
		idle();
		ImageView img = (ImageView) activity.findViewById(R.id.img);
		// The image arrives later, so the test waits until the view holds a BitmapDrawable.
		waitUntil(() -> img.getDrawable() instanceof BitmapDrawable);
		String village = "小区：阳光花园\n地址：海淀区中关村大街88号\n物业电话：010-62880000";
		assertEquals(village, decode(((BitmapDrawable) img.getDrawable()).getBitmap()));

		// saved to the gallery as the app saves it: the image it inserted reads back as the code
		click(activity.getWindow().getDecorView(), R.id.btn_sure);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		ContentResolver resolver = activity.getContentResolver();
		Cursor rows = resolver.query(Media.EXTERNAL_CONTENT_URI, new String[] {Media._ID}, null, null, null);
		// Exactly one image is expected in the media store, the one the save inserted.
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		// The image is read back by its _ID, so the test checks the stored bytes and not the
		// bitmap shown on screen.
		try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, rows.getLong(0)))) {
			assertEquals(village, decode(BitmapFactory.decodeStream(in)));
		}
		rows.close();
	}

	private static String decode(Bitmap bitmap) throws Exception {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Pixels are ARGB ints, w * h of them. HybridBinarizer turns them black and white, and
		// QRCodeReader throws when it finds no code, which fails the test.
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(w, h, pixels)))).getText();
	}
}
