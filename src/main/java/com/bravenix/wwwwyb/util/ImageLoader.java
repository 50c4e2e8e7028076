package com.bravenix.wwwwyb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images by url on a background thread and keeps each loaded bitmap in memory, so it can be
 * read back later (ErWeiMaActivity saves the QR image it shows).
 */
public class ImageLoader {
	private static final int TIMEOUT = 15000;

	private final Map<String, Bitmap> bitmaps = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * The only caller passes false and wants the image as it is; no other mode is used, so the
	 * flag changes nothing.
	 */
	public ImageLoader(Context context, boolean flag) {
	}

	/**
	 * Shows the image at url in imageView. A kept bitmap is shown at once; otherwise it is fetched
	 * off the main thread and shown when it arrives. A failed fetch leaves the view as it is.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		Bitmap kept = bitmaps.get(url);
		if (kept != null) {
			imageView.setImageBitmap(kept);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				bitmaps.put(url, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
	}

	/**
	 * Returns the bitmap already loaded for url. Throws when none has been loaded yet, so the
	 * caller reports the failure instead of saving nothing.
	 */
	public Bitmap getBitMapByImageUrl(String url) {
		Bitmap bitmap = bitmaps.get(url);
		if (bitmap == null) {
			throw new IllegalStateException("image not loaded: " + url);
		}
		return bitmap;
	}

	private Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
