package com.fendetro.zs119.publicbj.activity.ggtz;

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
import com.fendetro.zs119.publicbj.activity.klxf.ZsfgMainActivity;
import com.fendetro.zs119.publicbj.bean.GgtzBean;
import com.fendetro.zs119.publicbj.bean.GgtzListBean;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;

/** C5: public notices (categories, fireSuperviseResult/list search, the notice's rows). */
@RunWith(RobolectricTestRunner.class)
public class GgtzMainActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		// The city is set after the reset and before any screen is built.
		SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setChoiceCity("北京");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The search screen of the first category, reached from the law hub's title button. */
	static GgtzSearchActivity openSearch() {
		ZsfgMainActivity laws = start(ZsfgMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ZsfgMainActivity.class));
		clickTitleRight(laws);
		GgtzMainActivity main = next(laws, GgtzMainActivity.class);
		ListView categories = (ListView) main.findViewById(R.id.ggzt_listview);
		// Twelve categories are expected; position 0 is the 建设工程消防设计备案抽查结果公告 category checked in
		// the test.
		assertEquals(12, categories.getAdapter().getCount());
		categories.performItemClick(null, 0, 0);
		return next(main, GgtzSearchActivity.class);
	}

	/** Waits for the result list to hold the given number of notices (plus its two loading rows). */
	static ListView results(GgtzSearchActivity search, int count) throws Exception {
		ListView list = (ListView) search.findViewById(android.R.id.list);
		// The two extra rows are counted as well, so waiting for 3 notices waits for an adapter
		// count of 5; a timeout fails the assertion.
		assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getCount() == count + 2));
		return list;
	}

	@Test
	public void searchTheNoticesAndReadOne() throws Exception {
		GgtzSearchActivity search = openSearch();
		assertEquals("建设工程消防设计备案抽查结果公告", search.getIntent().getStringExtra("mess_title"));
		ListView list = results(search, 3);
		// Position 0 is not a notice, so position 1 holds the first one.
		assertEquals("丰台区某仓库新建工程", ((GgtzBean) list.getAdapter().getItem(1)).getXmmc());

		// Spinner option 2 together with the keyword 海淀 narrows the list to one notice, which is
		// opened at position 1.
		select(search, R.id.ggtz_search_spinner, 2);
		type(search, R.id.ggtz_search_keyword, "海淀");
		click(search, R.id.ggtz_search_btn);
		list = results(search, 1);
		list.performItemClick(null, 1, 0);
		GgtzDetailActivity detail = next(search, GgtzDetailActivity.class);
		ListView rows = (ListView) detail.findViewById(R.id.ggzt_detail_listview);
		GgtzListBean last = (GgtzListBean) rows.getAdapter().getItem(rows.getAdapter().getCount() - 1);
		// The value holds raw HTML font markup for the red 不合格 verdict and is compared as a plain
		// string.
		assertEquals("<font  color='#D22425'>不合格</font>", last.getValue());
		assertEquals("项  目   名  称：", ((GgtzListBean) rows.getAdapter().getItem(1)).getKey());
	}
}
