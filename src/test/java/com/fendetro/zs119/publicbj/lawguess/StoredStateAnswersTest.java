/*
 * One long Robolectric test that goes through several screens, checking values the server works
 * out from what it was sent and what it stores: level progress restored at sign-up, the weekly
 * quiz counted toward awards and credits, a team ranking with avatars, a comment's age and a
 * letter's sender name. Each step seeds the server's state lists directly, then drives the app
 * with helpers from AccountScreens, TeamScreens, NewsScreens and StartTest. The steps share the
 * server and the preferences in sp, so earlier steps leave behind users, results and letters that
 * later steps rely on.
 */
package com.fendetro.zs119.publicbj.lawguess;

import static com.fendetro.zs119.publicbj.StartTest.openMain;
import static com.fendetro.zs119.publicbj.StartTest.shown;
import static com.fendetro.zs119.publicbj.activity.NewsScreens.loaded;
import static com.fendetro.zs119.publicbj.activity.NewsScreens.openArticle;
import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static com.fendetro.zs119.publicbj.lawguess.TeamScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.AnswerActivity;
import com.fendetro.zs119.publicbj.activity.CommentListActivity;
import com.fendetro.zs119.publicbj.activity.NewsDetails_NewActivity;
import com.fendetro.zs119.publicbj.bean.BranchRankBean;
import com.fendetro.zs119.publicbj.bean.QuestionResponseBean;
import com.fendetro.zs119.publicbj.fragment.PersonInfoFragment;
import com.fendetro.zs119.publicbj.fragment.lawguess.ThisWeekListFragment;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLBigCheckPointActivity;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLMiddleCheckPointActivity;
import com.fendetro.zs119.publicbj.lawguess.login.ActivityLoginSelectIdentity;
import com.fendetro.zs119.publicbj.lawguess.login.ActivityRankingLogin;
import com.fendetro.zs119.publicbj.lawguess.match.ActivitySendLetter;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** Answers of the stand-in computed from what was sent and stored, as the screens show them. */
@RunWith(RobolectricTestRunner.class)
public class StoredStateAnswersTest {

	private static final int[] OPTIONS = { R.id.answer_one, R.id.answer_two, R.id.answer_three, R.id.answer_four };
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

	/**
	 * Takes fields as key, value pairs; an odd count makes fields[i + 1] run past the end and
	 * throw.
	 */
	private static JsonObject object(String... fields) {
		JsonObject object = new JsonObject();
		for (int i = 0; i < fields.length; i += 2) {
			object.addProperty(fields[i], fields[i + 1]);
		}
		return object;
	}

