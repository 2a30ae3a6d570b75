package com.fendetro.zs119.publicbj;

import java.io.File;

import android.os.Environment;

/**
 * The app's folders, keys and fixed data.
 */
public class Constant {

	/** Request signature key of the backend (md5 of time + key). */
	public static final String interface_KEY = "YOUR_INTERFACE_KEY";
	/** Key of the AES-encrypted question texts. */
	public static final String question_KEY = "YOUR_QUESTIONKEY";

	public static final String LEGALD_AILY_SD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fendetro";
	public static final String VIDEO_DIR = LEGALD_AILY_SD + "/video";
	public static final String QRCODE_DIR = LEGALD_AILY_SD + "/qrcode";
	public static final String CAMERA_DIR = LEGALD_AILY_SD + "/camera";
	public static final String UPLOAD_CAMERA_DIR = LEGALD_AILY_SD + "/upload";
	public static final String imageDir = LEGALD_AILY_SD + "/image";
	public static final String rootFile = LEGALD_AILY_SD;
	public static final File imagePath = new File(LEGALD_AILY_SD, "avatar.jpg");
	public static final String img_path = LEGALD_AILY_SD + "/sos.jpg";
	public static final String video_path = VIDEO_DIR + "/sos.mp4";
	public static final String yinhuan_video_path = VIDEO_DIR + "/yinhuan.mp4";

	/** What the per-day coin counters go back to each day. */
	public static final int day_earncoin = 0;
	public static final int day_spendcoin = 0;

	/** The brigade visit data of the sixteen districts, in the order of YypxNewActivity's grid. */
	public static final String[] citys_json = new String[] {
			"{\"county\":\"海淀\",\"list\":[]}", "{\"county\":\"朝阳\",\"list\":[]}",
			"{\"county\":\"东城\",\"list\":[]}", "{\"county\":\"西城\",\"list\":[]}",
			"{\"county\":\"丰台\",\"list\":[]}", "{\"county\":\"延庆\",\"list\":[]}",
			"{\"county\":\"房山\",\"list\":[]}", "{\"county\":\"通州\",\"list\":[]}",
			"{\"county\":\"昌平\",\"list\":[]}", "{\"county\":\"石景山\",\"list\":[]}",
			"{\"county\":\"怀柔\",\"list\":[]}", "{\"county\":\"顺义\",\"list\":[]}",
			"{\"county\":\"密云\",\"list\":[]}", "{\"county\":\"门头沟\",\"list\":[]}",
			"{\"county\":\"平谷\",\"list\":[]}", "{\"county\":\"大兴\",\"list\":[]}" };

	public static String getProvince(String province) {
		return province == null ? "" : province;
	}

	public static String getShareString(String level, String province, String score, boolean isAnswer) {
		return "我在" + province + "参加“我是安全员”消防知识答题，获得" + score + "分，达到" + level + "，快来一起挑战吧！";
	}
}
