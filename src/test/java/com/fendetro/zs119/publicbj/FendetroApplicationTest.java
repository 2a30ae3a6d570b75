/*
 * Checks what the manifest's Application sets up at process start. Robolectric creates that
 * Application before the test runs; the test then reads back its static state, the image loader,
 * the created folder and file, and the HTTP client's connect timeout.
 */
package com.fendetro.zs119.publicbj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

/** A1: the process start, as the manifest's Application runs it. */
@RunWith(RobolectricTestRunner.class)
public class FendetroApplicationTest {

	@Test
	public void processStartSetsUpTheApp() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof FendetroApplication);
		assertNotNull(FendetroApplication.getContextObject());
		assertEquals("1.0", FendetroApplication.mAppVersion);
		assertEquals(0, FendetroApplication.mPiclist.size());
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(new File(Constant.QRCODE_DIR).isDirectory());
		// length() is 0 for a missing file too, so this checks both that the file exists and that
		// it has content.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "android_qrod.jpg").length() > 0);
		assertEquals(10000, OkHttpUtils.getOkHttpClient().connectTimeoutMillis());
	}
}
