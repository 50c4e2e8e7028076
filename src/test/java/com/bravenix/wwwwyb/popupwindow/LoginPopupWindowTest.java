/*
 * Drives MainActivity under Robolectric through the login popup that te_login opens. A correct
 * account and password close the popup and switch the header from te_login to re_getout, which
 * shows the account name. A simulated process restart must keep that state. Logging out through
 * the te_more menu's getout entry and a confirm dialog must also survive a restart. The second
 * test checks when btn_sure is enabled, and that a wrong password keeps the popup open, shows
 * errortext and stores no ticket. Every step finds the window it just opened through latestPopup,
 * so each click that opens a window must come before that window is read.
 */
package com.bravenix.wwwwyb.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.activity.MainActivity;
import com.bravenix.wwwwyb.store.UserStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log in from the home header, stay logged in across starts, log out from the menu. */
public class LoginPopupWindowTest extends AppTest {

	@Test
	public void logsInStaysLoggedInAndLogsOut() {
		MainActivity main = start();
		View popup = openLogin(main);
		type(popup, R.id.account, "admin");
		type(popup, R.id.password, "123456");
		click(popup, R.id.btn_sure);
		// The login popup is still the newest window here, so this checks that a good login closes
		// it.
		assertFalse(latestPopup().isShowing());
		assertLoggedIn(main);

		// A new start reads the session back from UserStore.
		main = restart();
		assertLoggedIn(main);

		// Menu > getout > confirm.
		main.findViewById(R.id.te_more).performClick();
		// te_more has opened a new popup, so latestPopup now gives the menu rather than the closed
		// login popup.
		View menu = latestPopup().getContentView();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.getout).getVisibility());
		click(menu, R.id.getout);
		// Clicking getout asks for confirmation in a dialog; its btn_positive, found in the newest
		// dialog's decor view, does the logout.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_positive);
		assertLoggedOut(main);

		// Restarting after the logout checks that it reached UserStore, and not only the statics
		// that restart clears.
		main = restart();
		assertLoggedOut(main);
		main.findViewById(R.id.te_more).performClick();
		// Once logged out, the menu must hide its getout entry.
		assertEquals(View.GONE, latestPopup().getContentView().findViewById(R.id.getout).getVisibility());
	}

	@Test
	public void loginButtonNeedsBothFieldsAndWrongPasswordIsRefused() {
		MainActivity main = start();
		View popup = openLogin(main);
		View sure = popup.findViewById(R.id.btn_sure);
		// Both fields start empty, so the button starts disabled.
		assertFalse(sure.isEnabled());
		type(popup, R.id.account, "admin");
		assertFalse(sure.isEnabled());
		// A password of spaces only leaves the button disabled, so blank text counts as empty.
		type(popup, R.id.password, "   ");
		assertFalse(sure.isEnabled());
		type(popup, R.id.password, "654321");
		assertTrue(sure.isEnabled());
		// The rule is checked again on every edit: blanking the account disables the button once
		// more.
		type(popup, R.id.account, " ");
		assertFalse(sure.isEnabled());

		// Restoring the account leaves 654321 as the only wrong part, so the refusal below comes
		// from the password.
		type(popup, R.id.account, "admin");
		click(popup, R.id.btn_sure);
		assertEquals(View.VISIBLE, popup.findViewById(R.id.errortext).getVisibility());
		assertTrue(latestPopup().isShowing());
		// A refused login must leave no ticket, either in the static or under the "ticket" key in
		// UserStore.
		assertNull(MyApplication.ticket);
		assertNull(new UserStore(main).getString("ticket", null));
		assertLoggedOut(main);
	}

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** A new process start: the statics are gone, MyApplication.onCreate runs, then the launcher. */
	private static MainActivity restart() {
		// Each static is cleared, as it would be in a new process; a value left from the earlier
		// login would otherwise make the next screen look logged in even if nothing had been
		// stored.
		MyApplication.ticket = null;
		MyApplication.accountName = null;
		MyApplication.village_id = null;
		MyApplication.village_name = null;
		RuntimeEnvironment.getApplication().onCreate();
		return start();
	}

	private static View openLogin(MainActivity main) {
		main.findViewById(R.id.te_login).performClick();
		PopupWindow popup = latestPopup();
		// The instanceof check makes sure the newest popup is the one te_login opened, not a
		// window left from an earlier step.
		assertTrue(popup instanceof LoginPopupWindow && popup.isShowing());
		return popup.getContentView();
	}

	private static PopupWindow latestPopup() {
		// Robolectric keeps the most recently shown PopupWindow of the application; a dismissed
		// one stays the latest until another is shown, which is what lets the login test check
		// isShowing after a close.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void assertLoggedIn(MainActivity main) {
		// When logged in, re_getout shows the account name and takes the place of te_login in the
		// header.
		assertEquals("admin", text(main, R.id.re_getout));
		assertEquals(View.VISIBLE, main.findViewById(R.id.re_getout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.te_login).getVisibility());
	}

	private static void assertLoggedOut(MainActivity main) {
		assertEquals(View.GONE, main.findViewById(R.id.re_getout).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.te_login).getVisibility());
	}
}
