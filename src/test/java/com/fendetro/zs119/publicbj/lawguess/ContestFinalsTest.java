/*
 * Plays the quiz app's final match, draws and coins end to end against a local server whose
 * in-memory lists the tests seed and inspect. setUp resets preferences and the question database,
 * starts the server and registers player 10001. hub builds the quiz hub with that player's
 * preferences and a downloaded question bank. Tests follow started activities with next and read
 * repeated texts anywhere in a view tree with texts. They advance the main looper and real time
 * with idleFor, since some steps run on timers and others on network threads. schedule moves the
 * final's window relative to the current clock.
 */
package com.fendetro.zs119.publicbj.lawguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.bean.MyQuestion;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLBigCheckPointActivity;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLMiddleCheckPointActivity;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLSmallCheckPointActivity;
import com.fendetro.zs119.publicbj.lawguess.login.ActivityEditPersonalInfo;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityFinalMatchPre;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityFinalRankingList;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityLottoryWheel;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityLottoryWheelAfter;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityRankingAndFinalGame;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityRankingAndFinalGameAfter;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityReadyToMatch;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityWinnersList;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.service.NetLocalCoinNumSerice;
import com.fendetro.zs119.publicbj.util.CoinUtil;
import com.fendetro.zs119.publicbj.util.DownloadQuestionUtil;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

/** J7 the final played, its standings, the 荣誉奖 draw and the winners; J8 the lucky wheel; J9 the coins; the checks. */
@RunWith(RobolectricTestRunner.class)
public class ContestFinalsTest {

