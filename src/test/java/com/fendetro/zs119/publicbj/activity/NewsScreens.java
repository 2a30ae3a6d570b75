package com.fendetro.zs119.publicbj.activity;

import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.start;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.xfzx.XfzxMainActivity;

/** Shared by the news tests: an article opened as the news lists open it, and the texts of a screen. */
public final class NewsScreens {

	private NewsScreens() {
	}

	/** The article screen with the news id that the lists put in (extra newsId). */
	public static NewsDetails_NewActivity openArticle(String newsId) {
		return start(NewsDetails_NewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NewsDetails_NewActivity.class).putExtra("newsId", newsId));
	}

	/** Waits until the article's title is shown. */
	public static NewsDetails_NewActivity loaded(NewsDetails_NewActivity article) throws Exception {
		assertTrue(TestSupport.idleUntil(() -> text(article, R.id.detail_name_new).length() > 0));
		return article;
	}

	/** The news hub as the home screen's news button starts it. */
	public static XfzxMainActivity openHub() {
		return start(XfzxMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), XfzxMainActivity.class));
	}

	/** The list of the hub's current tab, once it shows the given rows below its two header rows. */
	public static ListView hubList(XfzxMainActivity hub, int rows) throws Exception {
		assertTrue(TestSupport.idleUntil(() -> {
			ListView list = currentList(hub);
			return list != null && list.getAdapter().getCount() >= rows + 3;
		}));
		return currentList(hub);
	}

	/** The list of the pager's current page (FragmentPagerAdapter tags its fragments by the pager's id and position). */
	private static ListView currentList(XfzxMainActivity hub) {
		ViewPager pager = (ViewPager) hub.findViewById(R.id.viewPager);
		Fragment page = hub.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + pager.getCurrentItem());
		return page == null || page.getView() == null ? null : (ListView) page.getView().findViewById(android.R.id.list);
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
