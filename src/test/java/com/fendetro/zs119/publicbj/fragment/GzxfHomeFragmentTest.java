/*
 * Walks the home tab of the main screen in one long test. It covers the chosen city and login
 * label, the temporary user id fetched from the server, the pop-up dialog and its picture, and the
 * unread-letter badge. It also covers the five entry buttons over the artwork, the first-visit
 * guide leading into the quiz hub, and logout. Each step relies on the preferences and server
 * state left by the one before, so the order of the steps matters.
 */
package com.fendetro.zs119.publicbj.fragment;

import static com.fendetro.zs119.publicbj.StartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.dxqj.SMSHelpHelpActivity;
import com.fendetro.zs119.publicbj.activity.login.LoginActivity;
import com.fendetro.zs119.publicbj.activity.xfzx.XfzxMainActivity;
import com.fendetro.zs119.publicbj.fragment.view.MainDialog;
import com.fendetro.zs119.publicbj.lawguess.LawGuessMainActivity;
import com.fendetro.zs119.publicbj.lawguess.LawguessGuideActivity;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** A4: the home: pop-up, temporary user and unread badge, escape help, login/logout, the entry buttons. */
@RunWith(RobolectricTestRunner.class)
public class GzxfHomeFragmentTest {

	private StandInServer server;
	private SharedPreferencesUtil sp;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void homeJobs() throws Exception {
		// The city is set before openMain so the home can show it once it opens.
		sp.setChoiceCity("北京");
		IndexActivity index = openMain();
		assertEquals("北京", text(index, R.id.province_text));
		assertEquals("登录", text(index, R.id.login_status_text));
		// The temporary user id arrives asynchronously. Once it is there, the latest dialog must
		// be the pop-up and the stored pop-up total must be four.
		assertTrue(TestSupport.idleUntil(() -> "10001".equals(sp.getTEMP_USER_ID())));
		assertTrue(ShadowDialog.getLatestDialog() instanceof MainDialog);
		assertEquals(4, sp.getMAIN_DIALOG_TOTAL_COUNT());
		// the pop-up's picture loads and it stays open until 关闭
		MainDialog popup = (MainDialog) ShadowDialog.getLatestDialog();
		ImageView picture = (ImageView) popup.findViewById(R.id.iv_icon);
		// The picture loads asynchronously. The dialog must still be showing once the picture is
		// in, and it closes on the cancel view.
		assertTrue(TestSupport.idleUntil(() -> picture.getDrawable() != null));
		assertTrue(popup.isShowing());
		popup.findViewById(R.id.iv_cancel).performClick();
		assertFalse(popup.isShowing());

		// A letter to the temporary user: the next resume marks the messages tab.
		JsonObject letter = new JsonObject();
		// The destuserid matches the temporary id 10001, and is_read 0 makes the letter unread.
		letter.addProperty("destuserid", "10001");
		letter.addProperty("is_read", "0");
		server.state.list("letters").add(letter);
		// Switching to the more tab and back brings the home up again. The badge is the right-hand
		// compound drawable, at index 2, of the messages button.
		index.findViewById(R.id.index_more).performClick();
		index.findViewById(R.id.index_home).performClick();
		RadioButton messages = (RadioButton) index.findViewById(R.id.index_message);
		assertTrue(TestSupport.idleUntil(() -> messages.getCompoundDrawables()[2] != null));

		// The five entries lie over the artwork, after its five labels: centre, left, right, top, bottom.
		ViewGroup center = (ViewGroup) index.findViewById(R.id.center_layout);
		// Ten children are awaited: the five labels come first, so indexes 5 to 9 are the entries.
		// Index 7 must start a page with a title and WEB_URL extra, while 6 and 9 start two other
		// activities.
		assertTrue(TestSupport.idleUntil(() -> center.getChildCount() == 10));
		center.getChildAt(7).performClick();
		Intent page = shadowOf(index).getNextStartedActivity();
		assertEquals("逃生救助", page.getStringExtra("TITLE"));
		assertEquals("http://pic.fireapp.example/web_page/escape_beijing.html", page.getStringExtra("WEB_URL"));
		center.getChildAt(6).performClick();
		assertEquals(XfzxMainActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		center.getChildAt(9).performClick();
		assertEquals(SMSHelpHelpActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		// 我是安全员: the first visit shows the guide, whose last page enters the quiz hub.
		center.getChildAt(5).performClick();
		// Index 5 was clicked above. Its start is polled until the component is the guide
		// activity, since it does not appear at once.
		Intent[] quiz = new Intent[1];
		assertTrue(TestSupport.idleUntil(() -> (quiz[0] = shadowOf(index).getNextStartedActivity()) != null
				&& quiz[0].getComponent() != null && LawguessGuideActivity.class.getName().equals(quiz[0].getComponent().getClassName())));
		Activity guide = start(quiz[0]);
		((ViewPager) guide.findViewById(R.id.law_pager)).setCurrentItem(3);
		// Paging to item 3, the fourth page, makes the enter image available. Its click must start
		// the hub with a positive nowTime, clear the first-visit flag and store the final-match
		// time.
		TestSupport.idleUntil(() -> guide.findViewById(R.id.enter_img) != null);
		guide.findViewById(R.id.enter_img).performClick();
		quiz[0] = shadowOf(guide).getNextStartedActivity();
		assertEquals(LawGuessMainActivity.class.getName(), quiz[0].getComponent().getClassName());
		assertTrue(quiz[0].getLongExtra("nowTime", -1) > 0);
		assertFalse(sp.getIsfirtEnterLaw());
		assertEquals("1798819200", sp.getOpen_Final_Match_TIME());

		index.findViewById(R.id.login_status_text).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		// With a user id set, the same label asks for confirmation in an alert. Confirming must
		// clear the id, restore the login label and remove the unread badge.
		sp.setUserId("7");
		index.findViewById(R.id.login_status_text).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		expectToast("注销成功");
		assertEquals("", sp.getUserId());
		assertEquals("登录", text(index, R.id.login_status_text));
		assertNull(messages.getCompoundDrawables()[2]);
	}
}
