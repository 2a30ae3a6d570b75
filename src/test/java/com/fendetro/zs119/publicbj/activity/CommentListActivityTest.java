package com.fendetro.zs119.publicbj.activity;

import static com.fendetro.zs119.publicbj.activity.NewsScreens.*;
import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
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

/** C3: writing a comment on an article (new/comment), the comment list (new/commentList) and a reply. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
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
		ActivityController<CommentListActivity> controller = Robolectric.buildActivity(CommentListActivity.class,
				shadowOf(article).getNextStartedActivity()).setup();
		CommentListActivity comments = controller.get();
		ListView list = (ListView) comments.findViewById(android.R.id.list);
		assertEquals("楼道里不要堆放杂物", first(list, 0).getComment());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("138xxxx0001", ((TextView) row.findViewById(R.id.user_name)).getText().toString());

		row.findViewById(R.id.reply_btn).performClick();
		EditDiscussActivity reply = next(comments, EditDiscussActivity.class);
		assertEquals("1", reply.getIntent().getStringExtra("parentId"));
		send(reply, "说得对");
		controller.pause().resume();
		assertEquals("说得对", first(list, 1).getSon_comment().get(0).getComment());
		assertEquals(2, server.state.comments.size());
	}
}
