/*
 * Stores and reads app content through a ContentResolver, with one content URI per local table.
 * Six news-style tables share the NewsBeanData column set. There is also a zlzk list, two
 * favorites tables holding JSON and a recommend table kept to one row. Writes turn beans into
 * ContentValues with each bean's beanToValues, or build the values by hand for favorites, and send
 * them through insert or bulkInsert. Reads query the same URI and copy named columns back into new
 * beans. Every method is static and takes a Context whose ContentResolver does the work, and the
 * URI constants are the only shared state.
 */
package com.fendetro.zs119.publicbj.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.bean.CollectSimpleBean;
import com.fendetro.zs119.publicbj.bean.NewsBeanData;
import com.fendetro.zs119.publicbj.bean.RecommenedZlzkBeanData;
import com.fendetro.zs119.publicbj.bean.ZlzkBeanData;

import java.util.ArrayList;

/**
 * 实现查询，添加，删除操作封装类
 *
 */
public class DBUtil extends BaseDBUtil {
	/**
	 * Each constant is a content URI that BaseDBUtil.build makes from a table path segment. Every
	 * method below reaches its table only through one of these, so changing a segment moves all
	 * reads and writes for that category.
	 */
	public static final Uri LAWINFO_URI = build("law_info/");
	public static final Uri WAIFU_URI = build("waifu_info/");
	public static final Uri BAOGUANG_URI = build("baoguang_info/");
	public static final Uri FIREPROTECTION_URI = build("fireprotection_info/");
	public static final Uri FIRE_URI = build("fire_info/");
	public static final Uri COMIC_URI = build("comic_info/");
	public static final Uri ZLZK_URI = build("zlzks/");
	public static final Uri COLLECTS_URI = build("collects/");
	public static final Uri COLLECTS_AQXT_URI = build("aqxt_collects/");
	public static final Uri RECOMMENED_URI = build("zlzk_recommend_uri/");

	/**
	 * Turns the whole list into a ContentValues array and passes it to ContentResolver.bulkInsert
	 * in a single call, so the provider gets every row at once instead of one insert per bean.
	 */
	public static void addLawInfos(Context mContext,ArrayList<NewsBeanData> news){
		ContentValues[] values= null;
		// A null or empty list returns before any provider call. Otherwise the array length equals
		// news.size(), so a list of 3 beans fills values[0] through values[2] in the loop below.
		if(news!=null&&news.size()>0){
			values= new ContentValues[news.size()];
		}else{
			return;
		}
		for(int i=0;i<news.size();i++){
			NewsBeanData newsBeanData=news.get(i);
			// Column names come from NewsBeanData.beanToValues and must match the names that
			// getLawInfos reads back, or those fields come back unset.
			ContentValues beanToValues = newsBeanData.beanToValues();
			values[i]=beanToValues;
		}
		mContext.getContentResolver().bulkInsert(LAWINFO_URI, values);

	}
	/**
	 * Does two jobs: a non-null bean is inserted as one row, while null deletes every row whose
	 * isrecommend column equals "yes" and leaves all other rows in place.
	 */
	public static void addLawInfo(Context mContext,NewsBeanData newBeanData){
		if(newBeanData !=null){
			// Logs the bean's recommend flag under the "cxm" tag before inserting.
			LogUtil.i("cxm", "addLawInfo---"+newBeanData.getIsRecommend());
			ContentValues beanToValues = newBeanData.beanToValues();
			mContext.getContentResolver().insert(LAWINFO_URI, beanToValues);
		}else{
			//传入空值时，删除推荐数据
			mContext.getContentResolver().delete(LAWINFO_URI, "isrecommend=?", new String[]{"yes"});
		}
	}
	/**
	 * Reads every row, highest _id first, and builds one NewsBeanData per row. Returns an empty
	 * list, never null, when the cursor is null or has no rows.
	 */
	public static ArrayList<NewsBeanData> getLawInfos(Context mContext){
		Cursor cursor = mContext.getContentResolver().query(LAWINFO_URI, null, null, null, BaseColumns._ID+" desc");
		ArrayList<NewsBeanData> beanList =new ArrayList<NewsBeanData>();
		if(cursor != null){
			// The cursor starts before the first row, so moveToNext visits each row once and
			// returns false after the last.
			while (cursor.moveToNext()) {
				NewsBeanData newsBeanData = new NewsBeanData();
				// The row's _id comes back as a string in the bean's newid field.
				newsBeanData.setNewid(cursor.getString(cursor.getColumnIndex(BaseColumns._ID)));
				newsBeanData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				newsBeanData.setListorder(cursor.getString(cursor.getColumnIndex("listorder")));
				newsBeanData.setPic(cursor.getString(cursor.getColumnIndex("pic")));
				newsBeanData.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				newsBeanData.setIntroduction(cursor.getString(cursor.getColumnIndex("introduction")));
				// Each column is found by name. Every name read here has to be in the provider's
				// result, because a missing column gives index -1.
				newsBeanData.setIsRead(cursor.getString(cursor.getColumnIndex("isread")));
				newsBeanData.setPic_small(cursor.getString(cursor.getColumnIndex("pic_small")));
				newsBeanData.setIsRecommend(cursor.getString(cursor.getColumnIndex("isrecommend")));
				newsBeanData.setComplete_time(cursor.getString(cursor.getColumnIndex("complete_time")));
				newsBeanData.setInitial_size(cursor.getString(cursor.getColumnIndex("initial_size")));
				newsBeanData.setVideo_duration(cursor.getString(cursor.getColumnIndex("video_duration")));
				beanList.add(newsBeanData);
			}
			// Closes the cursor once all rows are copied into beans, which frees its resources.
			cursor.close();
		}
		return beanList;
	}

