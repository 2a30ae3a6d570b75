/*
 * Robolectric tests that drive the ranking contest screens end to end against a local server that
 * setUp starts fresh for each test, with preferences and the question database cleared first.
 * Screens are chained by taking the intent each one starts and building the target activity from
 * it (next), so every step runs with the extras the app really sent. passJuniorSchool plays all
 * junior levels so the shop sign-up sees 初中 as the player's level, and signUp goes from the hub
 * through the QR scan to the ranking home. play answers a match with a chosen number of right
 * answers. The tests then read what the server stored in its players and letters lists, or seed
 * those lists directly.
 */
package com.fendetro.zs119.publicbj.lawguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.bean.MyQuestion;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLMiddleCheckPointActivity;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLSmallCheckPointActivity;
import com.fendetro.zs119.publicbj.lawguess.login.ActivityAfterLogin;
import com.fendetro.zs119.publicbj.lawguess.login.ActivityLoginSelectIdentity;
import com.fendetro.zs119.publicbj.lawguess.login.ActivityRankingLogin;
import com.fendetro.zs119.publicbj.lawguess.login.ActivityRankingScanPre;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityRankingAndFinalGame;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityRankingAndFinalGameAfter;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityReadyToMatch;
import com.fendetro.zs119.publicbj.lawguess.match.ActivitySendLetter;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityShopRankingList;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.DownloadQuestionUtil;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** J3 sign-up with a shop's QR code, J4 the ranking home, J5 a ranking match played, J6 the rankings and a letter. */
@RunWith(RobolectricTestRunner.class)
public class ContestRankingTest {

	/**
	 * Its state lists are read and seeded directly by the tests; it is stopped in tearDown so the
	 * next test can start its own.
	 */
	private StandInServer server;
	/**
	 * Assigned only inside signUp, from the hub's context, so it stays null until a test has
	 * called signUp at least once.
	 */
	private SharedPreferencesUtil sp;

	@Before
	public void setUp() throws Exception {
		// Preferences and the question database are cleared before the server starts, so no test
		// sees a bank version, a user id or progress left by an earlier test.
		TestSupport.resetPrefs();
		TestSupport.resetQuestionDb();
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Takes the next intent that from started, which consumes it from the shadow's queue, checks
	 * it targets type, and builds that activity with the same intent through setup. A second call
	 * on the same from therefore checks the next started intent, not the same one again.
	 */
	private <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Plays every small level of 幼儿园, 小学 and 初中 from the shipped bank, all answers right. */
	private void passJuniorSchool() throws Exception {
		// Indexed by "ABCD".indexOf(answer), so an answer "C" gives index 2 and clicks
		// answer_three.
		int[] buttons = { R.id.answer_one, R.id.answer_two, R.id.answer_three, R.id.answer_four };
		for (int level = 1; level <= 3; level++) {
			// The level goes in as a String extra, so level 2 is sent as "2", not as an int.
			ActivityController<JJZLMiddleCheckPointActivity> page = Robolectric.buildActivity(JJZLMiddleCheckPointActivity.class, new Intent().putExtra("level", "" + level)).setup();
			for (int small = 0; small < 3; small++) {
				GridView grid = (GridView) page.get().findViewById(R.id.checkpoint_gv);
				// Calls the grid's click listener directly, with a row view taken from the
				// adapter, because the grid's rows are not laid out on a real screen here.
				grid.getOnItemClickListener().onItemClick(grid, grid.getAdapter().getView(small, null, grid), small, small);
				// The click may start the game only after some async work, so the loop waits for
				// an intent to appear before taking it.
				assertTrue(TestSupport.idleUntil(() -> shadowOf(page.get()).peekNextStartedActivity() != null));
				Intent play = shadowOf(page.get()).getNextStartedActivity();
				JJZLSmallCheckPointActivity game = Robolectric.buildActivity(JJZLSmallCheckPointActivity.class, play).setup().get();
				@SuppressWarnings("unchecked")
				List<MyQuestion> questions = (List<MyQuestion>) play.getSerializableExtra("questions");
				// Each small level is expected to carry exactly five questions.
				assertEquals(5, questions.size());
				for (MyQuestion question : questions) {
					game.findViewById(buttons["ABCD".indexOf(question.getAnswer())]).performClick();
					// One second of main-looper time after each answer lets the delayed move to
					// the next question run before the next click.
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				}
				ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.jjzl_continu).performClick();
				// Hands the game's own result intent back to the page, as Android would when the
				// game finishes and returns.
				shadowOf(page.get()).receiveResult(play, Activity.RESULT_OK, shadowOf(game).getResultIntent());
				// Pausing and resuming repeats what returning from the game does to the page, so
				// its onResume runs before the next small level is clicked.
				page.pause().resume();
			}
		}
	}

