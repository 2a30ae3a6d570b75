/*
 * Runs the more tab of the main screen in one ordered test. It covers the version label, an update
 * found on the server and downloaded by AppUpdateService into an installable file, and a question
 * bank download. It goes on to cache clearing, the night and no-picture toggles, the about page,
 * the font size page and sharing to the timeline scene. Service starts are taken from the shadow's
 * queue in the order they were recorded, so each check depends on the ones before it.
 */
package com.fendetro.zs119.publicbj.fragment;

import static com.fendetro.zs119.publicbj.StartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.AboutUsActivity;
import com.fendetro.zs119.publicbj.service.AppUpdateService;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** A8: the more tab: version check and update download, question bank, cache, toggles, about, font size, recommend. */
@RunWith(RobolectricTestRunner.class)
public class MoreNewFragmentTest {

	private StandInServer server;
	private SharedPreferencesUtil sp;
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		sp = SharedPreferencesUtil.getInstance(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void moreTabJobs() throws Exception {
		IndexActivity index = openMain();
		index.findViewById(R.id.index_more).performClick();
		assertEquals("当前版本V1.0", text(index, R.id.more_new_version));

		index.findViewById(R.id.update_version).performClick();
		// The update dialog appears after an asynchronous check, so the wait requires its update
		// button to exist, not just any dialog.
		assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.update_btnUpdateNow) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.update_btnUpdateNow).performClick();
		expectToast("开始下载");
		// The first queued service start is discarded so that the next one read is the update
		// service's.
		shadowOf(index).getNextStartedService(); // PushService, started by the main screen
		Intent update = shadowOf(index).getNextStartedService();
		assertEquals(AppUpdateService.class.getName(), update.getComponent().getClassName());
		// Robolectric only records a started service without running it, so the service is built
		// from the same intent and its command is run by hand.
		Robolectric.buildService(AppUpdateService.class, update).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		// Polls the app's started activities until one carries ACTION_VIEW. A null intent becomes
		// the string "null", which never matches the action. The package type and a non-empty file
		// at the intent's path are then required.
		assertTrue(TestSupport.idleUntil(() -> Intent.ACTION_VIEW.equals(
				String.valueOf((install[0] = shadowOf(app).getNextStartedActivity()) == null ? null : install[0].getAction()))));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(new File(install[0].getData().getPath()).length() > 0);

		index.findViewById(R.id.updatequestionbank_txt).performClick();
		assertTrue(TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("题库下载成功")));

		index.findViewById(R.id.collect_text).performClick();
		expectToast("清理完成");
		index.findViewById(R.id.more_night_toggle_btn).performClick();
		index.findViewById(R.id.more_nopic_toggle_btn).performClick();
		// Each toggle is clicked once, after which both preferences must read true.
		assertTrue(sp.getLightMode() && sp.getNopic_Mode());

		index.findViewById(R.id.aboutus_text).performClick();
		assertTrue(text(follow(index), R.id.about_content_tv).contains("“我是安全员”手机客户端"));
		index.findViewById(R.id.textsize_text).performClick();
		Activity textSize = follow(index);
		// The up option on the font-size page must store "big" as the text size.
		textSize.findViewById(R.id.up_layout).performClick();
		assertEquals("big", sp.getTextSize());
		index.findViewById(R.id.tv_recomend).performClick();
		follow(index).findViewById(R.id.tv_share_friend_circle).performClick();
		// The last request in sentReqs is the one the share just sent, and its scene must be the
		// timeline one.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentReqs.get(WXAPIFactory.sentReqs.size() - 1);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
	}
}
