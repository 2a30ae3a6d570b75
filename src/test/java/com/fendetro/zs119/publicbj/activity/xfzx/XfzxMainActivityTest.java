/*
 * Tests the fire-news hub: per-tab news lists, the columns tab leading to an issue's articles, row
 * formatting of video durations, and the cached first page. Each test clears preferences, starts a
 * server, and sets the chosen city preference before the hub is opened through the shared screen
 * helpers. The server's stored news items can be edited before opening, and the lists then show
 * those values. Opening a row is checked by the id that the started detail screen receives.
 */
package com.fendetro.zs119.publicbj.activity.xfzx;

import static com.fendetro.zs119.publicbj.activity.NewsScreens.*;
import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.NewsDetails_NewActivity;
import com.fendetro.zs119.publicbj.bean.NewsBeanData;
import com.fendetro.zs119.publicbj.db.DBUtil;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** C1: the fire news hub (firenews/getnews per tab, the columns tab with firenews/GetIssue, cached first pages). */
@RunWith(RobolectricTestRunner.class)
public class XfzxMainActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setChoiceCity("北京");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Positions are counted the same way performItemClick counts them, so the row read at a
	 * position is the row a click on that position opens.
	 */
	private static NewsBeanData row(ListView list, int position) {
		return (NewsBeanData) list.getAdapter().getItem(position);
	}

	@Test
	public void tabsListTheNewsAndOpenAnArticle() throws Exception {
		XfzxMainActivity hub = openHub();
		ListView list = hubList(hub, 4);
		// findViewById on the list returns the first matching view, the pictured headline at the
		// top.
		assertEquals("全国消防安全宣传月活动启动", ((android.widget.TextView) list.findViewById(R.id.pic_title)).getText().toString());
		assertEquals("102", row(list, 2).getNewid());
		assertEquals("104", row(list, 3).getNewid());
		// size() minus one equals 4, so five entries are stored in the database after the first
		// page loads.
		assertEquals(4, DBUtil.getLawInfos(hub).size() - 1);
		// Position 3 holds item 104, so the detail screen must receive newsId 104.
		list.performItemClick(null, 3, 0);
		assertEquals("104", next(hub, NewsDetails_NewActivity.class).getIntent().getStringExtra("newsId"));

		click(hub, R.id.RelativeLayout4);
		// After the tab switch the list is fetched again, because the shown list changes.
		list = hubList(hub, 1);
		assertEquals("502", row(list, 2).getNewid());
		// Count minus 3 equals 1, so this tab's adapter holds four positions.
		assertEquals(1, list.getAdapter().getCount() - 3);
		// Only the chosen tab's marker view is visible.
		assertEquals(View.VISIBLE, hub.findViewById(R.id.textView4).getVisibility());
		assertEquals(View.INVISIBLE, hub.findViewById(R.id.textView1).getVisibility());
	}

	@Test
	public void aVideoOfAnHourAndSomeSecondsShowsItsHours() throws Exception {
		// The server's stored item is changed before the hub loads, so the list receives the new
		// duration.
		for (JsonObject item : server.state.list("news")) {
			if ("104".equals(item.get("newid").getAsString())) {
				item.addProperty("video_duration", "3605");
			}
		}
		XfzxMainActivity hub = openHub();
		ListView list = hubList(hub, 4);
		// getView builds row 3 directly instead of depending on what the ListView has laid out.
		View row = list.getAdapter().getView(3, null, list);
		// 3605 seconds is 1 hour, 0 minutes and 5 seconds; the zero minutes are left out, giving
		// 1时5秒.
		assertEquals("1时5秒", ((TextView) row.findViewById(R.id.duration_text)).getText().toString());
	}

	@Test
	public void columnsTabOpensAnIssueAndItsArticles() throws Exception {
		XfzxMainActivity hub = openHub();
		click(hub, R.id.RelativeLayout3);
		ListView list = hubList(hub, 2);
		assertEquals("专刊：冬季防火十问十答", ((android.widget.TextView) list.findViewById(R.id.pic_title)).getText().toString());
		list.performItemClick(null, 2, 0);
		XfzkQkActivity issue = next(hub, XfzkQkActivity.class);
		// Row 2 of the columns tab passes issue_id 2 to the issue screen.
		assertEquals("2", issue.getIntent().getStringExtra("issue_id"));
		ListView articles = (ListView) issue.findViewById(android.R.id.list);
		// The articles load asynchronously, and the list is complete at four positions.
		assertTrue(TestSupport.idleUntil(() -> articles.getAdapter().getCount() == 2 + 2));
		assertEquals("402", ((NewsBeanData) articles.getAdapter().getItem(1)).getNewid());
		// Position 2, the row after article 402, must open article 401.
		articles.performItemClick(null, 2, 0);
		assertEquals("401", next(issue, NewsDetails_NewActivity.class).getIntent().getStringExtra("newsId"));
	}
}
