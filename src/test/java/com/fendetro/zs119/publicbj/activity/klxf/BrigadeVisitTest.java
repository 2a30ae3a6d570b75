package com.fendetro.zs119.publicbj.activity.klxf;

import static com.fendetro.zs119.publicbj.activity.klxf.KnowledgeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;

/** H2 (part): brigade visits YypxNewActivity -> YypeDetailAc, and the instructor page YyJdWebPageLoader. */
@RunWith(RobolectricTestRunner.class)
public class BrigadeVisitTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
	}

	@Test
	public void districtShowsItsBrigades() throws Exception {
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
