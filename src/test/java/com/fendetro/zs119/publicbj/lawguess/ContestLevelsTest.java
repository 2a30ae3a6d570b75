/*
 * Robolectric tests drive the contest hub, the level map, a level page and its small levels
 * against a local server that TestSupport starts before each test and stops after it, with shared
 * preferences and the question database reset first. openHub opens the hub and accepts its
 * question-bank update, and it sets the shared preferences handle that stars() reads the stored
 * star JSON through. next() pops the activity the last screen started and builds it. play() runs
 * one small level end to end and hands its result back to the level page, so the page's star count
 * and unlocked cells can be checked afterwards.
 */
package com.fendetro.zs119.publicbj.lawguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.StartTest;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.login.AccountScreens;
import com.fendetro.zs119.publicbj.activity.login.LoginActivity;
import com.fendetro.zs119.publicbj.bean.MyQuestion;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLBigCheckPointActivity;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLMiddleCheckPointActivity;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLSmallCheckPointActivity;
import com.fendetro.zs119.publicbj.server.AccountRoutes;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

/** J1 the contest hub and J2 the level map with its guide, a level page and a small level played, progress uploaded, a title won (J9 its coins), the stars kept by a logged-in player. */
@RunWith(RobolectricTestRunner.class)
public class ContestLevelsTest {

