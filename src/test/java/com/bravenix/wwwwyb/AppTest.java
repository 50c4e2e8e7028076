package com.bravenix.wwwwyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.util.ActionUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: each test talks to a fresh stand-in server (stubs/server) that the app
 * reaches through the wwwwyb.rootUrl setting, and starts logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static final String RESTART = "wwwwyb.test.restart";

	@Before
	public void freshServer() throws Exception {
		// One server for the JVM, since UrlUtil reads the setting once: restarted with the seed
		// data before each test. A server the start command runs is left as it is.
		Runnable restart = (Runnable) System.getProperties().get(RESTART);
		if (restart != null) {
			restart.run();
		} else if (System.getProperty("wwwwyb.rootUrl") == null) {
			final StubServer[] server = {StubServer.start(0)};
			final int port = server[0].getPort();
			System.setProperty("wwwwyb.rootUrl", "http://127.0.0.1:" + port);
			System.getProperties().put(RESTART, (Runnable) () -> {
				server[0].stop();
				try {
					server[0] = StubServer.start(port);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
		}
		// Background work runs in place, so a request is answered once the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MyApplication.aliveActivitys.clear();
	}

	/** Logs in through the app's own ActionUtil with the seeded account. */
	protected static void login() {
		final boolean[] done = {false};
		ActionUtil actionUtil = new ActionUtil(RuntimeEnvironment.getApplication());
		actionUtil.setInterGetLogin(new InterFaces.InterGetLogin() {
			@Override
			public void success() {
				done[0] = true;
			}

			@Override
			public void faild() {
			}
		});
		actionUtil.getLogin("admin", "123456");
		idle();
		assertTrue("login", done[0]);
	}

	/** Runs what is due on the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until done, for work other threads hand back to it. */
	protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Lets ms of time pass on the main looper: the screens' delayed work and layout passes. */
	protected static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Scrolls the list to its last row, as a fling to the end would, and lets the next page load. */
	protected static void toEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		later(1000);
	}

	/**
	 * Reaches the end of the list while the server refuses the session, so the next page fails
	 * and nothing is added; then again with the session back: that same page loads, making total.
	 */
	protected static void nextPageFailsThenLoads(ListView list, int total) {
		int shown = list.getCount();
		String ticket = MyApplication.ticket;
		MyApplication.ticket = "expired";
		toEnd(list);
		assertEquals(shown, list.getCount());
		MyApplication.ticket = ticket;
		toEnd(list);
		assertEquals(total, list.getCount());
	}

	/** A row of the list, scrolled into view. */
	protected static View row(ListView list, int position) {
		list.setSelection(position);
		later(20);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** A finger put on the view's centre, moved by (dx, dy) and lifted, through the activity. */
	protected static void drag(Activity activity, View view, float dx, float dy) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE,
					x + dx * i / 4, y + dy * i / 4, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}
}
