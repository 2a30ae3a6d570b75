/*
 * Checks the emergency contact store kept in preferences: ten slots, no number stored twice, and
 * names and numbers joined in slot order.
 */
package com.fendetro.zs119.publicbj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fendetro.zs119.publicbj.TestSupport;

import com.fendetro.zs119.publicbj.bean.LianXiRenBean;

/** The SOS contacts: ten slots, a number only once, names and numbers joined for the SMS. */
@RunWith(RobolectricTestRunner.class)
public class LianXiRenUtilTest {

	@Before
	public void freshPrefs() throws Exception {
		TestSupport.resetPrefs();
	}

	/**
	 * Only name and number are set, since the checks below use nothing else.
	 */
	private static LianXiRenBean contact(String name, String num) {
		LianXiRenBean bean = new LianXiRenBean();
		bean.setName(name);
		bean.setTelNum(num);
		return bean;
	}

	@Test
	public void tenSlotsRefuseADuplicateNumber() {
		SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
		// A fresh store already has ten slots, and checkEmp reports them empty.
		assertEquals(10, LianXiRenUtil.getList(sp).size());
		assertTrue(LianXiRenUtil.checkEmp(sp));
		assertTrue(LianXiRenUtil.add(sp, 3, contact("张三", "13800000001")));
		// The same number is refused in another slot even under a different name.
		assertFalse(LianXiRenUtil.add(sp, 5, contact("李四", "13800000001")));
		assertTrue(LianXiRenUtil.add(sp, 5, contact("李四", "13800000002")));
		// Names end with a comma and numbers with a semicolon, in slot order 3 then 5.
		assertEquals("张三,李四,", LianXiRenUtil.getNames(sp));
		assertEquals("13800000001;13800000002;", LianXiRenUtil.getNums(sp));
		LianXiRenUtil.delete(sp, 3);
		// isHave matches on the number alone, so an empty name is enough; slot 3's number is gone
		// after its delete.
		assertFalse(LianXiRenUtil.isHave(sp, contact("", "13800000001")));
	}
}
