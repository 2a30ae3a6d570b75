/*
 * Covers both password reset routes from the login screen against a StandInServer seeded with one
 * account that also holds a security question id and answer. The SMS route goes from LoginActivity
 * to BackPswNextActivity, which sends a code and takes the new password. The question route goes
 * through BackPswActivity to UpdatePswActivity. refusedInputs starts each screen directly with
 * "str_Phone" and checks the toasts, the countdown of question attempts and that the stored
 * password is left unchanged.
 */
package com.fendetro.zs119.publicbj.activity.login;

import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.server.AccountRoutes;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.google.gson.JsonObject;

/** B3: reset the password from the login screen, by SMS code (users/FindPassword) and by security question (users/check). */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

	private StandInServer server;
	private JsonObject user;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		user = AccountRoutes.addUser(server.state, "13800138000", "secret1", "1", "110-0108");
		// resetBySecurityQuestion picks question spinner position 2 for this account's question
		// id.
		user.addProperty("confidentialId", "3");
		user.addProperty("answer", "李华");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void resetBySmsCode() throws Exception {
		LoginActivity login = openLogin();
		type(login, R.id.phone_edit, "13800138000");
		click(login, R.id.backpsw);
		// The reset screen only starts after the server answers the phone check, so the test waits
		// for it.
		assertTrue(TestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
		BackPswNextActivity reset = next(login, BackPswNextActivity.class);
		assertEquals("13800138000", ((TextView) reset.findViewById(R.id.phone_tv)).getText().toString());
		click(reset, R.id.send_identify_btn);
		type(reset, R.id.secret_edit, smsCode(server, "13800138000"));
		type(reset, R.id.new_psw_edit, "newpass1");
		type(reset, R.id.new_psw_enter_edit, "newpass1");
		click(reset, R.id.next_btn);
		expectFinished(reset);
		// Result code 100 marks success, and logging in with the new password shows the server
		// changed it.
		assertEquals(100, shadowOf(reset).getResultCode());
		logIn("13800138000", "newpass1");
	}

	@Test
	public void resetBySecurityQuestion() throws Exception {
		LoginActivity login = openLogin();
		type(login, R.id.phone_edit, "13800138000");
		click(login, R.id.backpsw_question);
		BackPswActivity question = next(login, BackPswActivity.class);
		select(question, R.id.question_spinner, 2);
		type(question, R.id.answer_edit, "李华");
		click(question, R.id.btn_send);
		assertTrue(TestSupport.idleUntil(() -> shadowOf(question).peekNextStartedActivity() != null));
		UpdatePswActivity update = next(question, UpdatePswActivity.class);
		type(update, R.id.secret_edit, "newpass2");
		type(update, R.id.afirm_secret_edit, "newpass2");
		click(update, R.id.btn_send);
		expectFinished(update);
		expectToast("修改成功");
		assertEquals(100, shadowOf(update).getResultCode());
		// The server changed the password on the same user object that setUp holds.
		assertEquals("newpass2", user.get("password").getAsString());
	}

	@Test
	public void refusedInputs() throws Exception {
		// An empty code and a wrong code are both refused before any code has been sent; the real
		// code then lets the password rules show: "abc" is too short, then the confirmation does
		// not match.
		BackPswNextActivity reset = start(BackPswNextActivity.class, new Intent().putExtra("str_Phone", "13800138000"));
		click(reset, R.id.next_btn);
		expectToast("验证码不能为空");
		type(reset, R.id.secret_edit, "99999");
		click(reset, R.id.next_btn);
		expectToast("验证码不正确");
		click(reset, R.id.send_identify_btn);
		type(reset, R.id.secret_edit, smsCode(server, "13800138000"));
		type(reset, R.id.new_psw_edit, "abc");
		type(reset, R.id.new_psw_enter_edit, "abc");
		click(reset, R.id.next_btn);
		expectToast("请输入6-12位密码");
		type(reset, R.id.new_psw_enter_edit, "newpass9");
		click(reset, R.id.next_btn);
		expectToast("两次密码不一致！");

		UpdatePswActivity update = start(UpdatePswActivity.class, new Intent().putExtra("str_Phone", "13800138000"));
		type(update, R.id.secret_edit, "newpass1");
		type(update, R.id.afirm_secret_edit, "newpass2");
		click(update, R.id.btn_send);
		expectToast("两次密码不一致！");

		BackPswActivity question = start(BackPswActivity.class, new Intent().putExtra("str_Phone", "13800138000"));
		TextView error = (TextView) question.findViewById(R.id.error_msg_tv);
		// Two wrong answers count down the tries left, 2 then 1, in a visible error label.
		for (int left = 2; left >= 1; left--) {
			type(question, R.id.answer_edit, "王五");
			click(question, R.id.btn_send);
			final String msg = "密保问题或答案错误，还可以尝试" + left + "次";
			assertTrue(TestSupport.idleUntil(() -> msg.equals(error.getText().toString())));
			assertEquals(View.VISIBLE, error.getVisibility());
		}
		// A third attempt with the wrong answer still typed leads to the SMS reset screen, the
		// question screen stays open and the password is still the original.
		click(question, R.id.btn_send);
		assertTrue(TestSupport.idleUntil(() -> shadowOf(question).peekNextStartedActivity() != null));
		next(question, BackPswNextActivity.class);
		assertFalse(question.isFinishing());
		assertEquals("secret1", user.get("password").getAsString());
	}
}
