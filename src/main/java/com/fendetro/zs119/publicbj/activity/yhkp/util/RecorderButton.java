/*
 * Turns press-and-hold touches into recording callbacks to a RecordListener and drives an
 * Mp3Recorder. Touch down resets the per-press flags and reports onDown, or onNoSDCard when
 * external storage is unmounted. isRecorded becomes true only through startRecord or stopRecord,
 * which are called from outside the touch handler. Moves report crossings of the button edge.
 * Release or cancel then either stops the Mp3Recorder with a keep or discard flag, or reports the
 * press as too short. A second, separate path (onRecord and onStop) records a 3GP file with
 * MediaRecorder into a cache subfolder.
 */
package com.fendetro.zs119.publicbj.activity.yhkp.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.buihha.audiorecorder.Mp3Recorder;

import java.io.File;
import java.io.IOException;

/**
 * Press-and-hold button that records audio and reports touch events to a listener.
 */
public class RecorderButton extends Button {

	/**
	 * Subfolder name under the cache directory that onRecord writes its 3GP files into.
	 */
	static final String CACHEFILENAME = "suning";

	/**
	 * Used only by the onRecord/onStop path; setListeners creates one up front and onRecord
	 * replaces it with a fresh instance.
	 */
	MediaRecorder recorder;
	/** File currently being recorded */
	File recordFile;
	/** Last finished recording */
	File lastRecordFile;

	/**
	 * True while onRecord's MediaRecorder runs, so a second onRecord call does nothing; onStop
	 * clears it.
	 */
	boolean isRecording = false;

	/** Whether the current touch point is inside the button */
	boolean isTouchInButton = true;

	/** Whether the previous touch point was inside the button */
	boolean lastTouchInButton = true;

	/** Whether recording has actually started */
	boolean isRecorded = false;

	boolean isCancled = false;

	/** Whether external storage was mounted on touch down */
	boolean isSDCard = true;

	/**
	 * What the button and the Mp3Recorder report while recording (times in seconds).
	 */
	public interface RecordListener {
		void onRecording();

		void onRecordTooShort();

		void onMoveOut();

		void onMoveIn();

		void onInRecording(int db);

		void onDown();

		void onDone(File mAudioFile, int msec);

		void onClick();

		void onCancel(File mAudioFile, int msec);

		void onNoSDCard();

		void onUp();

		void onTimerUpdate(int msec);

		void onInitFileError();
	}

	/**
	 * Touch and click handlers call this without a null check, so it must be set before the first
	 * touch.
	 */
	RecordListener recordListener;

	/**
	 * Null until setRecordListenerAndAudioFile runs, which is why every stop call checks it first.
	 */
	Mp3Recorder mp3Recorder;

	public RecorderButton(Context context) {
		super(context);
		setListeners();
	}