	/**
	 * Holds the in-memory state the tests inspect, such as uploaded "levels", "coinLogs" and the
	 * users added through AccountRoutes.
	 */
	private StandInServer server;
	/**
	 * Set by openHub or directly by a test; stars() reads through it, so it must be set before
	 * stars() is called.
	 */
	private SharedPreferencesUtil sp;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		TestSupport.resetQuestionDb();
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		// Stopped after every test so the next setUp can start a fresh server.
		server.stop();
	}

	/** The hub as the home's 安全课堂 button opens it; the bank update it offers is accepted. */
	private Activity openHub() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		// finalStarttime is three days and sixty seconds after nowTime, so the gap stays above
		// 259200 seconds even if a little time passes before the hub reads it; the first test
		// expects the countdown text "还有3天".
		return openHub(new Intent().putExtra("nowTime", now).putExtra("finalStarttime", now + 3 * 86400 + 60));
	}

	private Activity openHub(Intent intent) throws Exception {
		Activity hub = Robolectric.buildActivity(LawGuessMainActivity.class, intent).setup().get();
		// Taken from the hub so later reads and writes share the preferences the app itself uses.
		sp = SharedPreferencesUtil.getInstance(hub);
		// Polls because the update prompt appears only after the hub's startup work has run on the
		// loopers.
		assertTrue(TestSupport.idleUntil(() -> latestDialogTitled("检测到题库需要更新，是否立即更新?") != null));
		latestDialogTitled("检测到题库需要更新，是否立即更新?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits until the accepted update has stored database version "1.3"; the level pages load
		// their questions from this bank.
		assertTrue(TestSupport.idleUntil(() -> "1.3".equals(sp.getDbVersion())));
		return hub;
	}

	private static AlertDialog latestDialogTitled(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null unless the latest dialog is still showing and has exactly this title, so
		// idleUntil keeps polling while an earlier or dismissed dialog is the latest one.
		return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle())) ? dialog : null;
	}

	private StarInfoBean stars() {
		// The answer-state JSON is stored under the key "" and parsed into StarInfoBean; before
		// any progress is seeded this value may not parse into a usable bean.
		return new Gson().fromJson(sp.getMyanswerStateJson(""), StarInfoBean.class);
	}

	private <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so a second call on the same
		// activity yields the following start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Builds the new activity with the same intent, so its extras, such as "level" or
		// "questions", reach it.
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static void tapCell(JJZLMiddleCheckPointActivity middle, int position) {
		GridView grid = (GridView) middle.findViewById(R.id.checkpoint_gv);
		// A null convertView makes the adapter build a fresh cell that reflects the current stars,
		// and the position is passed as both position and id to the click listener.
		View cell = grid.getAdapter().getView(position, null, grid);
		grid.getOnItemClickListener().onItemClick(grid, cell, position, position);
	}

	@Test
	public void hubShowsCountdownSeedsProgressAndOpensTheLevelMap() throws Exception {
		Activity hub = openHub();
		assertEquals("距朝阳区第一届“蒙牛杯”消防安全知识竞赛总决赛开启还有3天。",
				((TextView) hub.findViewById(R.id.tv_time)).getText().toString());
		// Opening the hub seeds nine checkpoint entries, all at "0" stars, before any level is
		// played.
		assertEquals(9, stars().getCheckpoint_str().size());
		assertEquals("0", stars().getCheckpoint_str().get(0).getCheckpoint1());
		hub.findViewById(R.id.main_jjzl).performClick();
		JJZLBigCheckPointActivity map = next(hub, JJZLBigCheckPointActivity.class).get();
		// The map's marker is visible on a fresh start, and the guide is started over the map
		// because the show-guide flag is still on.
		assertEquals(View.VISIBLE, map.findViewById(R.id.smallstudent_iv2).getVisibility());
		// the guide over the map, 不再提示 ticked: 进入 leaves it for the map
		JJLYGuideActivity guide = next(map, JJLYGuideActivity.class).get();
		guide.findViewById(R.id.tv_guide).performClick();
		guide.findViewById(R.id.enter).performClick();
		// Ticking tv_guide before 进入 is what stores the show-guide flag as false.
		assertTrue(guide.isFinishing());
		assertFalse(sp.getShowGuide(""));
	}

	/** Plays the page's small level in the given cell, the given number of answers right, and comes back with 继续. */
	private void play(ActivityController<JJZLMiddleCheckPointActivity> controller, int cell, int right) throws Exception {
		JJZLMiddleCheckPointActivity middle = controller.get();
		// the page's upload and what it asks for after it (for a logged-in player the account's stars, which replace the page's) come back before the player starts
		assertTrue(TestSupport.idleUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()));
		tapCell(middle, cell);
		Intent[] started = new Intent[1];
		// The one-element array lets the lambda keep the intent it pops; starts without a
		// "questions" extra are skipped until the small level's own start arrives.
		assertTrue(TestSupport.idleUntil(() -> (started[0] = shadowOf(middle).getNextStartedActivity()) != null && started[0].hasExtra("questions")));
		Intent play = started[0];
		JJZLSmallCheckPointActivity small = Robolectric.buildActivity(JJZLSmallCheckPointActivity.class, play).setup().get();
		@SuppressWarnings("unchecked")
		List<MyQuestion> questions = (List<MyQuestion>) play.getSerializableExtra("questions");
		int[] buttons = { R.id.answer_one, R.id.answer_two, R.id.answer_three, R.id.answer_four };
		for (int i = 0; i < 5; i++) {
			// The answer letter maps to a button index, for example "C" to 2; a wrong pick takes
			// the next button, so "C" becomes answer_four and "D" wraps to answer_one.
			int answer = "ABCD".indexOf(questions.get(i).getAnswer());
			small.findViewById(buttons[i < right ? answer : (answer + 1) % 4]).performClick();
			// A second of idle time after each answer lets the delayed move to the next question
			// run before the next click.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		// The result dialog shows the count of right answers followed by a space, for example "4 "
		// for four right.
		assertEquals(right + " ", ((TextView) result.findViewById(R.id.textviewtrue)).getText().toString());
		result.findViewById(R.id.jjzl_continu).performClick();
		assertTrue(small.isFinishing());
		// The small level's result is handed back by hand and the page is paused and resumed, so
		// it reloads the stars the small level saved.
		shadowOf(middle).receiveResult(play, Activity.RESULT_OK, shadowOf(small).getResultIntent());
		controller.pause().resume();
	}

	@Test
	public void playTheFirstSmallLevelSavesStarsUnlocksTheNextAndUploads() throws Exception {
		sp = SharedPreferencesUtil.getInstance(openHub());
		sp.setTEMP_USER_ID("10001");
		sp.setShowGuide("", false);
		ActivityController<JJZLBigCheckPointActivity> mapController = Robolectric.buildActivity(JJZLBigCheckPointActivity.class).setup();
		JJZLBigCheckPointActivity map = mapController.get();
		map.findViewById(R.id.kindergarten_lay1).performClick();
		ActivityController<JJZLMiddleCheckPointActivity> middleController = next(map, JJZLMiddleCheckPointActivity.class);
		JJZLMiddleCheckPointActivity middle = middleController.get();
		assertEquals("幼儿园毕业可获得100枚金币奖励", ((TextView) middle.findViewById(R.id.coin_desc)).getText().toString());

		// four right answers, the last one wrong: two stars
		play(middleController, 0, 4);
		// Four right out of five scores 2 stars on 1-1, which also makes "2/9" on a page of three
		// small levels worth three stars each.
		assertEquals("2", stars().getCheckpoint_str().get(0).getCheckpoint1());
		assertEquals("2/9", ((TextView) middle.findViewById(R.id.tv_jdinfo)).getText().toString());
		GridView grid = (GridView) middle.findViewById(R.id.checkpoint_gv);
		// Any stars on cell 0 unlock cell 1, while cell 2 stays locked until cell 1 has stars.
		assertTrue(grid.getAdapter().getView(1, null, grid).isEnabled());
		assertFalse(grid.getAdapter().getView(2, null, grid).isEnabled());
		assertTrue(TestSupport.idleUntil(() -> {
			synchronized (server.state) {
				return server.state.list("levels").size() == 1
						&& server.state.list("levels").get(0).get("leveldetail").getAsString().contains("level1_1");
			}
		}));
		// The upload body keys the level as checkPoint1 then level1_1 with the star count as a
		// string, here "2".
		assertEquals("{\"checkPoint1\":{\"level1_1\":\"2\"}}", server.state.list("levels").get(0).get("leveldetail").getAsString());

		// 1-2 won gives the title; a guest's 确定 logs in (an account with 3 stars on 1-1), and the page comes back with the stars
		JsonObject user = AccountRoutes.addUser(server.state, "13900000003", "123456", "1", "110-0101");
		// The account already holds 3 stars on 1-1, more than the 2 played locally, so the sync is
		// expected to keep 3.
		user.add("levels", JsonParser.parseString("[{\"checkpoint1\":3}]"));
		play(middleController, 1, 5);
		// With no one logged in, the title dialog's 确定 leads to the login screen instead of
		// awarding coins.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure_btn).performClick();
		Intent toLogin = shadowOf(middle).getNextStartedActivity();
		LoginActivity login = AccountScreens.start(LoginActivity.class, toLogin);
		AccountScreens.type(login, R.id.phone_edit, "13900000003");
		AccountScreens.type(login, R.id.secret_edit, "123456");
		AccountScreens.click(login, R.id.login_btn);
		AccountScreens.expectFinished(login);
		shadowOf(middle).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		middleController.pause().resume();
		// Right after login the page shows its local total: 2 on 1-1 plus 3 on 1-2 gives "5/9".
		assertEquals("5/9", ((TextView) middle.findViewById(R.id.tv_jdinfo)).getText().toString());
		// the synced account keeps the better 1-1, the page closes after its upload, and the map shows the account's stars
		assertTrue(TestSupport.idleUntil(() -> middle.isFinishing() && "6/9".equals(((TextView) middle.findViewById(R.id.tv_jdinfo)).getText().toString())));
		mapController.pause().resume();
		map.findViewById(R.id.kindergarten_lay1).performClick();
		assertEquals("6/9", ((TextView) next(map, JJZLMiddleCheckPointActivity.class).get().findViewById(R.id.tv_jdinfo)).getText().toString());
	}

	@Test
	public void checksOfTheLevelMapAndLevelPage() throws Exception {
		sp = SharedPreferencesUtil.getInstance(openHub());
		// 不再提示 ticked before: no guide
		sp.setShowGuide("", false);
		// With this setting, primaryscholar_lay2 answers "请通过前面的关卡" while postgraduate_lay6
		// answers "当前关还没有开启".
		sp.setOpenWhichLevel("4");
		JJZLBigCheckPointActivity map = Robolectric.buildActivity(JJZLBigCheckPointActivity.class).setup().get();
		// a locked level
		map.findViewById(R.id.primaryscholar_lay2).performClick();
		assertEquals("请通过前面的关卡", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A locked level shows a dialog and starts nothing.
		assertNull(shadowOf(map).getNextStartedActivity());
		// closed with Back, then a level not opened yet tells its own message
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		map.findViewById(R.id.postgraduate_lay6).performClick();
		assertEquals("当前关还没有开启", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// a locked small level, then three stars already, then a small level without questions (高中's first)
		Intent level1 = new Intent().putExtra("level", "1");
		ActivityController<JJZLMiddleCheckPointActivity> controller = Robolectric.buildActivity(JJZLMiddleCheckPointActivity.class, level1).setup();
		tapCell(controller.get(), 1);
		assertEquals("当前关还没有开启", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Rewrites the first page's stored stars to 3 on 1-1 and 1 on 1-2; this only works while
		// the stored JSON has exactly this substring without spaces, otherwise nothing is
		// replaced.
		sp.setMyanswerStateJson("", sp.getMyanswerStateJson("").replaceFirst("\"checkpoint1\":\"0\",\"checkpoint2\":\"0\"", "\"checkpoint1\":\"3\",\"checkpoint2\":\"1\""));
		controller.pause().resume();
		tapCell(controller.get(), 0);
		// A cell with three stars shows a toast and does not start the small level again.
		assertEquals("您已经三星通过本关啦！去挑战其他的关卡吧！", ShadowToast.getTextOfLatestToast());
		JJZLMiddleCheckPointActivity level4 = Robolectric.buildActivity(JJZLMiddleCheckPointActivity.class, new Intent().putExtra("level", "4")).setup().get();
		tapCell(level4, 0);
		// The first small level of page "4" has no questions in the bank, so only the toast
		// appears and nothing is started.
		assertTrue(TestSupport.idleUntil(() -> "此关没有题目，请选择其他关卡。".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(level4).getNextStartedActivity());
	}

	@Test
	public void theLevelMapOpensBeforeAnyProgressIsStored() throws Exception {
		// Uses the application's preferences without opening the hub, so no star JSON has been
		// seeded.
		sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
		sp.setShowGuide("", false);
		JJZLBigCheckPointActivity map = Robolectric.buildActivity(JJZLBigCheckPointActivity.class).setup().get();
		// The map must still open and show its first level when no progress is stored.
		assertFalse(map.isFinishing());
		assertEquals(View.VISIBLE, map.findViewById(R.id.kindergarten_lay1).getVisibility());
	}

	@Test
	public void leavingInTheSecondAfterAnAnswerHoldsTheNextQuestionUntilThePauseIsClosed() throws Exception {
		sp = SharedPreferencesUtil.getInstance(openHub());
		sp.setShowGuide("", false);
		JJZLMiddleCheckPointActivity middle = Robolectric.buildActivity(JJZLMiddleCheckPointActivity.class, new Intent().putExtra("level", "1")).setup().get();
		tapCell(middle, 0);
		Intent[] started = new Intent[1];
		assertTrue(TestSupport.idleUntil(() -> (started[0] = shadowOf(middle).getNextStartedActivity()) != null && started[0].hasExtra("questions")));
		ActivityController<JJZLSmallCheckPointActivity> controller = Robolectric.buildActivity(JJZLSmallCheckPointActivity.class, started[0]).setup();
		JJZLSmallCheckPointActivity small = controller.get();
		small.findViewById(R.id.answer_one).performClick();
		// The pause comes straight after an answer, before the one-second move to the next
		// question has run.
		controller.pause();
		// Three seconds pass while paused, which is longer than the delay used in play().
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		controller.resume();
		AlertDialog pause = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(pause.isShowing());
		// On return the pause dialog is showing and the question counter has not advanced.
		assertEquals("第1/5题", ((TextView) small.findViewById(R.id.page_tishi)).getText().toString());
		pause.findViewById(R.id.jjzl_zanting_cancle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only closing the pause dialog lets the held move to question two run.
		assertEquals("第2/5题", ((TextView) small.findViewById(R.id.page_tishi)).getText().toString());
	}

	@Test
	public void aLoggedInPlayerWinsATitleWithItsCoinsAndKeepsTheStars() throws Exception {
		JsonObject user = AccountRoutes.addUser(server.state, "13900000002", "123456", "1", "110-0101");
		// Set before the home screen opens, so this flag is already stored when the home reads it.
		SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setIsFirstEnterLaw(false);
		IndexActivity index = StartTest.openMain();
		AccountScreens.logIn("13900000002", "123456");
		ViewGroup center = (ViewGroup) index.findViewById(R.id.center_layout);
		// Waits for the home's center layout to be filled with ten children; the sixth one opens
		// the hub.
		assertTrue(TestSupport.idleUntil(() -> center.getChildCount() == 10));
		center.getChildAt(5).performClick();
		Intent[] toHub = new Intent[1];
		// Other starts may come first, so polling keeps popping intents until one targets
		// LawGuessMainActivity.
		assertTrue(TestSupport.idleUntil(() -> (toHub[0] = shadowOf(index).getNextStartedActivity()) != null
				&& toHub[0].getComponent() != null && LawGuessMainActivity.class.getName().equals(toHub[0].getComponent().getClassName())));
		Activity hub = openHub(toHub[0]);
		hub.findViewById(R.id.main_jjzl).performClick();
		ActivityController<JJZLBigCheckPointActivity> mapController = next(hub, JJZLBigCheckPointActivity.class);
		JJZLBigCheckPointActivity map = mapController.get();
		// Enters the guide without ticking 不再提示.
		next(map, JJLYGuideActivity.class).get().findViewById(R.id.enter).performClick();
		map.findViewById(R.id.kindergarten_lay1).performClick();

		// five right answers: three stars, the title 积极分子 with its 60 coins
		play(next(map, JJZLMiddleCheckPointActivity.class), 0, 5);
		AlertDialog title = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(title.isShowing());
		assertEquals("“积极分子”", ((TextView) title.findViewById(R.id.textview_title)).getText().toString());
		assertEquals("头衔及60枚金币", ((TextView) title.findViewById(R.id.textview_coin)).getText().toString());
		// For a logged-in player the title awards 60 coins on the server, and the first coin log
		// names event title_1 and this user's id.
		assertTrue(TestSupport.idleUntil(() -> "60".equals(user.get("gold").getAsString())));
		JsonObject logged = server.state.list("coinLogs").get(0);
		assertEquals("title_1", logged.get("event_id").getAsString());
		assertEquals(user.get("userId").getAsString(), logged.get("userid").getAsString());
		title.findViewById(R.id.sure_btn).performClick();
		assertFalse(title.isShowing());

		// the account keeps the stars: back on the level map, 幼儿园 shows them and 1-2 opens; after 1-2 both count
		assertTrue(TestSupport.idleUntil(() -> user.has("levels") && user.getAsJsonArray("levels").get(0).getAsJsonObject().get("checkpoint1").getAsInt() == 3));
		mapController.pause().resume();
		map.findViewById(R.id.kindergarten_lay1).performClick();
		ActivityController<JJZLMiddleCheckPointActivity> again = next(map, JJZLMiddleCheckPointActivity.class);
		// Reopening the page shows the account's 3 stars as "3/9", and 1-2 is open to play.
		assertEquals("3/9", ((TextView) again.get().findViewById(R.id.tv_jdinfo)).getText().toString());
		play(again, 1, 5);
		assertTrue(TestSupport.idleUntil(() -> user.getAsJsonArray("levels").get(0).getAsJsonObject().get("checkpoint2").getAsInt() == 3));
		// After 1-2 with five right, both three-star results count: 3 plus 3 gives "6/9".
		assertEquals("6/9", ((TextView) again.get().findViewById(R.id.tv_jdinfo)).getText().toString());
	}
}
