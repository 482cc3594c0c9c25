/*
 * Plays the video named by the videoUrl Intent extra in a VideoView with a MediaController bar;
 * playback starts in onCreate, pauses when the activity pauses and stops on destroy.
 */
package com.sf.shop.activity.pub;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;

/**
 * 视频播放：播放 Intent 中 "videoUrl" 指定的视频
 */
public class VideoActivity extends BaseActivity {
	private VideoView videoview;

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		videoview = (VideoView) findViewById(R.id.videoview);
		// 播放控制条
		MediaController mediaController = new MediaController(this);
		// Anchoring places the control bar over the video view.
		mediaController.setAnchorView(videoview);
		videoview.setMediaController(mediaController);

		String videoUrl = getIntent().getStringExtra("videoUrl");
		videoview.setVideoURI(Uri.parse(videoUrl));
		videoview.requestFocus();
		videoview.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoview.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stopPlayback stops the video and releases the player when the activity is destroyed.
		videoview.stopPlayback();
	}
}
