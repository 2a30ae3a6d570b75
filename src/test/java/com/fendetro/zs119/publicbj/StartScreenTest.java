package com.fendetro.zs119.publicbj;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.server.StandInServer;

/**
 * The start command (README "Start"): boots the app from the manifest's launcher intent with the stand-in
 * server running, prints the visible texts of each screen it reaches and draws it into target/start-*.png:
 * the first-run city choice, then (after 确定 and allowing the phone-state permission) the main screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {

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
	public void start() throws Exception {
		Activity picker = StartTest.launch();
		assertTrue(show(picker, "start-city").contains("请选择您所在的城市"));
		picker.findViewById(R.id.enter_btn).performClick();
		StartTest.allow(picker);
		Activity main = StartTest.follow(picker);
		TestSupport.idleUntil(() -> false);
		assertTrue(show(main, "start-main").contains("更多"));
	}

	/** Prints the screen's visible texts and writes its picture; returns the texts. */
	static List<String> show(Activity screen, String name) throws Exception {
		View root = screen.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== picture: " + file.getAbsolutePath());
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
