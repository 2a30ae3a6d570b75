/*
 * Collects two articles from their own screens, then opens the collection list from the news hub.
 * It deletes the first entry and reads the remaining article with the server stopped and no active
 * network. Preferences are reset and the server started before the test.
 */
package com.fendetro.zs119.publicbj.activity;

import static com.fendetro.zs119.publicbj.activity.NewsScreens.*;
import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.xfzx.XfzxMainActivity;
import com.fendetro.zs119.publicbj.bean.CollectSimpleBean;
import com.fendetro.zs119.publicbj.server.StandInServer;

/** C4: my collections (the collects table), reached from the news hub, one deleted, and an article read back offline. */
@RunWith(RobolectricTestRunner.class)
public class CollectsActivityTest {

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

	@Test
	public void collectedArticlesAreListedAndReadOffline() throws Exception {
		// Each article must be loaded before its collect button is pressed.
		click(loaded(openArticle("101")), R.id.collect_toggle_btn);
		NewsDetails_NewActivity article = loaded(openArticle("105"));
		click(article, R.id.collect_toggle_btn);

		XfzxMainActivity hub = openHub();
		clickTitleRight(hub);
		CollectsActivity collects = next(hub, CollectsActivity.class);
		ListView list = (ListView) collects.findViewById(R.id.collect_list);
		// Both collected articles are listed.
		assertEquals(2, list.getAdapter().getCount());
		// After the list's right title button, a row's delete button is visible, as the next
		// assertion checks.
		clickTitleRight(collects);
		View first = list.getAdapter().getView(0, null, list).findViewById(R.id.delete_btn);
		assertEquals(View.VISIBLE, first.getVisibility());
		// the first one deleted: the row below it takes its place and opens its own article
		first.performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("电动自行车充电安全提示", ((CollectSimpleBean) list.getAdapter().getItem(0)).getTitle());

		// With the server stopped and the active network cleared, the article can only come from
		// what was stored on the device.
		server.stop();
		shadowOf((ConnectivityManager) collects.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		list.performItemClick(null, 0, 0);
		NewsDetails_NewActivity offline = next(collects, NewsDetails_NewActivity.class);
		assertEquals("电动自行车充电安全提示", text(offline, R.id.detail_name_new));
		assertEquals(true, text(offline, R.id.detail_content_new).startsWith("电动自行车应在集中充电场所充电"));
	}
}
