/*
 * Robolectric tests of joining a team: setUp adds a user with an empty department on the local
 * server and logs in, then open walks from the main screen through the quiz hub and the ranking
 * tab to FillDataActivity and picks the first company and the second department. The tests then
 * check the server's user record and the preferences after a sign-up, and that a refused sign-up
 * leaves both unchanged.
 */
package com.fendetro.zs119.publicbj.lawguess;

import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.StartTest;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.server.AccountRoutes;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** E4: a logged-in user without a team joins one (FillDataActivity: users/GetUserInfo, getDepartment, updateGameUserInfo). */
@RunWith(RobolectricTestRunner.class)
public class FillDataActivityTest {

	private StandInServer server;
	private SharedPreferencesUtil sp;
	/**
	 * The server's own record of the logged-in user; tests read departmentId, username and avatar
	 * from it after signing up.
	 */
	private JsonObject user;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
		user = AccountRoutes.addUser(server.state, "13800138001", "secret1", "1", "");
		logIn("13800138001", "secret1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A logged-in user without a team asks for the team ranking: home 我是安全员, the hub's 队内排名赛, 排行. */
	private FillDataActivity open() throws Exception {
		sp.setIsFirstEnterLaw(false);
		IndexActivity index = StartTest.openMain();
		ViewGroup center = (ViewGroup) index.findViewById(R.id.center_layout);
		// The main screen fills its center grid asynchronously; the test waits for all ten
		// entries, then clicks the sixth (index 5).
		assertTrue(TestSupport.idleUntil(() -> center.getChildCount() == 10));
		center.getChildAt(5).performClick();
		Intent[] hub = new Intent[1];
		// A one-element array lets the lambda store the intent it found, since a lambda cannot
		// assign a local variable.
		assertTrue(TestSupport.idleUntil(() -> (hub[0] = shadowOf(index).getNextStartedActivity()) != null));
		LawGuessMainActivity quiz = start(LawGuessMainActivity.class, hub[0]);
		click(quiz, R.id.tvRight1);
		JSLTActivity team = next(quiz, JSLTActivity.class);
		((RadioButton) team.findViewById(R.id.paiming_button)).setChecked(true);
		FillDataActivity fill = next(team, FillDataActivity.class);
		// settle after each choice lets the department list load for the chosen company before
		// position 1 is picked; that department is the one the tests expect as departmentId "12".
		select(fill, R.id.company_spinner, 0);
		TeamScreens.settle();
		select(fill, R.id.dept_tv, 1);
		TeamScreens.settle();
		assertEquals(1, ((Spinner) fill.findViewById(R.id.dept_tv)).getSelectedItemPosition());
		return fill;
	}

	@Test
	public void joinATeamWithNameAndAvatar() throws Exception {
		FillDataActivity fill = open();
		type(fill, R.id.name_edit, "张三");
		click(fill, R.id.headimage_rl);
		TeamScreens.pickAvatar(fill);
		click(fill, R.id.sign_btn);
		expectToast("您已报名成功");
		expectFinished(fill);
		assertEquals(Activity.RESULT_OK, shadowOf(fill).getResultCode());
		// The join is stored on the server and mirrored in preferences: the sign-up flag for this
		// phone and the department name.
		assertEquals("12", user.get("departmentId").getAsString());
		assertEquals("张三", user.get("username").getAsString());
		assertFalse(user.get("avatar").getAsString().isEmpty());
		assertTrue(sp.getIsSign("13800138001"));
		assertEquals("宣传处", sp.getDeptName());
	}

	@Test
	public void refusedSignUps() throws Exception {
		FillDataActivity fill = open();
		click(fill, R.id.sign_btn);
		expectToast("名字为空");
		// One more member seeded in department "12", the one open picks, makes the server refuse
		// the join as full.
		TeamScreens.member(server, "13800138002", "李四", 0).addProperty("departmentId", "12");
		type(fill, R.id.name_edit, "张三");
		click(fill, R.id.sign_btn);
		expectToast("所选队伍人数已满，请选择其他队伍");
		assertFalse(fill.isFinishing());
		// The user's departmentId stays the empty value addUser gave it.
		assertEquals("", user.get("departmentId").getAsString());
	}
}
