package com.fendetro.zs119.publicbj.activity.klxf;

import static com.fendetro.zs119.publicbj.activity.klxf.KnowledgeScreens.*;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.db.DBUtil;
import com.fendetro.zs119.publicbj.server.StandInServer;

/**
 * H2: the BkbxActivity tabs (fireLAS/list types 5, 1-4), the comics DmxtActivity (firenews/getnews type 3, cached),
 * brigade visits YypxNewActivity -> YypeDetailAc and the
 * instructor page YyJdWebPageLoader.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchAndVisitTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/** The list of the pager's page once its fragment has a view. */
	static ListView page(BkbxActivity tabs, int page) throws Exception {
		String tag = "android:switcher:" + R.id.viewPager + ":" + page;
		assertTrue(TestSupport.idleUntil(() -> {
			Fragment f = tabs.getSupportFragmentManager().findFragmentByTag(tag);
			return f != null && f.getView() != null;
		}));
		return (ListView) tabs.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(android.R.id.list);
	}

	@Test
	public void watchTabsAndVisitBrigades() throws Exception {
		BkbxActivity tabs = open(BkbxActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ListView latest = page(tabs, 0);
		waitRows(latest, 1);
		assertEquals("119报警要说清楚什么", rowText(latest, 0, R.id.bkbx_title));
		tabs.findViewById(R.id.fire_prevent_btn).performClick();
		ListView prevent = page(tabs, 3);
		waitRows(prevent, 2);
		assertEquals("厨房油锅起火怎么办", rowText(prevent, 0, R.id.bkbx_title));
		tapRow(prevent, 1);
		assertEquals("冬季取暖防火", ((BkbxFragDetailBean) shadowOf(tabs).getNextStartedActivity()
				.getSerializableExtra("bkbxBean")).getTitle());

		DmxtActivity comics = open(DmxtActivity.class);
		ListView comicList = (ListView) comics.findViewById(android.R.id.list);
		waitRows(comicList, 1);
		assertEquals("消防动漫：小明学报警", text(comics, R.id.pic_title));
		assertEquals(2, DBUtil.getComicInfos(comics).size());
		tapRow(comicList, 0);
		assertEquals("302", shadowOf(comics).getNextStartedActivity().getStringExtra("newsId"));

		server.stop();
		server = null;
		YypxNewActivity grid = open(YypxNewActivity.class);
		GridView districts = (GridView) grid.findViewById(R.id.yypx_gridview);
		assertEquals(16, districts.getCount());
		tapRow(districts, 9);
		YypeDetailAc detail = next(grid, YypeDetailAc.class);
		assertEquals("石景山区可预约的消防队", text(detail, R.id.detail_title));
		ListView brigades = (ListView) detail.findViewById(R.id.detail_listview);
		assertEquals(1, brigades.getCount());
		assertEquals("石景山消防支队", rowText(brigades, 0, R.id.title_text));
		assertEquals("北京市石景山区", rowText(brigades, 0, R.id.address_text));

		Intent page = new Intent(RuntimeEnvironment.getApplication(), YyJdWebPageLoader.class)
				.putExtra("from", 3).putExtra("xf_type", "预约消防教官");
		YyJdWebPageLoader loader = start(YyJdWebPageLoader.class, page);
		assertEquals("预约消防教官", text(loader, R.id.tvTitle));
		WebView web = (WebView) loader.findViewById(R.id.webView);
		assertEquals("http://fire-info.example/download/gz_xfjyg.html", shadowOf(web).getLastLoadedUrl());
	}
}