	/////////////////waifu
	public static void addWaifuNews(Context mContext,ArrayList<NewsBeanData> news){
		// Same bulk path as addLawInfos, but it writes to WAIFU_URI. A null or empty list writes
		// nothing.
		ContentValues[] values= null;
		if(news!=null&&news.size()>0){
			values= new ContentValues[news.size()];
		}else{
			return;
		}
		for(int i=0;i<news.size();i++){
			NewsBeanData newsBeanData=news.get(i);
			ContentValues beanToValues = newsBeanData.beanToValues();
			values[i]=beanToValues;
		}
		mContext.getContentResolver().bulkInsert(WAIFU_URI, values);

	}
	/**
	 * Same insert-or-clear rule as addLawInfo: null removes only the waifu rows flagged
	 * isrecommend "yes".
	 */
	public static void addWaifuNew(Context mContext,NewsBeanData newBeanData){
		if(newBeanData !=null){
			LogUtil.i("cxm", "addWaifuNew---"+newBeanData.getIsRecommend());
			ContentValues beanToValues = newBeanData.beanToValues();
			mContext.getContentResolver().insert(WAIFU_URI, beanToValues);
		}else{
			//传入空值时，删除推荐数据
			mContext.getContentResolver().delete(WAIFU_URI, "isrecommend=?", new String[]{"yes"});
		}
	}
	/**
	 * Copies the same twelve columns as getLawInfos, newest _id first, so the waifu table's result
	 * must offer the same column names.
	 */
	public static ArrayList<NewsBeanData> getWaifuNews(Context mContext){
		Cursor cursor = mContext.getContentResolver().query(WAIFU_URI, null, null, null, BaseColumns._ID+" desc");
		ArrayList<NewsBeanData> beanList =new ArrayList<NewsBeanData>();
		if(cursor != null){
			while (cursor.moveToNext()) {
				NewsBeanData newsBeanData = new NewsBeanData();

				newsBeanData.setNewid(cursor.getString(cursor.getColumnIndex(BaseColumns._ID)));
				newsBeanData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				newsBeanData.setListorder(cursor.getString(cursor.getColumnIndex("listorder")));
				newsBeanData.setPic(cursor.getString(cursor.getColumnIndex("pic")));
				newsBeanData.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				newsBeanData.setIntroduction(cursor.getString(cursor.getColumnIndex("introduction")));
				newsBeanData.setIsRead(cursor.getString(cursor.getColumnIndex("isread")));
				newsBeanData.setPic_small(cursor.getString(cursor.getColumnIndex("pic_small")));
				newsBeanData.setIsRecommend(cursor.getString(cursor.getColumnIndex("isrecommend")));
				newsBeanData.setComplete_time(cursor.getString(cursor.getColumnIndex("complete_time")));
				newsBeanData.setInitial_size(cursor.getString(cursor.getColumnIndex("initial_size")));
				newsBeanData.setVideo_duration(cursor.getString(cursor.getColumnIndex("video_duration")));
				beanList.add(newsBeanData);
			}
			cursor.close();
		}
		return beanList;
	}
	/////////////////baoguang
	public static void addBaoguangNews(Context mContext,ArrayList<NewsBeanData> news){
		// Bulk insert for BAOGUANG_URI that returns early on a null or empty list, like
		// addLawInfos.
		ContentValues[] values= null;
		if(news!=null&&news.size()>0){
			values= new ContentValues[news.size()];
		}else{
			return;
		}
		for(int i=0;i<news.size();i++){
			NewsBeanData newsBeanData=news.get(i);
			ContentValues beanToValues = newsBeanData.beanToValues();
			values[i]=beanToValues;
		}
		mContext.getContentResolver().bulkInsert(BAOGUANG_URI, values);

	}
	/**
	 * A non-null bean is inserted into the baoguang table, and null clears only its recommended
	 * rows.
	 */
	public static void addBaoguangNew(Context mContext,NewsBeanData newBeanData){
		if(newBeanData !=null){
			LogUtil.i("cxm", "addBaoguangNew---"+newBeanData.getIsRecommend());
			ContentValues beanToValues = newBeanData.beanToValues();
			mContext.getContentResolver().insert(BAOGUANG_URI, beanToValues);
		}else{
			//传入空值时，删除推荐数据
			mContext.getContentResolver().delete(BAOGUANG_URI, "isrecommend=?", new String[]{"yes"});
		}
	}
	/**
	 * Same row-to-bean mapping and _id desc order as getLawInfos, read from BAOGUANG_URI.
	 */
	public static ArrayList<NewsBeanData> getBaoguangNews(Context mContext){
		Cursor cursor = mContext.getContentResolver().query(BAOGUANG_URI, null, null, null, BaseColumns._ID+" desc");
		ArrayList<NewsBeanData> beanList =new ArrayList<NewsBeanData>();
		if(cursor != null){
			while (cursor.moveToNext()) {
				NewsBeanData newsBeanData = new NewsBeanData();
				newsBeanData.setNewid(cursor.getString(cursor.getColumnIndex(BaseColumns._ID)));
				newsBeanData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				newsBeanData.setListorder(cursor.getString(cursor.getColumnIndex("listorder")));
				newsBeanData.setPic(cursor.getString(cursor.getColumnIndex("pic")));
				newsBeanData.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				newsBeanData.setIntroduction(cursor.getString(cursor.getColumnIndex("introduction")));
				newsBeanData.setIsRead(cursor.getString(cursor.getColumnIndex("isread")));
				newsBeanData.setPic_small(cursor.getString(cursor.getColumnIndex("pic_small")));
				newsBeanData.setIsRecommend(cursor.getString(cursor.getColumnIndex("isrecommend")));
				newsBeanData.setComplete_time(cursor.getString(cursor.getColumnIndex("complete_time")));
				newsBeanData.setInitial_size(cursor.getString(cursor.getColumnIndex("initial_size")));
				newsBeanData.setVideo_duration(cursor.getString(cursor.getColumnIndex("video_duration")));
				beanList.add(newsBeanData);
			}
			cursor.close();
		}
		return beanList;
	}
	/////////////////FireProtection
	public static void addFireProtections(Context mContext,ArrayList<NewsBeanData> news){
		// Bulk insert for FIREPROTECTION_URI. The array is only built for a non-empty list.
		ContentValues[] values= null;
		if(news!=null&&news.size()>0){
			values= new ContentValues[news.size()];
		}else{
			return;
		}
		for(int i=0;i<news.size();i++){
			NewsBeanData newsBeanData=news.get(i);
			ContentValues beanToValues = newsBeanData.beanToValues();
			values[i]=beanToValues;
		}
		mContext.getContentResolver().bulkInsert(FIREPROTECTION_URI, values);

	}
	/**
	 * Insert-or-clear for the fire-protection table: null deletes rows where isrecommend equals
	 * "yes".
	 */
	public static void addFireProtection(Context mContext,NewsBeanData newBeanData){
		if(newBeanData !=null){
			LogUtil.i("cxm", "addFireProtection---"+newBeanData.getIsRecommend());
			ContentValues beanToValues = newBeanData.beanToValues();
			mContext.getContentResolver().insert(FIREPROTECTION_URI, beanToValues);
		}else{
			//传入空值时，删除推荐数据
			mContext.getContentResolver().delete(FIREPROTECTION_URI, "isrecommend=?", new String[]{"yes"});
		}
	}
	/**
	 * Rebuilds NewsBeanData rows from FIREPROTECTION_URI, newest _id first, and returns an empty
	 * list when nothing is found.
	 */
	public static ArrayList<NewsBeanData> getFireProtections(Context mContext){
		Cursor cursor = mContext.getContentResolver().query(FIREPROTECTION_URI, null, null, null, BaseColumns._ID+" desc");
		ArrayList<NewsBeanData> beanList =new ArrayList<NewsBeanData>();
		if(cursor != null){
			while (cursor.moveToNext()) {
				NewsBeanData newsBeanData = new NewsBeanData();
				newsBeanData.setNewid(cursor.getString(cursor.getColumnIndex(BaseColumns._ID)));
				newsBeanData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				newsBeanData.setListorder(cursor.getString(cursor.getColumnIndex("listorder")));
				newsBeanData.setPic(cursor.getString(cursor.getColumnIndex("pic")));
				newsBeanData.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				newsBeanData.setIntroduction(cursor.getString(cursor.getColumnIndex("introduction")));
				newsBeanData.setIsRead(cursor.getString(cursor.getColumnIndex("isread")));
				newsBeanData.setPic_small(cursor.getString(cursor.getColumnIndex("pic_small")));
				newsBeanData.setIsRecommend(cursor.getString(cursor.getColumnIndex("isrecommend")));
				newsBeanData.setComplete_time(cursor.getString(cursor.getColumnIndex("complete_time")));
				newsBeanData.setInitial_size(cursor.getString(cursor.getColumnIndex("initial_size")));
				newsBeanData.setVideo_duration(cursor.getString(cursor.getColumnIndex("video_duration")));
				beanList.add(newsBeanData);
			}
			cursor.close();
		}
		return beanList;
	}
	/////////////////fire
	public static void addFireInfos(Context mContext,ArrayList<NewsBeanData> news){
		// Bulk insert for FIRE_URI, with the same null and empty guard as the other news tables.
		ContentValues[] values= null;
		if(news!=null&&news.size()>0){
			values= new ContentValues[news.size()];
		}else{
			return;
		}
		for(int i=0;i<news.size();i++){
			NewsBeanData newsBeanData=news.get(i);
			ContentValues beanToValues = newsBeanData.beanToValues();
			values[i]=beanToValues;
		}
		mContext.getContentResolver().bulkInsert(FIRE_URI, values);

	}
	/**
	 * Inserts into FIRE_URI, or clears its recommended rows when the bean is null.
	 */
	public static void addFireInfo(Context mContext,NewsBeanData newBeanData){
		if(newBeanData !=null){
			LogUtil.i("cxm", "addLawInfo---"+newBeanData.getIsRecommend());
			ContentValues beanToValues = newBeanData.beanToValues();
			mContext.getContentResolver().insert(FIRE_URI, beanToValues);
		}else{
			//传入空值时，删除推荐数据
			mContext.getContentResolver().delete(FIRE_URI, "isrecommend=?", new String[]{"yes"});
		}
	}
	/**
	 * Same column mapping as the other news readers, queried from FIRE_URI.
	 */
	public static ArrayList<NewsBeanData> getFireInfos(Context mContext){
		Cursor cursor = mContext.getContentResolver().query(FIRE_URI, null, null, null, BaseColumns._ID+" desc");
		ArrayList<NewsBeanData> beanList =new ArrayList<NewsBeanData>();
		if(cursor != null){
			while (cursor.moveToNext()) {
				NewsBeanData newsBeanData = new NewsBeanData();
				newsBeanData.setNewid(cursor.getString(cursor.getColumnIndex(BaseColumns._ID)));
				newsBeanData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				newsBeanData.setListorder(cursor.getString(cursor.getColumnIndex("listorder")));
				newsBeanData.setPic(cursor.getString(cursor.getColumnIndex("pic")));
				newsBeanData.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				newsBeanData.setIntroduction(cursor.getString(cursor.getColumnIndex("introduction")));
				newsBeanData.setIsRead(cursor.getString(cursor.getColumnIndex("isread")));
				newsBeanData.setPic_small(cursor.getString(cursor.getColumnIndex("pic_small")));
				newsBeanData.setIsRecommend(cursor.getString(cursor.getColumnIndex("isrecommend")));
				newsBeanData.setComplete_time(cursor.getString(cursor.getColumnIndex("complete_time")));
				newsBeanData.setInitial_size(cursor.getString(cursor.getColumnIndex("initial_size")));
				newsBeanData.setVideo_duration(cursor.getString(cursor.getColumnIndex("video_duration")));
				beanList.add(newsBeanData);
			}
			cursor.close();
		}
		return beanList;
	}
	///////////////////comic
	public static void addComicInfos(Context mContext,ArrayList<NewsBeanData> news){
		// Bulk insert for COMIC_URI. Beans are converted in list order, so values[i] matches
		// news.get(i).
		ContentValues[] values= null;
		if(news!=null&&news.size()>0){
			values= new ContentValues[news.size()];
		}else{
			return;
		}
		for(int i=0;i<news.size();i++){
			NewsBeanData newsBeanData=news.get(i);
			ContentValues beanToValues = newsBeanData.beanToValues();
			values[i]=beanToValues;
		}
		mContext.getContentResolver().bulkInsert(COMIC_URI, values);

	}
	/**
	 * Insert-or-clear for the comic table, with the same "yes" filter on isrecommend.
	 */
	public static void addComicInfo(Context mContext,NewsBeanData newBeanData){
		if(newBeanData !=null){
			LogUtil.i("cxm", "addComicInfo---"+newBeanData.getIsRecommend());
			ContentValues beanToValues = newBeanData.beanToValues();
			mContext.getContentResolver().insert(COMIC_URI, beanToValues);
		}else{
			//传入空值时，删除推荐数据
			mContext.getContentResolver().delete(COMIC_URI, "isrecommend=?", new String[]{"yes"});
		}
	}
	/**
	 * Reads the comic table into NewsBeanData, highest _id first.
	 */
	public static ArrayList<NewsBeanData> getComicInfos(Context mContext){
		Cursor cursor = mContext.getContentResolver().query(COMIC_URI, null, null, null, BaseColumns._ID+" desc");
		ArrayList<NewsBeanData> beanList =new ArrayList<NewsBeanData>();
		if(cursor != null){
			while (cursor.moveToNext()) {
				NewsBeanData newsBeanData = new NewsBeanData();
				newsBeanData.setNewid(cursor.getString(cursor.getColumnIndex(BaseColumns._ID)));
				newsBeanData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				newsBeanData.setListorder(cursor.getString(cursor.getColumnIndex("listorder")));
				newsBeanData.setPic(cursor.getString(cursor.getColumnIndex("pic")));
				newsBeanData.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				newsBeanData.setIntroduction(cursor.getString(cursor.getColumnIndex("introduction")));
				newsBeanData.setIsRead(cursor.getString(cursor.getColumnIndex("isread")));
				newsBeanData.setPic_small(cursor.getString(cursor.getColumnIndex("pic_small")));
				newsBeanData.setIsRecommend(cursor.getString(cursor.getColumnIndex("isrecommend")));
				newsBeanData.setComplete_time(cursor.getString(cursor.getColumnIndex("complete_time")));
				newsBeanData.setInitial_size(cursor.getString(cursor.getColumnIndex("initial_size")));
				newsBeanData.setVideo_duration(cursor.getString(cursor.getColumnIndex("video_duration")));
				beanList.add(newsBeanData);
			}
			cursor.close();
		}
		return beanList;
	}

