/*
 * Drives screens into their refusal and failure paths and expects the matching toast, using
 * StartTest's helpers. Each test starts with reset preferences and a fresh server from
 * TestSupport, which is stopped afterwards.
 */
package com.fendetro.zs119.publicbj;

import static com.fendetro.zs119.publicbj.StartTest.*;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import com.fendetro.zs119.publicbj.fragment.PersonFragmentTest;
import com.fendetro.zs119.publicbj.receiverac.NotifyPersonInfoActivity;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;

/** The checks of the start area: refused and failed answers. */
@RunWith(RobolectricTestRunner.class)
public class StartChecksTest {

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
	public void unknownMessageGivesNoData() throws Exception {
		// The test relies on the server knowing no message "99".
		start(new Intent(RuntimeEnvironment.getApplication(), NotifyPersonInfoActivity.class).putExtra("msgId", "99"));
		expectToast("数据获取失败");
	}

	@Test
	public void profileChecksTheMailAndTheIdCard() throws Exception {
		SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setRegisterPhone("13800138000");
		IndexActivity index = PersonFragmentTest.openPersonCentre();
		PersonFragmentTest.edit(index, "zhang@", "");
		expectToast("邮箱格式不正确，请重新输入");
		PersonFragmentTest.edit(index, "", "11010119900307123");
		expectToast("身份证号长度错误，请重新输入");
		// No profile reached the server, so both checks stop the save before any request is sent.
		assertTrue(server.state.list("profiles").isEmpty());
	}

	@Test
	public void profileWithoutAPhoneGivesLoadingFail() throws Exception {
		// Preferences were reset in setUp, so no register phone is stored here, unlike in the test
		// above.
		IndexActivity index = openMain();
		index.findViewById(R.id.index_family).performClick();
		index.findViewById(R.id.tvRight1).performClick();
		expectToast("加载失败，请稍后重试");
	}

	@Test
	public void noServerGivesNetError() throws Exception {
		// Stopping the server before the main screen opens makes the screen's first request fail.
		server.stop();
		openMain();
		expectToast("网络错误，请检查网络连接");
	}
}
