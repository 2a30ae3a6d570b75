/*
 * Downloads the question bank into the local database, then reads questions back level by level,
 * and checks that a failed download keeps the old bank and version. Each test starts with empty
 * preferences and an empty question database. setUp ties the application context, the toast helper
 * and the preferences singleton to one bare activity before any utility runs.
 */
package com.fendetro.zs119.publicbj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.FendetroApplication;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.bean.MyQuestion;
import com.fendetro.zs119.publicbj.keyutil.AES;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.itotem.android.utils.ToastAlone;

/** D2: the question bank downloaded from the stand-in into MyQuestionDB, then five questions of a level read back. */
@RunWith(RobolectricTestRunner.class)
public class DownloadQuestionUtilTest {

	private StandInServer server;
	private Activity activity;
	/**
	 * Set only by the question callback; null means no result has arrived yet.
	 */
	private List<MyQuestion> read;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		TestSupport.resetQuestionDb();
		server = TestSupport.startServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FendetroApplication.mContext = activity.getApplicationContext();
		ToastAlone.init(activity);
		SharedPreferencesUtil.getInstance(activity);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Read is cleared first so a result left from an earlier call cannot satisfy the wait. The
	 * callback's list for this level and checkpoint is then returned.
	 */
	private List<MyQuestion> readLevel(String level, String checkpoint) throws Exception {
		read = null;
		GetQuestionUtil.checkQusetion(activity, level, checkpoint, new GetQuestionUtil.GetQuestionCallBack() {
			@Override
			public void sucess(List<MyQuestion> questions) {
				read = questions;
			}
		});
		assertTrue(TestSupport.idleUntil(() -> read != null));
		return read;
	}

	@Test
	public void downloadThenReadFiveQuestionsOfALevel() throws Exception {
		DownloadQuestionUtil.downloadQuestion(activity, "1.1");
		assertTrue(TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
		// The toast reports the count downloaded, 76 here, and the version passed in is stored.
		assertEquals("题库下载成功，共下载76道题，\n现在就开始答题吧！", ShadowToast.getTextOfLatestToast());
		assertEquals("1.1", SharedPreferencesUtil.getInstance(activity).getDbVersion());

		List<MyQuestion> five = readLevel("1", "1");
		// Exactly five questions come back, and the set of subject ids below must also reach five,
		// so no question repeats.
		assertEquals(5, five.size());
		Set<String> ids = new HashSet<String>();
		for (MyQuestion q : five) {
			ids.add(q.getSubjectid());
			assertEquals("1", q.getCheckpoint());
			assertEquals(4, q.getOptions().size());
			// Option text is stored encrypted; decrypting it with question_KEY must give a value.
			assertNotNull(AES.decryptAES(q.getOptions().get(0).getContent(), Constant.question_KEY));
		}
		assertEquals(5, ids.size());
		// Checkpoint 2 of level 1 starts with a known question; its third option, index 2, is the
		// expected answer text.
		MyQuestion first = readLevel("1", "2").get(0);
		assertEquals("公共场所的疏散通道能否堆放杂物？", AES.decryptAES(first.getTitle(), Constant.question_KEY));
		assertEquals("不可以", AES.decryptAES(first.getOptions().get(2).getContent(), Constant.question_KEY));
	}

	@Test
	public void aRefusedDownloadKeepsTheOldBankAndVersion() throws Exception {
		DownloadQuestionUtil.downloadQuestion(activity, "1.1");
		assertTrue(TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
		// Emptying the server's question list makes the second download fail.
		server.state.list("questions").clear();
		DownloadQuestionUtil.downloadQuestion(activity, "1.2");
		assertTrue(TestSupport.idleUntil(() -> "下载题库失败，请重试。".equals(ShadowToast.getTextOfLatestToast())));
		// The failed download for "1.2" must leave the stored version at "1.1" and still give five
		// questions for level 1, checkpoint 1.
		assertEquals("1.1", SharedPreferencesUtil.getInstance(activity).getDbVersion());
		assertEquals(5, readLevel("1", "1").size());
	}
}
