/*
 * Launches the app the way the system would, by resolving the launcher activity from the package's
 * launch intent, and checks the home screen it lands on. A last known GPS fix is planted before
 * launch so that the application's stored longitude can be checked afterwards. The tabs are then
 * clicked to move the two-page pager. The visible texts are printed, and the decor view is drawn
 * into a PNG under target. A second test shows that the home title still appears when the
 * telephony service refuses the phone-state permission.
 */
package com.bravenix.wwwwyb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.zhy.view.CircleMenuLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Android starts MyApplication, then the manifest's launcher activity. The
 * start command (mvn -Pstart test) runs these tests against the stand-in server's own process.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTest {

	@Test
	public void startsOnHomeAndCommunityPages() throws Exception {
		// The fix has to be in place before the activity is built, because the later assertion
		// expects MyApplication.lng to equal this longitude, 116.31, to within 1e-9.
		Location known = new Location(LocationManager.GPS_PROVIDER);
		known.setLatitude(39.98);
		known.setLongitude(116.31);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, known);
		// Going through the launch intent instead of naming MainActivity also checks the manifest:
		// asSubclass throws ClassCastException if the launcher is not MainActivity or a subclass
		// of it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bravenix.wwwwyb");
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher.asSubclass(MainActivity.class), launch).setup().get();
		assertTrue(activity.getApplication() instanceof MyApplication);
		idle();
		assertEquals(116.31, MyApplication.lng, 1e-9);

		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		// The two pages belong to tabs menu0 and menu1. Tab menu2 is only checked to be shown,
		// because in the scanner tests it opens the scanner rather than a page.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("首页", text(activity, R.id.te_title));
		assertTrue(activity.findViewById(R.id.tv_tab_menu0).isSelected());
		assertTrue(activity.findViewById(R.id.tv_tab_menu2).isShown());
		CircleMenuLayout home = (CircleMenuLayout) pager.getChildAt(0).findViewById(R.id.id_menulayout);
		assertTrue(home.isShown() && home.getChildCount() > 0);

		click(activity.getWindow().getDecorView(), R.id.tv_tab_menu1);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("智慧社区", text(activity, R.id.te_title));
		assertTrue(activity.findViewById(R.id.tv_tab_menu1).isSelected());
		// Returning to page 0 makes the printout and the screenshot show the home page.
		click(activity.getWindow().getDecorView(), R.id.tv_tab_menu0);

		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		// The bitmap takes the decor view's laid-out size. The class's NATIVE graphics mode is
		// what makes draw put real pixels into it.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The path is relative, so the file lands under the test run's working directory.
		// Try-with-resources closes the stream even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}

	/** Android refuses the phone's id to an app without the phone-state permission: it starts all the same. */
	@Test
	public void startsWithoutPhoneStatePermission() {
		// The application was already created before the test body runs, so the permission is
		// withdrawn on the telephony shadow and onCreate is called again by hand to meet the
		// refusal.
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		app.onCreate();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("首页", text(activity, R.id.te_title));
	}

	/**
	 * Walks the view tree depth first and prints the text of each TextView that has some part on
	 * screen. getGlobalVisibleRect returns false for views that are hidden or clipped away, so
	 * those are skipped.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
			System.out.println(((TextView) view).getText());
		}
		// This check is separate from the TextView check, so the recursion reaches every child
		// whatever its visibility; only the printing is filtered.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
