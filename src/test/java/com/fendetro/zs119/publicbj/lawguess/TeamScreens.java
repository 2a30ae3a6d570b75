package com.fendetro.zs119.publicbj.lawguess;

import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.click;
import static com.fendetro.zs119.publicbj.activity.login.AccountScreens.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.server.AccountRoutes;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.google.gson.JsonObject;

/** Shared by the team tests: team members on the stand-in and the avatar picked in SelectPicActivity. */
final class TeamScreens {

	private TeamScreens() {
	}

	/** A registered user who joined team 11 (防火处) of unit 1 with that many credits. */
	static JsonObject member(StandInServer server, String phone, String name, int credits) {
		JsonObject user = AccountRoutes.addUser(server.state, phone, "secret1", "1", "");
		user.addProperty("username", name);
		user.addProperty("jobId", "1");
		user.addProperty("departmentId", "11");
		user.addProperty("credits", String.valueOf(credits));
		return user;
	}

	/** A weekly-quiz result as game/answer keeps it, submitted that many days ago. */
	static void result(StandInServer server, JsonObject user, int point, int daysAgo) {
		JsonObject result = new JsonObject();
		result.addProperty("resultid", "r" + (server.state.quizResults.size() + 1));
		result.addProperty("userId", user.get("userId").getAsString());
		result.addProperty("point", point);
		result.addProperty("submit", String.valueOf(System.currentTimeMillis() / 1000 - daysAgo * 86400L));
		server.state.quizResults.add(result);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Waits until the view of that id shows the text. */
	static void expectText(Activity screen, int id, String text) throws Exception {
		TestSupport.idleUntil(() -> text.equals(text(screen, id)));
		assertEquals(text, text(screen, id));
	}

	/** Clicks the button of the latest dialog (quitdept_dialog's textView4 = 确定). */
	static void confirmDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** Idles the main looper for half a second, so that replies still on their way (a list asked twice) arrive. */
	static void settle() throws Exception {
		long end = System.currentTimeMillis() + 500;
		TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
	}

	/**
	 * The screen has just started SelectPicActivity (request code in the intent): the user picks an album picture
	 * there, and its result goes back to the screen.
	 */
	static void pickAvatar(Activity screen) throws Exception {
		Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
		SelectPicActivity select = next(screen, SelectPicActivity.class);
		click(select, R.id.btn_pick_photo);
		Intent album = shadowOf(select).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, album.getAction());
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(select).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(select).getResultIntent());
	}
}
