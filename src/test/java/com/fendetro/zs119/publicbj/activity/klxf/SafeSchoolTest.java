/*
 * Tests the safety school reached from the main screen's more tab: its paged list, an article with
 * related links, collecting it, the 怕出事看这里 list with its search, and deleting favourites on the
 * second pager page, also after the activity is recreated. page finds a pager page's fragment by
 * its tag and waits for its view, since pages are built after setup returns. The
 * ActivityController is kept so the tests can cycle or recreate the main screen; views are then
 * fetched again from controller.get().
 */
package com.fendetro.zs119.publicbj.activity.klxf;

import static com.fendetro.zs119.publicbj.activity.klxf.KnowledgeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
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

import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.StartTest;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.BkbxDetailActivity;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.db.DBUtil;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * H1: the safety school AQXTMainActivity from the more tab's 安全学堂 row: its list (fireLAS/list type 0), an
 * article with its related links (fireLAS/one) kept as a favourite, the "怕出事看这里" list with its search, and
 * the favourites tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeSchoolTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The view of the pager's page (the one the user sees). */
	static View page(AQXTMainActivity main, int page) throws Exception {
		// FragmentPagerAdapter tags each page fragment as "android:switcher:" plus the pager id
		// and the position, so page 1 is found as the favourites page without touching the
		// adapter.
		String tag = "android:switcher:" + R.id.pager + ":" + page;
		assertTrue(TestSupport.idleUntil(() -> {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
			return f != null && f.getView() != null;
		}));
		return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	@Test
	public void browseReadKeepSearchAndDeleteFavourites() throws Exception {
		IndexActivity index = StartTest.openMain();
		index.findViewById(R.id.index_more).performClick();
		index.findViewById(R.id.aqxt_text).performClick();
		ActivityController<AQXTMainActivity> controller = Robolectric.buildActivity(AQXTMainActivity.class,
				shadowOf(index).getNextStartedActivity()).setup();
		AQXTMainActivity main = controller.get();
		ListView school = (ListView) page(main, 0).findViewById(android.R.id.list);
		// The first page shows 10 rows; pulling up loads the next page, for 14 rows in all.
		waitRows(school, 10);
		pullUp((PullToRefreshListView) page(main, 0).findViewById(R.id.bkbx_pull_list));
		waitRows(school, 14);

		tapRow(school, 0);
		BkbxDetailActivity article = next(main, BkbxDetailActivity.class);
		LinearLayout links = (LinearLayout) article.findViewById(R.id.bottom_layout);
		assertTrue(TestSupport.idleUntil(() -> links.getChildCount() == 4));
		WebView web = (WebView) article.findViewById(R.id.mWebView);
		// The first row is the article whose page is the asset 14.html.
		assertEquals("file:///android_asset/aqxt/14.html", shadowOf(web).getLastLoadedUrl());
		// The third child of the link bar loads 4.html into the same web view; back returns to
		// 14.html instead of closing the screen.
		links.getChildAt(2).performClick();
		assertEquals("file:///android_asset/aqxt/4.html", shadowOf(web).getLastLoadedUrl());
		article.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("file:///android_asset/aqxt/14.html", shadowOf(web).getLastLoadedUrl());
		// btnRight1 opens the menu that holds the collect action.
		article.findViewById(R.id.btnRight1).performClick();
		article.findViewById(R.id.text_collect).performClick();
		expectToast("收藏成功！");

		main.findViewById(R.id.Fear_tv).performClick();
		AqxtGeneralAct fear = next(main, AqxtGeneralAct.class);
		assertEquals("怕出事看这里", text(fear, R.id.tvTitle));
		ListView fearList = (ListView) fear.findViewById(android.R.id.list);
		waitRows(fearList, 2);
		fear.findViewById(R.id.btnRight1).performClick();
		AqxtGeneralSearchAct search = next(fear, AqxtGeneralSearchAct.class);
		EditText keyword = (EditText) search.findViewById(R.id.edt_search);
		keyword.setText("燃气");
		search.findViewById(R.id.btnRight1).performClick();
		ListView found = (ListView) search.findViewById(android.R.id.list);
		waitRows(found, 1);
		assertEquals("家中燃气泄漏怎么办", rowText(found, 0, R.id.bkbx_title));

		// The main screen is stopped and restarted as when coming back from the article; the
		// favourites page then lists the one collected article.
		controller.pause().stop().restart().start().resume();
		main.findViewById(R.id.sc_btn).performClick();
		View collects = page(main, 1);
		ListView favourites = (ListView) collects.findViewById(R.id.collect_list);
		assertEquals(1, favourites.getCount());
		// Search_img turns on edit mode; all_tv checks every row, and del_tv then empties both the
		// list and the database.
		main.findViewById(R.id.Search_img).performClick();
		collects.findViewById(R.id.all_tv).performClick();
		favourites.getAdapter().getView(0, null, favourites);
		collects.findViewById(R.id.del_tv).performClick();
		assertEquals(0, favourites.getCount());
		assertTrue(DBUtil.getAqxtAllCollects(RuntimeEnvironment.getApplication()).isEmpty());
	}

	@Test
	public void deleteTheCheckedFavouriteAfterTheScreenIsRecreated() throws Exception {
		IndexActivity index = StartTest.openMain();
		index.findViewById(R.id.index_more).performClick();
		index.findViewById(R.id.aqxt_text).performClick();
		ActivityController<AQXTMainActivity> controller = Robolectric.buildActivity(AQXTMainActivity.class,
				shadowOf(index).getNextStartedActivity()).setup();
		ListView school = (ListView) page(controller.get(), 0).findViewById(android.R.id.list);
		waitRows(school, 2);
		// The first two rows are each opened and collected, so there are two favourites.
		for (int row = 0; row < 2; row++) {
			tapRow(school, row);
			BkbxDetailActivity article = next(controller.get(), BkbxDetailActivity.class);
			article.findViewById(R.id.btnRight1).performClick();
			article.findViewById(R.id.text_collect).performClick();
		}

		controller.get().findViewById(R.id.sc_btn).performClick();
		page(controller.get(), 1);
		// recreate builds a new activity and new fragments, so the old views are dropped and
		// fetched again.
		controller.recreate();
		AQXTMainActivity main = controller.get();
		View collects = page(main, 1);
		ListView favourites = (ListView) collects.findViewById(R.id.collect_list);
		assertEquals(2, favourites.getCount());
		// The id of row 0 is kept; only row 1 is checked, so after the delete the database must
		// hold row 0's id, showing that the checked row and not the first was removed.
		String kept = ((BkbxFragDetailBean) favourites.getAdapter().getItem(0)).getId();
		main.findViewById(R.id.Search_img).performClick();
		assertEquals(View.VISIBLE, collects.findViewById(R.id.rl_btn).getVisibility());
		favourites.getAdapter().getView(1, null, favourites).findViewById(R.id.item_cb).performClick();
		collects.findViewById(R.id.del_tv).performClick();
		assertEquals(1, favourites.getCount());
		assertEquals(kept, DBUtil.getAqxtAllCollects(RuntimeEnvironment.getApplication()).get(0).getId());
	}
}
