/*
 * Walks a logged-in member through the team module: the branch ranking and its history, a member's
 * own page with its edits, avatar view and quitting, achievements, answer records, the team notice
 * with a kick, and the help screens. setUp gives 张三 20 credits and 李四 30, both in team 11, and
 * logs in as 张三. Quiz results are added to the server before a screen opens, so the ranks asserted
 * follow from the points and submit times given. Activities are started with AccountScreens.start
 * or next. Results between screens are passed by hand with shadowOf(...).receiveResult.
 */
package com.fendetro.zs119.publicbj.lawguess;

import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static com.fendetro.zs119.publicbj.lawguess.TeamScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.fragment.lawguess.ThisWeekListFragment;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.server.TeamRoutes;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** E1-E3: branch ranking, a member's page with its edits, achievements, answer records and the team ranking. */
@RunWith(RobolectricTestRunner.class)
public class TeamModuleTest {

	private StandInServer server;
	private JsonObject me;
	/**
	 * The server record for 李四, read after a kick to see his team emptied.
	 */
	private JsonObject li;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		me = member(server, "13800138001", "张三", 20);
		li = member(server, "13800138002", "李四", 30);
		logIn("13800138001", "secret1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private JSLTActivity openQuizHub() {
		return start(JSLTActivity.class, new Intent(RuntimeEnvironment.getApplication(), JSLTActivity.class));
	}

