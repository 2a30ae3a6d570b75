/*
 * Drives the main screen through the family and message tabs and through the push service. Before
 * each test, TestSupport resets preferences and starts a local server, which tearDown stops. Tests
 * seed the server's in-memory lists through server.state.list to shape what the screens load. They
 * then poll with TestSupport.idleUntil until the asynchronous loads land, and only then assert on
 * views, started activities, stored server records or posted notifications. openMain, follow,
 * text, shown, start and expectToast come from the static import of StartTest.
 */
package com.fendetro.zs119.publicbj.fragment;

import static com.fendetro.zs119.publicbj.StartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.ActivityPageInfo;
import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.lawguess.match.ActivitySendLetter;
import com.fendetro.zs119.publicbj.receiverac.NotifyPersonInfoActivity;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.service.PushService;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** A5 the family tab, A7 letters with reply, system messages, message detail and push polling. */
@RunWith(RobolectricTestRunner.class)
public class FamilyAndMessagesTest {

	/**
	 * Started in setUp and stopped in tearDown for each test.
	 */
	private StandInServer server;
	private SharedPreferencesUtil sp;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void familyListOpensTheAppPage() throws Exception {
		IndexActivity index = openMain();
		index.findViewById(R.id.index_family).performClick();
		GridView grid = (GridView) index.findViewById(R.id.gv_item);
		// The grid fills asynchronously, so the test waits for all three items before clicking.
		// Position 1 is the second entry, which is expected to open the page with the download URL
		// in its web view.
		assertTrue(TestSupport.idleUntil(() -> grid.getCount() == 3));
		grid.performItemClick(null, 1, 1);
		ActivityPageInfo page = (ActivityPageInfo) follow(index);
		assertEquals("掌上119", text(page, R.id.tvTitle));
		assertEquals("http://www.app-download.example/download/zs119.html",
				shadowOf((WebView) page.findViewById(R.id.page_webview)).getLastLoadedUrl());
	}

	@Test
	public void lettersAnswerSystemMessagesAndDetail() throws Exception {
		// Both the temporary user id and the game user id are set to 10001, the destuserid of the
		// seeded letter, so the letter is addressed to this user.
		sp.setTEMP_USER_ID("10001");
		sp.setGameUser_USERID("10001");
		JsonObject letter = new JsonObject();
		// Each pair is a property name and a string value. is_read 0 leaves the letter unread, and
		// sourcename feeds the sender label checked below.
		for (String[] field : new String[][] { { "sourceuserid", "20002" }, { "sourcename", "小王" }, { "destuserid", "10001" },
				{ "destname", "我" }, { "sendtime", "1796083200" }, { "content", "你好" }, { "is_read", "0" } }) {
			letter.addProperty(field[0], field[1]);
		}
		server.state.list("letters").add(letter);

		IndexActivity index = openMain();
		index.findViewById(R.id.index_message).performClick();
		ListView letters = ((PersonInfoFragment) shown(index)).getView().findViewById(R.id.person_list)
				.findViewById(android.R.id.list);
		// The adapter count must pass two before position 1 is read, because the list loads
		// asynchronously.
		assertTrue(TestSupport.idleUntil(() -> letters.getAdapter().getCount() > 2));
		TextView from = (TextView) letters.getAdapter().getView(1, null, letters).findViewById(R.id.system_title);
		assertEquals("来自：小王", from.getText().toString());
		// The reply icon on the same row opens the send-letter screen, whose prompt names the
		// letter's sender.
		letters.getAdapter().getView(1, null, letters).findViewById(R.id.iv_response).performClick();
		ActivitySendLetter reply = (ActivitySendLetter) follow(index);
		assertEquals("发送站内信给小王:", text(reply, R.id.tv_time));
		((TextView) reply.findViewById(R.id.ed_edit)).setText("收到，谢谢");
		reply.findViewById(R.id.tv_send).performClick();
		expectToast("发送成功");
		// The reply is expected at index 1, after the seeded letter at index 0, with the original
		// sender 20002 as its destination.
		assertEquals("收到，谢谢", server.state.list("letters").get(1).get("content").getAsString());
		assertEquals("20002", server.state.list("letters").get(1).get("destuserid").getAsString());

		// The system tab is loaded and waited on the same way. The expected content keeps the two
		// full-width spaces that lead the text.
		index.findViewById(R.id.index_system_info).performClick();
		ListView system = ((SystemInfoFragment) shown(index)).getView().findViewById(R.id.system_list)
				.findViewById(android.R.id.list);
		assertTrue(TestSupport.idleUntil(() -> system.getAdapter().getCount() > 2));
		TextView first = (TextView) system.getAdapter().getView(1, null, system).findViewById(R.id.system_content);
		assertEquals("　　冬季防火提示：冬季取暖请勿使用大功率电器，离家时关闭电源和燃气。", first.getText().toString());

		// The detail screen is started directly with msgId 1. Its title fills in asynchronously,
		// so the test waits for any text before comparing.
		NotifyPersonInfoActivity detail = (NotifyPersonInfoActivity) start(
				new Intent(index, NotifyPersonInfoActivity.class).putExtra("msgId", "1"));
		assertTrue(TestSupport.idleUntil(() -> text(detail, R.id.title_text).length() > 0));
		assertEquals("冬季用火用电增多，请注意防火", text(detail, R.id.title_text));
	}

	@Test
	public void pushPollingNotifiesTheNewestMessage() throws Exception {
		// A registered phone is set before the service is created. The main looper is then
		// advanced eleven seconds so that work the service has delayed on it can run.
		sp.setRegisterPhone("13800138000");
		Robolectric.buildService(PushService.class).create();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The test waits for a notification with id 0, then checks its content text.
		assertTrue(TestSupport.idleUntil(() -> shadowOf(manager).getNotification(0) != null));
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals("119消防宣传月", shadowOf(notification).getContentText().toString());
		// The saved intent behind the notification's PendingIntent is started as an activity. The
		// main screen is then expected to start another activity carrying msgId 2.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		IndexActivity index = (IndexActivity) start(tap);
		assertEquals("2", shadowOf(index).getNextStartedActivity().getStringExtra("msgId"));
	}
}