	//////////////////////////zlzk
	public static ArrayList<ZlzkBeanData> getZlzks(Context mContext){
		// Zlzk rows carry fewer fields than news rows: only create_time, _id, title, pic, isread
		// and isrecommend are read, again highest _id first.
		Cursor cursor = mContext.getContentResolver().query(ZLZK_URI, null, null, null, BaseColumns._ID+" desc");
		ArrayList<ZlzkBeanData> beanList =new ArrayList<ZlzkBeanData>();
		if(cursor != null){
			while (cursor.moveToNext()) {
				ZlzkBeanData zlzkBeanData = new ZlzkBeanData();

				zlzkBeanData.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
				// Here _id becomes the bean's issue_id, so an issue id only round-trips if it was
				// stored in the _id column.
				zlzkBeanData.setIssue_id(cursor.getString(cursor.getColumnIndex(BaseColumns._ID)));
				zlzkBeanData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				zlzkBeanData.setPic(cursor.getString(cursor.getColumnIndex("pic")));
				zlzkBeanData.setIsRead(cursor.getString(cursor.getColumnIndex("isread")));
				zlzkBeanData.setIsRecommend(cursor.getString(cursor.getColumnIndex("isrecommend")));
				beanList.add(zlzkBeanData);
			}
			cursor.close();
		}
		return beanList;
	}
	/**
	 * Returns early on a null or empty list. Otherwise it bulk-inserts rows built by
	 * ZlzkBeanData.beanToValues.
	 */
	public static void addZlzks(Context mContext,ArrayList<ZlzkBeanData> news){
		if(news==null||news.size()<=0){
			return;
		}
		// length and news.size() are the same value, so the loop fills every slot of the array.
		int length = news.size();
		ContentValues[] values= new ContentValues[length];
		for(int i=0;i<news.size();i++){
			ZlzkBeanData newsBeanData=news.get(i);
			values[i]=newsBeanData.beanToValues();
		}
		mContext.getContentResolver().bulkInsert(ZLZK_URI, values);
	}
	/**
	 * @param mContext
	 * @param newid
	 * @param jsoncontent
	 * @param title
	 *
	 *
	 * @Description:添加到数据库
	 */
	public static void addCollects(Context mContext,String newid,String jsoncontent,String title){
		// A column is only set when its argument is non-empty, so an empty title leaves the title
		// column unset rather than storing "". The caller's newid becomes _id, which is the key
		// that deleteCollect and getCollects use.
		ContentValues values = new ContentValues();
		if(!TextUtils.isEmpty(newid)){
			values.put(BaseColumns._ID, newid);
		}
		if(!TextUtils.isEmpty(jsoncontent)){
			values.put("jsoncontent", jsoncontent);

		}
		if(!TextUtils.isEmpty((title))){
			values.put("title", title);
		}
		// Writes one favorites row. Nothing here checks whether a row with the same _id already
		// exists.
		mContext.getContentResolver().insert(COLLECTS_URI, values);
	}
	/**
	 * @param newId
	 * @Description 从数据库删除
	 */
	public static void deleteCollect(Context context,String newId) {
		// A null or empty id returns without calling the provider.
		if(TextUtils.isEmpty(newId)){
			return;
		}
		// The bound selection "_id=?" removes only the row whose _id equals newId.
		context.getContentResolver().delete(COLLECTS_URI, "_id=?", new String[]{newId});
	}
	public static ArrayList<CollectSimpleBean> getAllCollects(Context mContext){
		// Lists favorites with just title and _id, which becomes newId. No sort order is passed,
		// so rows come in the provider's default order, and the JSON body is left for getCollects.
		Cursor cursor = mContext.getContentResolver().query(COLLECTS_URI, null, null, null, null);
		ArrayList<CollectSimpleBean> collBeans =new ArrayList<CollectSimpleBean>();
		if(cursor != null){
			while (cursor.moveToNext()) {
				CollectSimpleBean simpBean = new CollectSimpleBean();
				simpBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				simpBean.setNewId(cursor.getString(cursor.getColumnIndex(BaseColumns._ID)));
				collBeans.add(simpBean);
			}
			cursor.close();
		}
		return collBeans;
	}
	public static String getCollects(Context mContext,String newId){
		// The id is passed as a selection argument instead of being joined into the selection
		// text.
		Cursor cursor = mContext.getContentResolver().query(COLLECTS_URI, null, BaseColumns._ID+" =?", new String[]{newId}, null);
		// Starting from "" means the result is an empty string, not null, when the cursor is null
		// or no row matches.
		String json = "";
		if(cursor != null){
			// When several rows match, each one overwrites json, so the last row's jsoncontent is
			// returned.
			while (cursor.moveToNext()) {
				 json = cursor.getString(cursor.getColumnIndex("jsoncontent"));
			}
			cursor.close();
		}
		return json;
	}

