/*
 * Drives the team screens against a server started for each test, and checks the refusals rather
 * than the successful paths. setUp clears the stored preferences, starts the server and registers
 * 张三 on phone 13800138001 in team 11 with zero credits. tearDown stops the server, so each test
 * starts from fresh server state. Screens open through AccountScreens.start and are driven with
 * helpers from TeamSignUpTest, TeamScreens and AccountScreens. The tests assert on toasts, view
 * text and the JsonObject records the server keeps, and they also edit those records directly to
 * change what the next reply contains.
 */
package com.fendetro.zs119.publicbj.lawguess;

import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.expectToast;
import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.logIn;
import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.next;
import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.start;
import static com.fendetro.zs119.publicbj.lawguess.TeamScreens.*;
import static com.fendetro.zs119.publicbj.lawguess.TeamSignUpTest.click;
import static com.fendetro.zs119.publicbj.lawguess.TeamSignUpTest.firstPage;
import static com.fendetro.zs119.publicbj.lawguess.TeamSignUpTest.fragment;
import static com.fendetro.zs119.publicbj.lawguess.TeamSignUpTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.fragment.lawguess.NewUser2Fragment;
import com.fendetro.zs119.publicbj.fragment.lawguess.NewUserFragment;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.google.gson.JsonObject;

/** The checks of the team screens: sign-up input, an empty nickname, a user without a team or results. */
@RunWith(RobolectricTestRunner.class)
public class TeamChecksTest {

	private StandInServer server;
	/**
	 * The server's own record for 张三; changing a property here changes what later replies report
	 * for this user.
	 */
	private JsonObject me;

	@Before
	public void setUp() throws Exception {
		// Cleared before anything starts, so a login or sign flag left by an earlier test cannot
		// send a screen down a different path.
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		me = member(server, "13800138001", "张三", 0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Starts the screen with a bare explicit intent, so it gets no extras such as a userId.
	 */
	private static <T extends android.app.Activity> T open(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	@Test
	public void refusedSignUpInput() throws Exception {
		LoginAndSignUpActivity signUp = open(LoginAndSignUpActivity.class);
		// The first page is attached later; fragment returns null until the page has a view, so
		// this waits for it.
		TestSupport.idleUntil(() -> fragment(signUp, NewUserFragment.class) != null);
		NewUserFragment page1 = fragment(signUp, NewUserFragment.class);
		// Each step fills one more field, so each toast reports the first check still failing: an
		// empty phone, then a seven-digit number, then the phone registered in setUp.
		click(page1, R.id.send_identify_btn);
		expectToast("手机号码不能为空");
		type(page1, R.id.phone_edit, "1390000");
		click(page1, R.id.send_identify_btn);
		expectToast("手机号码格式不正确");
		type(page1, R.id.phone_edit, "13800138001");
		click(page1, R.id.send_identify_btn);
		expectToast("该用户已注册");
		// The registered phone is still typed and no code is entered, so the code check is the one
		// that answers.
		click(page1, R.id.next_btn);
		expectToast("验证码不能为空");
		type(page1, R.id.verify_edit, "0000");
		click(page1, R.id.next_btn);
		expectToast("您输入的验证码不对");
		// An unregistered phone makes the server send a real code, which it records in
		// state.smsCodes under that phone.
		type(page1, R.id.phone_edit, "13900000002");
		click(page1, R.id.send_identify_btn);
		expectToast("验证码已发出");
		type(page1, R.id.verify_edit, server.state.smsCodes.get("13900000002"));
		type(page1, R.id.secret_edit, "abc");
		click(page1, R.id.next_btn);
		expectToast("密码长度不能小于6位");
		type(page1, R.id.secret_edit, "secret9");
		type(page1, R.id.confirm_mm_edit, "secret8");
		click(page1, R.id.next_btn);
		expectToast("密码和确认密码不一致！");
		// None of the refused taps moved the screen on to the second page.
		assertNull(fragment(signUp, NewUser2Fragment.class));

		// firstPage repeats page one with valid input; the second page is then tapped without an
		// avatar.
		NewUser2Fragment page2 = firstPage(server, signUp, "13900000002");
		click(page2, R.id.sign_btn);
		expectToast("未选择头像");
		// The refusal happens before registration, so the server holds no user for the phone.
		assertNull(server.state.users.get("13900000002"));
	}

	@Test
	public void emptyNicknameNoTeamAndNoResults() throws Exception {
		logIn("13800138001", "secret1");
		MyMessageEditActivity edit = open(MyMessageEditActivity.class);
		expectText(edit, R.id.et_username, "张三");
		// Written in full because the statically imported type takes a Fragment, while this one
		// works on an activity's view.
		com.fendetro.zs119.publicbj.activity.login.AccountScreens.type(edit, R.id.et_username, "");
		edit.findViewById(R.id.tv_confirm).performClick();
		expectToast("请填写昵称");
		assertFalse(edit.isFinishing());

		// With departmentId emptied on the server record, the notice screen's request comes back
		// as a user with no team, and its list never gets an adapter.
		me.addProperty("departmentId", "");
		PersonalNoticeActivity notice = open(PersonalNoticeActivity.class);
		expectToast("您还没有加入队伍");
		assertEquals(null, ((android.widget.ListView) notice.findViewById(R.id.lv_person_notice)).getAdapter());

		AnswerRecordActivity records = open(AnswerRecordActivity.class);
		// This test adds no quiz results, so the records screen shows the no-score text.
		expectText(records, R.id.record_paiming, "您本周没有成绩");

		// Without the network the profile does not load; the confirm tap is refused, not a crash.
		server.stop();
		// The server is stopped, so the profile request fails and the screen keeps no profile.
		MyMessageEditActivity offline = open(MyMessageEditActivity.class);
		expectToast("网络错误，请检查网络连接");
		// Clears the toasts shown so far, so the next check concerns the toast raised by the
		// confirm tap.
		ShadowToast.reset();
		offline.findViewById(R.id.tv_confirm).performClick();
		expectToast("网络错误，请检查网络连接");
		assertFalse(offline.isFinishing());
	}

	@Test
	public void kickingAMemberWhoHasLeftAlready() throws Exception {
		// A second member, so the notice list has two rows to kick from.
		JsonObject li = member(server, "13800138002", "李四", 30);
		logIn("13800138001", "secret1");
		PersonalNoticeActivity notice = open(PersonalNoticeActivity.class);
		ListView members = (ListView) notice.findViewById(R.id.lv_person_notice);
		// Waits until both members are listed before touching a row.
		assertTrue(TestSupport.idleUntil(() -> members.getAdapter() != null && members.getCount() == 2));
		// 李四 leaves the team on the server after the list is drawn, so the kick asks about a
		// member who has already left.
		li.addProperty("departmentId", "");
		members.getAdapter().getView(0, null, members).findViewById(R.id.iv_seal).performClick();
		confirmDialog(R.id.textView4);
		// The reply is the no-team toast rather than the kick's success toast.
		expectToast("您还没有加入队伍");
	}
}
