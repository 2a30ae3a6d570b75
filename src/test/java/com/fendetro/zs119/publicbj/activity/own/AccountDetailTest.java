/*
 * Drives the account screens through Robolectric and reads the server's user object directly to
 * see what each save stored. Each test starts with cleared preferences, a freshly started server
 * holding one user, and that user logged in; the server is stopped after the test. One test saves
 * the account screen, then opens the profile form from a second account screen and checks both the
 * server and the saved preferences. The other test checks the profile form's refusals in their
 * order.
 */
package com.fendetro.zs119.publicbj.activity.own;

import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.server.AccountRoutes;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** B5: edit the account (users/getGroups, users/updateUserInfo) and complete the profile (users/GetUserInfo, users/getDepartment). */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailTest {

	private StandInServer server;
	/**
	 * The server-side record of the user; assertions read its properties after each save.
	 */
	private JsonObject user;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		user = AccountRoutes.addUser(server.state, "13800138000", "secret1", "1", "110-0108");
		// The account screen later shows this phone number.
		logIn("13800138000", "secret1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void editAccountAndCompleteProfile() throws Exception {
		OwnDetailActivity account = start(OwnDetailActivity.class, new Intent());
		assertEquals("13800138000", ((TextView) account.findViewById(R.id.phone_tv)).getText().toString());
		type(account, R.id.name_edit, "张三");
		// Position 15 of the region spinner is saved as an area ending in 0115; the profile form
		// below reaches the same area through position 16.
		select(account, R.id.addr_spn, 15);
		// Identity position 2 is stored as groups "3".
		select(account, R.id.shenfen_spn, 2);
		clickTitleRight(account);
		expectFinished(account);
		expectToast("保存成功");
		assertEquals("张三", user.get("username").getAsString());
		assertEquals("3", user.get("groups").getAsString());
		assertEquals("520-110-0115", user.get("area").getAsString());

		// A second account screen is started because the first one has finished after saving.
		OwnDetailActivity again = start(OwnDetailActivity.class, new Intent());
		click(again, R.id.enter_tv);
		EnterActivity profile = next(again, EnterActivity.class);
		TextView name = (TextView) profile.findViewById(R.id.name_edit);
		// The profile form fills in the name asynchronously, so the test waits until the name
		// saved above appears.
		assertTrue(TestSupport.idleUntil(() -> "张三".equals(name.getText().toString())));
		type(profile, R.id.idcard_edit, "110101199003071234");
		select(profile, R.id.addr_spn, 16);
		select(profile, R.id.unit_spn, 1);
		Spinner section = (Spinner) profile.findViewById(R.id.section_spn);
		// Waiting for two entries before selecting position 1 keeps the selection from landing on
		// a list that is not yet filled.
		assertTrue(TestSupport.idleUntil(() -> section.getCount() == 2));
		select(profile, R.id.section_spn, 1);
		click(profile, R.id.send_btn);
		expectFinished(profile);
		// Unit position 1 is stored as jobId 1, and section position 1 is stored as departmentId
		// 12.
		assertEquals("1", user.get("jobId").getAsString());
		assertEquals("12", user.get("departmentId").getAsString());
		assertEquals("110101199003071234", user.get("idcard").getAsString());
		// Besides the server, the profile save writes the name, province and attribution into the
		// shared preferences.
		SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("张三", sp.getUserName());
		assertEquals("大兴", sp.getRegisterProvince());
		assertEquals("110-110-0115", sp.getAttribution());
	}

	@Test
	public void refusedInputs() throws Exception {
		EnterActivity profile = start(EnterActivity.class, new Intent());
		// Each click is refused by the first unmet check: region first, then name, then ID-card
		// format, which the five-digit number fails.
		click(profile, R.id.send_btn);
		expectToast("请选择归属地");
		select(profile, R.id.addr_spn, 1);
		click(profile, R.id.send_btn);
		expectToast("请填写姓名");
		type(profile, R.id.name_edit, "张三");
		type(profile, R.id.idcard_edit, "12345");
		click(profile, R.id.send_btn);
		expectToast("身份证号格式错误");
		assertFalse(profile.isFinishing());
		// The username is still empty, so none of the refused attempts reached the server.
		assertEquals("", user.get("username").getAsString());
	}
}