	//////////////////aqxt
	public static ArrayList<BkbxFragDetailBean> getAqxtAllCollects(Context mContext){
		// Each aqxt favorite is stored as JSON in aqxt_jsoncontent and rebuilt here into a
		// BkbxFragDetailBean, one bean per row, in the provider's default order.
		Cursor cursor = mContext.getContentResolver().query(COLLECTS_AQXT_URI, null, null, null, null);
		ArrayList<BkbxFragDetailBean> collBeans =new ArrayList<BkbxFragDetailBean>();
		if(cursor != null){
			while (cursor.moveToNext()) {
				String json = cursor.getString(cursor.getColumnIndex("aqxt_jsoncontent"));
				// Logs the raw JSON at verbose level before parsing, which shows what was stored
				// when a bean comes back wrong.
				LogUtil.v("cxm", "json=="+json);
				Gson gson = new Gson();
				// Gson maps JSON keys to BkbxFragDetailBean fields by name, so the stored JSON
				// must use those field names for them to be filled.
				BkbxFragDetailBean bean = gson.fromJson(json, BkbxFragDetailBean.class);
				collBeans.add(bean);
			}
			cursor.close();
		}
		return collBeans;
	}
	/**
	 * Follows the same non-empty rule as addCollects but writes aqxt_-prefixed columns, plus a
	 * separate aqxt_content column that getAqxtAllCollects never reads.
	 */
	public static void addAQXTCollects(Context mContext,String newid,String jsoncontent,String title,String content){
		ContentValues values = new ContentValues();
		if(!TextUtils.isEmpty(newid)){
			values.put(BaseColumns._ID, newid);
		}
		if(!TextUtils.isEmpty(jsoncontent)){
			values.put("aqxt_jsoncontent", jsoncontent);

		}
		if(!TextUtils.isEmpty((title))){
			values.put("aqxt_title", title);
		}
		if(!TextUtils.isEmpty((content))){
			values.put("aqxt_content", content);
		}
		// Inserts the single aqxt row. The caller's newid is the _id that deleteAQXTCollect and
		// getAqxtCollects look up.
		mContext.getContentResolver().insert(COLLECTS_AQXT_URI, values);
	}
	public static String getAqxtCollects(Context mContext,String newId){
		// Same lookup as getCollects against the aqxt table. It returns "" when nothing matches,
		// and the last match when there are several.
		Cursor cursor = mContext.getContentResolver().query(COLLECTS_AQXT_URI, null, BaseColumns._ID+" =?", new String[]{newId}, null);
		String json = "";
		if(cursor != null){
			while (cursor.moveToNext()) {
				 json = cursor.getString(cursor.getColumnIndex("aqxt_jsoncontent"));
			}
			cursor.close();
		}
		return json;
	}

