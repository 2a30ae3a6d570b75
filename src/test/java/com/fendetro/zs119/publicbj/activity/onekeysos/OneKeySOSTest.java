/*
 * Exercises the one-key SOS screens under Robolectric, with the SosFakes geocoder shadow, a
 * StandInServer and the user id "u1" saved before each test. The home screen builds an SMS to the
 * saved contacts from the last known GPS fix and a geocoded address, lets the crime type silence
 * the ringer, and opens a page of nearby police to dial. In alarm mode the home screen posts the
 * location, a photo and a video to the server's "fireonekey" list under one dangershootid, then
 * leaves back to itself. The settings tests cover picking contacts from a faked phone book, adding
 * custom rescue types with duplicate checks, and the home-screen shortcut broadcast.
 */
package com.fendetro.zs119.publicbj.activity.onekeysos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.DangerTypeUtil;
import com.fendetro.zs119.publicbj.util.LianXiRenUtil;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** One-key SOS: the SOS text with the location, the nearest police, the 119 uploads, the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SosFakes.BeijingGeocoder.class)
public class OneKeySOSTest {

	private StandInServer server;
	private Application app;
	private SharedPreferencesUtil sp;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		sp = SharedPreferencesUtil.getInstance(app);
		sp.setUserId("u1");
		sp.setHelpCheck(true);
		// External storage reports as mounted, so screens that check its state see it as
		// available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Sets a fresh GPS fix; the time is now so the fix is current. Without it the home screen
	 * shows that locating failed, as checksNoContactsNoFixDuplicateContactAndTypes shows.
	 */
	private void fix() {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(39.94);
		loc.setLongitude(116.40);
		loc.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Builds the row's view from the adapter and passes the position as both the position and the
	 * id.
	 */
	private static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Saves a contact in a fixed slot through LianXiRenUtil; the slot decides the contact's place
	 * in the list of numbers.
	 */
	private void addContact(int slot, String name, String num) {
		com.fendetro.zs119.publicbj.bean.LianXiRenBean bean = new com.fendetro.zs119.publicbj.bean.LianXiRenBean();
		bean.setName(name);
		bean.setTelNum(num);
		LianXiRenUtil.add(sp, slot, bean);
	}

	@Test
	public void sosTextWithTheLocationGoesToTheContactsAndThePoliceAreCalled() throws Exception {
		fix();
		addContact(0, "妈妈", "13800000001");
		addContact(3, "爸爸", "13800000002");
		OneKeySOSHomeActivity home = Robolectric.buildActivity(OneKeySOSHomeActivity.class).setup().get();
		assertTrue(TestSupport.idleUntil(() -> home.findViewById(R.id.onekeysos_weizhi) != null
				&& text(home, R.id.onekeysos_weizhi).equals("当前位置：" + SosFakes.ADDR)));
		click(home, R.id.onekeysos_mess);
		Intent sms = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The numbers follow slot order, slots 0 then 3, and each one ends with ";".
		assertEquals("smsto:13800000001;13800000002;", sms.getDataString());
		// The longitude 116.40 appears as "116.4" because the double is turned into text without
		// the trailing zero.
		assertEquals("我遭遇火灾,急需帮助!\n当前位置：" + SosFakes.ADDR + "\n地图链接：http://api.map.baidu.com/marker?location=39.94,116.4"
				+ "&title=我的位置&content=" + SosFakes.ADDR + "&output=html\n(点击可打开地图位置显示)", sms.getStringExtra("sms_body"));

		// the crime type asks for no calls and silences the ringer
		((Spinner) home.findViewById(R.id.onekeysos_spinner)).setSelection(5);
		TestSupport.idleUntil(() -> true);
		click(home, R.id.onekeysos_mess);
		// Selection 5 is the crime type, whose message asks for no calls back.
		assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("sms_body").startsWith("我遭遇犯罪,急需帮助!请不要回电和回复短信！\n"));
		assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());