	/** From the hub, with 初中 passed, the player signs up as staff of the shop whose code is scanned. */
	private ActivityController<ActivityAfterLogin> signUp(String name, String phone, String confirm) throws Exception {
		// Only created, not started, so the temp user id can be written to preferences before
		// start and resume run.
		ActivityController<LawGuessMainActivity> hubController = Robolectric.buildActivity(LawGuessMainActivity.class).create();
		sp = SharedPreferencesUtil.getInstance(hubController.get());
		// This temp id is what the server later stores as the player's userid; the first test
		// checks "10001" there.
		sp.setTEMP_USER_ID("10001");
		// a second sign-up in a test finds the bank and 初中 passed already
		if (!"1.3".equals(sp.getDbVersion())) {
			// Downloads bank version "1.3" and waits until the preferences record that version,
			// which the if above relies on for the second sign-up in a test.
			DownloadQuestionUtil.downloadQuestion(hubController.get(), "1.3");
			assertTrue(TestSupport.idleUntil(() -> "1.3".equals(sp.getDbVersion())));
			passJuniorSchool();
		}
		LawGuessMainActivity hub = hubController.start().resume().get();
		hub.findViewById(R.id.main_ranking_game).performClick();
		ActivityLoginSelectIdentity identity = next(hub, ActivityLoginSelectIdentity.class).get();
		// Chooses the shop (company) path, which goes through the QR scan screen.
		identity.findViewById(R.id.iv_select_company).performClick();
		Intent scanPreIntent = shadowOf(identity).getNextStartedActivity();
		ActivityRankingScanPre scanPre = Robolectric.buildActivity(ActivityRankingScanPre.class, scanPreIntent).setup().get();
		scanPre.findViewById(R.id.tv_ercode).performClick();
		Intent scan = shadowOf(scanPre).getNextStartedActivity();
		// The scanner is not built; its result is handed straight back with a shop code the server
		// knows, while "SHOP-9999" in the checks test produces the invalid-code toast.
		assertEquals("com.zxing.ErCodeScanActivity", scan.getComponent().getClassName());
		shadowOf(scanPre).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "SHOP-0001"));
		assertTrue(TestSupport.idleUntil(() -> shadowOf(scanPre).peekNextStartedActivity() != null));
		ActivityRankingLogin login = next(scanPre, ActivityRankingLogin.class).get();
		((EditText) login.findViewById(R.id.name_edit)).setText(name);
		((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
		((EditText) login.findViewById(R.id.phone_edit1)).setText(confirm);
		login.findViewById(R.id.tv_submit).performClick();
		// With differing phones the login screen only shows a toast and starts nothing, so there
		// is nothing to wait for and the caller gets null.
		if (!phone.equals(confirm)) {
			return null;
		}
		assertTrue(TestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
		// On success the sign-up stores the phone and the shop's public id "1" in preferences
		// before the ranking home opens.
		assertEquals(phone, sp.getGameUserPhone());
		assertEquals("1", sp.getCOMPANY_PUBLIC_ID());
		ActivityController<ActivityAfterLogin> home = next(login, ActivityAfterLogin.class);
		// The player's name is filled only after the server replies, so the returned home already
		// shows its data.
		assertTrue(TestSupport.idleUntil(() -> ((TextView) home.get().findViewById(R.id.tv_person_name)).getText().length() > 0));
		return home;
	}

	/** A ranking match from the ranking home, right answers up to the given number. */
	private ActivityRankingAndFinalGameAfter play(ActivityAfterLogin home, int right) throws Exception {
		home.findViewById(R.id.tv_start_game).performClick();
		ActivityReadyToMatch ready = next(home, ActivityReadyToMatch.class).get();
		// Six seconds of main-looper time let the ready screen's delayed start run before it opens
		// the match.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(TestSupport.idleUntil(() -> shadowOf(ready).peekNextStartedActivity() != null));
		Intent gameIntent = shadowOf(ready).getNextStartedActivity();
		ActivityRankingAndFinalGame game = Robolectric.buildActivity(ActivityRankingAndFinalGame.class, gameIntent).setup().get();
		@SuppressWarnings("unchecked")
		List<MyQuestion> questions = (List<MyQuestion>) gameIntent.getSerializableExtra("questions");
		int[] answers = { R.id.ll_answer_A, R.id.ll_answer_B, R.id.ll_answer_C, R.id.ll_answer_D };
		for (int i = 0; i < questions.size(); i++) {
			int correct = "ABCD".indexOf(questions.get(i).getAnswer());
			// For the first right questions the correct option is clicked, and after that always
			// the next one round, (correct + 1) % 4, which is always wrong; play(home, 8) is
			// expected to give a score of 80.
			game.findViewById(answers[i < right ? correct : (correct + 1) % 4]).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// Waits for the move to the results screen, which follows the last answer only after some
		// delay.
		assertTrue(TestSupport.idleUntil(() -> shadowOf(game).peekNextStartedActivity() != null));
		return next(game, ActivityRankingAndFinalGameAfter.class).get();
	}

	/**
	 * Walks the view tree depth first and collects the text of every view with the id, in tree
	 * order, so the list matches the order of the rows on screen; a matching view that is not a
	 * TextView would fail the cast.
	 */
	private static List<String> texts(View root, int id) {
		List<String> found = new ArrayList<String>();
		if (root.getId() == id) {
			found.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return found;
	}

	/** Drags the list down from its top and lets go, as a pull-down to refresh. */
	private static void pullDown(View list) {
		// Four touch events 50 ms apart at x 100: down at y 10, moves to 160 and 310, up at 310, a
		// 300 px drag; each event is recycled after dispatch.
		long t = SystemClock.uptimeMillis();
		int[] ys = { 10, 160, 310, 310 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
			list.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void signUpWithTheShopCodeThenPlayARankingMatch() throws Exception {
		ActivityAfterLogin home = signUp("张三", "13800000001", "13800000001").get();
		assertEquals("参赛者：张三", ((TextView) home.findViewById(R.id.tv_person_name)).getText().toString());
		assertEquals("所属店铺:　朝阳路便利店", ((TextView) home.findViewById(R.id.tv_shop)).getText().toString());
		assertEquals("学　　历:　初中", ((TextView) home.findViewById(R.id.tv_level)).getText().toString());
		// The sign-up created the first player record, with the temp user id and the shop's
		// job_id.
		JsonObject player = server.state.list("players").get(0);
		assertEquals("10001", player.get("userid").getAsString());
		assertEquals("31", player.get("job_id").getAsString());

		// 8 right answers: score "80", one match played (num 1), and the final match flag "1" set
		// in preferences.
		ActivityRankingAndFinalGameAfter after = play(home, 8);
		assertEquals("80", player.get("score").getAsString());
		assertEquals(1, player.get("num").getAsInt());
		assertEquals("1", sp.getOpen_Final_Match());
		assertTrue(((TextView) after.findViewById(R.id.tv_rigth_answer)).getText().toString().contains("8"));
	}

	@Test
	public void theShopRankingOrdersByStoredScoresAndALetterReachesTheOtherPlayer() throws Exception {
		// The rival is seeded in the same shop (same job_id and jobname) with a score of 90 before
		// the sign-up, so a 7-right match by the new player ranks second: "[90, 70]".
		JsonObject rival = new JsonObject();
		for (String[] field : new String[][] { { "userid", "20002" }, { "username", "李四" }, { "phone", "13800000002" },
				{ "job_id", "31" }, { "wgh_id", "7" }, { "jobname", "朝阳路便利店" }, { "score", "90" }, { "duration", "60000" }, { "level", "3" } }) {
			rival.addProperty(field[0], field[1]);
		}
		rival.addProperty("num", 1);
		server.state.list("players").add(rival);
		ActivityController<ActivityAfterLogin> homeController = signUp("张三", "13800000001", "13800000001");
		ActivityAfterLogin home = homeController.get();
		play(home, 7);
		// back on the ranking home, which asks for the player's record again
		homeController.pause().resume();
		// The count text ends with the number of matches played, here 1, once the server answers.
		assertTrue(TestSupport.idleUntil(() -> ((TextView) home.findViewById(R.id.tv_count)).getText().toString().endsWith("1")));
		home.findViewById(R.id.tv_ranking).performClick();
		assertTrue(TestSupport.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
		ActivityShopRankingList ranking = next(home, ActivityShopRankingList.class).get();
		assertTrue(TestSupport.idleUntil(() -> texts(ranking.getWindow().getDecorView(), R.id.tv_person_name).size() == 2));
		assertEquals("[李四, 张三]", texts(ranking.getWindow().getDecorView(), R.id.tv_person_name).toString());
		assertEquals("[90, 70]", texts(ranking.getWindow().getDecorView(), R.id.tv_most_score).toString());
		// a pull-down without network ends with the error, and once it is back a pull-down asks again
		int port = server.port();
		// The port is kept so that listen(port) reopens the same address the app was already
		// using.
		server.stop();
		pullDown(ranking.findViewById(R.id.xRecyclerView));
		assertTrue(TestSupport.idleUntil(() -> ranking.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast())));
		server.listen(port);
		pullDown(ranking.findViewById(R.id.xRecyclerView));
		assertTrue(TestSupport.idleUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast())));

		ranking.findViewById(R.id.tv_tab_community).performClick();
		assertTrue(TestSupport.idleUntil(() -> texts(ranking.getWindow().getDecorView(), R.id.tv_company_name).size() == 2));
		// findViewById returns the first company row in the tree, the rival ranked first; its
		// grandparent is the clickable row.
		View rivalRow = (View) ranking.getWindow().getDecorView().findViewById(R.id.tv_company_name).getParent().getParent();
		rivalRow.performClick();
		// Clicking a row opens a dialog whose send-letter button opens ActivitySendLetter.
		View send = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_letter);
		send.performClick();
		ActivitySendLetter letter = next(ranking, ActivitySendLetter.class).get();
		((EditText) letter.findViewById(R.id.ed_edit)).setText("一起去总决赛！");
		letter.findViewById(R.id.tv_send).performClick();
		// The letter screen finishes once the server has accepted the letter, so the letters list
		// can be read right after.
		assertTrue(TestSupport.idleUntil(() -> letter.isFinishing()));
		JsonObject sent = server.state.list("letters").get(0);
		assertEquals("20002", sent.get("destuserid").getAsString());
		assertEquals("10001", sent.get("sourceuserid").getAsString());
	}

	@Test
	public void checksOfSignUpRankingAndLetters() throws Exception {
		// phones that differ
		assertNull(signUp("张三", "13800000001", "13800000009"));
		assertEquals("两次填入的电话号码不一致", ShadowToast.getTextOfLatestToast());
		// Built directly with FROM_COMPANY false, so submitting the empty form shows the
		// empty-name toast.
		ActivityRankingLogin login = Robolectric.buildActivity(ActivityRankingLogin.class, new Intent().putExtra("FROM_COMPANY", false)).setup().get();
		// an empty name
		login.findViewById(R.id.tv_submit).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

		// an unknown QR code
		ActivityRankingScanPre scanPre = Robolectric.buildActivity(ActivityRankingScanPre.class).setup().get();
		scanPre.findViewById(R.id.tv_ercode).performClick();
		Intent scan = shadowOf(scanPre).getNextStartedActivity();
		shadowOf(scanPre).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "SHOP-9999"));
		assertTrue(TestSupport.idleUntil(() -> "无效的二维码，请扫描店铺的参赛二维码".equals(ShadowToast.getTextOfLatestToast())));

		// no match played yet
		sp.setGameUser_USERID("10001");
		ActivityAfterLogin home = signUp("张三", "13800000001", "13800000001").get();
		// No match has been played yet, so the ranking button only shows a toast and opens
		// nothing.
		home.findViewById(R.id.tv_ranking).performClick();
		assertEquals("请先进行一次排位赛", ShadowToast.getTextOfLatestToast());

		// an empty letter
		ActivitySendLetter letter = Robolectric.buildActivity(ActivitySendLetter.class,
				new Intent().putExtra("userId", "10001").putExtra("destUserId", "20002")).setup().get();
		letter.findViewById(R.id.tv_send).performClick();
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		assertTrue(server.state.list("letters").isEmpty());
	}
}
