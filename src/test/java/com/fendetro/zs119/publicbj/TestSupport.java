package com.fendetro.zs119.publicbj;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import android.os.Looper;

import com.fendetro.zs119.publicbj.db.MyQuestionDB;
import com.fendetro.zs119.publicbj.server.StandInServer;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;

/**
 * Shared by the tests: the stand-in server on the port of -Dfendetro.server, waiting on the main
 * looper for okhttp answers, and a fresh preferences file per test (SharedPreferencesUtil keeps
 * the file it first opened in static fields, which outlive Robolectric's per-test application).
 */
public final class TestSupport {

	private TestSupport() {
	}

	public static StandInServer startServer() throws Exception {
		String url = System.getProperty("fendetro.server", "http://127.0.0.1:8119");
		return StandInServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
	}

	/** Idles the main looper until the condition holds, at most twenty seconds (a loaded machine is slow). */
	public static boolean idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	/** Makes SharedPreferencesUtil open this test's preferences file. */
	public static void resetPrefs() throws Exception {
		for (String name : new String[] { "saveInfo", "saveEditor" }) {
			Field f = SharedPreferencesUtil.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Makes MyQuestionDB open this test's question database (it keeps the one it first opened in static fields too). */
	public static void resetQuestionDb() throws Exception {
		for (String name : new String[] { "dbHelper", "mDatabase" }) {
			Field f = MyQuestionDB.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}
}
