/*
 * File helpers for the app's pictures: checking external storage, counting and listing files,
 * emptying a folder, copying picked images into Constant.CAMERA_DIR, and turning a bitmap into PNG
 * bytes. copyFiletoFile is the only method that touches shared state, appending each copied path
 * to FendetroApplication.mPiclist.
 */
package com.fendetro.zs119.publicbj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.FendetroApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 文件与图片数据的处理
 */
public class FileUtils {

	/**
	 * SD 卡是否可用，不可用时提示
	 */
	public static boolean checkSDCard(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return true;
		}
		Toast.makeText(context, "请插入SD卡", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * 文件夹（含子文件夹）中的文件个数
	 */
	public static int getlist(File dir) {
		int size = 0;
		File[] files = dir.listFiles();
		// listFiles returns null when dir is not a directory or cannot be read, and that counts as
		// zero files.
		if (files == null) {
			return 0;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				size += getlist(file);
			} else {
				size++;
			}
		}
		return size;
	}

	/**
	 * 文件夹中文件的完整路径，按文件名排序
	 */
	public static ArrayList<String> getFileList(File dir) {
		ArrayList<String> list = new ArrayList<String>();
		File[] files = dir.listFiles();
		if (files == null) {
			return list;
		}
		// Files are ordered by path name as text, so "10.jpg" comes before "9.jpg".
		Arrays.sort(files);
		for (File file : files) {
			if (file.isFile()) {
				list.add(file.getAbsolutePath());
			}
		}
		return list;
	}

	/**
	 * 删除文件夹中的全部文件与子文件夹，文件夹本身保留
	 */
	public static void delAllFile(String path) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// A folder is emptied first because File.delete fails on a folder that still has
				// content.
				delAllFile(file.getAbsolutePath());
			}
			file.delete();
		}
	}

	/**
	 * 把选中的图片复制到 Constant.CAMERA_DIR，复制后的路径加入 FendetroApplication.mPiclist
	 */
	public static void copyFiletoFile(ArrayList<String> paths) {
		File dir = new File(Constant.CAMERA_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		long time = System.currentTimeMillis();
		for (int i = 0; i < paths.size(); i++) {
			File src = new File(paths.get(i));
			String name = src.getName();
			int dot = name.lastIndexOf('.');
			// The suffix keeps its dot and its case, so "a.PNG" gives ".PNG".
			String suffix = dot >= 0 ? name.substring(dot) : ".jpg";
			// Names are one timestamp plus the index. For example, with time 1000 and three paths
			// the copies are named 1000, 1001 and 1002, so names within one call never collide.
			File dest = new File(dir, (time + i) + suffix);
			if (copyFile(src, dest)) {
				// A failed copy is skipped, so mPiclist can gain fewer paths than were passed in.
				FendetroApplication.mPiclist.add(dest.getAbsolutePath());
			}
		}
	}

	private static boolean copyFile(File src, File dest) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 位图转 PNG 字节（微信分享的缩略图）
	 *
	 * @param needRecycle
	 *            转换后是否回收位图
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling must come after compress, because the pixels have to exist while they are
		// encoded.
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
