/*
 * Exercises DBUtil's collection and news-cache calls against the application context Robolectric
 * provides. Collections are added, read, listed and deleted by news id, and lists of news beans
 * are bulk-stored and read back. Each test writes the data it checks, and the news helper turns
 * ids into beans by parsing small JSON objects.
 */
package com.fendetro.zs119.publicbj.db;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.fendetro.zs119.publicbj.bean.CollectSimpleBean;
import com.fendetro.zs119.publicbj.bean.NewsBeanData;

/** The content provider as DBUtil uses it: collections keyed by news id, and the news cache. */
@RunWith(RobolectricTestRunner.class)
public class CollectsProviderTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void collectingTwiceUpdatesTheSameRowAndDeleteRemovesIt() {
		// Id 12 is added twice with different JSON and titles. The test expects the second call to
		// overwrite the first rather than add a row, so two ids give two rows.
		DBUtil.addCollects(context, "12", "{\"v\":1}", "旧标题");
		DBUtil.addCollects(context, "12", "{\"v\":2}", "新标题");
		DBUtil.addCollects(context, "13", "{\"v\":3}", "另一篇");
		ArrayList<CollectSimpleBean> all = DBUtil.getAllCollects(context);
		assertEquals(2, all.size());
		assertEquals("{\"v\":2}", DBUtil.getCollects(context, "12"));
		DBUtil.deleteCollect(context, "12");
		// For an id with no row, getCollects is expected to give an empty string, not null.
		assertEquals("", DBUtil.getCollects(context, "12"));
		assertEquals(1, DBUtil.getAllCollects(context).size());
	}

	@Test
	public void bulkInsertReplacesTheCachedNewsList() throws Exception {
		// Two inserts in a row: the second is expected to replace the whole cache, leaving only
		// bean 3 rather than three rows.
		DBUtil.addLawInfos(context, news("1", "2"));
		DBUtil.addLawInfos(context, news("3"));
		ArrayList<NewsBeanData> cached = DBUtil.getLawInfos(context);
		assertEquals(1, cached.size());
		assertEquals("3", cached.get(0).getNewid());
	}

	@Test
	public void theCachedNewsComeBackNewestFirst() throws Exception {
		// Ids inserted in the order 7, 9, 8 must come back as 9, 8, 7, so reading does not follow
		// insertion order.
		DBUtil.addLawInfos(context, news("7", "9", "8"));
		ArrayList<NewsBeanData> cached = DBUtil.getLawInfos(context);
		assertEquals("9", cached.get(0).getNewid());
		assertEquals("8", cached.get(1).getNewid());
		assertEquals("7", cached.get(2).getNewid());
	}

	private static ArrayList<NewsBeanData> news(String... ids) throws Exception {
		ArrayList<NewsBeanData> list = new ArrayList<NewsBeanData>();
		for (String id : ids) {
			// The id is pasted into the JSON text as is, so it must not contain a quote. The title
			// t plus the id only makes the beans tell apart.
			NewsBeanData bean = new NewsBeanData().parseJSON(new JSONObject("{\"newid\":\"" + id + "\",\"title\":\"t" + id + "\"}"));
			list.add(bean);
		}
		return list;
	}
}
