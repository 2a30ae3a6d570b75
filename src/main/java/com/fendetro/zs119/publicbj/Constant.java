/*
 * Defines the app's fixed values: storage paths that all hang off one folder named "fendetro" on
 * external storage, the values the per-day coin counters reset to, a table of sixteen district
 * records in JSON text, and two small string helpers. Every path is a static final built once,
 * when the class is first loaded.
 */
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

	/**
	 * Read from Environment.getExternalStorageDirectory once, at class load. Every folder and file
	 * path below is built from this string, so changing it moves all of them together.
	 */
	public static final String LEGALD_AILY_SD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fendetro";
	public static final String VIDEO_DIR = LEGALD_AILY_SD + "/video";
	public static final String QRCODE_DIR = LEGALD_AILY_SD + "/qrcode";
	public static final String CAMERA_DIR = LEGALD_AILY_SD + "/camera";
	public static final String UPLOAD_CAMERA_DIR = LEGALD_AILY_SD + "/upload";
	public static final String imageDir = LEGALD_AILY_SD + "/image";
	public static final String rootFile = LEGALD_AILY_SD;
	/**
	 * A File object, unlike the String paths around it, pointing at avatar.jpg directly inside the
	 * root folder.
	 */
	public static final File imagePath = new File(LEGALD_AILY_SD, "avatar.jpg");
	public static final String img_path = LEGALD_AILY_SD + "/sos.jpg";
	/**
	 * Sits inside VIDEO_DIR, so that folder must exist before anything writes here;
	 * OneKeySOSRecorderActivity creates it before recording.
	 */
	public static final String video_path = VIDEO_DIR + "/sos.mp4";
	public static final String yinhuan_video_path = VIDEO_DIR + "/yinhuan.mp4";

	/** What the per-day coin counters go back to each day. */
	public static final int day_earncoin = 0;
	/**
	 * Zero, like day_earncoin: both daily counters start each day from nothing.
	 */
	public static final int day_spendcoin = 0;

	/** The brigade visit data of the sixteen districts, in the order of YypxNewActivity's grid. */
	public static final String[] citys_json = new String[] {
			"{\"county\":\"海淀\",\"list\":[{\"name\":\"海淀消防支队\",\"address\":\"北京市海淀区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"朝阳\",\"list\":[{\"name\":\"朝阳消防支队\",\"address\":\"北京市朝阳区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"东城\",\"list\":[{\"name\":\"东城消防支队\",\"address\":\"北京市东城区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"西城\",\"list\":[{\"name\":\"西城消防支队\",\"address\":\"北京市西城区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"丰台\",\"list\":[{\"name\":\"丰台消防支队\",\"address\":\"北京市丰台区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"延庆\",\"list\":[{\"name\":\"延庆消防支队\",\"address\":\"北京市延庆区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"房山\",\"list\":[{\"name\":\"房山消防支队\",\"address\":\"北京市房山区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"通州\",\"list\":[{\"name\":\"通州消防支队\",\"address\":\"北京市通州区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"昌平\",\"list\":[{\"name\":\"昌平消防支队\",\"address\":\"北京市昌平区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"石景山\",\"list\":[{\"name\":\"石景山消防支队\",\"address\":\"北京市石景山区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"怀柔\",\"list\":[{\"name\":\"怀柔消防支队\",\"address\":\"北京市怀柔区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"顺义\",\"list\":[{\"name\":\"顺义消防支队\",\"address\":\"北京市顺义区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"密云\",\"list\":[{\"name\":\"密云消防支队\",\"address\":\"北京市密云区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"门头沟\",\"list\":[{\"name\":\"门头沟消防支队\",\"address\":\"北京市门头沟区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"平谷\",\"list\":[{\"name\":\"平谷消防支队\",\"address\":\"北京市平谷区\",\"telephone\":\"119\"}]}",
			"{\"county\":\"大兴\",\"list\":[{\"name\":\"大兴消防支队\",\"address\":\"北京市大兴区\",\"telephone\":\"119\"}]}" };

	/**
	 * Maps null to the empty string and returns any other value unchanged, so the result can be
	 * concatenated without printing the text null.
	 */
	public static String getProvince(String province) {
		return province == null ? "" : province;
	}

	/**
	 * Fills the three values into a fixed sentence. For example, province "北京", score "95" and
	 * level "高级" give "我在北京参加“我是安全员”消防知识答题，获得95分，达到高级，快来一起挑战吧！". A null argument is concatenated
	 * as the text null.
	 */
	public static String getShareString(String level, String province, String score, boolean isAnswer) {
		return "我在" + province + "参加“我是安全员”消防知识答题，获得" + score + "分，达到" + level + "，快来一起挑战吧！";
	}
}
