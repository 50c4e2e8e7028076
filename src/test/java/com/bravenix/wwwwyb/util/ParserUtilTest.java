/*
 * Checks three layers of a server call: ParserUtil reading a reply envelope, NetUtil.executePost
 * giving null when no usable reply comes, and ActionUtil passing the server's own refusal text to
 * InterBaseModel.faild. The last two tests make real HTTP calls. The second posts to a local port
 * with nothing listening and to a page under UrlUtil.ROOT_URL. The third calls through ActionUtil,
 * first with a stale session and then with a fresh one.
 */
package com.bravenix.wwwwyb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bravenix.wwwwyb.AppTest;
import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.BaseModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.HashMap;

/** The reply envelope, an unreachable server, and the server refusing a call without a session. */
public class ParserUtilTest extends AppTest {

	@Test
	public void replyCountsOnlyWithCodeZeroAndSuccess() {
		// A reply counts only when errorCode is 0 and errorMsg is "success"; the next two asserts
		// each change one of them and get null.
		String ok = "{\"errorCode\":0,\"errorMsg\":\"success\",\"result\":{\"ticket\":\"t1\","
				+ "\"user\":{\"village_id\":\"1\",\"village_name\":\"阳光花园\"}}}";
		assertEquals("t1", ParserUtil.parserGetLogin(ok).ticket);
		assertNull(ParserUtil.parserGetLogin(ok.replace("\"errorCode\":0", "\"errorCode\":1")));
		assertNull(ParserUtil.parserGetLogin(ok.replace("success", "账号或密码错误")));
		// Null input, and a body that is not JSON such as a proxy's error page, give null rather
		// than an exception.
		assertNull(ParserUtil.parserGetLogin(null));
		assertNull(ParserUtil.parserGetLogin("<html>502 Bad Gateway</html>"));

		// Unlike parserGetLogin, parserBaseModel returns a refused reply too, keeping errorCode as
		// the string "1" along with the server's message.
		BaseModel refused = ParserUtil.parserBaseModel("{\"errorCode\":1,\"errorMsg\":\"小区不存在\"}");
		assertEquals("1", refused.errorCode);
		assertEquals("小区不存在", refused.errorMsg);
		assertNull(ParserUtil.parserBaseModel(null));
		assertNull(ParserUtil.parserBaseModel("<html>502 Bad Gateway</html>"));
	}

	@Test
	public void unreachableOrFailingServerGivesNull() throws Exception {
		int port;
		// Port 0 lets the system pick a free port; the socket is closed at once, so a connection
		// to that port finds nothing listening.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		HashMap<String, String> none = new HashMap<String, String>();
		assertNull(new NetUtil().executePost("http://127.0.0.1:" + port + "/appapi.php", none));
		// Reaching the server is not enough: a page it cannot serve also gives null.
		assertNull(new NetUtil().executePost(UrlUtil.ROOT_URL + "/no-such-page", none));
	}

	@Test
	public void callWithoutValidTicketFailsWithServersMessage() {
		// A ticket the server does not know, with a village id set, so that only the session is
		// wrong.
		MyApplication.ticket = "expired";
		MyApplication.village_id = "1";
		// A one-element array lets the anonymous listener write the result; "none" shows that no
		// callback came.
		final String[] reply = {"none"};
		ActionUtil actionUtil = new ActionUtil(RuntimeEnvironment.getApplication());
		actionUtil.setInterBaseModel(new InterFaces.InterBaseModel() {
			@Override
			public void success() {
				reply[0] = "success";
			}

			@Override
			public void faild(String errormsg) {
				reply[0] = errormsg;
			}
		});
		actionUtil.deletePhoneList("3");
		idle();
		// The refusal text reaches faild as the server sent it.
		assertEquals("登录已失效，请重新登录", reply[0]);

		// After a real login the same call succeeds, which shows that the earlier failure came
		// from the ticket.
		login();
		actionUtil.deletePhoneList("3");
		idle();
		assertEquals("success", reply[0]);
	}
}
