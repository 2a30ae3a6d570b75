/*
 * Tests changing the password and setting the security question through Robolectric against a
 * server whose user object the test inspects. Each test clears preferences, starts a server with
 * one user and logs that user in; the server is stopped afterwards. The main test changes the
 * password and proves it by failing a login with the old one and logging in with the new one. It
 * then goes from the same account screen through SMS verification to the question screen. The
 * refusal test walks the password form's checks in order, then the verification screen's code
 * checks.
 */
package com.fendetro.zs119.publicbj.activity.own;

import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.login.LoginActivity;
import com.fendetro.zs119.publicbj.server.AccountRoutes;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.google.gson.JsonObject;

/** B4: change the password (users/chPassword) and set the security question (users/phoneCheck, users/updateConfidential). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	private StandInServer server;
	private JsonObject user;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		user = AccountRoutes.addUser(server.state, "13800138000", "secret1", "1", "110-0108");
		logIn("13800138000", "secret1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void changePasswordAndSecurityQuestion() throws Exception {
		OwnDetailActivity account = start(OwnDetailActivity.class, new Intent());
		click(account, R.id.modify_psw_tv);
		// The old password must match the logged-in user's, and both new fields must agree.
		ModifyPswActivity modify = next(account, ModifyPswActivity.class);
		type(modify, R.id.password_edit, "secret1");
		type(modify, R.id.newpassword_edit, "newpass1");
		type(modify, R.id.enter_newpassword_edit, "newpass1");
		click(modify, R.id.btn_send);
		expectFinished(modify);
		expectToast("密码修改成功");
		// A login with the old password must now fail, which shows the server stored the new one.
		LoginActivity login = openLogin();
		type(login, R.id.phone_edit, "13800138000");
		type(login, R.id.secret_edit, "secret1");
		click(login, R.id.login_btn);
		expectToast("密码错误");
		// Logging in with the new password restores the session before the security-question
		// steps.
		logIn("13800138000", "newpass1");

		// The account screen opened before the password change is reused here.
		click(account, R.id.modify_pro_tv);
		PhoneVerNumActivity verify = next(account, PhoneVerNumActivity.class);
		// The phone 13800138000 is shown as 138****8000, keeping its first three and last four
		// digits.
		assertEquals("请用密保手机\n138****8000\n获取验证码短信",
				((TextView) verify.findViewById(R.id.sms_content_tv)).getText().toString());
		click(verify, R.id.send_identify_btn);
		// smsCode takes from the server the code that the send click above requested for this
		// phone.
		type(verify, R.id.secret_edit, smsCode(server, "13800138000"));
		click(verify, R.id.next_btn);
		ModifyPswProActivity question = next(verify, ModifyPswProActivity.class);
		select(question, R.id.question_spinner, 1);
		click(question, R.id.btn_send);
		// Picking a question without an answer is refused, and the screen stays open.
		expectToast("请选择密保问题并填写答案");
		assertFalse(question.isFinishing());
		type(question, R.id.answer_edit, "张伟");
		click(question, R.id.btn_send);
		expectFinished(question);
		expectToast("密保修改成功");
		// The question screen finishes with result code 100, and question position 1 is stored as
		// confidentialId 2.
		assertEquals(100, shadowOf(question).getResultCode());
		assertEquals("2", user.get("confidentialId").getAsString());
		assertEquals("张伟", user.get("answer").getAsString());
	}

	@Test
	public void refusedInputs() throws Exception {
		ModifyPswActivity modify = start(ModifyPswActivity.class, new Intent());
		// Each click shows only the first failing check, in this order: old password, new
		// password, confirmation, match, length, then the server's test of the old password.
		click(modify, R.id.btn_send);
		expectToast("原密码不能为空");
		type(modify, R.id.password_edit, "wrong12");
		click(modify, R.id.btn_send);
		expectToast("新密码不能为空");
		type(modify, R.id.newpassword_edit, "newpass1");
		click(modify, R.id.btn_send);
		expectToast("确认密码不能为空");
		type(modify, R.id.enter_newpassword_edit, "newpass2");
		click(modify, R.id.btn_send);
		expectToast("两次输入密码不一致！");
		// "abc" has three characters, under the six-character minimum.
		type(modify, R.id.newpassword_edit, "abc");
		type(modify, R.id.enter_newpassword_edit, "abc");
		click(modify, R.id.btn_send);
		expectToast("请输入6-12位密码");
		type(modify, R.id.newpassword_edit, "newpass1");
		type(modify, R.id.enter_newpassword_edit, "newpass1");
		click(modify, R.id.btn_send);
		// All local checks pass here, so the wrong old password wrong12 is what gets refused.
		expectToast("原密码错误");
		// This is six characters counting the trailing space, yet it still gets the length
		// message.
		type(modify, R.id.newpassword_edit, "12345 ");
		type(modify, R.id.enter_newpassword_edit, "12345 ");
		click(modify, R.id.btn_send);
		expectToast("请输入6-12位密码");
		assertFalse(modify.isFinishing());
		// The server still holds the original password.
		assertEquals("secret1", user.get("password").getAsString());

		// The verification screen is started directly, with the phone passed as str_Phone.
		PhoneVerNumActivity verify = start(PhoneVerNumActivity.class, new Intent().putExtra("str_Phone", "13800138000"));
		click(verify, R.id.next_btn);
		expectToast("验证码不能为空");
		type(verify, R.id.secret_edit, "99999");
		click(verify, R.id.next_btn);
		expectToast("验证码不正确");
		// Neither a missing code nor a wrong one starts the next screen.
		assertTrue(shadowOf(verify).getNextStartedActivity() == null);
	}
}
