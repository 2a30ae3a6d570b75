/*
 * Describes the database schema as nested table classes, each with public static TABLE_NAME and
 * COLUMNS fields that are read by reflection. TABLES registers the table classes in insertion
 * order, and getCreateStatments turns one class into a CREATE TABLE IF NOT EXISTS statement with
 * an integer _id primary key and one TEXT column per name. A new table needs both fields and an
 * entry in the static block to be returned by getTables.
 */
package com.fendetro.zs119.publicbj.db;

import android.provider.BaseColumns;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * itotem.db 的表结构：每张表的表名与列，_id 为主键，其余列为 TEXT
 */
public final class ItotemContract {

	/**
	 * Private constructor: only the static members are meant to be used.
	 */
	private ItotemContract() {
	}

	public static final class Tables {

		/**
		 * One shared column list for the six news-style tables, so editing it changes all six
		 * schemas.
		 */
		private static final String[] NEWS_COLUMNS = new String[]{"title", "listorder", "pic", "createtime",
				"introduction", "isread", "pic_small", "isrecommend", "complete_time", "initial_size",
				"video_duration", "is_video"};

		/**
		 * 表的基类，子类给出 TABLE_NAME 与 COLUMNS
		 */
		public static abstract class AbstractTable implements BaseColumns {
		}

		public static final class LawInfoTable extends AbstractTable {
			public static final String TABLE_NAME = "lawInfotable";
			public static final String[] COLUMNS = NEWS_COLUMNS;
		}

		public static final class WaifuInfoTable extends AbstractTable {
			public static final String TABLE_NAME = "waifuInfotable";
			public static final String[] COLUMNS = NEWS_COLUMNS;
		}

		public static final class BaoguangInfoTable extends AbstractTable {
			public static final String TABLE_NAME = "baoguangInfotable";
			public static final String[] COLUMNS = NEWS_COLUMNS;
		}

		public static final class FireProtectionTable extends AbstractTable {
			public static final String TABLE_NAME = "fireprotectiontable";
			public static final String[] COLUMNS = NEWS_COLUMNS;
		}

		public static final class FireControlTable extends AbstractTable {
			public static final String TABLE_NAME = "firecontraltable";
			public static final String[] COLUMNS = NEWS_COLUMNS;
		}

		public static final class ComicTable extends AbstractTable {
			public static final String TABLE_NAME = "comictable";
			public static final String[] COLUMNS = NEWS_COLUMNS;
		}

		public static final class CollectsTable extends AbstractTable {
			public static final String TABLE_NAME = "collectstable";
			public static final String[] COLUMNS = new String[]{"jsoncontent", "title"};
		}

		public static final class AqxtCollectsTable extends AbstractTable {
			public static final String TABLE_NAME = "aqxt_collectstable";
			public static final String[] COLUMNS = new String[]{"aqxt_jsoncontent", "aqxt_title", "aqxt_content"};
		}

		public static final class ZlzkInfoTable extends AbstractTable {
			public static final String TABLE_NAME = "zlzkInfotable";
			public static final String[] COLUMNS = new String[]{"title", "pic", "create_time", "isread", "isrecommend"};
		}

		public static final class RecommenedZlzkTable extends AbstractTable {
			public static final String TABLE_NAME = "recommenedzlzktable";
			public static final String[] COLUMNS = new String[]{"title", "issue_id", "new_time", "new_pic"};
		}

		/**
		 * LinkedHashSet keeps the registration order of the static block and ignores a class added
		 * twice.
		 */
		private static final Set<Class<? extends AbstractTable>> TABLES = new LinkedHashSet<Class<? extends AbstractTable>>();

		static {
			TABLES.add(LawInfoTable.class);
			TABLES.add(WaifuInfoTable.class);
			TABLES.add(BaoguangInfoTable.class);
			TABLES.add(FireProtectionTable.class);
			TABLES.add(FireControlTable.class);
			TABLES.add(ComicTable.class);
			TABLES.add(CollectsTable.class);
			TABLES.add(AqxtCollectsTable.class);
			TABLES.add(ZlzkInfoTable.class);
			TABLES.add(RecommenedZlzkTable.class);
		}

		public static Set<Class<? extends AbstractTable>> getTables() {
			// Returns the live set itself, not a copy, so a caller could modify it.
			return TABLES;
		}

		public static String getTableName(Class<? extends AbstractTable> table) {
			try {
				// getField finds only public fields, so TABLE_NAME must stay public; get(null)
				// works because the field is static.
				return (String) table.getField("TABLE_NAME").get(null);
			} catch (Exception e) {
				// Any reflection failure, including a missing field, becomes an
				// IllegalArgumentException that names the class.
				throw new IllegalArgumentException("No TABLE_NAME in " + table.getSimpleName(), e);
			}
		}

		/**
		 * 建表语句
		 */
		public static String[] getCreateStatments(Class<? extends AbstractTable> table) {
			String[] columns;
			try {
				// Same reflective lookup, here for COLUMNS; each name goes into the SQL verbatim,
				// so it must be a valid column identifier.
				columns = (String[]) table.getField("COLUMNS").get(null);
			} catch (Exception e) {
				throw new IllegalArgumentException("No COLUMNS in " + table.getSimpleName(), e);
			}
			StringBuilder sb = new StringBuilder();
			// For example, CollectsTable yields CREATE TABLE IF NOT EXISTS collectstable (_id
			// INTEGER PRIMARY KEY, jsoncontent TEXT, title TEXT).
			sb.append("CREATE TABLE IF NOT EXISTS ").append(getTableName(table)).append(" (")
					.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY");
			for (String column : columns) {
				sb.append(", ").append(column).append(" TEXT");
			}
			sb.append(")");
			// Always a one-element array.
			return new String[]{sb.toString()};
		}
	}
}