		// The police button is enabled because a fix exists; without one it stays disabled.
		assertTrue(home.findViewById(R.id.onekeysos_tel).isEnabled());
		click(home, R.id.onekeysos_tel);
		Intent telIntent = shadowOf(home).getNextStartedActivity();
		assertEquals(OneKeySOSTelActivity.class.getName(), telIntent.getComponent().getClassName());
		OneKeySOSTelActivity tel = Robolectric.buildActivity(OneKeySOSTelActivity.class, telIntent).setup().get();
		// The third police row becoming visible shows the list has loaded; the first station is
		// then dialed with ACTION_DIAL, which only opens the dialer.
		assertTrue(TestSupport.idleUntil(() -> tel.findViewById(R.id.onekyesos_police_lay3).getVisibility() == View.VISIBLE));
		assertEquals("东城分局交道口派出所", text(tel, R.id.onekeysos_telname1));
		click(tel, R.id.onekeysos_telbtn1);
		Intent call = shadowOf(tel).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:010-64041234", call.getDataString());
	}

	@Test
	public void alarmModeUploadsLocationPhotoAndVideoThenExits() throws Exception {
		fix();
		addContact(0, "妈妈", "13800000001");
		JsonObject dial = new JsonObject();
		dial.addProperty("userId", "u1");
		// A "dials" record for u1 puts the home screen in its 119 alarm layout, which the next
		// wait looks for.
		server.state.list("dials").add(dial);
		// Registered under the "media" authority so the app's media calls reach
		// SosFakes.MediaScan.
		Robolectric.setupContentProvider(SosFakes.MediaScan.class, "media");
		OneKeySOSHomeActivity home = Robolectric.buildActivity(OneKeySOSHomeActivity.class).setup().get();
		assertTrue(TestSupport.idleUntil(() -> home.findViewById(R.id.onekeysos_119home_position) != null
				&& text(home, R.id.onekeysos_119home_position).equals("我的当前位置：" + SosFakes.ADDR)));

		click(home, R.id.onekeysos_weizhi);
		assertTrue(TestSupport.idleUntil(() -> server.state.list("fireonekey").size() == 1));
		JsonObject first = server.state.list("fireonekey").get(0);
		assertEquals("0", first.get("type").getAsString());
		assertEquals(SosFakes.ADDR, first.get("addr").getAsString());
		assertEquals("u1", first.get("userid").getAsString());
		// After sending, a custom dialog offers to send again; cancel closes it before the photo
		// step.
		assertTrue(TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.onekeysos_119dialog_retry) != null));
		assertEquals("再发送一遍", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.onekeysos_119dialog_retry)).getText().toString());
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.onekeysos_119dialog_cancle).performClick();

		click(home, R.id.onekeysos_paizhao);
		IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// No camera runs; the test writes 2048 bytes at the fixed image path and returns RESULT_OK
		// with no data, and the upload reports that 2048 as its size.
		write(Constant.img_path, 2048);
		shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertTrue(TestSupport.idleUntil(() -> server.state.list("fireonekey").size() == 2));
		JsonObject photo = server.state.list("fireonekey").get(1);
		assertEquals("1", photo.get("type").getAsString());
		assertEquals("sos.jpg", photo.get("file").getAsString());
		assertEquals(2048, photo.get("size").getAsInt());
		assertEquals(first.get("dangershootid").getAsString(), photo.get("dangershootid").getAsString());

		click(home, R.id.onekeysos_luxiang);
		IntentForResult record = shadowOf(home).getNextStartedActivityForResult();
		// Camera and audio permissions are granted before the recorder is built; its button is
		// pressed once to start and once to stop, with the file written in between.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		OneKeySOSRecorderActivity recorder = Robolectric.buildActivity(OneKeySOSRecorderActivity.class, record.intent).setup().get();
		click(recorder, R.id.onekeysos_recorder_btn);
		write(Constant.video_path, 4096);
		click(recorder, R.id.onekeysos_recorder_btn);
		assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
		assertTrue(recorder.isFinishing());
		// The recorder's OK result, fed to the home screen, sends the third record, "sos.mp4".
		shadowOf(home).receiveResult(record.intent, Activity.RESULT_OK, null);
		assertTrue(TestSupport.idleUntil(() -> server.state.list("fireonekey").size() == 3));
		assertEquals("sos.mp4", server.state.list("fireonekey").get(2).get("file").getAsString());

		click(home, R.id.onekeysos_119home_logout);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(TestSupport.idleUntil(() -> "已退出报警模式".equals(ShadowToast.getTextOfLatestToast())));
		Intent back = shadowOf(home).getNextStartedActivity();
		assertEquals(OneKeySOSHomeActivity.class.getName(), back.getComponent().getClassName());
		// Masking with the flag checks that this one bit is set, whatever other flags the intent
		// has.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void settingsSetContactsTypesAndTheShortcut() throws Exception {
		// The fake phone book's contacts are static, so they are cleared before each test adds its
		// own.
		SosFakes.PhoneBook.contacts.clear();
		SosFakes.PhoneBook.contacts.add(new String[] { "张三", "138-0000-0001" });
		SosFakes.PhoneBook.contacts.add(new String[] { "李四", "13800000002" });
		Robolectric.setupContentProvider(SosFakes.PhoneBook.class, "com.android.contacts");
		OneKeySOSSettingActivity settings = Robolectric.buildActivity(OneKeySOSSettingActivity.class).setup().get();

		click(settings, R.id.onekeysos_lianxiren);
		Intent listIntent = shadowOf(settings).getNextStartedActivity();
		OneKeySOSLianXiRenActivity list = Robolectric.buildActivity(OneKeySOSLianXiRenActivity.class, listIntent).setup().get();
		clickRow((ListView) list.findViewById(R.id.onekeysos_lianxirenlist), 2);
		Intent addIntent = shadowOf(list).getNextStartedActivity();
		// Row 2 in the contact list sends position 2, so the picked contact is saved in slot 2.
		assertEquals(2, addIntent.getIntExtra("position", -1));
		OneKeySOSAddLianXiRenActivity add = Robolectric.buildActivity(OneKeySOSAddLianXiRenActivity.class, addIntent).setup().get();
		ListView people = (ListView) add.findViewById(R.id.onekeysos_lianxirenlist);
		assertTrue(TestSupport.idleUntil(() -> people.getAdapter().getCount() == 2));
		((EditText) add.findViewById(R.id.onekeysos_search)).setText("0001");
		assertTrue(TestSupport.idleUntil(() -> people.getAdapter().getCount() == 1));
		people.getAdapter().getView(0, null, people).performClick();
		assertTrue(add.isFinishing());
		assertEquals("张三", LianXiRenUtil.getList(sp).get(2).getName());
		assertEquals("13800000001;", LianXiRenUtil.getNums(sp));

		click(settings, R.id.onekeysos_jiuyuanleibie);
		OneKeySOSTypeActivity types = Robolectric.buildActivity(OneKeySOSTypeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		((EditText) types.findViewById(R.id.onekeysos_newtype)).setText("山体 滑坡");
		click(types, R.id.onekeysos_addtype);
		assertEquals("[山体滑坡]", DangerTypeUtil.getList(sp).toString());
		ListView mine = (ListView) types.findViewById(R.id.onekeysos_mytypelist);
		mine.getAdapter().getView(0, null, mine).findViewById(R.id.onekeysos_type_delete).performClick();
		assertEquals(0, mine.getAdapter().getCount());

		click(settings, R.id.onekeysos_kuaijiejian);
		// The shortcut is the last broadcast sent; its target intent opens the SOS home screen.
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("我的SOS", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(OneKeySOSHomeActivity.class.getName(), target.getComponent().getClassName());
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checksNoContactsNoFixDuplicateContactAndTypes() throws Exception {
		ActivityController<OneKeySOSHomeActivity> controller = Robolectric.buildActivity(OneKeySOSHomeActivity.class).setup();
		OneKeySOSHomeActivity home = controller.get();
		// With no contacts saved, the home screen starts the settings screen straight away.
		assertTrue(TestSupport.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
		assertEquals(OneKeySOSSettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The lifecycle steps bring the home screen back to the front; with no fix it shows that
		// locating failed, refuses the SMS with a toast and keeps the police button disabled.
		controller.pause().stop().restart().start().resume();
		assertTrue(TestSupport.idleUntil(() -> home.findViewById(R.id.onekeysos_weizhi) != null
				&& text(home, R.id.onekeysos_weizhi).equals("当前位置：定位失败")));
		click(home, R.id.onekeysos_mess);
		assertEquals("正在定位中，请稍后再试！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(home.findViewById(R.id.onekeysos_tel).isEnabled());

		SosFakes.PhoneBook.contacts.clear();
		SosFakes.PhoneBook.contacts.add(new String[] { "张三", "13800000001" });
		SosFakes.PhoneBook.contacts.add(new String[] { "无号码", null });
		Robolectric.setupContentProvider(SosFakes.PhoneBook.class, "com.android.contacts");
		addContact(0, "张三", "13800000001");
		Intent addIntent = new Intent(app, OneKeySOSAddLianXiRenActivity.class).putExtra("position", 1);
		OneKeySOSAddLianXiRenActivity add = Robolectric.buildActivity(OneKeySOSAddLianXiRenActivity.class, addIntent).setup().get();
		ListView people = (ListView) add.findViewById(R.id.onekeysos_lianxirenlist);
		// The contact with no number is left out, so one row remains; picking the contact already
		// in slot 0 for slot 1 is refused and the screen stays open.
		assertTrue(TestSupport.idleUntil(() -> people.getAdapter().getCount() == 1));
		people.getAdapter().getView(0, null, people).performClick();
		assertEquals("该联系人已添加", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		OneKeySOSTypeActivity types = Robolectric.buildActivity(OneKeySOSTypeActivity.class).setup().get();
		EditText input = (EditText) types.findViewById(R.id.onekeysos_newtype);
		click(types, R.id.onekeysos_addtype);
		assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast());
		input.setText("火灾");
		click(types, R.id.onekeysos_addtype);
		assertEquals("已存在该救援类别！请重新输入", ShadowToast.getTextOfLatestToast());
		input.setText("溺水");
		click(types, R.id.onekeysos_addtype);
		input.setText("溺 水");
		// The toast is reset so the duplicate message checked next must come from this click and
		// not the earlier one.
		ShadowToast.reset();
		click(types, R.id.onekeysos_addtype);
		assertEquals("已存在该救援类别！请重新输入", ShadowToast.getTextOfLatestToast());
		// Only the added type is stored; "溺 水" was matched to "溺水" after its space was removed.
		assertEquals("[溺水]", DangerTypeUtil.getList(sp).toString());
	}

	/**
	 * Creates the parent folders and writes size zero bytes, so the file's size is the only thing
	 * the uploads can check.
	 */
	private static void write(String path, int size) throws Exception {
		new java.io.File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		out.write(new byte[size]);
		out.close();
	}
}
