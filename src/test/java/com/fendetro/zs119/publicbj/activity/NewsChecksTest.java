/*
 * Checks the refusals and failure paths of the news screens against StandInServer, which each test
 * starts after resetting preferences. It covers comments without a registered phone or with empty
 * text, and the notice search's date and keyword checks. It also covers an article and comment
 * list for an id the server does not know, and the hub with the server stopped.
 */
package com.fendetro.zs119.publicbj.activity;

import static com.fendetro.zs119.publicbj.activity.NewsScreens.*;
import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.ggtz.GgtzSearchActivity;
import com.fendetro.zs119.publicbj.activity.xfzx.XfzxMainActivity;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;

/** The checks of the news screens: comments, the notice search, and failed or missing answers. */
@RunWith(RobolectricTestRunner.class)
public class NewsChecksTest {

	private StandInServer server;
	/**
	 * Kept so commentChecks can register a phone partway through.
	 */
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
	public void commentChecks() throws Exception {
		NewsDetails_NewActivity article = loaded(openArticle("102"));
		click(article, R.id.textview_discuss);
		// Without a registered phone, both the discuss button and the right title button answer
		// with a login toast instead of opening a screen.
		expectToast("请登录后继续回复评论");
		clickTitleRight(article);
		expectToast("请登录后继续跟帖");
		sp.setRegisterPhone("13800000001");
		click(article, R.id.textview_discuss);
		EditDiscussActivity edit = next(article, EditDiscussActivity.class);
		click(edit, R.id.discuss_send_btn);
		expectToast("评论内容不能为空!");
		// The empty comment was refused before reaching the server.
		assertEquals(0, server.state.comments.size());
	}

	@Test
	public void noticeSearchChecks() throws Exception {
		GgtzSearchActivity search = start(GgtzSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				GgtzSearchActivity.class).putExtra("mess_position", 0).putExtra("mess_title", "建设工程消防设计备案抽查结果公告"));
		ListView list = (ListView) search.findViewById(android.R.id.list);
		// The first search page shows four notices plus two other entries, hence 4 + 2.
		assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getCount() == 4 + 2));
		type(search, R.id.ggtz_search_timestart, "2024-06-01");
		type(search, R.id.ggtz_search_timeend, "2024-05-01");
		click(search, R.id.ggtz_search_btn);
		// A start date after the end date is refused.
		expectToast("开始时间不能大于结束时间！请重新选择日期！");
		type(search, R.id.ggtz_search_timestart, "2024-05-20");
		type(search, R.id.ggtz_search_timeend, "2024-05-20");
		click(search, R.id.ggtz_search_btn);
		// The single-day range 2024-05-20 keeps two notices.
		assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2 + 2));
		type(search, R.id.ggtz_search_keyword, "没有这个单位");
		click(search, R.id.ggtz_search_btn);
		expectToast("无相关数据");
	}

	@Test
	public void failedAnswers() throws Exception {
		// An id for which the server has no article.
		openArticle("999");
		expectToast("加载失败，请稍后重试");
		start(CommentListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
				.putExtra("newId", "999"));
		expectToast("加载失败，请稍后重试");

		// A first hub load while the server is up, waiting for four rows.
		hubList(openHub(), 4);
		server.stop();
		XfzxMainActivity offline = openHub();
		expectToast("网络错误，请检查网络连接");
		// With the server stopped, the new hub still shows 4 + 3 entries, the same four rows the
		// online load above received plus three others.
		assertEquals(4 + 3, hubList(offline, 4).getAdapter().getCount());
	}
}
