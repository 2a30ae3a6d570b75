/*
 * Checks the two signatures against values worked out in the test. The first is the exam URL's
 * time and MD5 of time plus interface key. The second is the parameter sign built from values
 * sorted by name, then lowercased and hashed.
 */
package com.fendetro.zs119.publicbj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.bean.MyBasicNameValuePair;

/** The two signatures the backend checks: UrlUtil's signed query and SignUtil's sorted sign. */
public class SignRulesTest {

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		// BigInteger with signum 1 reads the digest as positive, and %032x restores leading zeros,
		// so the hex is always 32 characters.
		return String.format("%032x", new BigInteger(1, d));
	}

	@Test
	public void urlCarriesTimeAndMd5OfTimeAndKey() throws Exception {
		String url = UrlUtil.getExamUrl();
		assertTrue(url, url.contains("index.php/exam/getexam?time="));
		String query = url.substring(url.indexOf('?') + 1);
		String time = query.split("&")[0].substring("time=".length());
		// encry_time is the second query parameter and is URL-decoded before it is compared with
		// md5(time + interface_KEY).
		String encry = URLDecoder.decode(query.split("&")[1].substring("encry_time=".length()), "UTF-8");
		assertEquals(md5(time + Constant.interface_KEY), encry);
	}

	@Test
	public void signSortsByNameThenHashesValuesAndKey() throws Exception {
		List<MyBasicNameValuePair> params = new ArrayList<MyBasicNameValuePair>();
		params.add(new MyBasicNameValuePair("b", "Two"));
		params.add(new MyBasicNameValuePair("a", "One"));
		String plain = SignUtil.signParamsNoMd5(params);
		// "b" is added before "a", so a plain string starting "OneTwo" shows the values are
		// ordered by name, not by insertion.
		assertTrue(plain, plain.startsWith("OneTwo"));
		assertEquals(md5(plain.toLowerCase()), SignUtil.signParams(params));
	}
}
