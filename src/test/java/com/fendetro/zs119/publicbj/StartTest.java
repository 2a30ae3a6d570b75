/*
 * Tests the start path end to end under Robolectric and provides helpers that other tests reuse.
 * start builds an activity from an explicit intent, launch uses the manifest's launcher intent,
 * follow starts what an activity asked to open, and allow answers a pending permission request.
 * Each test uses reset preferences and a TestSupport server, so the app's uploads can be read from
 * server.state.
 */
package com.fendetro.zs119.publicbj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.activity.CityPickerActivity;
import com.fendetro.zs119.publicbj.bean.DangerBean;
import com.fendetro.zs119.publicbj.bean.InfoBean;
import com.fendetro.zs119.publicbj.fragment.GzxfHomeFragment;
import com.fendetro.zs119.publicbj.fragment.MoreNewFragment;
import com.fendetro.zs119.publicbj.fragment.OwnCenterFragment;
import com.fendetro.zs119.publicbj.fragment.PersonInfoFragment;
import com.fendetro.zs119.publicbj.fragment.SystemInfoFragment;
import com.fendetro.zs119.publicbj.fragment.view.MainDialog;
import com.fendetro.zs119.publicbj.receiverac.NotifyPersonInfoActivity;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.service.PushService;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** A2 the first-run city choice from the launcher, A3 the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private StandInServer server;
	private SharedPreferencesUtil sp;
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		sp = SharedPreferencesUtil.getInstance(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Starts the manifest's launcher activity as the system does. */
	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns the launcher activity's intent with its component set,
		// which start needs.
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** The main screen as a later run reaches it: the launcher forwards to IndexActivity. */
	public static IndexActivity openMain() throws Exception {
		// A stored city choice makes the launcher skip the picker and forward at once, so follow
		// gets IndexActivity.
		SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setCityChoice("true");
		IndexActivity index = (IndexActivity) follow(launch());
		settle();
		return index;
	}

	/** Waits for the home's first answer (its pop-up, or the network error), so none arrives in a later test. */
	public static void settle() throws Exception {
		// Any toast ends the wait, so a caller that needs a particular toast should use
		// expectToast.
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MainDialog || ShadowToast.getTextOfLatestToast() != null);
	}

	/** Starts the activity that the given one asked for last. */
	public static Activity follow(Activity from) throws Exception {
		// getNextStartedActivity consumes the recorded intent. If the activity started nothing,
		// start fails on the missing intent.
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Answers the activity's pending permission request as a user who allows it. */
	public static void allow(Activity activity) {
		// Call this only after the activity has requested a permission.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
		// new int[n] is all zeros, and 0 is PERMISSION_GRANTED, so every permission reads as
		// allowed, matching the grant above.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		// The intent must name its component, because the activity class is loaded by that name.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, resume and makes the window visible, so the returned
		// activity is ready for clicks.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void firstRunChoosesTheCityAndLaterRunsGoStraightOn() throws Exception {
		// With the phone-state permission already granted, the picker's button goes straight on,
		// unlike in the next test.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Activity picker = launch();
		assertTrue(picker instanceof CityPickerActivity);
		assertFalse(picker.isFinishing());

		picker.findViewById(R.id.enter_btn).performClick();
		assertEquals("true", sp.getCityChoice());
		assertEquals("北京", sp.getChoiceCity());
		// The upload is asynchronous, so the test waits until the server holds a record before
		// reading the first record's address.
		assertTrue(TestSupport.idleUntil(() -> !server.state.list("records").isEmpty()));
		assertEquals("北京东城区", server.state.list("records").get(0).get("address").getAsString());
		assertTrue(follow(picker) instanceof IndexActivity);

		// A second launch, with the choice now stored, finishes the launcher at once and forwards
		// to the main screen.
		Activity again = launch();
		assertTrue(again.isFinishing());
		assertTrue(follow(again) instanceof IndexActivity);
	}

	@Test
	public void firstRunWaitsForThePhoneStatePermissionBeforeUploadingAndGoingOn() throws Exception {
		Activity picker = launch();
		picker.findViewById(R.id.enter_btn).performClick();
		// Without the permission, the click only asks for it and the picker stays open.
		assertFalse(picker.isFinishing());
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);

		allow(picker);
		assertTrue(TestSupport.idleUntil(() -> !server.state.list("records").isEmpty()));
		assertTrue(follow(picker) instanceof IndexActivity);
	}

	@Test
	public void mainScreenSwitchesTabsLocatesAndOpensThePushedMessage() throws Exception {
		// The location permission plus a last-known GPS fix stamped with the current time lets the
		// main screen locate without waiting for an update.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		// One pushed message with id "2" is passed as the "bean" extra; the main screen is
		// expected to open its detail and start PushService.
		ArrayList<InfoBean> pushed = new Gson().fromJson("[{\"id\":\"2\",\"content\":\"119消防宣传月\",\"is_send\":0}]",
				new TypeToken<ArrayList<InfoBean>>() {
				}.getType());

		IndexActivity index = (IndexActivity) start(new Intent(app, IndexActivity.class).putExtra("bean", pushed));
		settle();
		Intent detail = shadowOf(index).getNextStartedActivity();
		assertEquals(NotifyPersonInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("msgId"));
		assertEquals(PushService.class.getName(), shadowOf(index).getNextStartedService().getComponent().getClassName());

		// A fix without an address (no geocoder answer here) is reported as 定位失败.
		assertTrue(TestSupport.idleUntil(() -> !shadowOf(app).getBroadcastIntents().isEmpty()));
		Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(IndexActivity.BROAD_LOCATION, broadcast.getAction());
		assertEquals("定位失败", ((DangerBean) broadcast.getSerializableExtra("dangerBean")).getAddr());
		assertEquals("定位失败", IndexActivity.addr);

		// The home tab shows first, and each tab click is checked through the fragment now in
		// R.id.index_fraelayout.
		assertTrue(shown(index) instanceof GzxfHomeFragment);
		index.findViewById(R.id.index_family).performClick();
		assertTrue(shown(index) instanceof OwnCenterFragment);
		index.findViewById(R.id.index_message).performClick();
		assertTrue(shown(index) instanceof PersonInfoFragment);
		index.findViewById(R.id.index_system_info).performClick();
		assertTrue(shown(index) instanceof SystemInfoFragment);
		index.findViewById(R.id.index_more).performClick();
		assertTrue(shown(index) instanceof MoreNewFragment);

		index.onBackPressed();
		assertEquals("您确定要退出吗?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}

	public static Object shown(FragmentActivity activity) {
		// Returns the fragment currently in the main screen's container, or null if there is none.
		return activity.getSupportFragmentManager().findFragmentById(R.id.index_fraelayout);
	}

	/** Waits for the toast; fails with the latest one otherwise. */
	public static void expectToast(String text) throws Exception {
		TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	public static String text(Activity screen, int id) {
		// The id must belong to a TextView on the screen, or the cast fails.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