	private StandInServer server;
	private SharedPreferencesUtil sp;
	/**
	 * The first playtime record on the server. schedule adds properties to this same JsonObject,
	 * so the changes reach the server's list without the record being added again.
	 */
	private JsonObject playtime;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		TestSupport.resetQuestionDb();
		server = TestSupport.startServer();
		// Player 10001 with a best ranking score of 90, the id that hub writes to preferences.
		server.state.list("players").add(player("10001", "张三", "13800000001", 90));
		playtime = server.state.list("playtime").get(0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A signed-up player with the best score of its ranking matches. */
	private static JsonObject player(String userId, String name, String phone, int score) {
		// All fields but num are strings. The duration of 60000 and the community and shop names
		// are the same for every player.
		JsonObject player = new JsonObject();
		for (String[] field : new String[][] { { "userid", userId }, { "username", name }, { "phone", phone },
				{ "wgname", "朝阳路社区" }, { "jobname", "朝阳路便利店" }, { "score", String.valueOf(score) }, { "duration", "60000" } }) {
			player.addProperty(field[0], field[1]);
		}
		// num is added as a number, not a string.
		player.addProperty("num", 1);
		return player;
	}

	private void schedule(long start, long end) {
		// Times are whole seconds since the epoch, and start and end are offsets from now.
		// schedule(6, 3600) opens the final six seconds after the call for just under an hour, and
		// negative offsets put it in the past. The prize end is always one day after the call.
		long now = System.currentTimeMillis() / 1000;
		playtime.addProperty("finalStarttime", String.valueOf(now + start));
		playtime.addProperty("finalEndtime", String.valueOf(now + end));
		playtime.addProperty("prizeEndtime", String.valueOf(now + 86400));
	}

	/** The hub as the home opens it, for the player "10001" who signed up and played a ranking match. */
	private LawGuessMainActivity hub() throws Exception {
		// The activity is only created at first, so its preferences can be filled before start and
		// resume run.
		org.robolectric.android.controller.ActivityController<LawGuessMainActivity> controller = Robolectric.buildActivity(LawGuessMainActivity.class).create();
		sp = SharedPreferencesUtil.getInstance(controller.get());
		sp.setGameUser_USERID("10001");
		sp.setGameUserName("张三");
		sp.setGameUserPhone("13800000001");
		sp.setCOMPANY_PUBLIC_ID("2");
		// The final is marked open and the draw ends a day from now. Only the test that moves this
		// time back sees the draw closed.
		sp.setOpen_Final_Match("1");
		sp.setDRAW_LOTTORY_END_TIME(String.valueOf(System.currentTimeMillis() / 1000 + 86400));
		LawGuessMainActivity hub = controller.start().resume().get();
		// Question bank version 1.1 is downloaded, and the stored db version is awaited so later
		// matches find their questions.
		DownloadQuestionUtil.downloadQuestion(hub, "1.1");
		assertTrue(TestSupport.idleUntil(() -> "1.1".equals(sp.getDbVersion())));
		return hub;
	}

	private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// Waits for any started activity, requires it to be of the given class, and builds it from
		// the same intent with setup so it is resumed and visible.
		assertTrue(TestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Collects depth first the text of every view with the given id, root included, so list rows
	 * that share one id give one entry each in layout order. Each view found must be a TextView.
	 */
	private static List<String> texts(View root, int id) {
		List<String> found = new ArrayList<String>();
		if (root.getId() == id) {
			found.add(((TextView) root).getText().toString());
		}
		// The instanceof test sits in the loop condition, so a root that is not a ViewGroup ends
		// the loop at once.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
		}
		return found;
	}

	private static void idleFor(long millis) throws Exception {
		// After advancing the looper's clock, a short real sleep gives work on other threads a
		// moment to post back before the next check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Thread.sleep(20);
	}

	/** Smashes an egg of the draw's dialog and returns the outcome it shows. */
	private static String smash(Dialog dialog) throws Exception {
		// Only gold_one is clicked. Three seconds of looper time pass before tv_content is read
		// from the dialog's window.
		dialog.findViewById(R.id.gold_one).performClick();
		idleFor(3000);
		return text(dialog.getWindow().getDecorView(), R.id.tv_content);
	}

	@Test
	public void theFinalPlayedItsStandingsADrawKeptAndTheWinners() throws Exception {
		LawGuessMainActivity hub = hub();
		// The final opens six seconds after this call, so the countdown must reach zero hours,
		// zero minutes and single-digit seconds.
		schedule(6, 3600);
		hub.findViewById(R.id.main_finaly_game).performClick();
		ActivityFinalMatchPre pre = next(hub, ActivityFinalMatchPre.class);
		assertTrue(TestSupport.idleUntil(() -> text(pre.getWindow().getDecorView(), R.id.tv_count_down).startsWith("00小时00分0")));
		// the first time, the player's name and phone are confirmed or edited
		pre.findViewById(R.id.tv_goto_final).performClick();
		// The first entry asks to confirm or edit the name and phone. After the edit is saved,
		// RESULT_OK is delivered to the pre-match page by hand, which is expected to start the
		// ready screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit).performClick();
		ActivityEditPersonalInfo edit = next(pre, ActivityEditPersonalInfo.class);
		((EditText) edit.findViewById(R.id.name_edit)).setText("张三丰");
		((EditText) edit.findViewById(R.id.phone_edit)).setText("13800000001");
		edit.findViewById(R.id.tv_confirm).performClick();
		assertTrue(TestSupport.idleUntil(() -> edit.isFinishing()));
		assertEquals("张三丰", sp.getGameUserName());
		shadowOf(pre).receiveResult(new Intent(pre, ActivityEditPersonalInfo.class), Activity.RESULT_OK, null);
		ActivityReadyToMatch ready = next(pre, ActivityReadyToMatch.class);
		// Up to twenty seconds of looper time pass, one second at a time, until the ready screen
		// starts the game. MatchType 3 is the final.
		for (int i = 0; i < 20 && shadowOf(ready).peekNextStartedActivity() == null; i++) {
			idleFor(1000);
		}
		Intent gameIntent = shadowOf(ready).getNextStartedActivity();
		assertEquals(3, gameIntent.getIntExtra("MatchType", 0));
		// The test waits in real time until the scheduled start second has passed before the game
		// screen is built.
		while (System.currentTimeMillis() / 1000 < playtime.get("finalStarttime").getAsLong()) {
			Thread.sleep(100);
		}
		ActivityRankingAndFinalGame game = Robolectric.buildActivity(ActivityRankingAndFinalGame.class, gameIntent).setup().get();
		@SuppressWarnings("unchecked")
		List<MyQuestion> questions = (List<MyQuestion>) gameIntent.getSerializableExtra("questions");
		// There are twenty questions. The first 15 get their right answer and the last five the
		// next letter round: answer D (3) gives (3 + 1) % 4 = 0, which is A.
		assertEquals(20, questions.size());
		int[] answers = { R.id.ll_answer_A, R.id.ll_answer_B, R.id.ll_answer_C, R.id.ll_answer_D };
		for (int i = 0; i < questions.size(); i++) {
			int correct = "ABCD".indexOf(questions.get(i).getAnswer());
			game.findViewById(answers[i < 15 ? correct : (correct + 1) % 4]).performClick();
			idleFor(1000);
		}
		ActivityRankingAndFinalGameAfter after = next(game, ActivityRankingAndFinalGameAfter.class);
		// 15 right answers are stored, and the server holds a score of 75, five points per
		// question.
		assertEquals("15", sp.getFINAL_MATCH_RIGHT_ANSWER());
		assertEquals(75, server.state.list("finalScores").get(0).get("score").getAsInt());

		// the final is over and tallied; nineteen others did better
		for (int i = 1; i <= 19; i++) {
			// Rivals 20001 to 20019 score 99 down to 81 with 61005 ms each, all above 75, so the
			// player ranks 20th.
			JsonObject rival = player(String.valueOf(20000 + i), "选手" + i, "1390000" + (1000 + i), 80);
			server.state.list("players").add(rival);
			JsonObject result = new JsonObject();
			result.addProperty("userid", String.valueOf(20000 + i));
			result.addProperty("gameType", 0);
			result.addProperty("score", 100 - i);
			result.addProperty("duration", 61005);
			server.state.list("finalScores").add(result);
		}
		// The final is moved into the past: it began 4000 seconds and ended 1900 seconds before
		// now.
		schedule(-4000, -1900);
		after.findViewById(R.id.tv_ranking).performClick();
		ActivityFinalRankingList standings = next(after, ActivityFinalRankingList.class);
		assertTrue(TestSupport.idleUntil(() -> texts(standings.getWindow().getDecorView(), R.id.tv_win_person).size() >= 2));
		View list = standings.getWindow().getDecorView();
		// The player's own row comes first and the top rival second. The rival's 61005 ms is shown
		// as 01'01''005, that is minutes, seconds and milliseconds.
		assertEquals("[我的成绩, 一等奖]", texts(list, R.id.tv_rank).subList(0, 2).toString());
		assertEquals("[获奖者：张三丰, 获奖者：选手1]", texts(list, R.id.tv_win_person).subList(0, 2).toString());
		assertEquals("耗时：01'01''005", texts(list, R.id.tv_time).get(1));

		// rank 20 with 75 points draws the 荣誉奖 (every draw wins here); the outcome is kept and shown again
		server.state.list("prizes").stream().filter(p -> "final".equals(p.get("game").getAsString())).findFirst().get().addProperty("chance", 100);
		// Chance 100 was set on the first prize whose game is final, and get() fails the test if
		// there is none.
		assertEquals(View.VISIBLE, standings.findViewById(R.id.iv_lucky_lottery).getVisibility());
		standings.findViewById(R.id.iv_lucky_lottery).performClick();
		assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gold_one) != null));
		Dialog draw = ShadowDialog.getLatestDialog();
		assertEquals("恭喜您！获得了荣誉奖！", smash(draw));
		// The win is stored on final score record 0, the player's. Closing through the outer area
		// and clicking again must open a new dialog showing the same outcome, not draw again.
		assertEquals("1", server.state.list("finalScores").get(0).get("win").getAsString());
		draw.findViewById(R.id.rl_outer_content).performClick();
		standings.findViewById(R.id.iv_lucky_lottery).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		assertNotEquals(draw, again);
		assertEquals("恭喜您！获得了荣誉奖！", text(again.getWindow().getDecorView(), R.id.tv_content));

		// after the draw's end the button opens the winners
		sp.setDRAW_LOTTORY_END_TIME(String.valueOf(System.currentTimeMillis() / 1000 - 10));
		// With the draw's end ten seconds in the past, a newly built standings page must send the
		// same button to the winners list. That list shows one winner with the phone's middle
		// digits masked.
		ActivityFinalRankingList later = Robolectric.buildActivity(ActivityFinalRankingList.class).setup().get();
		later.findViewById(R.id.iv_lucky_lottery).performClick();
		ActivityWinnersList winners = next(later, ActivityWinnersList.class);
		assertTrue(TestSupport.idleUntil(() -> texts(winners.getWindow().getDecorView(), R.id.tv_name).size() == 1));
		assertEquals("获奖者：张三丰", texts(winners.getWindow().getDecorView(), R.id.tv_name).get(0));
		assertEquals("电话：138****0001", texts(winners.getWindow().getDecorView(), R.id.tv_phone).get(0));
	}

	@Test
	public void theLuckyWheelSpunOnceItsResultShownAndShared() throws Exception {
		// Prizes with index 4 or more get chance 0, so the wheel can only land on indexes 0 to 3,
		// which the title array below covers.
		for (JsonObject prize : server.state.list("prizes")) {
			if (prize.has("index") && prize.get("index").getAsInt() >= 4) {
				prize.addProperty("chance", 0);
			}
		}
		LawGuessMainActivity hub = hub();
		// 幼儿园 passed: the level map offers the wheel
		sp.setMyanswerStateJson("", sp.getMyanswerStateJson("").replaceFirst("\"checkpoint3\":\"0\"", "\"checkpoint3\":\"2\""));
		// The replacement above turns checkpoint3 from 0 to 2 in the stored state. If that exact
		// substring is missing, replaceFirst changes nothing.
		hub.findViewById(R.id.main_jjzl).performClick();
		JJZLBigCheckPointActivity levels = next(hub, JJZLBigCheckPointActivity.class);
		// The level map opens its guide first. Entering it must show a dialog whose confirm button
		// reads 去抽奖, and that button then starts the wheel.
		next(levels, JJLYGuideActivity.class).findViewById(R.id.enter).performClick();
		assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_conform) != null));
		assertEquals("去抽奖", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_conform));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_conform).performClick();
		ActivityLottoryWheel wheel = next(levels, ActivityLottoryWheel.class);
		wheel.findViewById(R.id.iv_start).performClick();
		// The spin must be recorded on the server first. Up to five seconds of looper time then
		// let the result screen start, and a second spin is refused with a toast.
		assertTrue(TestSupport.idleUntil(() -> !server.state.list("wheelDraws").isEmpty()));
		for (int i = 0; i < 10 && shadowOf(wheel).peekNextStartedActivity() == null; i++) {
			idleFor(500);
		}
		wheel.findViewById(R.id.iv_start).performClick();
		assertEquals("您只能抽一次奖哦", ShadowToast.getTextOfLatestToast());
		ActivityLottoryWheelAfter result = next(wheel, ActivityLottoryWheelAfter.class);
		// The recorded index from 0 to 3 picks the expected title, so index 2 gives 三等奖.
		int index = server.state.list("wheelDraws").get(0).get("index").getAsInt();
		assertEquals(new String[] { "一等奖", "二等奖", "三等奖", "幸运奖" }[index], text(result.getWindow().getDecorView(), R.id.tv_title));
		assertEquals(View.VISIBLE, result.findViewById(R.id.tv_share).getVisibility());
		result.findViewById(R.id.tv_share).performClick();
		result.findViewById(R.id.tv_share_friend).performClick();
		// Sharing to a friend must end with the share flag in preferences and the draw's state set
		// to 1 on the server.
		assertTrue(TestSupport.idleUntil(() -> "完成分享了".equals(sp.getJINJI_LOTTERY_SHARE())));
		assertEquals("1", server.state.list("wheelDraws").get(0).get("state").getAsString());
	}

	@Test
	public void coinsLoggedAndUploadedAndALevelPlayedOfflineSyncedByTheService() throws Exception {
		// A server account with user id 501 and zero gold. Preferences are pointed at it below,
		// and the default key's level state is copied to its phone.
		JsonObject user = new JsonObject();
		user.addProperty("userId", "501");
		user.addProperty("phone", "13900000001");
		user.addProperty("gold", "0");
		// the account already has a star on 1-1
		user.add("levels", JsonParser.parseString("[{\"checkpoint1\":1}]"));
		server.state.users.put("13900000001", user);
		LawGuessMainActivity hub = hub();
		sp.setUserId("501");
		sp.setRegisterPhone("13900000001");
		sp.setMyanswerStateJson("13900000001", sp.getMyanswerStateJson(""));
		// a title's coins logged and uploaded
		CoinUtil.saveCoinLog("title_1");
		// An empty coin log for 501 shows the upload finished. After that, both the account's gold
		// and the local earned count must hold 60.
		assertTrue(TestSupport.idleUntil(() -> sp.getCoinLog("501").isEmpty()));
		assertEquals("60", user.get("gold").getAsString());
		assertEquals(60, sp.getEarnCoinNum("501"));

		// a small level played without network starts the service, which uploads the levels once it is back
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) hub.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		// The current network info is kept so the connection can be restored. Setting null makes
		// the device look offline.
		NetworkInfo online = ((ConnectivityManager) hub.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		network.setActiveNetworkInfo(null);
		try {
			JJZLMiddleCheckPointActivity middle = Robolectric.buildActivity(JJZLMiddleCheckPointActivity.class, new Intent().putExtra("level", "1")).setup().get();
			GridView grid = (GridView) middle.findViewById(R.id.checkpoint_gv);
			// the account's stars that the page asks for replace the local ones: they come back before the play
			assertTrue(TestSupport.idleUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()));
			// The first cell's listener is called directly, with a freshly made view for position
			// 0.
			grid.getOnItemClickListener().onItemClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
			assertTrue(TestSupport.idleUntil(() -> shadowOf(middle).peekNextStartedActivity() != null));
			Intent play = shadowOf(middle).getNextStartedActivity();
			JJZLSmallCheckPointActivity small = Robolectric.buildActivity(JJZLSmallCheckPointActivity.class, play).setup().get();
			@SuppressWarnings("unchecked")
			List<MyQuestion> questions = (List<MyQuestion>) play.getSerializableExtra("questions");
			int[] buttons = { R.id.answer_one, R.id.answer_two, R.id.answer_three, R.id.answer_four };
			for (MyQuestion question : questions) {
				// Every question gets its right answer. Afterwards the storage-status flag must be
				// true and the service the level page started must be NetLocalCoinNumSerice.
				small.findViewById(buttons["ABCD".indexOf(question.getAnswer())]).performClick();
				idleFor(1000);
			}
			assertTrue(sp.getUserStorageStatus());
			Intent started = shadowOf(small).getNextStartedService();
			assertEquals(NetLocalCoinNumSerice.class.getName(), started.getComponent().getClassName());
			// The service is run by hand with the same intent, then the network is restored so its
			// upload can go through.
			Robolectric.buildService(NetLocalCoinNumSerice.class, started).create().startCommand(0, 1);
			network.setActiveNetworkInfo(online);
			// the level page's own upload may have stored the levels before: wait for the service's
			assertTrue(TestSupport.idleUntil(() -> user.has("levels")
					&& user.getAsJsonArray("levels").get(0).getAsJsonObject().get("checkpoint1").getAsInt() == 3));
			// The storage-status flag must clear after the upload.
			assertTrue(TestSupport.idleUntil(() -> !sp.getUserStorageStatus()));
			// the account's stars that the service asks for next keep the win
			assertTrue(TestSupport.idleUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()));
			// Checkpoint 1 must read 3, the stars of the win, in the state stored for the
			// account's phone.
			assertEquals("3", new Gson().fromJson(sp.getMyanswerStateJson("13900000001"), StarInfoBean.class).getCheckpoint_str().get(0).getCheckpoint1());
		} finally {
			// the service's loop outlives the test: it finds no network from now on
			network.setActiveNetworkInfo(null);
		}
	}

	@Test
	public void checksOfTheFinalsAndTheDraws() throws Exception {
		// the final already started, and more than ten minutes before it
		LawGuessMainActivity hub = hub();
		// Now in seconds. Each pre-match page gets its start time and current time as extras
		// rather than from the server's schedule.
		long now = System.currentTimeMillis() / 1000;
		ActivityFinalMatchPre started = Robolectric.buildActivity(ActivityFinalMatchPre.class, new Intent(hub, ActivityFinalMatchPre.class)
				.putExtra("MatchType", 3).putExtra("finalStartTimeLong", now).putExtra("nowTimeLong", now)).setup().get();
		// A short idle runs the work the page has posted before the click.
		idleFor(100);
		started.findViewById(R.id.tv_goto_final).performClick();
		// With the start equal to now, confirming gives the already-started message. An hour
		// ahead, the click shows the ten-minute message without a confirm step.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_comform).performClick();
		assertEquals("比赛已经开始了，不能进入。", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.secret_text));
		ActivityFinalMatchPre early = Robolectric.buildActivity(ActivityFinalMatchPre.class, new Intent(hub, ActivityFinalMatchPre.class)
				.putExtra("MatchType", 3).putExtra("finalStartTimeLong", now + 3600).putExtra("nowTimeLong", now)).setup().get();
		early.findViewById(R.id.tv_goto_final).performClick();
		assertEquals("请在距离总决赛开始前十分钟之内点击按钮, 进入准备状态。", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.secret_text));
		// an entertainment match a day ahead: a second later 23 hours are left, and the hint names it
		ActivityFinalMatchPre entertainment = Robolectric.buildActivity(ActivityFinalMatchPre.class, new Intent(hub, ActivityFinalMatchPre.class)
				.putExtra("MatchType", 4).putExtra("finalStartTimeLong", now + 86400).putExtra("nowTimeLong", now)).setup().get();
		assertTrue(TestSupport.idleUntil(() -> text(entertainment.getWindow().getDecorView(), R.id.tv_count_down).startsWith("23小时59分")));
		// For the entertainment match, MatchType 4, the message names that match, both on the
		// first click, which passes a confirm, and on the second.
		sp.setUPDATE_PERSON_INFO("");
		entertainment.findViewById(R.id.tv_goto_final).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_comform).performClick();
		assertEquals("请在距离娱乐赛开始前十分钟之内点击按钮, 进入准备状态。", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.secret_text));
		entertainment.findViewById(R.id.tv_goto_final).performClick();
		assertEquals("请在距离娱乐赛开始前十分钟之内点击按钮, 进入准备状态。", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.secret_text));

		// the match is running and nothing was played here
		schedule(-60, 3600);
		// The final has been running for a minute with no score from this player, so the hub's
		// button must toast that the match was missed.
		hub.findViewById(R.id.main_finaly_game).performClick();
		assertTrue(TestSupport.idleUntil(() -> "很遗憾，您错过了比赛时间".equals(ShadowToast.getTextOfLatestToast())));

		// an entertainment match under 70 points draws nothing
		ActivityRankingAndFinalGameAfter fun = Robolectric.buildActivity(ActivityRankingAndFinalGameAfter.class, new Intent(hub, ActivityRankingAndFinalGameAfter.class)
				.putExtra("MatchType", 4).putExtra("TIME", 65000).putExtra("QUESTION_RIGHT", 13)).setup().get();
		// 13 right answers give 13 × 5 = 65 points, under 70, so playing again is refused with a
		// toast.
		fun.findViewById(R.id.tv_play_again).performClick();
		assertEquals("抱歉，您的娱乐赛得分低于70分，不能参加抽奖。", ShadowToast.getTextOfLatestToast());

		// a prize rank (19) takes no part in the 荣誉奖 draw
		for (int i = 1; i <= 19; i++) {
			JsonObject result = new JsonObject();
			// Record 19 is the player's, so 10001 with 81 points ranks 19th. Its own row must read
			// 三等奖 and the lottery button must be gone.
			result.addProperty("userid", i == 19 ? "10001" : String.valueOf(20000 + i));
			result.addProperty("gameType", 0);
			result.addProperty("score", 100 - i);
			result.addProperty("duration", 60000);
			server.state.list("finalScores").add(result);
		}
		ActivityFinalRankingList standings = Robolectric.buildActivity(ActivityFinalRankingList.class).setup().get();
		assertTrue(TestSupport.idleUntil(() -> texts(standings.getWindow().getDecorView(), R.id.tv_rank).size() > 1));
		assertEquals("我的成绩(三等奖)", texts(standings.getWindow().getDecorView(), R.id.tv_rank).get(0));
		assertEquals(View.GONE, standings.findViewById(R.id.iv_lucky_lottery).getVisibility());

		// a refused spin of the wheel can be tried again
		server.state.list("players").clear();
		// With no players on the server the spin is refused, and the progress dialog closing shows
		// the reply came back. Re-adding the player lets a second click through, recorded in
		// wheelDraws.
		ActivityLottoryWheel wheel = Robolectric.buildActivity(ActivityLottoryWheel.class, new Intent().putExtra("fromRanking", true)).setup().get();
		wheel.findViewById(R.id.iv_start).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(TestSupport.idleUntil(() -> !progress.isShowing()));
		server.state.list("players").add(player("10001", "张三", "13800000001", 90));
		wheel.findViewById(R.id.iv_start).performClick();
		assertTrue(TestSupport.idleUntil(() -> !server.state.list("wheelDraws").isEmpty()));
	}
}
