/*
 * Runs the hidden-danger report flow through Robolectric, screen by screen. Activities are built
 * one at a time, and each started intent and each result is passed between them by hand. Photos,
 * video and voice are produced by writing files where the screens expect them, and their sizes or
 * counts are then checked in the report the server stores. The form gets its position from a
 * location broadcast that the form helper sends. The static mPiclist on the application class is
 * shared between the form and the picker, and the tests read or fill it directly. Later tests
 * cover the form and submit checks, the region refusal, and recreation of the submit screen and
 * the photo picker mid-task.
 */
package com.fendetro.zs119.publicbj.activity.yhkp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.FendetroApplication;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.activity.CityPickerNetActivity;
import com.fendetro.zs119.publicbj.activity.onekeysos.SosFakes;
import com.fendetro.zs119.publicbj.bean.DangerBean;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.FileUtils;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

/** Hidden-danger report: help, type, the form with location, photo, video and voice, the region check, the upload. */
@RunWith(RobolectricTestRunner.class)
public class YhkpReportTest {

	private StandInServer server;
	private Application app;
	/**
	 * Application preferences; setUp gives them user id u1, which the uploaded report carries.
	 */
	private SharedPreferencesUtil sp;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetPrefs();
		server = TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		sp = SharedPreferencesUtil.getInstance(app);
		sp.setUserId("u1");
		// The screens write camera, video and recorder files on external storage, so storage is
		// reported mounted, and RECORD_AUDIO is granted for the voice button.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		// Registers SosFakes.MediaScan for the media authority; its call hands back the file Uri
		// it is given, and the camera intent's file output is passed through it.
		Robolectric.setupContentProvider(SosFakes.MediaScan.class, "media");
		// Each test starts with an empty camera folder.
		FileUtils.delAllFile(Constant.CAMERA_DIR);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Writes size zero bytes at the path, creating parent folders first; the sizes chosen here
	 * reappear in the uploaded report.
	 */
	private static void write(String path, int size) throws Exception {
		new File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		out.write(new byte[size]);
		out.close();
	}

	/** The form as the type screen starts it, with the location broadcast that IndexActivity.startLocation sends. */
	private AddNewKpActivity form(Intent intent, String addr) throws Exception {
		AddNewKpActivity add = Robolectric.buildActivity(AddNewKpActivity.class, intent).setup().get();
		DangerBean bean = new DangerBean();
		bean.setAddr(addr);
		bean.setLatitude("39.94");
		bean.setLongitude("116.4");
		// The broadcast carries a DangerBean with the given address and fixed coordinates; the
		// failure address used by a later test makes the form fall back to manual entry.
		app.sendBroadcast(new Intent("com.fendetro.zs119.publicbj.BROAD_LOCATION").putExtra("dangerBean", bean));
		// A condition that is already true means idleUntil is used only for its idling, letting
		// the broadcast be handled before the form is returned.
		TestSupport.idleUntil(() -> true);
		return add;
	}

	/** Waits for the screen to start an activity for this request code (other starts are passed over). */
	private static IntentForResult started(Activity a, int requestCode) throws Exception {
		// A one-element array lets the lambda store the match.
		IntentForResult[] found = new IntentForResult[1];
		assertTrue(TestSupport.idleUntil(() -> {
			// Each call removes the next started intent from the queue, so a non-matching one is
			// logged and lost, not seen again.
			IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
			if (next != null && next.requestCode != requestCode) {
				System.err.println("passed over: " + next.intent + " " + next.requestCode);
			}
			// Keeps an earlier match when a later poll finds the queue empty.
			found[0] = next != null && next.requestCode == requestCode ? next : found[0];
			return found[0] != null;
		}));
		return found[0];
	}

	private static void touch(View v, int action) {
		// Down time and event time are both now; the event sits at (1, 1) with no meta state.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
	}

