/*
 * Walks registration from the login screen against a StandInServer. RegisterActivity asks the
 * server for an SMS code, smsCode reads that code from the server state as a user would read it
 * from the phone, and RegisterNextActivity picks an area and a group from spinners filled by the
 * server and sets the password. The happy path then logs in with the new account. refusedInputs
 * checks each toast in order and that a refused form neither moves on nor creates the account.
 */
package com.fendetro.zs119.publicbj.activity.login;

import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

/** B2: register from the login screen (users/phoneCheck code, users/getGroups, users/reg), then log in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void registerThenLogIn() throws Exception {
		LoginActivity login = openLogin();
		click(login, R.id.regist_btn);
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.phone_edit, "13700137000");
		click(register, R.id.send_identify_btn);
		type(register, R.id.secret_edit, smsCode(server, "13700137000"));
		click(register, R.id.next_btn);

		RegisterNextActivity registerNext = next(register, RegisterNextActivity.class);
		// Area position 15 and group position 1 lead to the stored area "110-0115" and group name
		// checked below.
		select(registerNext, R.id.attribution_spinner, 15);
		select(registerNext, R.id.degree_spinner, 1);
		type(registerNext, R.id.secret_edit, "secret1");
		type(registerNext, R.id.afirm_secret_edit, "secret1");
		click(registerNext, R.id.btn_send);
		expectFinished(registerNext);
		expectToast("注册成功");
		assertEquals(100, shadowOf(registerNext).getResultCode());
		assertEquals("学生", SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getGroupName());
		assertEquals("110-0115", server.state.users.get("13700137000").get("area").getAsString());

		shadowOf(register).receiveResult(new Intent(register, RegisterNextActivity.class), 100, new Intent());
		assertEquals(100, shadowOf(register).getResultCode());
		logIn("13700137000", "secret1");
	}

	@Test
	public void refusedInputs() throws Exception {
		AccountRoutes.addUser(server.state, "13800138000", "secret1", "1", "110-0108");
		// Started directly with an empty intent rather than from the login screen.
		RegisterActivity register = start(RegisterActivity.class, new Intent());
		click(register, R.id.send_identify_btn);
		expectToast("请先填写手机号");
		type(register, R.id.phone_edit, "1380013800");
		click(register, R.id.send_identify_btn);
		expectToast("请先填写正确的手机号");
		// The next button refuses the 10-digit phone with a message different from the one the
		// send-code button gives.
		click(register, R.id.next_btn);
		expectToast("号码位数不合法");
		type(register, R.id.phone_edit, "13800138000");
		click(register, R.id.send_identify_btn);
		expectToast("手机号已存在！");
		click(register, R.id.next_btn);
		expectToast("验证码不能为空");
		type(register, R.id.secret_edit, "1234");
		click(register, R.id.next_btn);
		expectToast("验证码不正确");
		// None of the refused attempts started the next screen.
		assertNull(shadowOf(register).getNextStartedActivity());
		type(register, R.id.phone_edit, "13700137000");
		click(register, R.id.send_identify_btn);
		type(register, R.id.secret_edit, smsCode(server, "13700137000"));
		// The phone is changed after the code was sent to another number, and the next button
		// still starts nothing, so the code only passes for the phone it was sent to.
		type(register, R.id.phone_edit, "13600136000");
		click(register, R.id.next_btn);
		assertNull(shadowOf(register).getNextStartedActivity());

		// Started directly with the phone under "str_Phone"; a 5-character password fails the 6 to
		// 12 rule, a mismatched confirmation fails next, and no account exists for that phone
		// afterwards.
		RegisterNextActivity registerNext = start(RegisterNextActivity.class,
				new Intent().putExtra("str_Phone", "13600136000"));
		type(registerNext, R.id.secret_edit, "12345");
		click(registerNext, R.id.btn_send);
		expectToast("请输入6-12位密码");
		type(registerNext, R.id.secret_edit, "secret1");
		type(registerNext, R.id.afirm_secret_edit, "secret2");
		click(registerNext, R.id.btn_send);
		expectToast("两次密码不一致");
		assertFalse(registerNext.isFinishing());
		assertFalse(server.state.users.containsKey("13600136000"));
	}
}
