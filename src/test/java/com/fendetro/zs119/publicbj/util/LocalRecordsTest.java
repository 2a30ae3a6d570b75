/*
 * Checks two records kept in preferences. The first is the star record under the registered phone:
 * a lower score never replaces a better one, and a higher star total raises the title and sets the
 * title-dialog flag. The second is the list of danger types, which refuses a duplicate and
 * supports delete.
 */
package com.fendetro.zs119.publicbj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fendetro.zs119.publicbj.TestSupport;

import android.content.Context;

import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.google.gson.Gson;

/** Records kept on the phone: the best stars of a level with the title they earn, the danger types. */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordsTest {

	@Before
	public void freshPrefs() throws Exception {
		TestSupport.resetPrefs();
	}

	/**
	 * Both tests use this application context for the preferences singleton.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void saveKeepsTheBestStarsAndRaisesTheTitle() {
		SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
		// Seeds a record with a total of 2 and checkpoint 1 at 2 stars, so the next save can be
		// compared with it.
		sp.setMyanswerStateJson(sp.getRegisterPhone(), "{\"star\":\"2\",\"title\":\"暂无\",\"checkpoint_str\":["
				+ "{\"checkpoint1\":\"2\",\"checkpoint2\":\"0\",\"checkpoint3\":\"0\",\"checkpoint4\":\"0\",\"checkpoint5\":\"0\",\"checkpoint6\":\"0\"}]}");
		// Saving 1 star on checkpoint 1 keeps the better 2, so the total and title do not change
		// and no dialog is flagged.
		SaveResultUtil.saveResultWithJson(context, "1", "1", 1);
		StarInfoBean kept = new Gson().fromJson(sp.getMyanswerStateJson(sp.getRegisterPhone()), StarInfoBean.class);
		assertEquals("2", kept.getStar());
		assertEquals("2", kept.getCheckpoint_str().get(0).getCheckpoint1());
		assertFalse(sp.isShowLevelTitleDialog());

		// Three stars on checkpoint 2 raise the total to 2 + 3 = 5, which earns a new title and
		// sets the dialog flag.
		SaveResultUtil.saveResultWithJson(context, "1", "2", 3);
		kept = new Gson().fromJson(sp.getMyanswerStateJson(sp.getRegisterPhone()), StarInfoBean.class);
		assertEquals("5", kept.getStar());
		assertEquals("积极分子", kept.getTitle());
		assertTrue(sp.isShowLevelTitleDialog());
	}

	@Test
	public void dangerTypesRefuseADuplicate() {
		SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
		assertTrue(DangerTypeUtil.save(sp, "消防通道"));
		assertTrue(DangerTypeUtil.save(sp, "灭火器"));
		// Saving a type already in the list returns false.
		assertFalse(DangerTypeUtil.save(sp, "消防通道"));
		DangerTypeUtil.delete(sp, "灭火器");
		assertEquals(Arrays.asList("消防通道"), DangerTypeUtil.getList(sp));
	}
}