	/**
	 * The first shown dialog still showing that contains the view, or null.
	 */
	private static Dialog showing(int viewId) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
				return dialog;
			}
		}
		return null;
	}

	/** The newest letter's row in the messages tab of the main screen. */
	private static View newestLetter(IndexActivity index) throws Exception {
		index.findViewById(R.id.index_message).performClick();
		ListView letters = ((PersonInfoFragment) shown(index)).getView().findViewById(R.id.person_list).findViewById(android.R.id.list);
		// Waits for more than two rows, so the row at position 1 exists before it is built.
		assertTrue(TestSupport.idleUntil(() -> letters.getAdapter().getCount() > 2));
		return letters.getAdapter().getView(1, null, letters);
	}

	@Test
	public void progressAwardsTeamRankingCommentAgeAndLetterNames() throws Exception {
		// a player who passed 幼儿园 on another phone signs up with the same phone here: the progress comes back
		server.state.list("players").add(object("userid", "10001", "username", "王晓燕", "phone", "13800000001"));
		server.state.list("players").get(0).addProperty("num", 0);
		// The stored progress has three small levels of the first checkpoint at 3 stars each,
		// which the map shows as "9/9".
		server.state.list("levels").add(object("userId", "10001", "leveldetail", "{\"checkPoint1\":{\"level1_1\":\"3\",\"level1_2\":\"3\",\"level1_3\":\"3\"}}"));
		ActivityController<LawGuessMainActivity> hubController = Robolectric.buildActivity(LawGuessMainActivity.class).create();
		// The local temp id differs from the stored player's "10001"; the sign-up with the same
		// phone below is what brings the progress back.
		sp.setTEMP_USER_ID("10005");
		// Edits the locally stored progress JSON before the hub starts and reads it.
		sp.setMyanswerStateJson("", sp.getMyanswerStateJson("").replace("\"checkpoint3\":\"0\"", "\"checkpoint3\":\"2\""));
		LawGuessMainActivity hub = hubController.start().resume().get();
		click(hub, R.id.main_ranking_game);
		ActivityLoginSelectIdentity identity = next(hub, ActivityLoginSelectIdentity.class);
		// The public path signs up without a QR scan.
		click(identity, R.id.iv_select_public);
		ActivityRankingLogin signUp = next(identity, ActivityRankingLogin.class);
		type(signUp, R.id.name_edit, "王晓燕");
		type(signUp, R.id.phone_edit, "13800000001");
		type(signUp, R.id.phone_edit1, "13800000001");
		click(signUp, R.id.tv_submit);
		expectFinished(signUp);
		click(hub, R.id.main_jjzl);
		JJZLBigCheckPointActivity map = next(hub, JJZLBigCheckPointActivity.class);
		click(map, R.id.kindergarten_lay1);
		assertEquals("9/9", text(next(map, JJZLMiddleCheckPointActivity.class), R.id.tv_jdinfo));

		// the weekly quiz answered without a fault counts the 130分奖 with its credits
		JsonObject li = member(server, "13800138002", "李四", 30);
		li.addProperty("avatar", "AA==");
		// This member is moved to department "21", so the team ranking below does not list them.
		member(server, "13800138003", "王五", 50).addProperty("departmentId", "21");
		result(server, li, 90, 0);
		result(server, server.state.users.get("13800138003"), 95, 0);
		member(server, "13800138001", "张三", 20);
		// The caller is added and logged in only after the two teammates' results are stored.
		logIn("13800138001", "secret1");
		ActivityController<JSLTActivity> controller = Robolectric.buildActivity(JSLTActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), JSLTActivity.class)).create();
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		JSLTActivity quiz = controller.start().resume().visible().get();
		// A reading with strong x and y acceleration shakes the phone; three seconds let the
		// flashing finish.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 25f, 20f, 9.8f }).build());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(TestSupport.idleUntil(() -> showing(R.id.negative_btn) != null));
		showing(R.id.negative_btn).findViewById(R.id.negative_btn).performClick();
		Intent toAnswer = shadowOf(quiz).getNextStartedActivity();
		QuestionResponseBean questions = (QuestionResponseBean) toAnswer.getSerializableExtra("questions");
		AnswerActivity answer = start(AnswerActivity.class, toAnswer);
		for (int i = 0; i < 10; i++) {
			((RadioButton) answer.findViewById(OPTIONS["ABCD".indexOf(questions.data.get(i).answer)])).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// Two seeded results plus the caller's, once the submission has reached the server.
		assertTrue(TestSupport.idleUntil(() -> server.state.quizResults.size() == 3));

		// the ranking lists the caller's team alone, with each member's avatar
		((RadioButton) quiz.findViewById(R.id.paiming_button)).setChecked(true);
		BranchRankActivity rank = next(quiz, BranchRankActivity.class);
		ListView[] week = new ListView[1];
		assertTrue(TestSupport.idleUntil(() -> {
			// The week list lives in ThisWeekListFragment, whose view may not exist yet, so every
			// attached fragment is checked on each poll.
			for (android.support.v4.app.Fragment f : rank.getSupportFragmentManager().getFragments()) {
				week[0] = f instanceof ThisWeekListFragment ? (ListView) f.getView().findViewById(R.id.branch_rank_list) : week[0];
			}
			return week[0] != null && week[0].getCount() > 0;
		}));
		// Two rows: the caller and the teammate in the same department; the member in "21" is left
		// out.
		assertEquals(2, week[0].getCount());
		BranchRankBean second = (BranchRankBean) week[0].getItemAtPosition(1);
		assertEquals("李四", second.getUsername());
		// The avatar is served from avatar.php with the member's server user id.
		assertTrue(second.getAvatar().endsWith("/avatar.php?uid=" + li.get("userId").getAsString()));
		week[0].performItemClick(null, 0, 0);
		RankUserInfoActivity page = next(rank, RankUserInfoActivity.class);
		expectText(page, R.id.tv_credits, "22");
		click(page, R.id.tv_lock_info);
		AchievementActivity awards = next(page, AchievementActivity.class);
		ListView list = (ListView) awards.findViewById(R.id.lv_achievement);
		// This wait's result is not checked; the assertion after it fails if the awards row at
		// position 5 never shows "1次".
		TestSupport.idleUntil(() -> "1次".equals(((TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.tv_awards_count)).getText().toString()));
		assertEquals("1次", ((TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.tv_awards_count)).getText().toString());

		// a comment posted two hours ago
		server.state.comments.add(object("commentId", "1", "newId", "102", "user_name", "13800000002", "comment", "楼道里不要堆放杂物"));
		// The comment time is now minus 7200 seconds, shown as "2小时前".
		server.state.comments.get(0).addProperty("time", (int) (System.currentTimeMillis() / 1000) - 7200);
		NewsDetails_NewActivity article = loaded(openArticle("102"));
		clickTitleRight(article);
		ListView comments = (ListView) next(article, CommentListActivity.class).findViewById(android.R.id.list);
		assertTrue(TestSupport.idleUntil(() -> comments.getAdapter().getCount() == 3));
		// The seeded comment's age is read from the row at position 1 of the comment list.
		assertEquals("2小时前", ((TextView) comments.getAdapter().getView(1, null, comments).findViewById(R.id.time_before)).getText().toString());

		// a letter answered in the messages tab reaches the other player under the sender's name
		server.state.list("players").add(object("userid", "20002", "username", "李四"));
		// A letter from player "20002" to player "10001", still unread.
		server.state.list("letters").add(object("sourceuserid", "20002", "sourcename", "李四", "destuserid", "10001", "destname", "王晓燕",
				"sendtime", "1796083200", "content", "你好", "is_read", "0"));
		IndexActivity index = openMain();
		newestLetter(index).findViewById(R.id.iv_response).performClick();
		ActivitySendLetter reply = next(index, ActivitySendLetter.class);
		type(reply, R.id.ed_edit, "收到，谢谢");
		click(reply, R.id.tv_send);
		expectToast("发送成功");
		// Switching the game user to the receiver of the reply and reopening the main screen shows
		// it as coming from the name used at the sign-up above.
		sp.setGameUser_USERID("20002");
		assertEquals("来自：王晓燕", ((TextView) newestLetter(openMain()).findViewById(R.id.system_title)).getText().toString());
	}
}
