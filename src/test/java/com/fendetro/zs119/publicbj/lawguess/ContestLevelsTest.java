package com.fendetro.zs119.publicbj.lawguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.bean.MyQuestion;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.fendetro.zs119.publicbj.db.MyQuestionDB;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLBigCheckPointActivity;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLMiddleCheckPointActivity;
import com.fendetro.zs119.publicbj.lawguess.competitiveRoad.JJZLSmallCheckPointActivity;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.Gson;

/** J1 the contest hub and J2 the level map, a level page and a small level played, progress uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ContestLevelsTest {

	private StandInServer server;
	private SharedPreferencesUtil sp;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		for (String name : new String[] { "dbHelper", "mDatabase" }) {
			Field f = MyQuestionDB.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The hub as the home's 安全课堂 button opens it; the bank update it offers is accepted. */
	private Activity openHub() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		Intent intent = new Intent().putExtra("nowTime", now).putExtra("finalStarttime", now + 3 * 86400 + 60);
		Activity hub = Robolectric.buildActivity(LawGuessMainActivity.class, intent).setup().get();
		sp = SharedPreferencesUtil.getInstance(hub);
		assertTrue(TestSupport.idleUntil(() -> latestDialogTitled("检测到题库需要更新，是否立即更新?") != null));
		latestDialogTitled("检测到题库需要更新，是否立即更新?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestSupport.idleUntil(() -> "1.2".equals(sp.getDbVersion())));
		return hub;
	}

	private static AlertDialog latestDialogTitled(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle())) ? dialog : null;
	}

	private StarInfoBean stars() {
		return new Gson().fromJson(sp.getMyanswerStateJson(""), StarInfoBean.class);
	}

	private <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static void tapCell(JJZLMiddleCheckPointActivity middle, int position) {
		GridView grid = (GridView) middle.findViewById(R.id.checkpoint_gv);
		View cell = grid.getAdapter().getView(position, null, grid);
		grid.getOnItemClickListener().onItemClick(grid, cell, position, position);
	}

	@Test
	public void hubShowsCountdownSeedsProgressAndOpensTheLevelMap() throws Exception {
		Activity hub = openHub();
		assertEquals("距朝阳区第一届“蒙牛杯”消防安全知识竞赛总决赛开启还有3天。",
				((TextView) hub.findViewById(R.id.tv_time)).getText().toString());
		assertEquals(9, stars().getCheckpoint_str().size());
		assertEquals("0", stars().getCheckpoint_str().get(0).getCheckpoint1());
		hub.findViewById(R.id.main_jjzl).performClick();
		JJZLBigCheckPointActivity map = next(hub, JJZLBigCheckPointActivity.class).get();
		assertEquals(View.VISIBLE, map.findViewById(R.id.smallstudent_iv2).getVisibility());
	}

	@Test
	public void playTheFirstSmallLevelSavesStarsUnlocksTheNextAndUploads() throws Exception {
		sp = SharedPreferencesUtil.getInstance(openHub());
		sp.setTEMP_USER_ID("10001");
		JJZLBigCheckPointActivity map = Robolectric.buildActivity(JJZLBigCheckPointActivity.class).setup().get();
		map.findViewById(R.id.kindergarten_lay1).performClick();
		ActivityController<JJZLMiddleCheckPointActivity> middleController = next(map, JJZLMiddleCheckPointActivity.class);
		JJZLMiddleCheckPointActivity middle = middleController.get();
		assertEquals("幼儿园毕业可获得100枚金币奖励", ((TextView) middle.findViewById(R.id.coin_desc)).getText().toString());

		tapCell(middle, 0);
		assertTrue(TestSupport.idleUntil(() -> shadowOf(middle).peekNextStartedActivity() != null));
		Intent play = shadowOf(middle).getNextStartedActivity();
		JJZLSmallCheckPointActivity small = Robolectric.buildActivity(JJZLSmallCheckPointActivity.class, play).setup().get();
		@SuppressWarnings("unchecked")
		List<MyQuestion> questions = (List<MyQuestion>) play.getSerializableExtra("questions");
		int[] buttons = { R.id.answer_one, R.id.answer_two, R.id.answer_three, R.id.answer_four };
		for (int i = 0; i < 5; i++) {
			int right = "ABCD".indexOf(questions.get(i).getAnswer());
			// four right answers, the last one wrong: two stars
			small.findViewById(buttons[i < 4 ? right : (right + 1) % 4]).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals("2", stars().getCheckpoint_str().get(0).getCheckpoint1());
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("4 ", ((TextView) result.findViewById(R.id.textviewtrue)).getText().toString());
		result.findViewById(R.id.jjzl_continu).performClick();
		assertTrue(small.isFinishing());

		shadowOf(middle).receiveResult(play, Activity.RESULT_OK, shadowOf(small).getResultIntent());
		middleController.pause().resume();
		assertEquals("2/9", ((TextView) middle.findViewById(R.id.tv_jdinfo)).getText().toString());
		GridView grid = (GridView) middle.findViewById(R.id.checkpoint_gv);
		assertTrue(grid.getAdapter().getView(1, null, grid).isEnabled());
		assertFalse(grid.getAdapter().getView(2, null, grid).isEnabled());
		assertTrue(TestSupport.idleUntil(() -> {
			synchronized (server.state) {
				return server.state.list("levels").size() == 1
						&& server.state.list("levels").get(0).get("leveldetail").getAsString().contains("level1_1");
			}
		}));
		assertEquals("{\"checkPoint1\":{\"level1_1\":\"2\"}}", server.state.list("levels").get(0).get("leveldetail").getAsString());
	}

	@Test
	public void checksOfTheLevelMapAndLevelPage() throws Exception {
		sp = SharedPreferencesUtil.getInstance(openHub());
		JJZLBigCheckPointActivity map = Robolectric.buildActivity(JJZLBigCheckPointActivity.class).setup().get();
		// a locked level
		map.findViewById(R.id.primaryscholar_lay2).performClick();
		assertEquals("请通过前面的关卡", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(map).getNextStartedActivity());

		// a locked small level, then three stars already, then a small level without questions (小学's first)
		Intent level1 = new Intent().putExtra("level", "1");
		ActivityController<JJZLMiddleCheckPointActivity> controller = Robolectric.buildActivity(JJZLMiddleCheckPointActivity.class, level1).setup();
		tapCell(controller.get(), 1);
		assertEquals("当前关还没有开启", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		sp.setMyanswerStateJson("", sp.getMyanswerStateJson("").replaceFirst("\"checkpoint1\":\"0\",\"checkpoint2\":\"0\"", "\"checkpoint1\":\"3\",\"checkpoint2\":\"1\""));
		controller.pause().resume();
		tapCell(controller.get(), 0);
		assertEquals("您已经三星通过本关啦！去挑战其他的关卡吧！", ShadowToast.getTextOfLatestToast());
		JJZLMiddleCheckPointActivity level2 = Robolectric.buildActivity(JJZLMiddleCheckPointActivity.class, new Intent().putExtra("level", "2")).setup().get();
		tapCell(level2, 0);
		assertTrue(TestSupport.idleUntil(() -> "此关没有题目，请选择其他关卡。".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(level2).getNextStartedActivity());
	}
}
