/*
 * Records video with sound from the camera into Constant.video_path while showing a preview on the
 * surface. One button toggles: when nothing is recording, it checks camera and audio permission
 * and starts; while recording, it stops. A handler updates the elapsed seconds once a second. A
 * successful stop returns RESULT_OK and closes the screen. A failed stop keeps the screen open and
 * lets the user record again, and leaving the screen releases the recorder without a result.
 */
package com.fendetro.zs119.publicbj.activity.onekeysos;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.util.PermissionUtils;

import java.io.File;

/**
 * 119报警录像：用 MediaRecorder 把摄像头画面录到 Constant.video_path，停止后返回 RESULT_OK
 */
public class OneKeySOSRecorderActivity extends ItotemBaseActivity {

	private SurfaceView surfaceView;
	private TextView timeText;
	private Button recordBtn;
	/**
	 * Non-null exactly while recording; the button uses it to decide between start and stop.
	 */
	private MediaRecorder recorder;
	private long startTime;
	private Handler handler = new Handler();

	/**
	 * Both permissions are checked with request code 30, once in initData and again on each start
	 * press.
	 */
	private String[] permissions = new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO };

	private Runnable ticker = new Runnable() {
		@Override
		public void run() {
			// Integer division drops the fraction: 2500 ms shows "已录制2秒".
			timeText.setText("已录制" + (System.currentTimeMillis() - startTime) / 1000 + "秒");
			// Reschedules itself every second until removeCallbacks takes it off the handler.
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void initView() {
		setContentView(R.layout.onekeysos_recorder_layout);
		surfaceView = (SurfaceView) findViewById(R.id.onekeysos_recorder_surface);
		timeText = (TextView) findViewById(R.id.onekeysos_recorder_time);
		recordBtn = (Button) findViewById(R.id.onekeysos_recorder_btn);
	}

	@Override
	protected void initData() {
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		PermissionUtils.checkPermissionArray(this, permissions, 30);
	}

	@Override
	protected void setListener() {
		recordBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (recorder == null) {
					if (PermissionUtils.checkPermissionArray(OneKeySOSRecorderActivity.this, permissions, 30)) {
						startRecord();
					}
				} else {
					stopRecord();
				}
			}
		});
	}

	private void startRecord() {
		// The output folder must exist before setOutputFile points into it.
		File dir = new File(Constant.VIDEO_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		MediaRecorder mediaRecorder = new MediaRecorder();
		try {
			// MediaRecorder requires this order: sources, then output format, then encoders, file
			// and preview, then prepare and start. Calls out of order throw IllegalStateException.
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setOutputFile(Constant.video_path);
			mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// On any setup failure the half-configured recorder is released and the field stays
			// null, so the next press tries again.
			mediaRecorder.release();
			ToastAlone.show("无法启动录像");
			return;
		}
		// Assigned only after start succeeded, so stopRecord never sees a recorder that did not
		// start.
		recorder = mediaRecorder;
		startTime = System.currentTimeMillis();
		recordBtn.setText("停止并发送");
		handler.post(ticker);
	}

	private void stopRecord() {
		handler.removeCallbacks(ticker);
		boolean ok = true;
		try {
			// MediaRecorder.stop throws a RuntimeException when no valid data was recorded, such
			// as a stop right after start; that case is treated as too short.
			recorder.stop();
		} catch (RuntimeException e) {
			ok = false;
		} finally {
			// Released in every case, so the camera and microphone are freed even when stop
			// failed.
			recorder.release();
			recorder = null;
		}
		if (ok) {
			setResult(RESULT_OK);
			finish();
		} else {
			recordBtn.setText("开始录像");
			ToastAlone.show("录像时间过短");
		}
	}

	@Override
	protected void onPause() {
		// Leaving the screen mid-recording releases the recorder and stops the ticker, and sets no
		// result.
		if (recorder != null) {
			handler.removeCallbacks(ticker);
			recorder.release();
			recorder = null;
		}
		super.onPause();
	}
}
