/*
 * Covers team sign-up as the quiz hub starts it for a user who has not signed up yet. On the
 * new-user path, firstPage fills phone, SMS code and password and waits for the second page; the
 * test then picks an avatar, a company from a popup list, a team and a name. On the old-user path,
 * an account already registered without a team logs in on OldUserFragment and fills the same team
 * fields. Each path ends by asserting on the user record kept in server state and on
 * SharedPreferencesUtil. fragment, type, click and firstPage are static so TeamChecksTest can
 * reuse them.
 */
package com.fendetro.zs119.publicbj.lawguess;

import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static com.fendetro.zs119.publicbj.lawguess.TeamScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.fragment.lawguess.NewUser2Fragment;
import com.fendetro.zs119.publicbj.fragment.lawguess.NewUserFragment;
import com.fendetro.zs119.publicbj.fragment.lawguess.OldUserFragment;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** E4: team sign-up (LoginAndSignUpActivity: users/CheckFriends, SendMessages, getJob, getDepartment, reg, checkGold). */
@RunWith(RobolectricTestRunner.class)
public class TeamSignUpTest {

	private StandInServer server;
	/**
	 * The preferences the screens write to; read after sign-up for the user id and the sign flag.
	 */
	private SharedPreferencesUtil sp;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
		// Stores an answer state before any screen opens.
		sp.setMyanswerStateJson("", "{\"checkpoint_str\":[{\"checkpoint1\":\"3\",\"checkpoint2\":\"2\"}],\"star\":\"5\"}");
		// 张三 makes 13800138001 a taken number; the sign-ups here use other phones.
		member(server, "13800138001", "张三", 0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The sign-up screen as the quiz hub opens it for a user who is not registered. */
	private LoginAndSignUpActivity openSignUp() throws Exception {
		JSLTActivity hub = start(JSLTActivity.class, new Intent(RuntimeEnvironment.getApplication(), JSLTActivity.class));
		((RadioButton) hub.findViewById(R.id.paiming_button)).setChecked(true);
		// Checking the ranking button as a user who has not signed up raises this toast and starts
		// the sign-up screen.
		expectToast("您还没有注册，请先注册");
		LoginAndSignUpActivity signUp = next(hub, LoginAndSignUpActivity.class);
		TestSupport.idleUntil(() -> fragment(signUp, NewUserFragment.class) != null);
		return signUp;
	}

	/**
	 * Casts the screen to LoginAndSignUpActivity, so any other activity throws ClassCastException.
	 * Returns the first fragment of the type that already has a view, and null when there is none,
	 * so a fragment that is not yet laid out counts as absent.
	 */
	static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
		for (Fragment f : ((LoginAndSignUpActivity) screen).getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.getView() != null) {
				return type.cast(f);
			}
		}
		return null;
	}

	/**
	 * Sets the text directly, with no key events, and fails with a NullPointerException if the
	 * fragment has no view yet.
	 */
	static void type(Fragment f, int id, String text) {
		((TextView) f.getView().findViewById(id)).setText(text);
	}

	static void click(Fragment f, int id) {
		f.getView().findViewById(id).performClick();
	}

	/** The first page: phone, SMS code, password; returns the second page. */
	static NewUser2Fragment firstPage(StandInServer server, Activity signUp, String phone) throws Exception {
		NewUserFragment page1 = fragment(signUp, NewUserFragment.class);
		type(page1, R.id.phone_edit, phone);
		click(page1, R.id.send_identify_btn);
		expectToast("验证码已发出");
		// The code is read from the server, which recorded it when the send button was tapped.
		type(page1, R.id.verify_edit, server.state.smsCodes.get(phone));
		type(page1, R.id.secret_edit, "secret9");
		type(page1, R.id.confirm_mm_edit, "secret9");
		click(page1, R.id.next_btn);
		// Waits for page two; if it never appears the helper returns null.
		TestSupport.idleUntil(() -> fragment(signUp, NewUser2Fragment.class) != null);
		return fragment(signUp, NewUser2Fragment.class);
	}

	@Test
	public void newUserSignsUpForATeam() throws Exception {
		LoginAndSignUpActivity signUp = openSignUp();
		NewUser2Fragment page2 = firstPage(server, signUp, "13900000001");
		assertEquals("加入战队", text(signUp, R.id.tvTitle));
		click(page2, R.id.headimage_rl);
		// The avatar result goes to the activity, so pickAvatar is given signUp rather than the
		// fragment.
		pickAvatar(signUp);
		// Typing part of a company name makes the fragment show its private popup of matches,
		// which is reached by reflection below.
		type(page2, R.id.company_et, "海淀");
		Field field = NewUser2Fragment.class.getDeclaredField("pop");
		field.setAccessible(true);
		PopupWindow pop = (PopupWindow) field.get(page2);
		assertTrue(TestSupport.idleUntil(pop::isShowing));
		ListView companies = (ListView) pop.getContentView();
		// Row 0 of the matches fills the company field with the full name.
		companies.getAdapter().getView(0, null, companies).performClick();
		assertEquals("海淀区消防支队", ((TextView) page2.getView().findViewById(R.id.company_et)).getText().toString());
		// Team item 0 under this company gives departmentId 11 on the server.
		select(signUp, R.id.dept_tv, 0);
		type(page2, R.id.name_edit, "王五");
		click(page2, R.id.sign_btn);
		expectToast("您已报名成功");
		expectFinished(signUp);
		assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
		JsonObject user = server.state.users.get("13900000001");
		assertEquals("王五", user.get("username").getAsString());
		assertEquals("11", user.get("departmentId").getAsString());
		assertFalse(user.get("avatar").getAsString().isEmpty());
		// Sign-up stores the new user's server id as the current user.
		assertEquals(user.get("userId").getAsString(), sp.getUserId());
		assertTrue(sp.getIsSign("13900000001"));
	}

	@Test
	public void registeredUserLogsInAndJoinsATeam() throws Exception {
		// Registered, but with no team and an empty levels array.
		JsonObject user = com.fendetro.zs119.publicbj.server.AccountRoutes.addUser(server.state, "13800138005", "secret1", "1", "");
		user.add("levels", new com.google.gson.JsonArray());
		LoginAndSignUpActivity signUp = openSignUp();
		((RadioButton) signUp.findViewById(R.id.old_btn)).setChecked(true);
		TestSupport.idleUntil(() -> fragment(signUp, OldUserFragment.class) != null);
		OldUserFragment old = fragment(signUp, OldUserFragment.class);
		type(old, R.id.phone_edit, "13800138005");
		type(old, R.id.secret_edit, "secret1");
		click(old, R.id.sign_next);
		// A successful login reveals the second section, which holds the team fields.
		assertTrue(TestSupport.idleUntil(() -> old.getView().findViewById(R.id.ll_olduser2).getVisibility() == View.VISIBLE));
		click(old, R.id.headimage_rl);
		pickAvatar(signUp);
		type(old, R.id.company_et, "朝阳");
		Field field = OldUserFragment.class.getDeclaredField("pop");
		field.setAccessible(true);
		PopupWindow pop = (PopupWindow) field.get(old);
		assertTrue(TestSupport.idleUntil(pop::isShowing));
		ListView companies = (ListView) pop.getContentView();
		companies.getAdapter().getView(0, null, companies).performClick();
		select(signUp, R.id.dept_tv, 0);
		type(old, R.id.name_edit, "赵六");
		click(old, R.id.sign_btn);
		expectToast("您已报名成功");
		expectFinished(signUp);
		// Item 0 under the company matched from 朝阳 gives departmentId 21, and the name typed
		// replaces the username on the existing record.
		assertEquals("21", user.get("departmentId").getAsString());
		assertEquals("赵六", user.get("username").getAsString());
		assertTrue(sp.getIsSign("13800138005"));
	}
}
