/*
 * Shares from the quiz score page and from a safety article to WeChat, Sina Weibo and Tencent
 * Weibo. The SDK classes WXAPIFactory and AsyncWeiboRunner record requests in static lists that
 * the tests read. shareFromScorePage opens the score page with 95 points and rank 2, picks a
 * target in its share dialog, and builds the share screen from the started intent; send presses
 * that screen's send button. The last test covers the refusals: WeChat missing, no network, blank
 * text, and text over 140 characters.
 */
package com.fendetro.zs119.publicbj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.bean.SubAnswerResult;
import com.fendetro.zs119.publicbj.sina.keep.AccessTokenKeeper;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.fendetro.zs119.publicbj.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.weibo.sdk.android.net.AsyncWeiboRunner;

/** I1: sharing a quiz score to WeChat, Sina Weibo and Tencent Weibo from the score page's share dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * The text the score page hands to every target; the point 95 and rank 2 set in
	 * shareFromScorePage appear in the link as number=95&rank=2.
	 */
	private static final String SHARED = "哈哈我最厉害了！快来看我在“掌上119”知识竞赛里面的排名！http://quiz.example/game/rank.html?number=95&rank=2";

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		// The recorders are static, so they are cleared and WeChat marked installed before each
		// test, keeping one test's requests out of another's indexes.
		WXAPIFactory.sentReqs.clear();
		WXAPIFactory.installed = true;
		AsyncWeiboRunner.urls.clear();
		AsyncWeiboRunner.params.clear();
	}

	@After
	public void tearDown() {
		// Restores the installed flag that the last test turns off.
		WXAPIFactory.installed = true;
	}

	/** The score page, its share dialog, and the share screen that the chosen target starts. */
	private <T extends Activity> T shareFromScorePage(int target, Class<T> screen) {
		SubAnswerResult result = new SubAnswerResult();
		result.point = "95";
		result.setCurrRank("2");
		Activity score = Robolectric.buildActivity(AnswerScoreActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AnswerScoreActivity.class).putExtra("result", result)).setup().get();
		score.findViewById(R.id.share_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(target).performClick();
		Intent next = shadowOf(score).getNextStartedActivity();
		// Each target must start its own screen, with SHARED as the text.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(SHARED, next.getStringExtra("sharecontent"));
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static void send(Activity share) {
		share.findViewById(R.id.btnRight1).performClick();
	}

	@Test
	public void weChatGetsTheTextAndItsCallbackClosesTheShareScreen() throws Exception {
		MMShareActivity share = shareFromScorePage(R.id.btnShareMM, MMShareActivity.class);
		send(share);
		// The first recorded request carries the text as a text object sent to the timeline scene.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentReqs.get(0);
		assertEquals(SHARED, ((WXTextObject) req.message.mediaObject).text);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);

		// The share screen starts WXEntryActivity as the WeChat callback; building it from that
		// intent gives the success toast and makes the share screen finish.
		Intent callback = shadowOf(share).getNextStartedActivity();
		Robolectric.buildActivity(WXEntryActivity.class, callback).setup();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(TestSupport.idleUntil(() -> share.isFinishing()));
	}

	@Test
	public void sinaWeiboAuthorisesThenPostsTheText() throws Exception {
		SinaWeiBoShareActivity share = shareFromScorePage(R.id.btnShareSinaWeiBo, SinaWeiBoShareActivity.class);
		// No token is stored yet, so the account reads as unbound.
		assertEquals("未绑定", ((TextView) share.findViewById(R.id.tvCurrentUser)).getText().toString());
		// The first send runs the authorisation: a user name and a valid token get stored, and the
		// bind button switches to unbinding.
		send(share);
		assertTrue(TestSupport.idleUntil(() -> SharedPreferencesUtil.getInstance(share).getSinaWeiboUsername().startsWith("微博用户")));
		assertTrue(AccessTokenKeeper.readAccessToken(share).isSessionValid());
		assertEquals("解除绑定", ((TextView) share.findViewById(R.id.btnBindUser)).getText().toString());

		// The second send posts; its request is recorded at index 1, after the request recorded
		// earlier.
		send(share);
		assertTrue(TestSupport.idleUntil(() -> share.isFinishing()));
		assertTrue(AsyncWeiboRunner.urls.get(1).endsWith("statuses/update.json"));
		assertEquals(SHARED, AsyncWeiboRunner.params.get(1).getValue("status"));
		assertEquals("微博发布成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sinaWeiboPostsASafetyArticleLink() throws Exception {
		// A token stored beforehand skips authorisation, so the post is the first recorded
		// request.
		AccessTokenKeeper.keepAccessToken(RuntimeEnvironment.getApplication(), new com.weibo.sdk.android.Oauth2AccessToken("t1", "3600"));
		BkbxFragDetailBean bean = new BkbxFragDetailBean();
		bean.setContent("http://fire-info.example/article/1.html");
		SinaWeiBoShareActivity share = Robolectric.buildActivity(SinaWeiBoShareActivity.class,
				new Intent().putExtra("bkbxBean", bean).putExtra("isFromBkbx", true)).setup().get();
		send(share);
		assertTrue(TestSupport.idleUntil(() -> share.isFinishing()));
		assertTrue(AsyncWeiboRunner.urls.get(0).endsWith("statuses/update.json"));
		// When sharing from an article, the article's content link is posted as the status.
		assertEquals("http://fire-info.example/article/1.html", AsyncWeiboRunner.params.get(0).getValue("status"));
	}

	@Test
	public void tencentWeiboHandsTheTextToTheWeiboApp() {
		QQWeiBoShareActivity share = shareFromScorePage(R.id.btnShareQQWeiBo, QQWeiBoShareActivity.class);
		send(share);
		Intent chooser = shadowOf(share).getNextStartedActivity();
		// The share goes through a chooser whose wrapped ACTION_SEND intent carries the text, and
		// the screen finishes at once without waiting.
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(SHARED, sent.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(share.isFinishing());
	}

	@Test
	public void sharesStopOnNoNetworkMissingWeChatEmptyOrLongText() {
		MMShareActivity mm = shareFromScorePage(R.id.btnShareMM, MMShareActivity.class);
		// Checked first: with WeChat missing, a toast is shown and no request is sent.
		WXAPIFactory.installed = false;
		send(mm);
		assertEquals("很抱歉，没有找到微信应用。\n无法分享！", ShadowToast.getTextOfLatestToast());
		ConnectivityManager cm = (ConnectivityManager) mm.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored before the Sina and Tencent checks below.
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		send(mm);
		assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
		assertTrue(WXAPIFactory.sentReqs.isEmpty());
		shadowOf(cm).setActiveNetworkInfo(network);

		AccessTokenKeeper.keepAccessToken(mm, new com.weibo.sdk.android.Oauth2AccessToken("t1", "3600"));
		SinaWeiBoShareActivity sina = Robolectric.buildActivity(SinaWeiBoShareActivity.class,
				new Intent().putExtra("from", true).putExtra("sharecontent", "x")).setup().get();
		EditText text = (EditText) sina.findViewById(R.id.etShareContent);
		// A text of only spaces counts as empty.
		text.setText("   ");
		send(sina);
		assertEquals("很抱歉！输入内容不能为空", ShadowToast.getTextOfLatestToast());
		// 150 copies of one character: the counter shows 140 - 150 = -10, in red.
		text.setText(new String(new char[150]).replace('\0', '火'));
		TextView num = (TextView) sina.findViewById(R.id.tvTextNum);
		assertEquals("-10/140", num.getText().toString());
		assertEquals(Color.RED, num.getCurrentTextColor());

		QQWeiBoShareActivity qq = Robolectric.buildActivity(QQWeiBoShareActivity.class,
				new Intent().putExtra("from", true).putExtra("sharecontent", text.getText().toString())).setup().get();
		// Tencent refuses the same 150-character text and starts no chooser.
		send(qq);
		assertEquals("很抱歉！内容不能超过140字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(qq).getNextStartedActivity());
	}
}
