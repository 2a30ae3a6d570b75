/*
 * Drives the more tab's watch-and-visit screens end to end under Robolectric, with a StandInServer
 * started before each test. The first test walks the BkbxActivity tab pager, then the comics list.
 * It then stops the server and opens the district grid, a district's brigade list and the two web
 * pages reached from the title bars. The second test checks that the pager's pages still fill
 * after the tab screen is recreated. page() is the shared way both tests find a pager page's list
 * once its fragment has been built.
 */
package com.fendetro.zs119.publicbj.activity.klxf;

import static com.fendetro.zs119.publicbj.activity.klxf.KnowledgeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.StartTest;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.db.DBUtil;
import com.fendetro.zs119.publicbj.server.StandInServer;

/**
 * H2 from the more tab's rows: the BkbxActivity tabs (fireLAS/list types 5, 1-4), the comics DmxtActivity
 * (firenews/getnews type 3, cached), brigade visits YypxNewActivity -> YypeDetailAc and, from their title bars,
 * the instructor and brigade pages YyJdWebPageLoader (from 3 and 2).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchAndVisitTest {

	/**
	 * Set in setUp and stopped in tearDown; watchTabsAndVisitBrigades stops it partway and sets it
	 * to null.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		// The null check exists because the first test has already stopped the server and cleared
		// this field.
		if (server != null) {
			server.stop();
		}
	}

	/** The list of the pager's page once its fragment has a view. */
	static ListView page(BkbxActivity tabs, int page) throws Exception {
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// page 3 is found under the pager's id followed by ":3".
		String tag = "android:switcher:" + R.id.viewPager + ":" + page;
		// Pager fragments are added and get their views on later main-looper passes, so the lookup
		// polls instead of reading once; the assertion fails if the page never appears.
		assertTrue(TestSupport.idleUntil(() -> {
			Fragment f = tabs.getSupportFragmentManager().findFragmentByTag(tag);
			return f != null && f.getView() != null;
		}));
		// Expects the page fragment's view to hold a ListView with the android.R.id.list id.
		return (ListView) tabs.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(android.R.id.list);
	}

	@Test
	public void watchTabsAndVisitBrigades() throws Exception {
		IndexActivity index = StartTest.openMain();
		index.findViewById(R.id.index_more).performClick();
		index.findViewById(R.id.bkbx_text).performClick();
		BkbxActivity tabs = next(index, BkbxActivity.class);
		// Half a second of main-looper time lets the pager build its first pages and the list
		// requests get their answers before page 0 is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ListView latest = page(tabs, 0);
		waitRows(latest, 1);
		assertEquals("119报警要说清楚什么", rowText(latest, 0, R.id.bkbx_title));
		// This button moves the pager to page 3, whose list gets two rows from the server.
		tabs.findViewById(R.id.fire_prevent_btn).performClick();
		ListView prevent = page(tabs, 3);
		waitRows(prevent, 2);
		assertEquals("厨房油锅起火怎么办", rowText(prevent, 0, R.id.bkbx_title));
		// Tapping the second row starts a detail screen with that row's bean under "bkbxBean";
		// comparing its title shows the row's own data is passed on.
		tapRow(prevent, 1);
		assertEquals("冬季取暖防火", ((BkbxFragDetailBean) shadowOf(tabs).getNextStartedActivity()
				.getSerializableExtra("bkbxBean")).getTitle());

		index.findViewById(R.id.dmxt_text).performClick();
		DmxtActivity comics = next(index, DmxtActivity.class);
		ListView comicList = (ListView) comics.findViewById(android.R.id.list);
		waitRows(comicList, 1);
		assertEquals("消防动漫：小明学报警", text(comics, R.id.pic_title));
		// The list shows a picture header titled after the first entry, while the database already
		// holds both entries of the answer.
		assertEquals(2, DBUtil.getComicInfos(comics).size());
		// the picture header row beside the picture opens nothing
		Intent before = shadowOf(comics).peekNextStartedActivity();
		// getHeaderViewsCount() - 1 is the last header row; peeking the next started intent before
		// and after the click shows that the click started nothing.
		comicList.performItemClick(null, comicList.getHeaderViewsCount() - 1, 0);
		assertSame(before, shadowOf(comics).peekNextStartedActivity());
		tapRow(comicList, 0);
		// Row 0 below the headers opens the news screen with that entry's id "302" as "newsId".
		assertEquals("302", shadowOf(comics).getNextStartedActivity().getStringExtra("newsId"));

		// With the server stopped, the district grid, the brigade detail and both web pages must
		// work without any server answer; nulling the field keeps tearDown from stopping the
		// server a second time.
		server.stop();
		server = null;
		index.findViewById(R.id.yypx_text).performClick();
		YypxNewActivity grid = next(index, YypxNewActivity.class);
		GridView districts = (GridView) grid.findViewById(R.id.yypx_gridview);
		// The grid has 16 district cells, and cell 9 opens a detail whose title and single brigade
		// row are checked next.
		assertEquals(16, districts.getCount());
		tapRow(districts, 9);
		YypeDetailAc detail = next(grid, YypeDetailAc.class);
		assertEquals("石景山区可预约的消防队", text(detail, R.id.detail_title));
		ListView brigades = (ListView) detail.findViewById(R.id.detail_listview);
		assertEquals(1, brigades.getCount());
		assertEquals("石景山消防支队", rowText(brigades, 0, R.id.title_text));
		assertEquals("北京市石景山区", rowText(brigades, 0, R.id.address_text));

		// The grid's right title button opens the instructor page, and the detail's opens the
		// brigade page; both use YyJdWebPageLoader with a different title and URL.
		grid.findViewById(R.id.tvRight1).performClick();
		YyJdWebPageLoader loader = next(grid, YyJdWebPageLoader.class);
		assertEquals("预约消防教官", text(loader, R.id.tvTitle));
		WebView web = (WebView) loader.findViewById(R.id.webView);
		assertEquals("http://fire-info.example/download/gz_xfjyg.html", shadowOf(web).getLastLoadedUrl());
		detail.findViewById(R.id.tvRight1).performClick();
		loader = next(detail, YyJdWebPageLoader.class);
		assertEquals("预约消防中队", text(loader, R.id.tvTitle));
		web = (WebView) loader.findViewById(R.id.webView);
		// Only the start of the brigade page's URL is checked.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://mp.weixin.qq.com/s?"));
	}

	@Test
	public void tabsStillLoadAfterTheScreenIsRecreated() throws Exception {
		IndexActivity index = StartTest.openMain();
		index.findViewById(R.id.index_more).performClick();
		index.findViewById(R.id.bkbx_text).performClick();
		ActivityController<BkbxActivity> controller = Robolectric.buildActivity(BkbxActivity.class,
				shadowOf(index).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitRows(page(controller.get(), 0), 1);
		// recreate() destroys the activity and builds a new one, and the fragment manager restores
		// the pager's fragments under the same tags; page() must then find views in the new
		// instance from controller.get().
		controller.recreate();
		BkbxActivity tabs = controller.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ListView latest = page(tabs, 0);
		waitRows(latest, 1);
		assertEquals("119报警要说清楚什么", rowText(latest, 0, R.id.bkbx_title));
		tabs.findViewById(R.id.fire_prevent_btn).performClick();
		waitRows(page(tabs, 3), 2);
	}
}
