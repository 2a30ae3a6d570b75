/*
 * Gives subclasses one helper that builds content Uris under a fixed provider authority.
 */
package com.fendetro.zs119.publicbj.db;

import android.net.Uri;

/**
 * 数据库操作类的基类：生成 ItotemContentProvider 的 Uri
 */
public class BaseDBUtil {

	private static final String AUTHORITY = "com.itotem.db.fendetro.zs119.publicbj";

	/**
	 * content://com.itotem.db.fendetro.zs119.publicbj/path
	 */
	protected static Uri build(String path) {
		return Uri.parse("content://" + AUTHORITY + "/" + path);
	}
}