	public static void deleteAQXTCollect(Context context, String newId) {
		// A blank id returns before any provider call, so a delete never runs with an empty key.
		if(TextUtils.isEmpty(newId)){
			return;
		}
		// Removes only the aqxt row whose _id equals newId.
		context.getContentResolver().delete(COLLECTS_AQXT_URI, "_id=?", new String[]{newId});
	}
	////////////////recommend
	public static void addRecommenedZlzk(Context mContext,RecommenedZlzkBeanData newBeanData){
		// Keeps the recommend table to at most one row. A non-null bean first deletes every row
		// and then inserts itself, while null just deletes every row.
		if(newBeanData !=null){
			// Deleting before inserting is what keeps a single row. Without it, the table would
			// keep growing and getRecommendZlzk would report whichever row it read last.
			mContext.getContentResolver().delete(RECOMMENED_URI, null, null);
			ContentValues beanToValues = newBeanData.beanToValues();
			mContext.getContentResolver().insert(RECOMMENED_URI, beanToValues);
		}else{
			//如果插入数据是空值，则删除推荐数据表，因为推荐表只允许存一条数据
			mContext.getContentResolver().delete(RECOMMENED_URI, null, null);
		}
	}
	/**
	 * Always returns a non-null bean. With no rows, or a null cursor, this method sets none of its
	 * fields.
	 */
	public static RecommenedZlzkBeanData getRecommendZlzk(Context mContext){
		Cursor cursor = mContext.getContentResolver().query(RECOMMENED_URI, null, null, null, null);
		RecommenedZlzkBeanData collBeans =new RecommenedZlzkBeanData();
		if(cursor != null){
			// If more than one row exists, each pass overwrites the same bean, so the last row's
			// values win.
			while (cursor.moveToNext()) {
				collBeans.setIssue_id(cursor.getString(cursor.getColumnIndex("issue_id")));
				// Unlike getZlzks, _id maps to new_id here, and the issue id is read from its own
				// issue_id column.
				collBeans.setNew_id(cursor.getString(cursor.getColumnIndex(BaseColumns._ID)));
				collBeans.setNew_pic(cursor.getString(cursor.getColumnIndex("new_pic")));
				collBeans.setNew_time(cursor.getString(cursor.getColumnIndex("new_time")));
				collBeans.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			}
			cursor.close();
		}
		return collBeans;
	}

}
