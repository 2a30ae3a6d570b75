/*
 * Covers commenting under article 102 against StandInServer, whose state.comments holds what the
 * screens send or what a test preloads. setUp stores a phone and IMEI in preferences, which the
 * comment screens need before they allow writing. The first test writes a comment, opens the list,
 * checks the masked name and replies to the comment. The second preloads comments and checks how
 * names show and how a reused row drops its reply line.
 */
package com.fendetro.zs119.publicbj.activity;

import static com.fendetro.zs119.publicbj.activity.NewsScreens.*;
import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.bean.CommentBean;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** C3: writing a comment on an article (new/comment), the comment list (new/commentList) and a reply. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		// Taken after the reset, so this instance opens this test's preferences file.
		SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
		sp.setRegisterPhone("13800000001");
		sp.setRegisterIMEI("860000000000001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Types a comment and sends it; the screen closes with the server's message. */
	private static void send(EditDiscussActivity edit, String text) throws Exception {
		type(edit, R.id.discuss_edit, text);
		click(edit, R.id.discuss_send_btn);
		expectToast("评论成功");
		expectFinished(edit);
	}

	private static CommentBean first(ListView list, int replies) throws Exception {
		// Waits for three adapter entries with the comment at position 1 holding the expected
		// number of replies, since the list and its replies arrive asynchronously.
		assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3
				&& ((CommentBean) list.getAdapter().getItem(1)).getSon_comment().size() == replies));
		return (CommentBean) list.getAdapter().getItem(1);
	}

	@Test
	public void commentAnArticleReadTheListAndReply() throws Exception {
		NewsDetails_NewActivity article = loaded(openArticle("102"));
		click(article, R.id.textview_discuss);
		send(next(article, EditDiscussActivity.class), "楼道里不要堆放杂物");

		clickTitleRight(article);
		// The controller is kept so the list screen can be paused and resumed after the reply is
		// sent.
		ActivityController<CommentListActivity> controller = Robolectric.buildActivity(CommentListActivity.class,
				shadowOf(article).getNextStartedActivity()).setup();
		CommentListActivity comments = controller.get();
		ListView list = (ListView) comments.findViewById(android.R.id.list);
		assertEquals("楼道里不要堆放杂物", first(list, 0).getComment());
		View row = list.getAdapter().getView(1, null, list);
		// The commenter's phone is shown with its middle four digits masked: 13800000001 becomes
		// 138xxxx0001.
		assertEquals("138xxxx0001", ((TextView) row.findViewById(R.id.user_name)).getText().toString());

		row.findViewById(R.id.reply_btn).performClick();
		EditDiscussActivity reply = next(comments, EditDiscussActivity.class);
		// The reply screen carries the id of the comment it answers.
		assertEquals("1", reply.getIntent().getStringExtra("parentId"));
		send(reply, "说得对");
		// The list screen is paused and resumed before the check that it shows the reply just
		// stored.
		controller.pause().resume();
		assertEquals("说得对", first(list, 1).getSon_comment().get(0).getComment());
		// The server holds both the comment and its reply.
		assertEquals(2, server.state.comments.size());
	}

	/** A comment kept by the server (on the article, or a reply when parentId is given). */
	private void stored(String id, String parentId, String name, String text) {
		JsonObject comment = new JsonObject();
		comment.addProperty("commentId", id);
		// A top-level comment is tied to article 102 by newId; a reply carries parentId instead,
		// naming another comment's id.
		comment.addProperty(parentId == null ? "newId" : "parentId", parentId == null ? "102" : parentId);
		comment.addProperty("user_name", name);
		comment.addProperty("comment", text);
		// The time is in epoch seconds, cast to int.
		comment.addProperty("time", (int) (System.currentTimeMillis() / 1000));
		server.state.comments.add(comment);
	}

	@Test
	public void namesShorterThanAPhoneNumberAreShownAndAReusedRowDropsTheReplyLine() throws Exception {
		stored("1", null, "消防志愿者", "家里要备灭火器");
		stored("2", "1", "张三", "同意");
		stored("3", null, "13800000001", "楼道里不要堆放杂物");
		NewsDetails_NewActivity article = loaded(openArticle("102"));
		clickTitleRight(article);
		CommentListActivity comments = next(article, CommentListActivity.class);
		ListView list = (ListView) comments.findViewById(android.R.id.list);
		// Two top-level comments give four entries; the reply to comment 1 is nested in that
		// comment's row, not counted as an entry.
		assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getCount() == 4));

		View row = list.getAdapter().getView(2, null, list);
		assertEquals("消防志愿者", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
		// Position 2 holds comment 1, whose name is shorter than a phone number and is shown
		// unmasked, with its reply in more_reply_layout.
		View reply = ((ViewGroup) row.findViewById(R.id.more_reply_layout)).getChildAt(0);
		assertEquals("张三", ((TextView) reply.findViewById(R.id.phone_name)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.more_line).getVisibility());
		// Reusing that row for position 1, the phone-named comment without replies, must mask the
		// phone and hide the reply line left visible by the earlier binding.
		row = list.getAdapter().getView(1, row, list);
		assertEquals("138xxxx0001", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.more_line).getVisibility());
	}
}
