package com.fendetro.zs119.publicbj.activity.dxqj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager.TextMultipartParams;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.onekeysos.SosFakes;
import com.fendetro.zs119.publicbj.bean.DangerBean;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;

/** The SMS help flow: trial to the own number, emergency contacts, the text, the call-log fallback, the checks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SosFakes.BeijingGeocoder.class)
public class SMSHelpTest {

	/** The map link comes shortened by the stand-in's Weibo short-link route. */
	private static final String LOC = SosFakes.ADDR + "。(经度:116.4,纬度:39.94)链接：" + System.getProperty("fendetro.server") + "/s/1";

	private StandInServer server;
	private Application app;
	/**
	 * Preference store that the screens also write; the tests read its first-use, started,
	 * has-list and text values to see what a step changed.
	 */
	private SharedPreferencesUtil sp;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		sp = SharedPreferencesUtil.getInstance(app);
		// Every permission the flows touch is granted here; the no-SIM case in the last test
		// changes only the SIM state set on the next line.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.SEND_SMS);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		// The fix at latitude 39.94 and longitude 116.40 matches the coordinates the screen writes
		// into LOC; its time is now, so it is a current fix.
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(39.94);
		loc.setLongitude(116.40);
		loc.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
		// SmsManager asks the (absent) SMS service for the default subscription unless its manager has one
		ReflectionHelpers.setField(SmsManager.getDefault(), "mSubId", 1);
		// The call list is static and would keep entries from an earlier test, so it is emptied
		// before the provider is registered under the call_log authority.
		SosFakes.PhoneBook.calls.clear();
		Robolectric.setupContentProvider(SosFakes.PhoneBook.class, "call_log");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The SOS screen as started, with the location broadcast that IndexActivity.startLocation sends. */
	private SMSHelpActivity sosScreen(Intent intent) throws Exception {
		// setup() takes the activity through create, start and resume, so its receivers are
		// registered before the broadcast below.
		SMSHelpActivity sos = Robolectric.buildActivity(SMSHelpActivity.class, intent).setup().get();
		DangerBean bean = new DangerBean();
		bean.setAddr(SosFakes.ADDR);
		bean.setLatitude("39.94");
		bean.setLongitude("116.4");
		// The bean carries the same address and coordinates as the fix, so the text built from it
		// matches LOC.
		app.sendBroadcast(new Intent("com.fendetro.zs119.publicbj.BROAD_LOCATION").putExtra("dangerBean", bean));
		// The short link arrives asynchronously, so this polls the private locationUrl field until
		// it holds the /s/ path; a timeout fails the test here, not at a later text check.
		assertTrue(TestSupport.idleUntil(() -> ReflectionHelpers.<String>getField(sos, "locationUrl").contains("/s/")));
		return sos;
	}

	/**
	 * Robolectric keeps only the last multipart send, so every check sees the latest SMS; the
	 * value is null until one is sent, which is why the contact test waits for it.
	 */
	private static TextMultipartParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
	}

	/**
	 * Parts are joined so the comparison holds however the message was split.
	 */
	private static String text(TextMultipartParams sms) {
		return String.join("", sms.getParts());
	}

	/**
	 * Takes the started intent from Robolectric's record and asserts its target class; if nothing
	 * was started, getComponent throws on the null intent.
	 */
	private static Intent next(Activity a, Class<?> expected) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void trialSendsTheTestTextToTheOwnNumber() throws Exception {
		SMSHelpHelpActivity help = Robolectric.buildActivity(SMSHelpHelpActivity.class).setup().get();
		// After the reset the first-use flag reads false.
		assertFalse(sp.getSMSFirstHlep());
		help.findViewById(R.id.btn).performClick();
		SMSHelpHelloActivity hello = Robolectric.buildActivity(SMSHelpHelloActivity.class, next(help, SMSHelpHelloActivity.class)).setup().get();
		((EditText) hello.findViewById(R.id.phone_edit)).setText("13900000000");
		hello.findViewById(R.id.btn_enter).performClick();
		SMSHelpActivity sos = sosScreen(next(hello, SMSHelpActivity.class));
		// With no contacts yet, the long press sends the trial text to the own number: the hello
		// string, then "我的位置：", then the shortened location.
		sos.findViewById(R.id.iv_sos).performLongClick();
		assertEquals("13900000000", lastSms().getDestinationAddress());
		assertEquals(app.getString(R.string.sms_help_send_sms_hello) + "我的位置：" + LOC, text(lastSms()));
		// Sending starts the remove screen and sets the started flag; a long press on img2 clears
		// it and leads back to the SOS screen.
		SMSHelpRemoveActivity remove = Robolectric.buildActivity(SMSHelpRemoveActivity.class, next(sos, SMSHelpRemoveActivity.class)).setup().get();
		assertTrue(sp.getSMSHlepSTART());
		remove.findViewById(R.id.img2).performLongClick();
		assertFalse(sp.getSMSHlepSTART());
		next(remove, SMSHelpActivity.class);
	}

	@Test
	public void contactsAndTextAreSetThenTheHelpGoesToTheContacts() throws Exception {
		sp.setSMSFirstHlep(false);
		SMSHelpActivity sos = sosScreen(new Intent());
		// The settings screen is started for a result, with request code 1009.
		sos.findViewById(R.id.btnRight1).performClick();
		IntentForResult setting = shadowOf(sos).getNextStartedActivityForResult();
		assertEquals(1009, setting.requestCode);
		SMSHelpSettingActivity settings = Robolectric.buildActivity(SMSHelpSettingActivity.class, setting.intent).setup().get();

		settings.findViewById(R.id.sms_setting_content).performClick();
		SMSHelpSMSMainContentActivity kinds = Robolectric.buildActivity(SMSHelpSMSMainContentActivity.class, next(settings, SMSHelpSMSMainContentActivity.class)).setup().get();
		kinds.findViewById(R.id.btn_02).performClick();
		SMSHelpSMSContentActivity content = Robolectric.buildActivity(SMSHelpSMSContentActivity.class, next(kinds, SMSHelpSMSContentActivity.class)).setup().get();
		((EditText) content.findViewById(R.id.type01_edt)).setText("，我被人跟踪了，请马上报警！");
		content.findViewById(R.id.btn_01).performClick();
		assertEquals("，我被人跟踪了，请马上报警！", sp.getSMS_HELP_CONTENT());

		settings.findViewById(R.id.sms_setting_contact).performClick();
		SMSHelpContactActivity contacts = Robolectric.buildActivity(SMSHelpContactActivity.class, next(settings, SMSHelpContactActivity.class)).setup().get();
		contacts.findViewById(R.id.rl1).performClick();
		IntentForResult adding = shadowOf(contacts).getNextStartedActivityForResult();
		SMSHelpAddContactActivity add = Robolectric.buildActivity(SMSHelpAddContactActivity.class, adding.intent).setup().get();
		((EditText) add.findViewById(R.id.name_edit)).setText("王五");
		((EditText) add.findViewById(R.id.phone_edit)).setText("13700000003");
		shadowOf(add).setCurrentFocus(add.findViewById(R.id.phone_edit));
		add.findViewById(R.id.btn_save).performClick();
		// Robolectric does not pass results between activities built on their own, so code 100 and
		// the result intent are handed to the contact list by hand.
		assertEquals(100, shadowOf(add).getResultCode());
		shadowOf(contacts).receiveResult(adding.intent, 100, shadowOf(add).getResultIntent());
		// Confirming the dialog sends a notice to the new contact asynchronously: the name, a
		// comma and the sms_help_send_sms_content string.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(TestSupport.idleUntil(() -> lastSms() != null));
		assertEquals("13700000003", lastSms().getDestinationAddress());
		assertEquals("王五，" + app.getString(R.string.sms_help_send_sms_content), text(lastSms()));
		assertEquals(1, ((ListView) contacts.findViewById(R.id.contact_list)).getAdapter().getCount());
		assertTrue(sp.getSMS_HELP_HAS_LIST());

		SMSHelpActivity again = sosScreen(new Intent());
		again.findViewById(R.id.iv_sos).performLongClick();
		assertEquals("13700000003", lastSms().getDestinationAddress());
		// Worked example: name 王五, the saved text "，我被人跟踪了，请马上报警！", then "我的位置：" and LOC, all in
		// one message to 13700000003.
		assertEquals("王五，我被人跟踪了，请马上报警！我的位置：" + LOC, text(lastSms()));
		next(again, SMSHelpRemoveActivity.class);
	}

	@Test
	public void checksSimOwnNumberDuplicateContactAndNobodyToHelp() throws Exception {
		SMSHelpHelloActivity hello = Robolectric.buildActivity(SMSHelpHelloActivity.class).setup().get();
		((EditText) hello.findViewById(R.id.phone_edit)).setText("1390000");
		// A seven-digit number is refused with the 号码不合法 toast and no screen is started.
		hello.findViewById(R.id.btn_enter).performClick();
		assertEquals("号码不合法", ShadowToast.getTextOfLatestToast());

		SMSHelpContactActivity contacts = Robolectric.buildActivity(SMSHelpContactActivity.class).setup().get();
		// The same name and number are added twice; the second is refused with a toast and the
		// list keeps one row.
		for (int i = 0; i < 2; i++) {
			contacts.findViewById(R.id.rl1).performClick();
			IntentForResult adding = shadowOf(contacts).getNextStartedActivityForResult();
			Intent result = new Intent().putExtra("name", "赵六").putExtra("phone", "13600000004");
			shadowOf(contacts).receiveResult(adding.intent, 100, result);
		}
		assertEquals("联系人已在列表中", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ListView) contacts.findViewById(R.id.contact_list)).getAdapter().getCount());
		// a contact picked from the address book with two numbers adds one row
		SosFakes.PhoneBook.contacts.clear();
		SosFakes.PhoneBook.contacts.add(new String[] { "钱七", "13600000005" });
		SosFakes.PhoneBook.contacts.add(new String[] { "钱七", "13600000006" });
		// The fake phone book is registered under the contacts authority, so the picked contact
		// URI below resolves to its two rows.
		Robolectric.setupContentProvider(SosFakes.PhoneBook.class, "com.android.contacts");
		contacts.findViewById(R.id.rl2).performClick();
		IntentForResult picking = shadowOf(contacts).getNextStartedActivityForResult();
		shadowOf(contacts).receiveResult(picking.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/1")));
		assertEquals(2, ((ListView) contacts.findViewById(R.id.contact_list)).getAdapter().getCount());
		// Emptying tb_words and clearing the has-list flag leaves the SOS screen with no emergency
		// contacts, so it falls back to the dialog and then to the call log.
		new MySQLiteOpenDatabaseHelper(app).execData("delete from tb_words", new Object[0]);
		sp.setSMS_HELP_HAS_LIST(false);

		SMSHelpActivity nobody = sosScreen(new Intent());
		nobody.findViewById(R.id.iv_sos).performLongClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您没有添加紧急联系人"));

		// Six entries, 同事1 to 同事6 with numbers 13500000001 to 13500000006; the check expects the
		// SMS to go to the fifth, 13500000005, with a text that starts with 同事5 and the
		// sms_help_setting_content string.
		for (int i = 1; i <= 6; i++) {
			SosFakes.PhoneBook.calls.add(new String[] { "同事" + i, "1350000000" + i });
		}
		SMSHelpActivity callLog = sosScreen(new Intent());
		callLog.findViewById(R.id.iv_sos).performLongClick();
		assertEquals("13500000005", lastSms().getDestinationAddress());
		assertTrue(text(lastSms()).startsWith("同事5" + app.getString(R.string.sms_help_setting_content)));

		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		SMSHelpActivity noSim = sosScreen(new Intent());
		noSim.findViewById(R.id.iv_sos).performLongClick();
		assertEquals("未检测到sim卡，请插上sim卡再试", ShadowToast.getTextOfLatestToast());
		// The last SMS is still the one to 13500000005, so no new message was sent without a SIM.
		assertEquals("13500000005", lastSms().getDestinationAddress());
	}
}