	public RecorderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setListeners();
	}

	public RecorderButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setListeners();
	}

	/**
	 * Checks whether the given raw screen coordinates lie within the button.
	 */
	private boolean isInButton(int x, int y) {
		// getGlobalVisibleRect gives screen coordinates, matching the raw coordinates ACTION_MOVE
		// passes in; for a rect spanning x 100 to 300, a raw x of 350 counts as outside.
		Rect rect = new Rect();
		getGlobalVisibleRect(rect);
		return rect.contains(x, y);
	}

	/**
	 * Every constructor calls this, so all three ways of building the button get the same
	 * handlers.
	 */
	private void setListeners() {
		if (recorder == null) {
			recorder = new MediaRecorder();
		}

		setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Always returning false lets Button's own touch handling run afterwards, so the
				// OnClickListener below still fires.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					recordListener.onUp();
					// Storage is checked again on release; if it is unmounted by now, nothing is
					// stopped.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						// startRecord never succeeded during this press, so the press is reported
						// as too short and no stop is issued.
						if (!isRecorded) {
							recordListener.onRecordTooShort();
						} else if (lastTouchInButton) {
							// lastTouchInButton holds where the last MOVE left the finger,
							// deciding keep (false) or discard (true).
							try {
								if (mp3Recorder != null) {
									mp3Recorder.stopRecording(false);
								}
							} catch (IOException e) {
								Log.d("MainActivity", "Stop error");
							}
						} else {
							// released outside the button: discard the recording
							try {
								if (mp3Recorder != null) {
									mp3Recorder.stopRecording(true);
								}
							} catch (IOException e) {
								Log.d("MainActivity", "Stop error");
							}
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					// Per-press state starts fresh on every touch down.
					isRecorded = false;
					isCancled = false;
					lastTouchInButton = true;

					// isSDCard is kept so that startRecord refuses to start for a press that began
					// without mounted storage.
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						isSDCard = false;
						recordListener.onNoSDCard();
					} else {
						isSDCard = true;
						recordListener.onDown();
					}
					
					break;
				case MotionEvent.ACTION_CANCEL:
					// A system cancel always discards, whatever the finger position.
					isCancled = true;
					recordListener.onCancel(null,0);
					try {
						if (mp3Recorder != null) {
							mp3Recorder.stopRecording(true);
						}
					} catch (IOException e) {
						Log.d("MainActivity", "Stop error");
					}
					break;
				case MotionEvent.ACTION_MOVE:
					float x = event.getRawX(), y = event.getRawY();
					isTouchInButton = isInButton((int) x, (int) y);
					// Callbacks fire only when the finger crosses the edge, not on every move
					// event.
					if (lastTouchInButton != isTouchInButton) {
						if (isTouchInButton) {
							recordListener.onMoveIn();
						} else {
							// Leaving before recording started cancels the whole press; the
							// position is stored here because this branch returns before the
							// shared update below.
							if (!isRecorded) {
								isCancled = true;
								recordListener.onCancel(null,0);
								lastTouchInButton = isTouchInButton;
								return false;
							} else {
								recordListener.onMoveOut();
							}
						}
					}
					lastTouchInButton = isTouchInButton;
					break;

				}
				return false;
			}
		});

		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				recordListener.onClick();
			}
		});
	}

	/**
	 * Needs both the touch-down check and a current mount; on success ACTION_UP takes a stop
	 * branch instead of reporting too short.
	 */
	public void startRecord() throws IOException {
		if (isSDCard) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				mp3Recorder.startRecording();
				isRecorded = true;
			}
		}
	}

	public RecordListener getRecordListener() {
		return recordListener;
	}

	/**
	 * Also builds the Mp3Recorder with the same listener, so call this before setDirAndName, which
	 * does nothing while the recorder is null.
	 */
	public void setRecordListenerAndAudioFile(RecordListener recordListener) {
		this.recordListener = recordListener;
		mp3Recorder = new Mp3Recorder(getContext(), recordListener);
	}

	public void setDirAndName(String des, String fileName) {

		if (mp3Recorder != null)
			mp3Recorder.setDirAndName(des, fileName);

	}

	/**
	 * Opens lastRecordFile, which only onStop sets, with a viewer; FLAG_ACTIVITY_NEW_TASK is
	 * needed when the context is not an Activity.
	 */
	private void play() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(lastRecordFile), getMIMEType(lastRecordFile));
		getContext().startActivity(intent);
	}

	/**
	 * Derives a MIME type from the file extension.
	 */
	private String getMIMEType(File f) {
		String type = "";
		String fName = f.getName();
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();

		if (end.equals("mp3") || end.equals("aac") || end.equals("aac") || end.equals("amr") || end.equals("mpeg") || end.equals("mp4")) {
			type = "audio";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg")) {
			type = "image";
		} else {
			type = "*";
		}
		type += "/*";
		return type;
	}

	/**
	 * isRecording is set before the recorder is configured; any exception from the setup is
	 * printed and swallowed.
	 */
	private void onRecord() {

		try {
			if (!isRecording) {
				String sdState = Environment.getExternalStorageState();
				if (!Environment.MEDIA_MOUNTED.equals(sdState)) {
					Toast.makeText(getContext(), "\u65e0SD\u5361\uff0c\u65e0\u6cd5\u5f55\u97f3", Toast.LENGTH_SHORT).show();
					return;
				}
				isRecording = true;
				File dir = getCacheDir(getContext(), CACHEFILENAME);
				// Each file is named after the current time in milliseconds.
				recordFile = new File(dir + String.valueOf(System.currentTimeMillis()) + ".3gp");

				// MediaRecorder needs this order: source, output format, output file and encoder,
				// then prepare before start.
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				recorder.setOutputFile(recordFile.getAbsolutePath());
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.prepare();
				recorder.start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops with the keep flag and marks isRecorded, so a later release takes a stop branch rather
	 * than too short.
	 */
	public void stopRecord() {
		
		if (mp3Recorder != null)
			try {
				mp3Recorder.stopRecording(false);

				isRecorded = true;
			} catch (IOException e) {
				Log.d("MainActivity", "Stop error");
				e.printStackTrace();
			}

	}

	public void onStop() {

		// Acts only when the file exists and a recorder is held; the finished file becomes
		// lastRecordFile.
		if ((recordFile != null) && recordFile.exists()) {
			if (recorder != null) {
				recorder.stop();
				recorder.release();

				lastRecordFile = recordFile;
				recorder = null;
				recordFile = null;
			}
		}

		// Cleared in every case, so onRecord can start again.
		isRecording = false;
	}

	private File getCacheDir(Context context, String cache) {
		String cachePath;
		// External cache is used when storage is mounted or not removable, otherwise internal
		// cache; the subfolder is then appended.
		if ("mounted".equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable())
			cachePath = getExternalCacheDir(context).getPath();
		else
			cachePath = context.getCacheDir().getPath();
		return new File(cachePath + File.separator + cache);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private boolean isExternalStorageRemovable() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			return Environment.isExternalStorageRemovable();
		// Builds older than GINGERBREAD are treated as having removable storage.
		return true;
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	private File getExternalCacheDir(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			return context.getExternalCacheDir() == null ? context.getCacheDir() : context.getExternalCacheDir();
		final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
		return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
	}

}
