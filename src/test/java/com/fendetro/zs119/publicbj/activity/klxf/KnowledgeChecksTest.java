package com.fendetro.zs119.publicbj.activity.klxf;

import static com.fendetro.zs119.publicbj.activity.klxf.KnowledgeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.BkbxDetailActivity;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** The checks of the knowledge screens: nothing found, the end of a list, refusals and a second collect. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeChecksTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		WXAPIFactory.installed = true;
		server.stop();
	}

	/**
	 * The name becomes the list's title and the type picks its rows; "6" and "7" open the two
	 * lists used here.
	 */
	private static Intent list(String name, String type) {
		return new Intent(RuntimeEnvironment.getApplication(), AqxtGeneralAct.class).putExtra("name", name).putExtra("type", type);
	}

	/**
	 * Builds the article bean directly, with its content pointing at the asset page named by the
	 * id.
	 */
	private static BkbxDetailActivity article(String id) {
		BkbxFragDetailBean bean = new BkbxFragDetailBean();
		bean.setId(id);
		bean.setTitle("文章" + id);
		bean.setContent("file:///android_asset/aqxt/" + id + ".html");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BkbxDetailActivity.class);
		return start(BkbxDetailActivity.class, intent.putExtra("bkbxBean", bean));
	}

	@Test
	public void nothingFoundAndEndOfList() throws Exception {
		AqxtGeneralAct fear = start(AqxtGeneralAct.class, list("怕出事看这里", "6"));
		ListView rows = (ListView) fear.findViewById(android.R.id.list);
		// The list shows its two rows; pulling up for more yields the 已全部加载 toast and still two
		// rows.
		waitRows(rows, 2);
		pullUp((PullToRefreshListView) fear.findViewById(R.id.bkbx_pull_list));
		expectToast("已全部加载");
		assertEquals(2, dataRows(rows));

		fear.findViewById(R.id.btnRight1).performClick();
		AqxtGeneralSearchAct search = next(fear, AqxtGeneralSearchAct.class);
		EditText keyword = (EditText) search.findViewById(R.id.edt_search);
		keyword.setText("地震");
		// The search is fired by the keyboard's send action instead of a button.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEND);
		View none = search.findViewById(R.id.rr_no_thing);
		assertTrue(TestSupport.idleUntil(() -> none.getVisibility() == View.VISIBLE));
		assertEquals("好抱歉呀！用尽力气也没有找到和“地震” 相关的结果。", text(search, R.id.tv));

		// The route now reports a count of 3 but sends no rows, and the earlier toast is cleared
		// so the next expectToast can only pass on a new one.
		server.route("fireLAS/list", (request, state) -> "{\"result\":\"1\",\"data\":{\"count\":3}}");
		ShadowToast.reset();
		pullUp((PullToRefreshListView) fear.findViewById(R.id.bkbx_pull_list));
		expectToast("已全部加载");
		assertEquals(2, dataRows(rows));
	}

	@Test
	public void collectTwiceLinksOneDeepAndRefusals() throws Exception {
		BkbxDetailActivity article = article("1");
		LinearLayout links = (LinearLayout) article.findViewById(R.id.bottom_layout);
		// The related links are added asynchronously; four child views are expected.
		assertTrue(TestSupport.idleUntil(() -> links.getChildCount() == 4));
		links.getChildAt(2).performClick();
		// A link tapped from a page reached by a link is refused, so only one step deep is
		// allowed.
		links.getChildAt(3).performClick();
		expectToast("请先返回，再点击");
		article.findViewById(R.id.collect_img).performClick();
		expectToast("收藏成功！");
		article.findViewById(R.id.collect_img).performClick();
		// Collecting the same article again gives 已收藏 instead of a second entry.
		expectToast("已收藏");
		// Static flag read by the share path; with it false the 朋友圈 button yields the no-WeChat
		// toast.
		WXAPIFactory.installed = false;
		article.findViewById(R.id.text_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSharePengyouquan).performClick();
		expectToast("很抱歉，没有找到微信应用。\n无法分享！");

		// An id with no article shows 没有这篇文章.
		article("99");
		expectToast("没有这篇文章");
		// With the server stopped, opening a list yields the network error toast.
		server.stop();
		start(AqxtGeneralAct.class, list("出了事看这里", "7"));
		expectToast("网络错误，请检查网络连接");
	}
}
