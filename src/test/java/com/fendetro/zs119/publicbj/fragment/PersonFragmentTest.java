/*
 * Checks the personal centre reached from the family tab: the profile is loaded from the server,
 * edited and saved. openPersonCentre and edit are public and static, and edit uses the same right
 * button both to enter edit mode and to save. The second test stops the server before saving to
 * see a failed save keep the typed values. A later single click can then save them once the server
 * listens on the same port again.
 */
package com.fendetro.zs119.publicbj.fragment;

import static com.fendetro.zs119.publicbj.StartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.TextView;

import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** A6: the personal centre, opened from the family tab: view and edit the profile. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		// This registered phone is what openPersonCentre waits to see on the profile page.
		SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setRegisterPhone("13800138000");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The main screen's family tab, then its title's 个人中心, with the profile loaded. */
	public static IndexActivity openPersonCentre() throws Exception {
		IndexActivity index = openMain();
		index.findViewById(R.id.index_family).performClick();
		index.findViewById(R.id.tvRight1).performClick();
		// Waits until the shown fragment is PersonFragment and the phone set in setUp is
		// displayed, which marks the profile as loaded.
		assertTrue(TestSupport.idleUntil(() -> shown(index) instanceof PersonFragment
				&& "13800138000".equals(text(index, R.id.look_phone_num))));
		return index;
	}

	public static void edit(IndexActivity index, String mail, String idCard) {
		// The first click on the right button enters edit mode and the second saves. The name
		// field is always given the same value along with the chosen mail and id card.
		index.findViewById(R.id.btnRight1).performClick();
		((TextView) index.findViewById(R.id.true_name_edit)).setText("张三");
		((TextView) index.findViewById(R.id.edit_mail_num_edit)).setText(mail);
		((TextView) index.findViewById(R.id.edit_id_num_edit)).setText(idCard);
		index.findViewById(R.id.btnRight1).performClick();
	}

	@Test
	public void viewAndEditTheProfile() throws Exception {
		IndexActivity index = openPersonCentre();
		// Before any edit, an unset mail shows the placeholder text.
		assertEquals("未填写", text(index, R.id.look_mail_num));

		edit(index, "zhang@example.com", "110101199003071234");
		expectToast("信息更新成功");
		// The saved profile is expected as the server's first profile record, holding both the
		// mail and the name.
		JsonObject profile = server.state.list("profiles").get(0);
		assertEquals("zhang@example.com", profile.get("email").getAsString());
		assertEquals("张三", profile.get("username").getAsString());
		assertEquals("110101199003071234", text(index, R.id.look_id_num));

		// The left button must lead back to OwnCenterFragment.
		index.findViewById(R.id.btnLeft1).performClick();
		assertTrue(TestSupport.idleUntil(() -> shown(index) instanceof OwnCenterFragment));
	}

	@Test
	public void aSaveThatFailsStaysOnTheEditPageAndIsSavedAgain() throws Exception {
		IndexActivity index = openPersonCentre();
		// The port is kept so the server can listen on it again. With the server down, the save
		// shows the network-error string and the mail preference stays empty.
		int port = server.port();
		server.stop();
		edit(index, "zhang@example.com", "110101199003071234");
		expectToast(RuntimeEnvironment.getApplication().getString(R.string.net_error));
		assertEquals("", SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getMail());

		server.listen(port);
		// A single click saves this time, which shows the page stayed in edit mode with the typed
		// values.
		index.findViewById(R.id.btnRight1).performClick();
		expectToast("信息更新成功");
		assertEquals("zhang@example.com", server.state.list("profiles").get(0).get("email").getAsString());
		assertEquals("zhang@example.com", text(index, R.id.look_mail_num));
	}
}
