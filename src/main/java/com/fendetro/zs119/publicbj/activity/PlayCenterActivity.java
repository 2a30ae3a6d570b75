/*
 * Plays a video in a full-screen VodPlayerView fed with the Bundle from the "data" extra. The
 * screen's resume, pause and destroy are passed on to the player: resume after super, pause and
 * destroy before it.
 */
package com.fendetro.zs119.publicbj.activity;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.letv.skin.simple.view.VodPlayerView;

/**
 * 视频播放：在点播播放器中播放 Intent 中 "data" 的点播参数（LetvParamsUtils.setVodParams）
 */
public class PlayCenterActivity extends ItotemBaseActivity {

	private VodPlayerView play_view;

	@Override
	protected void initView() {
		play_view = new VodPlayerView(this);
		setContentView(play_view);
	}

	@Override
	protected void initData() {
		play_view.setDataSource(getIntent().getBundleExtra("data"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		play_view.onResume();
	}

	@Override
	protected void onPause() {
		play_view.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		play_view.onDestroy();
		super.onDestroy();
	}
}
