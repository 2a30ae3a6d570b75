/*
 * Robolectric tests of the weekly quiz: shake opens the quiz screen from the hub and sends one
 * accelerometer event, startQuiz takes the chance dialog's start button to AnswerActivity, and
 * answerAll answers all ten questions with the first one wrong. The tests then check what the
 * server stored, the score dialog and page, the rank and time left in the week, and the answer
 * review. Others cover a guest who logs in after answering, a failed submit, the week's limit of
 * five answers, and the ranking without a user.
 */
package com.fendetro.zs119.publicbj.lawguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.AnswerActivity;
import com.fendetro.zs119.publicbj.activity.AnswerKanDaAnActivity;
import com.fendetro.zs119.publicbj.activity.AnswerRuleActivity;
import com.fendetro.zs119.publicbj.activity.AnswerScoreActivity;
import com.fendetro.zs119.publicbj.activity.login.LoginActivity;
import com.fendetro.zs119.publicbj.bean.QuestionResponseBean;
import com.fendetro.zs119.publicbj.server.AccountRoutes;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.DateUtil;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** D1: shake for a question set, answer ten questions, see the score, rank and the week's time left, then review the answers. */
@RunWith(RobolectricTestRunner.class)
public class JSLTActivityTest {

	/**
	 * Indexed by "ABCD".indexOf(answer): "A" clicks answer_one, "D" answer_four.
	 */
	private static final int[] OPTIONS = { R.id.answer_one, R.id.answer_two, R.id.answer_three, R.id.answer_four };
	private StandInServer server;
	private String userId;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		// The user id the server assigned; shake writes it into preferences when logged in and an
		// empty id otherwise.
		userId = AccountRoutes.addUser(server.state, "13800138000", "123456", "1", "110-0101").get("userId").getAsString();
		// Clears the dialogs earlier tests showed, so showing() only finds this test's dialogs.
		ShadowDialog.reset();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Returns the first shown dialog that is still showing and contains the view, or null; the ids
	 * tell the chance dialog (negative_btn), the score dialog and the no-chances dialog (ok_btn)
	 * apart.
	 */
	private static Dialog showing(int viewId) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
				return dialog;
			}
		}
		return null;
	}

	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The quiz screen as the quiz hub's title button opens it, shaken once until the flashing stops and the server answers. */
	private JSLTActivity shake(boolean loggedIn) throws Exception {
		SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
		sp.setUserId(loggedIn ? userId : "");
		sp.setAcountType("0");
		LawGuessMainActivity hub = Robolectric.buildActivity(LawGuessMainActivity.class,
				new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LawGuessMainActivity.class)).setup().get();
		hub.findViewById(R.id.tvRight1).performClick();
		Intent toQuiz = shadowOf(hub).getNextStartedActivity();
		// The hub may start other screens first, so intents are taken until one targets
		// JSLTActivity.
		while (!JSLTActivity.class.getName().equals(toQuiz.getComponent().getClassName())) {
			toQuiz = shadowOf(hub).getNextStartedActivity();
		}
		// Only created, so the accelerometer can be added to the sensor manager before start and
		// resume run.
		ActivityController<JSLTActivity> controller = Robolectric.buildActivity(JSLTActivity.class, toQuiz).create();
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		JSLTActivity quiz = controller.start().resume().visible().get();
		// One reading with strong x and y acceleration, enough for the screen to treat it as a
		// shake.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 25f, 20f, 9.8f }).build());
		// Three seconds of main-looper time let the flashing finish before the server's answer is
		// awaited.
		idleFor(3000);
		return quiz;
	}

	/** The answer screen that the chance dialog's start button opens. */
	private Intent startQuiz(boolean loggedIn) throws Exception {
		JSLTActivity quiz = shake(loggedIn);
		assertTrue(TestSupport.idleUntil(() -> showing(R.id.negative_btn) != null));
		Dialog chance = showing(R.id.negative_btn);
		// With no results stored this week, all five chances remain.
		assertEquals("本周剩余答题次数：5", ((TextView) chance.findViewById(R.id.remain_chance)).getText().toString());
		chance.findViewById(R.id.negative_btn).performClick();
		Intent next = shadowOf(quiz).getNextStartedActivity();
		assertEquals(AnswerActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Answers all ten, the first one wrong; returns the screen. */
	private AnswerActivity answerAll(Intent intent) {
		QuestionResponseBean questions = (QuestionResponseBean) intent.getSerializableExtra("questions");
		AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
		for (int i = 0; i < 10; i++) {
			int right = "ABCD".indexOf(questions.data.get(i).answer);
			((RadioButton) answer.findViewById(OPTIONS[i == 0 ? (right + 1) % 4 : right])).performClick();
			idleFor(1000);
		}
		return answer;
	}

	@Test
	public void shakeAnswerScoreAndReview() throws Exception {
		AnswerActivity answer = answerAll(startQuiz(true));
		assertTrue(TestSupport.idleUntil(() -> showing(R.id.score_detail_dialog_detail_imv) != null));
		JsonObject kept = server.state.quizResults.get(0);
		// Nine right of ten gives anwserpoint 90 in the stored result.
		assertEquals(90, kept.get("anwserpoint").getAsInt());
		assertEquals(userId, kept.get("userId").getAsString());
		Dialog score = showing(R.id.score_detail_dialog_detail_imv);
		assertEquals("正确 ：9", ((TextView) score.findViewById(R.id.rightnum_tx)).getText().toString());
		score.findViewById(R.id.score_detail_dialog_detail_imv).performClick();

		assertTrue(TestSupport.idleUntil(() -> shadowOf(answer).peekNextStartedActivity() != null));
		AnswerScoreActivity page = Robolectric.buildActivity(AnswerScoreActivity.class,
				shadowOf(answer).getNextStartedActivity()).setup().get();
		assertEquals("本周个人排名：1名", ((TextView) page.findViewById(R.id.answer_rank)).getText().toString());
		assertEquals("总   得   分：" + kept.get("point").getAsString() + "分",
				((TextView) page.findViewById(R.id.total_score)).getText().toString());
		// the time left until the week's end (next Monday in the server's time zone) that the rank answer carries
		ZoneId china = ZoneId.of("Asia/Shanghai");
		// Seconds from now to next Monday at 00:00 in that zone; on a Friday at 12:00 that is 2
		// days and 12 hours, 216000 seconds.
		long left = LocalDate.now(china).with(TemporalAdjusters.next(DayOfWeek.MONDAY)).atStartOfDay(china).toEpochSecond()
				- System.currentTimeMillis() / 1000;
		// The screen writes "时" where getLeftTime writes "小时", and its trailing minutes and
		// seconds are cut off because they can move on between the two readings.
		assertEquals(DateUtil.getLeftTime(left, false).replace("小时", "时"),
				((TextView) page.findViewById(R.id.tishi_time)).getText().toString().replaceFirst("\\d+分\\d+秒$", ""));

		// Calls the review handler directly, with no view, instead of clicking a button.
		page.onGoKandaan(null);
		Intent reviewIntent = shadowOf(page).getNextStartedActivity();
		assertEquals(kept.get("resultid").getAsString(), reviewIntent.getStringExtra("resultid"));
		AnswerKanDaAnActivity review = Robolectric.buildActivity(AnswerKanDaAnActivity.class, reviewIntent).setup().get();
		ListView list = (ListView) review.findViewById(R.id.pai_hang_list);
		assertTrue(TestSupport.idleUntil(() -> list.getAdapter() != null));
		assertEquals(10, list.getAdapter().getCount());
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.score);
		// Question 0 was answered wrong, so its review row starts with "0分".
		assertTrue(first.getText().toString().startsWith("0分"));
	}

	@Test
	public void aGuestWithLevelProgressLogsInAfterTheLastAnswerAndTheScoreIsStillSubmitted() throws Exception {
		AnswerActivity answer = answerAll(startQuiz(false));
		// Writes level progress for the guest while the quiz sends them to login after the last
		// answer.
		SharedPreferencesUtil.getInstance(answer).setMyanswerStateJson("", "{\"checkpoint_str\":[{\"checkpoint1\":\"3\"}],\"star\":\"3\"}");
		Intent toLogin = shadowOf(answer).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((TextView) login.findViewById(R.id.phone_edit)).setText("13800138000");
		((TextView) login.findViewById(R.id.secret_edit)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		assertTrue(TestSupport.idleUntil(login::isFinishing));
		// Handing the login result back to the answer screen makes it submit the score under the
		// logged-in user.
		shadowOf(answer).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertTrue(TestSupport.idleUntil(() -> showing(R.id.score_detail_dialog_detail_imv) != null));
		assertEquals(userId, server.state.quizResults.get(0).get("userId").getAsString());
	}

	@Test
	public void aFailedSubmitOrFiveAnswersThisWeekStopTheQuiz_rankingNeedsAUser() throws Exception {
		Intent quiz = startQuiz(true);
		// With the server down during the answers, the submit fails: a network toast and no score
		// dialog.
		server.stop();
		answerAll(quiz);
		assertTrue(TestSupport.idleUntil(() -> "加载失败，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(showing(R.id.score_detail_dialog_detail_imv));

		server = TestSupport.startServer();
		// Five results stamped with the current time count as this week's, so the next shake shows
		// the no-chances dialog instead of the chance dialog.
		for (int i = 0; i < 5; i++) {
			JsonObject result = new JsonObject();
			result.addProperty("userId", userId);
			result.addProperty("submit", String.valueOf(System.currentTimeMillis() / 1000));
			server.state.quizResults.add(result);
		}
		ShadowDialog.reset();
		JSLTActivity shaken = shake(true);
		assertTrue(TestSupport.idleUntil(() -> showing(R.id.ok_btn) != null));
		assertNull(showing(R.id.negative_btn));
		showing(R.id.ok_btn).findViewById(R.id.ok_btn).performClick();

		((RadioButton) shaken.findViewById(R.id.guizhe_button)).performClick();
		assertEquals(AnswerRuleActivity.class.getName(), shadowOf(shaken).getNextStartedActivity().getComponent().getClassName());
		// With the user id cleared, the ranking button shows the no_register toast instead of
		// opening a screen.
		SharedPreferencesUtil.getInstance(shaken).setUserId("");
		((RadioButton) shaken.findViewById(R.id.paiming_button)).performClick();
		assertEquals(shaken.getString(R.string.no_register), ShadowToast.getTextOfLatestToast());
	}
}