	@Test
	public void reportWithPhotoVideoAndVoiceIsAccepted() throws Exception {
		YhkpHelpActivity help = Robolectric.buildActivity(YhkpHelpActivity.class, new Intent().putExtra("from", 0)).setup().get();
		click(help, R.id.yhkp_help_start);
		// Starting from the help screen records that it has been seen, stored as the string
		// "true".
		assertEquals("true", sp.getYhkpHelp1());
		YhkpTypeActivity type = Robolectric.buildActivity(YhkpTypeActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
		ListView types = (ListView) type.findViewById(R.id.yhkp_type_list);
		// Type row 0 opens the form with str_type_int 1.
		types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
		IntentForResult formIntent = shadowOf(type).getNextStartedActivityForResult();
		assertEquals("1", formIntent.intent.getStringExtra("str_type_int"));
		AddNewKpActivity add = form(formIntent.intent, SosFakes.ADDR);
		assertEquals("堵塞消防通道", text(add, R.id.tv_yhkp_type));
		// The location text is the address's first five characters followed by three dots.
		assertEquals("北京市东城...", text(add, R.id.tv_location_detail));

		click(add, R.id.img_yhkp_xb);
		IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, pick.intent).setup().get();
		click(photo, R.id.yhkp_photo_camera);
		IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A real 64 by 48 JPEG is written at the output path the camera intent named.
		FileOutputStream jpeg = new FileOutputStream(out.getPath());
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		jpeg.close();
		// The camera result arrives with RESULT_OK and null data, so the picker knows the photo
		// only by its output path.
		shadowOf(photo).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The picker's own result code and data are forwarded to the form.
		shadowOf(add).receiveResult(pick.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
		// After one photo, mPiclist holds one path and the label reads 1张.
		assertEquals(1, FendetroApplication.mPiclist.size());
		assertEquals("1张", text(add, R.id.image_size));

		click(add, R.id.img_yhkp_sp);
		IntentForResult videoIntent = shadowOf(add).getNextStartedActivityForResult();
		YhkpVideoActivity video = Robolectric.buildActivity(YhkpVideoActivity.class, videoIntent.intent).setup().get();
		// The video screen starts the capture intent as soon as it is set up.
		IntentForResult capture = shadowOf(video).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
		// 8192 bytes at the fixed video path; the report's movie field later equals this size.
		write(Constant.yinhuan_video_path, 8192);
		shadowOf(video).receiveResult(capture.intent, Activity.RESULT_OK, null);
		shadowOf(add).receiveResult(videoIntent.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
		assertEquals(View.VISIBLE, add.findViewById(R.id.right_layout).getVisibility());

		View record = add.findViewById(R.id.btn_yhkp_add_record);
		touch(record, MotionEvent.ACTION_DOWN);
		// Touching down and then long-clicking starts recording; the 4096-byte file is written
		// before the up event, and that size becomes the report's audio field.
		record.performLongClick();
		write(Environment.getExternalStorageDirectory() + "/testRecorder/recording222.mp3", 4096);
		touch(record, MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, add.findViewById(R.id.voice_layout).getVisibility());

		((EditText) add.findViewById(R.id.content_edit)).setText("楼道里堆满纸箱，堵住了消防通道");
		click(add, R.id.btn_yhkp_next);
		// Waits for request 1004, the submit screen, and skips any other start.
		IntentForResult submitIntent = started(add, 1004);
		SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, submitIntent.intent).setup().get();
		((EditText) submit.findViewById(R.id.username_edit)).setText("张三");
		((EditText) submit.findViewById(R.id.phone_tv)).setText("13800000001");
		click(submit, R.id.btn_yhkp_submit);
		// The upload finishes asynchronously, and the screen closes after it.
		assertTrue(TestSupport.idleUntil(() -> submit.isFinishing()));
		assertEquals("提交成功，感谢您的举报！", ShadowToast.getTextOfLatestToast());
		// The server keeps reports under firedanger; pics is a count, while audio and movie are
		// the byte sizes written above.
		JsonObject report = server.state.list("firedanger").get(0);
		assertEquals("u1", report.get("userid").getAsString());
		assertEquals("张三", report.get("username").getAsString());
		assertEquals("13800000001", report.get("telephone").getAsString());
		assertEquals("楼道里堆满纸箱，堵住了消防通道", report.get("description").getAsString());
		assertEquals(SosFakes.ADDR, report.get("addr").getAsString());
		assertEquals("1", report.get("str_type").getAsString());
		assertEquals("116.4", report.get("longitude").getAsString());
		assertEquals(1, report.get("pics").getAsInt());
		assertEquals(4096, report.get("audio").getAsInt());
		assertEquals(8192, report.get("movie").getAsInt());

		// Results are passed back up by hand: the submit result closes the form, and the form's
		// result closes the type list.
		shadowOf(add).receiveResult(submitIntent.intent, shadowOf(submit).getResultCode(), shadowOf(submit).getResultIntent());
		assertTrue(add.isFinishing());
		shadowOf(type).receiveResult(formIntent.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertTrue(type.isFinishing());
	}

	@Test
	public void checksDescriptionLocationRegionPhotosAndTheSubmitFields() throws Exception {
		Intent start = new Intent().putExtra("str_type", "其他隐患").putExtra("str_type_int", "6");
		// No location broadcast is sent, so this form has no position yet.
		AddNewKpActivity waiting = Robolectric.buildActivity(AddNewKpActivity.class, start).setup().get();
		click(waiting, R.id.btn_yhkp_next);
		assertEquals("请填写隐患描述信息", ShadowToast.getTextOfLatestToast());
		((EditText) waiting.findViewById(R.id.content_edit)).setText("灭火器过期");
		click(waiting, R.id.btn_yhkp_next);
		// With a description but no location, the next button asks the user to wait.
		assertEquals("获取定位中请稍候", ShadowToast.getTextOfLatestToast());
		// Eight existing files in mPiclist reach the limit, so opening the picker is refused.
		for (int i = 0; i < 8; i++) {
			write(Constant.CAMERA_DIR + "/" + i + ".jpg", 10);
			FendetroApplication.mPiclist.add(Constant.CAMERA_DIR + "/" + i + ".jpg");
		}
		click(waiting, R.id.img_yhkp_xb);
		assertEquals("最多选取8张照片！", ShadowToast.getTextOfLatestToast());

		AddNewKpActivity failed = form(start, "定位失败");
		((EditText) failed.findViewById(R.id.content_edit)).setText("灭火器过期");
		click(failed, R.id.btn_yhkp_next);
		assertTrue(TestSupport.idleUntil(() -> "定位失败,请手动填写".equals(ShadowToast.getTextOfLatestToast())));
		// A failed location shows the manual address row after the next click.
		assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_yhkp_add_location).getVisibility());
		click(failed, R.id.btn_yhkp_location_enter);
		IntentForResult pickCity = shadowOf(failed).getNextStartedActivityForResult();
		CityPickerNetActivity city = Robolectric.buildActivity(CityPickerNetActivity.class, pickCity.intent).setup().get();
		// The picker refuses to return until a detailed location is typed.
		click(city, R.id.enter_tv);
		assertEquals("请填写隐患的详细位置信息", ShadowToast.getTextOfLatestToast());
		((EditText) city.findViewById(R.id.edt_city_custom)).setText("景山前街4号");
		click(city, R.id.enter_tv);
		shadowOf(failed).receiveResult(pickCity.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		// The manual address returned by the picker reads the same as SosFakes.ADDR.
		assertEquals("北京市东城区景山前街4号", text(failed, R.id.edt_yhkp_location_custom));
		click(failed, R.id.btn_yhkp_next);
		Intent submitIntent = started(failed, 1004).intent;
		// The manually entered address carries an empty longitude.
		assertEquals("", submitIntent.getStringExtra("longitude"));

		// The address is replaced before the submit screen reads it, so the region check refuses
		// it.
		submitIntent.putExtra("addr", "上海市黄浦区南京东路1号");
		SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, submitIntent).setup().get();
		EditText name = (EditText) submit.findViewById(R.id.username_edit);
		EditText phone = (EditText) submit.findViewById(R.id.phone_tv);
		click(submit, R.id.btn_yhkp_submit);
		// Name, phone presence and phone format are checked in that order, each before the region
		// check.
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		name.setText("李四");
		click(submit, R.id.btn_yhkp_submit);
		assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText("12345");
		click(submit, R.id.btn_yhkp_submit);
		assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
		phone.setText("19912345678");
		click(submit, R.id.btn_yhkp_submit);
		assertTrue(TestSupport.idleUntil(() -> "该区域未开通隐患快拍".equals(ShadowToast.getTextOfLatestToast())));
		ShadowToast.reset();
		// Removing the dash leaves 01012345678, eleven digits; this passes the format check and
		// still meets the region refusal.
		phone.setText("010-12345678".replace("-", ""));
		click(submit, R.id.btn_yhkp_submit);
		assertTrue(TestSupport.idleUntil(() -> "该区域未开通隐患快拍".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(submit.isFinishing());
		// None of the refused attempts stored a report.
		assertTrue(server.state.list("firedanger").isEmpty());

		// AsyncTasks now queue on this executor and run only at runAll, which holds the submit
		// work while the screen is recreated.
		PausedExecutorService compressing = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(compressing);
		ActivityController<SubmitActivity> turned = Robolectric.buildActivity(SubmitActivity.class, submitIntent.putExtra("addr", SosFakes.ADDR)).setup();
		((EditText) turned.get().findViewById(R.id.username_edit)).setText("李四");
		((EditText) turned.get().findViewById(R.id.phone_tv)).setText("19912345678");
		click(turned.get(), R.id.btn_yhkp_submit);
		// The screen is recreated after the click and before the queued work runs.
		SubmitActivity again = turned.recreate().get();
		compressing.runAll();
		click(again, R.id.btn_yhkp_submit);
		compressing.runAll();
		assertTrue(TestSupport.idleUntil(() -> again.isFinishing()));
		// Only one report reaches the server across the first click, the recreation and the second
		// click.
		assertEquals(1, server.state.list("firedanger").size());
	}

	@Test
	public void photoTakenWhileThePickerIsRecreatedIsReturned() throws Exception {
		// The picker is started with no extras.
		ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class).setup();
		click(controller.get(), R.id.yhkp_photo_camera);
		IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		write(out.getPath(), 10);
		// The picker is recreated between launching the camera and receiving its result; the new
		// instance must still know the output path.
		PhotoActivity photo = controller.recreate().get();
		shadowOf(photo).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
		// The returned pic_paths list begins with the path the camera was given.
		assertEquals(out.getPath(), shadowOf(photo).getResultIntent().getStringArrayListExtra("pic_paths").get(0));
	}
}
