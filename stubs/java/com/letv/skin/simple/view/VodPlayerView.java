// Plain stand-in for the LeCloud video-on-demand player view, written for this project: no LeCloud
// service can be reached here, so the view "plays" by showing the parameters it was given (the
// video's vu, the platform user uu) and the player state (播放中 / 已暂停 / 已停止) in a TextView.
package com.letv.skin.simple.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VodPlayerView extends FrameLayout {

	private final TextView screen;
	private Bundle params;
	private String state = "已停止";

	public VodPlayerView(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
		screen = new TextView(context);
		screen.setTextColor(Color.WHITE);
		screen.setGravity(Gravity.CENTER);
		addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The VOD parameters of LetvParamsUtils.setVodParams; playing starts with onResume. */
	public void setDataSource(Bundle params) {
		this.params = params == null ? new Bundle() : params;
		show();
	}

	public void onResume() {
		if (params != null) {
			state = "播放中";
			show();
		}
	}

	public void onPause() {
		if (params != null) {
			state = "已暂停";
			show();
		}
	}

	public void onDestroy() {
		state = "已停止";
		show();
	}

	private void show() {
		if (params != null) {
			screen.setText("点播视频 vu=" + params.getString("vu") + "\nuu=" + params.getString("uu") + "\n" + state);
		}
	}
}
