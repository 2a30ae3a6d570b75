/*
 * Checks the knowledge-base flow end to end against a fresh local server and fresh preferences for
 * each test. The single test starts at the contest hub, opens the knowledge list, and opens its
 * first article. It then checks that the server recorded the read, shares the article to WeChat,
 * reopens the detail screen, switches the list tab, and tries both choices on the selection
 * screen.
 */
package com.fendetro.zs119.publicbj.moduleQyxfpx;

import static com.fendetro.zs119.publicbj.activity.klxf.KnowledgeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.lawguess.LawGuessMainActivity;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLBigCheckPointActivity;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * H3: the knowledge base XfpxSafeClassroomActivity from the contest hub LawGuessMainActivity: its tabs (fireLAS/list type
 * 8-10), an article in AqxtDetailActivity1 with its links (fireLAS/one) marked read (quizzes/KBRead), shared
 * to WeChat and shown again in AqxtDetailActivity; the safe classroom choice AqktSelectActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeClassroomTest {

	/**
	 * Started in setUp and stopped in tearDown, so each test reads only its own recorded state,
	 * such as the "kb_reads" list.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// Preferences are reset before the server starts, so a user id from an earlier test cannot
		// leak into the read record.
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void readAndShareAKnowledgeArticle() throws Exception {
		// The user id is set before any screen opens; the read record checked below must carry
		// exactly this "9".
		SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setTEMP_USER_ID("9");
		LawGuessMainActivity hub = open(LawGuessMainActivity.class);
		hub.findViewById(R.id.main_knowlege).performClick();
		XfpxSafeClassroomActivity room = next(hub, XfpxSafeClassroomActivity.class);
		ListView list = (ListView) room.findViewById(android.R.id.list);
		// The first row exists only once the list has loaded, so its title is checked after
		// waiting for at least one row.
		waitRows(list, 1);
		assertEquals("火灾的分类", rowText(list, 0, R.id.title_text));
		tapRow(list, 0);

		// The article is built from the intent the tap started, and its controller is kept so the
		// article can later be paused and resumed.
		Intent open = shadowOf(room).getNextStartedActivity();
		ActivityController<AqxtDetailActivity1> controller = Robolectric.buildActivity(AqxtDetailActivity1.class, open).setup();
		AqxtDetailActivity1 article = controller.get();
		LinearLayout links = (LinearLayout) article.findViewById(R.id.bottom_layout);
		// The condition requires four link views in the bottom layout; the assertion fails if the
		// links never arrive.
		assertTrue(TestSupport.idleUntil(() -> links.getChildCount() == 4));
		assertEquals(View.GONE, article.findViewById(R.id.text_collect).getVisibility());
		// Index 0 is this article's read because the server starts empty for each test; kbId "10"
		// matches the article page aqxt/10.html in the shared URL.
		JsonObject read = server.state.list("kb_reads").get(0);
		assertEquals("9", read.get("userId").getAsString());
		assertEquals("10", read.get("kbId").getAsString());

		article.findViewById(R.id.text_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnShareWeixinHaoyou).performClick();
		// The newest entry in sentReqs is the request sent by the WeChat-friend button just
		// clicked.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentReqs.get(WXAPIFactory.sentReqs.size() - 1);
		assertEquals("file:///android_asset/aqxt/10.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// After a pause and resume, the next activity started from the article is expected to be
		// AqxtDetailActivity.
		controller.pause().resume();
		AqxtDetailActivity again = next(article, AqxtDetailActivity.class);
		again.findViewById(R.id.btnRight1).performClick();
		assertEquals(View.VISIBLE, again.findViewById(R.id.share_layout).getVisibility());

		room.findViewById(R.id.middle_btn).performClick();
		// Switching the tab must replace the rows, so the check needs more than two rows and a
		// different first title.
		assertTrue(TestSupport.idleUntil(() -> list.getCount() > 2 && "消防法要点".equals(rowText(list, 0, R.id.title_text))));

		AqktSelectActivity select = open(AqktSelectActivity.class);
		select.findViewById(R.id.iv_konwledge).performClick();
		// The knowledge choice must pass isWenta as true; the default false makes a missing extra
		// fail.
		assertTrue(shadowOf(select).getNextStartedActivity().getBooleanExtra("isWenta", false));
		select.findViewById(R.id.iv_promotion).performClick();
		assertEquals(JJZLBigCheckPointActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
	}
}
