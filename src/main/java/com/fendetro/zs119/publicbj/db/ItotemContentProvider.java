/*
 * Exposes the ItotemDB helper through Android's ContentProvider interface under one authority,
 * with ten table paths. A static UriMatcher turns each request URI into an integer code, and
 * insert, delete, query, update and bulkInsert each switch on that code to call the matching
 * ItotemDB method for that table. onCreate opens a single ItotemDB instance that every later call
 * shares, so it must run before any of them. Writes that change rows notify observers of the
 * content URI. bulkInsert for seven of the tables first clears their rows whose isrecommend is
 * "no", then inserts the new batch inside one transaction.
 */
package com.fendetro.zs119.publicbj.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class ItotemContentProvider extends ContentProvider {
	
	/**
	 * Starts from NO_MATCH, so any URI that is not registered below gets that code and falls to
	 * the default branch of each switch.
	 */
	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	/**
	 * The codes 11 to 20 only need to be distinct, because they are used solely as switch keys.
	 */
	private static final int LAW_INFO_DB = 11;
	private static final int FIRE_INFO_DB = 12;
	private static final int COLLECTS_DB = 13;
	private static final int ZLZK_DB = 14;
	private static final int ZLZK_RECOMMEND_DB = 15;
	private static final int WAIFU_DB = 16;
	private static final int BAOGUANG_DB = 17;
	private static final int FIREPROTECTION_DB = 18;
	private static final int COMIC_INFO_DB = 19;
	private static final int COLLECTS_AQXT_DB = 20;
	
	
	static {
		sURIMatcher.addURI("com.itotem.db.fendetro.zs119.publicbj", "law_info/", LAW_INFO_DB);
		sURIMatcher.addURI("com.itotem.db.fendetro.zs119.publicbj", "waifu_info/", WAIFU_DB);
		sURIMatcher.addURI("com.itotem.db.fendetro.zs119.publicbj", "baoguang_info/", BAOGUANG_DB);
		sURIMatcher.addURI("com.itotem.db.fendetro.zs119.publicbj", "fireprotection_info/", FIREPROTECTION_DB);
		sURIMatcher.addURI("com.itotem.db.fendetro.zs119.publicbj", "fire_info/", FIRE_INFO_DB);
		sURIMatcher.addURI("com.itotem.db.fendetro.zs119.publicbj", "comic_info/", COMIC_INFO_DB);
		sURIMatcher.addURI("com.itotem.db.fendetro.zs119.publicbj", "collects/", COLLECTS_DB);
		sURIMatcher.addURI("com.itotem.db.fendetro.zs119.publicbj", "aqxt_collects/", COLLECTS_AQXT_DB);
		sURIMatcher.addURI("com.itotem.db.fendetro.zs119.publicbj", "zlzks/", ZLZK_DB);
		sURIMatcher.addURI("com.itotem.db.fendetro.zs119.publicbj", "zlzk_recommend_uri/", ZLZK_RECOMMEND_DB);
		
		
	}

	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/itotem.db";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/itotem.db";

	/**
	 * Created and opened in onCreate and then shared by every CRUD method, which all assume it is
	 * already open.
	 */
	private ItotemDB itotemDB;

	@Override
	public boolean onCreate() {
		itotemDB = new ItotemDB(getContext());
		itotemDB.open();
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// A code with no case throws before any write happens, so the result checks after the
		// switch only ever see a matched table.
		Uri resultUri = null;
		long result = 0;
		switch (sURIMatcher.match(uri)) {
		case LAW_INFO_DB:
			result = itotemDB.addLawInfos(values);
			resultUri = buildResultUri("law_info/",result);
			break;
		case WAIFU_DB:
			result = itotemDB.addWaifuNews(values);	
			resultUri = buildResultUri("waifu_info/",result);
			break;
			
		case BAOGUANG_DB:
			result = itotemDB.addBaoguangNews(values);	
			resultUri = buildResultUri("baoguang_info/",result);
			break;
		case FIREPROTECTION_DB:
			result = itotemDB.addFireProtectionInfo(values);	
			resultUri = buildResultUri("fireprotection_info/",result);
			break;
			
		case FIRE_INFO_DB:
			result = itotemDB.addFireInfos(values);
			resultUri = buildResultUri("fire_info/",result);
			break;
			
		case COMIC_INFO_DB:
			result = itotemDB.addComicInfos(values);
			resultUri = buildResultUri("comic_info/",result);
			break;
		case COLLECTS_DB:
			result = itotemDB.addCollects(values);
			resultUri = buildResultUri("collects/",result);
			break;
		case COLLECTS_AQXT_DB:
			result = itotemDB.addAQXTCollects(values);
			resultUri = buildResultUri("aqxt_collects/",result);
			break;
			
		case ZLZK_DB:
			result = itotemDB.addZlzk(values);
			resultUri = buildResultUri("zlzks/",result);
			break;
		
		case ZLZK_RECOMMEND_DB:
			result = itotemDB.addRecommenedZlzk(values);
			resultUri = buildResultUri("zlzk_recommend_uri/",result);
			break;
		
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (result == 0 || result == -1)
			resultUri = null;
		else {
			getContext().getContentResolver().notifyChange(resultUri, null);
		}
		return resultUri;
	}

	@Override
	public String getType(Uri uri) {
		// The switch has no cases, so every URI, including the registered ones, ends in
		// IllegalArgumentException.
		switch (sURIMatcher.match(uri)) {
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int delete = 0;
		// selection and selectionArgs pass straight through, so the same where clause rules apply
		// as in ItotemDB.
		switch (sURIMatcher.match(uri)) {
		case LAW_INFO_DB:
			delete = itotemDB.deleteLawInfos(selection, selectionArgs);
			break;
			
		case WAIFU_DB:
			delete = itotemDB.deleteWaifuNews(selection, selectionArgs);
			break;
			
		case BAOGUANG_DB:
			delete = itotemDB.deleteBaoguangNews(selection, selectionArgs);
			break;
			
		case FIREPROTECTION_DB:
			delete = itotemDB.deleteFireProtectionInfo(selection, selectionArgs);
			break;
			
		case FIRE_INFO_DB:
			delete = itotemDB.deleteFireInfos(selection, selectionArgs);
			break;
			
		case COMIC_INFO_DB:
			delete = itotemDB.deleteComicInfos(selection, selectionArgs);
			break;
			
		case COLLECTS_DB:
			delete = itotemDB.deleteCollects(selection, selectionArgs);
			break;
		case COLLECTS_AQXT_DB:
			delete = itotemDB.deleteAQXTCollects(selection, selectionArgs);
			break;	
			
		case ZLZK_DB:
			delete = itotemDB.deleteZlzk(selection, selectionArgs);
			break;
		case ZLZK_RECOMMEND_DB:
			delete = itotemDB.deleteRecommenedZlzk(selection, selectionArgs);
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers of the request URI are notified only when at least one row was removed, so a
		// delete that matches nothing stays silent.
		if (delete > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return delete;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor query = null;

		// groupBy and having are always passed as null. Callers can only filter, project and sort.
		switch (sURIMatcher.match(uri)) {
		case LAW_INFO_DB:
			query = itotemDB.getLawInfos(projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case WAIFU_DB:
			query = itotemDB.getWaifuNews(projection, selection, selectionArgs, null, null, sortOrder);
			break;
		
		case BAOGUANG_DB:
			query = itotemDB.getBaoguangNews(projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case FIREPROTECTION_DB:
			query = itotemDB.getFireProtectionInfo(projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case FIRE_INFO_DB:
			query = itotemDB.getFireInfos(projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case COMIC_INFO_DB:
			query = itotemDB.getComicInfos(projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case COLLECTS_DB:
			query = itotemDB.getCollects(projection, selection, selectionArgs, null, null, sortOrder);
			break;	
		case COLLECTS_AQXT_DB:
			query = itotemDB.getAQXTCollects(projection, selection, selectionArgs, null, null, sortOrder);
			break;	
		case ZLZK_DB:
			query = itotemDB.getZlzk(projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case ZLZK_RECOMMEND_DB:
			query = itotemDB.getRecommenedZlzk(projection, selection, selectionArgs, null, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return query;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int update = 0;
		switch (sURIMatcher.match(uri)) {
		case LAW_INFO_DB:
			update = itotemDB.updateLawInfos(values, selection, selectionArgs);
			break;
		case WAIFU_DB:
			update = itotemDB.updateWaifuNews(values, selection, selectionArgs);
			break;
			
		case BAOGUANG_DB:
			update = itotemDB.updateBaoguangNews(values, selection, selectionArgs);
			break;
			
		case FIREPROTECTION_DB:
			update = itotemDB.updateFireProtectionInfo(values, selection, selectionArgs);
			break;
			
		case FIRE_INFO_DB:
			update = itotemDB.updateFireInfos(values, selection, selectionArgs);
			break;
			
		case COMIC_INFO_DB:
			update = itotemDB.updateComicInfos(values, selection, selectionArgs);
			break;
			
		case COLLECTS_DB:
			update = itotemDB.updateCollects(values, selection, selectionArgs);
			break;
		case COLLECTS_AQXT_DB:
			update = itotemDB.updateAQXTCollects(values, selection, selectionArgs);
			break;	
			
		case ZLZK_DB:
			update = itotemDB.updateZlzk(values, selection, selectionArgs);
			break;
		case ZLZK_RECOMMEND_DB:
			update = itotemDB.updateRecommenedZlzk(values, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// As with delete, notification uses the URI that was passed in and happens only when the
		// row count is positive.
		if (update > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return update;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int result = 0;
		// Each of the seven handled tables follows the same steps. First, rows with isrecommend =
		// "no" are deleted; this runs before beginTransaction, so it commits on its own. Then
		// every value is added inside one transaction. The add results are ignored, so 20 values
		// give a result of 20 even if some adds returned -1. With an empty array, the delete still
		// runs but the result is 0 and no notification is sent.
		switch (sURIMatcher.match(uri)) {
		case LAW_INFO_DB:
			itotemDB.deleteLawInfos("isrecommend=?", new String[]{"no"});
			itotemDB.beginTransaction();
			for(ContentValues vs : values){
				itotemDB.addLawInfos(vs);
			}
			itotemDB.setTransactionSuccessful();
			itotemDB.endTransaction();
			result = values.length;
			break;
		case FIRE_INFO_DB:
			itotemDB.deleteFireInfos("isrecommend=?", new String[]{"no"});
			itotemDB.beginTransaction();
			for(ContentValues vs : values){
				itotemDB.addFireInfos(vs);
			}
			itotemDB.setTransactionSuccessful();
			itotemDB.endTransaction();
			result = values.length;
			break;
			
		case ZLZK_DB:
			itotemDB.deleteZlzk("isrecommend=?", new String[]{"no"});
			itotemDB.beginTransaction();
			
			for(ContentValues vs : values){
				itotemDB.addZlzk(vs);
			}
			itotemDB.setTransactionSuccessful();
			itotemDB.endTransaction();
			result = values.length;
			break;
		case WAIFU_DB:
			itotemDB.deleteWaifuNews("isrecommend=?", new String[]{"no"});
			itotemDB.beginTransaction();
			
			for(ContentValues vs : values){
				itotemDB.addWaifuNews(vs);
			}
			itotemDB.setTransactionSuccessful();
			itotemDB.endTransaction();
			result = values.length;
			break;
		case BAOGUANG_DB:
			itotemDB.deleteBaoguangNews("isrecommend=?", new String[]{"no"});
			itotemDB.beginTransaction();
			
			for(ContentValues vs : values){
				itotemDB.addBaoguangNews(vs);
			}
			itotemDB.setTransactionSuccessful();
			itotemDB.endTransaction();
			result = values.length;
			break;
		case FIREPROTECTION_DB:
			itotemDB.deleteFireProtectionInfo("isrecommend=?", new String[]{"no"});
			itotemDB.beginTransaction();
			
			for(ContentValues vs : values){
				itotemDB.addFireProtectionInfo(vs);
			}
			itotemDB.setTransactionSuccessful();
			itotemDB.endTransaction();
			result = values.length;
			break;
		case COMIC_INFO_DB:
			itotemDB.deleteComicInfos("isrecommend=?", new String[]{"no"});
			itotemDB.beginTransaction();
			
			for(ContentValues vs : values){
				itotemDB.addComicInfos(vs);
			}
			itotemDB.setTransactionSuccessful();
			itotemDB.endTransaction();
			result = values.length;
			break;
			
		default:
			// Covers the collects, aqxt_collects and zlzk_recommend_uri paths and unmatched URIs.
			// The framework's default bulkInsert calls insert once per value, so those tables keep
			// their existing rows, and an unknown URI with at least one value throws from insert.
			result = super.bulkInsert(uri, values);
		}
		// One notification on the table URI covers the whole batch, instead of one per row as
		// insert does.
		if (result > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return result;
	}

	private Uri buildResultUri(String path, long result) {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme(ContentResolver.SCHEME_CONTENT);
		builder.authority("com.itotem.db.fendetro.zs119.publicbj");
		builder.path(path);
		builder.appendPath(String.valueOf(result));
		return builder.build();
	}

}
