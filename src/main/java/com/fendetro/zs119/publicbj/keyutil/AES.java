/*
 * Decrypts one Base64 string with AES using the given key and returns the plain text.
 */
package com.fendetro.zs119.publicbj.keyutil;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 题库文字的 AES 解密：AES/ECB/PKCS5Padding，密钥为 key 的 UTF-8 字节，密文为 Base64 文本
 */
public class AES {

	public static String decryptAES(String content, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		// Base64 decode comes first, then decrypt and strip padding, then read the bytes as UTF-8.
		// A key whose UTF-8 form is not 16, 24 or 32 bytes throws.
		return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
	}
}
