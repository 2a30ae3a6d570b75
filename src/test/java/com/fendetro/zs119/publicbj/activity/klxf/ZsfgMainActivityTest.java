/*
 * Opens ZsfgMainActivity with no server running and checks that the law list, a law's detail page
 * and the knowledge page all load from content bundled with the app. The law detail's WebView must
 * point at an asset file, and readAll reads that asset in full so its heading can be checked. The
 * same test drives the detail's in-page search controls: the down button stays disabled until text
 * is typed, and clearing the box disables the previous-match button.
 */
package com.fendetro.zs119.publicbj.activity.klxf;

import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.zsfg.zsfgDetailActivity;

/** C6: the law and knowledge reader (the law list, a law's asset page with in-page search, the knowledge page). */
@RunWith(RobolectricTestRunner.class)
public class ZsfgMainActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
	}

	@Test
	public void readALawAndSearchInIt() throws Exception {
		ZsfgMainActivity laws = start(ZsfgMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ZsfgMainActivity.class));
		// The list may not exist right after setup, so this polls for it; the result is not
		// asserted, so a missing list fails on the lines that follow.
		TestSupport.idleUntil(() -> laws.findViewById(R.id.ggzt_listview) != null);
		ListView titles = (ListView) laws.findViewById(R.id.ggzt_listview);
		// The list has nine law titles, and position 0 is the fire law whose title is passed as
		// "mess_title".
		assertEquals(9, titles.getAdapter().getCount());
		titles.performItemClick(null, 0, 0);
		zsfgDetailActivity law = next(laws, zsfgDetailActivity.class);
		assertEquals("中华人民共和国消防法", law.getIntent().getStringExtra("mess_title"));
		WebView page = (WebView) law.findViewById(R.id.webView);
		assertEquals("file:///android_asset/xff.html", shadowOf(page).getLastLoadedUrl());
		// Reading the asset shows that the file the WebView was pointed at exists and carries the
		// expected heading.
		assertTrue(new String(readAll(law.getAssets().open("xff.html")), "UTF-8").contains("<h3>中华人民共和国消防法</h3>"));

		TextView box = (TextView) law.findViewById(R.id.search_edit);
		assertFalse(law.findViewById(R.id.down_btn).isEnabled());
		shadowOf(law).setCurrentFocus(box);
		box.setText("消防");
		assertTrue(law.findViewById(R.id.down_btn).isEnabled());
		// The search action only has to run without failing; no match result is checked.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		click(law, R.id.clear_img);
		assertEquals("", box.getText().toString());
		assertFalse(law.findViewById(R.id.befor_btn).isEnabled());

		// The click goes to the list screen, not the detail; it swaps in the knowledge page, whose
		// WebView appears later, hence the wait.
		click(laws, R.id.RelativeLayout2);
		assertTrue(TestSupport.idleUntil(() -> laws.findViewById(R.id.webView) != null));
		assertEquals("file:///android_asset/xfzs.html",
				shadowOf((WebView) laws.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	private static byte[] readAll(java.io.InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until read() returns 0 or -1, keeping only the n bytes filled on each pass.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
