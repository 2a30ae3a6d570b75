package com.fendetro.zs119.publicbj.activity.klxf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.fendetro.zs119.publicbj.TestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Shared by the knowledge tests: screens started and used as a user does. */
public final class KnowledgeScreens {

	private KnowledgeScreens() {
	}

	public static <T extends Activity> T open(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen that the given one asked for last (checked to be that class). */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	/** Waits until the list shows at least that many data rows (header and footer rows not counted). */
	public static void waitRows(ListView list, int rows) throws Exception {
		assertTrue("rows " + dataRows(list), TestSupport.idleUntil(() -> dataRows(list) >= rows));
	}

	public static int dataRows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the data row (0 = first row under the headers). */
	public static void tapRow(AdapterView<?> list, int row) {
		int position = row + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		list.performItemClick(null, position, 0);
	}

	/** The text of the view with that id in the row's view. */
	public static String rowText(ListView list, int row, int id) {
		int position = row + list.getHeaderViewsCount();
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Waits for the toast; fails with the latest one otherwise. */
	public static void expectToast(String text) throws Exception {
		TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Scrolls to the end of the list, pulls it up and lets go, as a user asks for the next page. */
	public static void pullUp(PullToRefreshListView list) throws Exception {
		ListView rows = list.getRefreshableView();
		while (rows.canScrollVertically(1)) {
			rows.scrollListBy(rows.getHeight());
		}
		long t = SystemClock.uptimeMillis();
		int y = list.getHeight() - 10;
		int[] ys = { y, y - 150, y - 300, y - 300 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
			list.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
