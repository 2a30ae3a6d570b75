/*
 * Reads articles 103 and 104 through NewsDetails_NewActivity against StandInServer, which each
 * test starts after resetting preferences. The first test sets a large text size, then checks the
 * loaded title, content and text size, and the read mark. It goes on to the picture pager's
 * counter, collecting into the database and the WeChat target of the share dialog. The second sets
 * light mode, confirms the play dialog and checks the player screen's video id.
 */
package com.fendetro.zs119.publicbj.activity;

import static com.fendetro.zs119.publicbj.activity.NewsScreens.*;
import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.db.DBUtil;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;

/** C2: reading an article (firenews/getnewsinfo), its pictures, collecting and sharing it, and playing a video. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetails_NewActivityTest {

	private StandInServer server;
	private SharedPreferencesUtil sp;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void readAnArticleItsPicturesCollectAndShareIt() throws Exception {
		// Set before the article opens, so the content is shown in the large size once it loads.
		sp.setTextSize("big");
		NewsDetails_NewActivity article = loaded(openArticle("103"));
		assertEquals("高层建筑消防安全专项检查开展", text(article, R.id.detail_name_new));
		assertTrue(text(article, R.id.detail_content_new).startsWith("检查重点是消防设施"));
		// getTextSize is in pixels: 18 sp times scaledDensity, for example 36 at a scaledDensity
		// of 2.
		assertEquals(18 * article.getResources().getDisplayMetrics().scaledDensity,
				((TextView) article.findViewById(R.id.detail_content_new)).getTextSize(), 0.01);
		assertEquals(View.VISIBLE, article.findViewById(R.id.more_pic_text).getVisibility());
		// Opening the article marks it as read in preferences.
		assertTrue(sp.getReadedNews("103"));

		click(article, R.id.details_image_bg);
		MorePicActivity pictures = next(article, MorePicActivity.class);
		// The counter is one-based: page 0 of three shows 1/3, and setCurrentItem(2) shows 3/3.
		assertEquals("1/3", text(pictures, R.id.text_index));
		((ViewPager) pictures.findViewById(R.id.more_pic_pager)).setCurrentItem(2);
		assertEquals("3/3", text(pictures, R.id.text_index));

		click(article, R.id.collect_toggle_btn);
		expectToast("收藏成功！");
		// The collect is checked in the local database through DBUtil, not on the screen.
		assertTrue(DBUtil.getCollects(article, "103").contains("高层建筑消防安全专项检查开展"));

		click(article, R.id.share_btn);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnShareMM).performClick();
		// The WeChat target in the share dialog starts the share screen with the article title as
		// its text.
		Intent share = shadowOf(article).getNextStartedActivity();
		assertEquals(MMShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("高层建筑消防安全专项检查开展", share.getStringExtra("sharecontent"));
	}

	@Test
	public void playAVideoAtNight() throws Exception {
		sp.setLightMode(true);
		NewsDetails_NewActivity video = loaded(openArticle("104"));
		assertEquals(View.VISIBLE, video.findViewById(R.id.image_play).getVisibility());
		click(video, R.id.details_image_bg);
		// Pressing the picture first asks; the positive button goes on to play.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The player starts asynchronously after the confirmation, so the test waits for the
		// started intent.
		assertTrue(TestSupport.idleUntil(() -> shadowOf(video).peekNextStartedActivity() != null));
		PlayCenterActivity player = next(video, PlayCenterActivity.class);
		assertEquals("vu_104", player.getIntent().getBundleExtra("data").getString("vu"));
		// The first child of the first child of the player's content view is the text view that
		// shows its state.
		TextView screen = (TextView) ((ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertTrue(screen.getText().toString().contains("vu=vu_104"));
		assertTrue(screen.getText().toString().endsWith("播放中"));
	}
}
