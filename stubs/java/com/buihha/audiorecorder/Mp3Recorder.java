// Plain stand-in for the buihha audio recorder's Mp3Recorder, written for this project: records the
// microphone through Android's MediaRecorder (AAC) into the file set by setDirAndName and reports to the
// listener: onRecording at the start, onInRecording (level 0-90) and onTimerUpdate (seconds) while
// recording, onDone or (cancelled, file deleted) onCancel with the seconds recorded at the end.
package com.buihha.audiorecorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.fendetro.zs119.publicbj.activity.yhkp.util.RecorderButton;

import java.io.File;
import java.io.IOException;

public class Mp3Recorder {

	private static final int TICK = 200;

	private RecorderButton.RecordListener listener;
	private File file;
	private MediaRecorder recorder;
	private long startTime;
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable ticker = new Runnable() {
		@Override
		public void run() {
			if (recorder == null) {
				return;
			}
			int amplitude = 0;
			try {
				amplitude = recorder.getMaxAmplitude();
			} catch (RuntimeException e) {
			}
			listener.onInRecording(amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0);
			listener.onTimerUpdate(seconds());
			handler.postDelayed(this, TICK);
		}
	};

	public Mp3Recorder(Context context, RecorderButton.RecordListener listener) {
		this.listener = listener;
	}

	public void setDirAndName(String dir, String name) {
		file = new File(dir, name);
	}

	public void startRecording() throws IOException {
		if (recorder != null) {
			return;
		}
		if (file == null || (!file.getParentFile().exists() && !file.getParentFile().mkdirs())) {
			listener.onInitFileError();
			return;
		}
		MediaRecorder mediaRecorder = new MediaRecorder();
		try {
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setOutputFile(file.getAbsolutePath());
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (RuntimeException e) {
			mediaRecorder.release();
			throw new IOException(e);
		}
		recorder = mediaRecorder;
		startTime = System.currentTimeMillis();
		listener.onRecording();
		handler.postDelayed(ticker, TICK);
	}

	public void stopRecording(boolean cancel) throws IOException {
		if (recorder == null) {
			return;
		}
		handler.removeCallbacks(ticker);
		int seconds = seconds();
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop throws when nothing was recorded yet; the file is then of no use
			cancel = true;
		} finally {
			recorder.release();
			recorder = null;
		}
		if (cancel) {
			file.delete();
			listener.onCancel(file, seconds);
		} else {
			listener.onDone(file, seconds);
		}
	}

	private int seconds() {
		return (int) ((System.currentTimeMillis() - startTime) / 1000);
	}
}
