// Plain stand-in for the recorder library's RecorderButton, written for this project: only its
// RecordListener, the callbacks that the app's RecorderButton and Mp3Recorder report to (times in seconds).
package com.sc;

import java.io.File;

public class RecorderButton {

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
}
