/*
 * Checks logging in through LoginActivity against a StandInServer that setUp seeds with one
 * account, using the shared AccountScreens helpers. The tests cover storing the account in
 * SharedPreferencesUtil, sending the device token, uploading game progress saved before login
 * along with the notice dialog about it, the OK result, and the toast for each refused input. The
 * user JsonObject returned by AccountRoutes.addUser is read after the screen runs, so changes the
 * server makes, such as the device token and the uploaded levels, show up on it.
 */
package com.fendetro.zs119.publicbj.activity.login;

import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.server.AccountRoutes;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** B1: log in (users/login, getGameUserInfo, getUserDeviceToken, guest progress sync by users/checkGold). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private StandInServer server;
	private SharedPreferencesUtil sp;
	private JsonObject user;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
		// The returned object is the server's own record, so its "userId" is the id the app must
		// store.
		user = AccountRoutes.addUser(server.state, "13800138000", "secret1", "1", "110-0108");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void logInStoresTheAccountAndSyncsTheGuestProgress() throws Exception {
		sp.setMyanswerStateJson("", "{\"checkpoint_str\":[{\"checkpoint1\":\"3\",\"checkpoint2\":\"2\"}],\"star\":\"5\"}");
		LoginActivity login = logIn("13800138000", "secret1");

		String userId = user.get("userId").getAsString();
		assertEquals(userId, sp.getUserId());
		assertEquals("13800138000", sp.getRegisterPhone());
		// The local schedule owner becomes the numeric form of the user id.
		assertEquals(Integer.parseInt(userId), sp.getLocalUserSchedule());
		// The device token arrives by a separate request after login, so the test waits for it to
		// reach the user record.
		assertTrue(TestSupport.idleUntil(() -> user.has("devicetoken")));
		assertEquals("{\"checkpoint1\":3,\"checkpoint2\":2,\"checkpoint3\":0,\"checkpoint4\":0,\"checkpoint5\":0,\"checkpoint6\":0}",
				user.getAsJsonArray("levels").get(0).toString());
		// Reads the notice text from the first child of the dialog's content view, so this depends
		// on that dialog's layout.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ViewGroup content = (ViewGroup) dialog.getWindow().findViewById(android.R.id.content);
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("本机中 \"晋级之路\" 游戏进度已同步"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void theSyncNoticeStaysUpUntilTheScreenCloses() throws Exception {
		sp.setMyanswerStateJson("", "{\"checkpoint_str\":[{\"checkpoint1\":\"3\"}],\"star\":\"5\"}");
		LoginActivity login = openLogin();
		type(login, R.id.phone_edit, "13800138000");
		type(login, R.id.secret_edit, "secret1");
		click(login, R.id.login_btn);
		// ProgressDialog extends AlertDialog, so the second check skips the login progress dialog
		// and waits for the sync notice.
		assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)));
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		// The notice is showing while the screen is still open; the screen finishes later, and the
		// notice is gone by then.
		assertFalse(login.isFinishing());
		expectFinished(login);
		assertFalse(notice.isShowing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void logInWithoutGuestProgressReturnsOk() throws Exception {
		LoginActivity login = logIn("13800138000", "secret1");
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("1", sp.getlogInState());
	}

	@Test
	public void refusedInputs() throws Exception {
		LoginActivity login = openLogin();
		click(login, R.id.login_btn);
		expectToast("手机号不能为空");
		type(login, R.id.phone_edit, "13800138000");
		click(login, R.id.login_btn);
		expectToast("密码不能为空");
		type(login, R.id.secret_edit, "wrong12");
		click(login, R.id.login_btn);
		expectToast("密码错误");
		type(login, R.id.phone_edit, "13900000000");
		click(login, R.id.login_btn);
		expectToast("此用户不存在");
		click(login, R.id.backpsw);
		expectToast("此用户不存在！");
		type(login, R.id.phone_edit, "1380013800");
		click(login, R.id.backpsw);
		expectToast("请先填写正确的手机号");
		assertFalse(login.isFinishing());
		// No refused attempt stored a user id.
		assertEquals("", sp.getUserId());
	}
}