	/** My page as the ranking list opens it. */
	private RankUserInfoActivity openMyPage() throws Exception {
		// The userId extra is taken from 张三's server record, so the page shows the logged-in
		// user's own data.
		RankUserInfoActivity page = start(RankUserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				RankUserInfoActivity.class).putExtra("userId", me.get("userId").getAsInt()));
		// Returns only once the name has loaded, so callers begin on a filled page.
		expectText(page, R.id.tv_username, "张三");
		return page;
	}

	@Test
	public void branchRankingThisWeekAndHistory() throws Exception {
		// This week li's 90 beats me's 70, so me is second; last week holds only me's 100 from
		// seven days ago, so me is first and the history list has one row.
		result(server, me, 70, 0);
		result(server, li, 90, 0);
		result(server, me, 100, 7);
		// The later screens are opened only after the sign flag for 张三 is stored in preferences.
		assertTrue(TestSupport.idleUntil(() -> SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getIsSign("13800138001")));
		JSLTActivity hub = openQuizHub();
		((RadioButton) hub.findViewById(R.id.paiming_button)).setChecked(true);
		BranchRankActivity rank = next(hub, BranchRankActivity.class);
		// Slot 0 is for ThisWeekListFragment and slot 1 for the other fragment, filled by type, so
		// the order of getFragments does not matter.
		ListView lists[] = new ListView[2];
		assertTrue(TestSupport.idleUntil(() -> {
			for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
				lists[f instanceof com.fendetro.zs119.publicbj.fragment.lawguess.ThisWeekListFragment ? 0 : 1] =
						(ListView) f.getView().findViewById(R.id.branch_rank_list);
			}
			// The history list having its single row marks both lists as loaded.
			return lists[1] != null && lists[1].getCount() == 1;
		}));
		assertEquals("你当前排名：第2名", rankText(lists[0]));
		assertEquals("你上周排名：第1名", rankText(lists[1]));
		// Row 0 of this week is 李四 with 90 points, so his page opens with a title naming him.
		lists[0].performItemClick(null, 0, 0);
		RankUserInfoActivity page = next(rank, RankUserInfoActivity.class);
		expectText(page, R.id.tv_username, "李四");
		assertEquals("李四的信息", text(page, R.id.tvTitle));
	}

	/** The screen turned: the activity is made again and the pager restores its pages. */
	private static <T extends Activity> T turned(Class<T> screen) {
		// recreate destroys the set-up activity and builds it again, so the pager's pages come
		// back from saved state.
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().recreate().get();
	}

	@Test
	public void rankingsStillShowAfterTheScreenTurns() throws Exception {
		result(server, me, 70, 0);
		result(server, li, 90, 0);
		assertTrue(TestSupport.idleUntil(() -> SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getIsSign("13800138001")));
		BranchRankActivity rank = turned(BranchRankActivity.class);
		ListView week[] = new ListView[1];
		assertTrue(TestSupport.idleUntil(() -> {
			for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
				if (f instanceof ThisWeekListFragment) {
					week[0] = (ListView) f.getView().findViewById(R.id.branch_rank_list);
				}
			}
			// Two rows are expected: one each for 70 and 90 points.
			return week[0].getCount() == 2;
		}));
		assertEquals("你当前排名：第2名", rankText(week[0]));

		PersonalNoticeActivity notice = turned(PersonalNoticeActivity.class);
		expectText(notice, R.id.tv_ranking, "第2名");
		ListView members = (ListView) notice.findViewById(R.id.lv_person_notice);
		assertTrue(TestSupport.idleUntil(() -> members.getAdapter() != null && members.getCount() == 2));
	}

	private static String rankText(ListView list) {
		// The highest_rank view sits beside the list in the same parent, so it is looked up
		// through the list's parent.
		return ((TextView) ((View) list.getParent()).findViewById(R.id.highest_rank)).getText().toString();
	}

	@Test
	public void memberPageEditsTheMessageAndAvatarAndQuits() throws Exception {
		RankUserInfoActivity page = openMyPage();
		assertEquals("我的信息", text(page, R.id.tvTitle));
		// The 20 credits come from setUp; no battles have been recorded, so the tally is zero both
		// ways.
		assertEquals("20", text(page, R.id.tv_credits));
		assertEquals("0胜0败", text(page, R.id.tv_exploits));
		click(page, R.id.tv_edit);
		// The started intent is peeked before next consumes it, so the edit's result can later be
		// delivered against the same request.
		Intent asked = shadowOf(page).peekNextStartedActivityForResult().intent;
		MyMessageEditActivity edit = next(page, MyMessageEditActivity.class);
		// Item 2 of the declaration spinner is the text asserted on the server record below.
		select(edit, R.id.sp_manifesto, 2);
		type(edit, R.id.et_username, "张三丰");
		click(edit, R.id.rl_change_avatar);
		pickAvatar(edit);
		click(edit, R.id.tv_confirm);
		expectToast("保存成功");
		expectFinished(edit);
		// The edit screen finishes with result code 2, and the page is given that same code.
		assertEquals(2, shadowOf(edit).getResultCode());
		assertEquals("张三丰", me.get("username").getAsString());
		assertEquals("全队一条心，勇夺第一名！", me.get("declaration").getAsString());
		// The result is delivered by hand; once it arrives the page reloads and shows the new
		// declaration.
		shadowOf(page).receiveResult(asked, 2, null);
		expectText(page, R.id.tv_declaration, "全队一条心，勇夺第一名！");

		click(page, R.id.iv_avatar);
		LockBigAvatarActivity big = next(page, LockBigAvatarActivity.class);
		// The big-avatar screen gets an avatar URL built from the user's id.
		assertTrue(big.getIntent().getStringExtra("avatar").endsWith("/avatar.php?uid=" + me.get("userId").getAsString()));
		click(big, R.id.iv_avatar);
		// The clock moves on 300 ms between the two taps on the big avatar; after the second tap
		// the screen is finishing.
		SystemClock.sleep(300);
		click(big, R.id.iv_avatar);
		assertTrue(big.isFinishing());

		click(page, R.id.tv_quit);
		confirmDialog(R.id.textView4);
		expectToast("已退出队伍");
		// Quitting empties departmentId on the server record and sends the user to
		// LawGuessMainActivity.
		assertEquals("", me.get("departmentId").getAsString());
		assertEquals(LawGuessMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void achievementsRecordsAndTeamRanking() throws Exception {
		// Two awards of the same prize; the achievements list shows their count, 2次, on row 3.
		TeamRoutes.award(me, "奋斗奖");
		TeamRoutes.award(me, "奋斗奖");
		RankUserInfoActivity page = openMyPage();
		click(page, R.id.tv_lock_info);
		AchievementActivity awards = next(page, AchievementActivity.class);
		ListView list = (ListView) awards.findViewById(R.id.lv_achievement);
		// The wait's result is not checked here, so the assertion below checks the same text
		// again.
		TestSupport.idleUntil(() -> "2次".equals(((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tv_awards_count)).getText().toString()));
		assertEquals("2次", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tv_awards_count)).getText().toString());

		// An 80-point result today for 张三 alone gives one record row and first place in the
		// personal ranking.
		result(server, me, 80, 0);
		JSLTActivity hub = openQuizHub();
		click(hub, R.id.tvRight1);
		AnswerRecordActivity records = next(hub, AnswerRecordActivity.class);
		ListView recordList = (ListView) records.findViewById(R.id.pai_hang_list);
		assertTrue(TestSupport.idleUntil(() -> recordList.getCount() == 1));
		assertEquals("北京本周个人排行：第1名", text(records, R.id.record_paiming));

		// The member page is still open, so tapping its credits starts the team notice from it.
		click(page, R.id.tv_credits);
		PersonalNoticeActivity notice = next(page, PersonalNoticeActivity.class);
		expectText(notice, R.id.tv_ranking, "第2名");
		assertEquals("前3名可参加团体赛", text(notice, R.id.tv_teamAmount));
		ListView members = (ListView) notice.findViewById(R.id.lv_person_notice);
		assertTrue(TestSupport.idleUntil(() -> members.getAdapter() != null && members.getCount() == 2));
		// Row 0's seal kicks 李四, as his emptied departmentId below confirms, and the list reloads
		// down to one row.
		members.getAdapter().getView(0, null, members).findViewById(R.id.iv_seal).performClick();
		confirmDialog(R.id.textView4);
		expectToast("踢出成功");
		assertEquals("", li.get("departmentId").getAsString());
		assertTrue(TestSupport.idleUntil(() -> members.getAdapter().getCount() == 1));
	}

	/** Opens the help screen that the title bar's right button of the screen starts; returns it. */
	private <T extends Activity> T help(Activity screen, Class<T> helpScreen, String title) throws Exception {
		// Taps the title bar's right button; next takes the started help screen, and its title is
		// checked before returning.
		clickTitleRight(screen);
		T help = next(screen, helpScreen);
		assertEquals(title, text(help, R.id.tvTitle));
		return help;
	}

	@Test
	public void helpScreens() throws Exception {
		// The ranking help also leads to the points-rule screen through rl_lookRule.
		FriendRankHelpActivity rankHelp = help(open(BranchRankActivity.class), FriendRankHelpActivity.class, "帮助");
		click(rankHelp, R.id.rl_lookRule);
		assertEquals("积分规则", text(next(rankHelp, IntegralRuleHelpActivity.class), R.id.tvTitle));
		help(open(AchievementActivity.class), AchievementHelpActivity.class, "单项奖说明");
		help(openMyPage(), MessageEditHelpActivity.class, "帮助");
		help(open(PersonalNoticeActivity.class), PersonNoticeHelpActivity.class, "帮助");
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}
}
