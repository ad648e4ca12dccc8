/*
 * Runs a study screen that steps through the entries of the application's data list and shows each
 * one as an image, a video or an audio clip. The Start button toggles mRun. While it is set,
 * UPDATE_TIME messages advance a seconds counter, and each entry leads to NEXT_MSG, which calls
 * nextPass. NEXT_MSG is sent one second after playback completes, or after three seconds for an
 * entry with no media. nextPass and prePass change the user's current pass and then call updateUI,
 * which reads the entry for that pass, so the pass must be set first.
 */
package com.belmenex.crazy.ccmxl.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvBannerAd;
import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.data.GameEntity;
import com.belmenex.crazy.ccmxl.data.UserEntity;
import com.belmenex.crazy.ccmxl.util.ImageUtil;
import com.belmenex.crazy.ccmxl.util.SystemUtil;
import com.belmenex.crazy.ccmxl.view.GameTextView;
import com.belmenex.crazy.ccmxl.view.PlayMusicView;
import com.belmenex.crazy.ccmxl.view.PlayVideoView;

public class StudyAcivity extends BaseActivity implements
		View.OnClickListener, PlayMusicView.Listener, PlayVideoView.Listener {
	
	/**
	 * Message codes for mHandler: UPDATE_TIME advances the clock, UPDATE_EXIT disarms the second
	 * back press, and NEXT_MSG moves to the next entry.
	 */
	private static final int UPDATE_TIME = 0;
	private static final int UPDATE_EXIT = 1;
	private static final int NEXT_MSG = 2;
	private ImageButton mStart = null;
	/**
	 * Seconds counted while running; it is converted to milliseconds before formatting and is not
	 * reset anywhere in this class.
	 */
	private int time = 0;
	/**
	 * True while the screen auto-advances; the clock tick, onComplete and updateUI's playback all
	 * check it.
	 */
	private boolean mRun = false;
	private boolean mSecondBack = false;
	private PlayMusicView mPlay;
	private GameEntity  mCurGameMode;
	private UserEntity mUser;
	private GameTextView mScoreView;
	private GameTextView mTimeView;
	private LinearLayout mGameView;
	/**
	 * The last decoded image, handed back to the loader so it can be recycled if the next decode
	 * runs out of memory.
	 */
	private Bitmap mTempBitmap = null;
	private LinearLayout.LayoutParams lpImage;
	private LinearLayout.LayoutParams lpPlay;
	private ImageView image = null;
	private PlayVideoView mVideo;
	private IMvBannerAd bannerad = null;
	/**
	 * Creates all three media views and stacks them in mGameView, where updateUI keeps only one
	 * visible, marks the user as studying, and shows the current entry stopped.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study_main);
		mPlay = new PlayMusicView(this);
		mVideo = new PlayVideoView(this);
		image = new ImageView(this);
		mScoreView = (GameTextView) findViewById(R.id.show_score);
		mTimeView  = (GameTextView) findViewById(R.id.show_time);
		mGameView  = (LinearLayout) findViewById(R.id.game_view);
		mStart     = (ImageButton) findViewById(R.id.start_bnt);
		mStart.setOnClickListener(this);
		findViewById(R.id.pre_bnt).setOnClickListener(this);
		findViewById(R.id.next_bnt).setOnClickListener(this);
		mPlay.setOnCompleteListener(this);
		mVideo.setOnCompleteListener(this);
		mUser = CrazyApplication.getUserEntity();
		mUser.setStudyMode(true);
		lpImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lpPlay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpImage.gravity = Gravity.CENTER;
		lpPlay.gravity = Gravity.CENTER;
		// time is still 0 here, so the clock starts at zero elapsed.
		mTimeView.setText(this.getResources().getString(R.string.time, SystemUtil.getNameByTime(time * 1000)));
		mGameView.addView(image, lpImage);
		mGameView.addView(mVideo, lpPlay);
		mGameView.addView(mPlay, lpPlay);
		// mRun is false at this point, so updateUI only shows the entry and starts neither
		// playback nor the timed advance.
		updateUI();
		SystemUtil.playBgMusic(this);
		LinearLayout adLayout =   (LinearLayout) findViewById(R.id.adView);
		bannerad = Mvad.showBanner(adLayout, this, "YOUR_AD_PLACEMENT_ID", false);
	}

	/**
	 * 更新UI界面
	 */
	private void updateUI() {
		// Stops the previous entry's playback and drops any pending advance first, so switching
		// entries never leaves an old clip or timer running.
		mPlay.stop();
		mVideo.stop();
		mHandler.removeMessages(NEXT_MSG);
		mCurGameMode = CrazyApplication.getDataList().get(mUser.getCurpass());
		mScoreView.setText(getResources().getString(R.string.score, getScore()));
		String imagePath = mCurGameMode.getImage_name();
		String videoPath = mCurGameMode.getVideo_name();
		String audioPath = mCurGameMode.getAudio_name();
		// Image takes priority over video, and video over audio; if all three are null, visibility
		// stays as the previous entry left it.
		if (imagePath != null){
			mTempBitmap = ImageUtil.getBitmapByAssetsFileName(this, imagePath, mTempBitmap);
			image.setImageBitmap(mTempBitmap);
			mVideo.setVisibility(View.GONE);
			mPlay.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
		}else
		if (videoPath != null){
			image.setVisibility(View.GONE);
			mPlay.setVisibility(View.GONE);
			mVideo.setVisibility(View.VISIBLE);
		}
		else
		if (audioPath != null){
			mVideo.setVisibility(View.GONE);
			image.setVisibility(View.GONE);
			mPlay.setVisibility(View.VISIBLE);
		}

		// Playback happens only while running. A video is played first, then an audio clip, and an
		// entry with neither advances after 3000 ms; clips advance through onComplete.
		if (mRun && videoPath != null){
			mVideo.play(videoPath);
		}else
		if (mRun && audioPath != null){
			mPlay.play(audioPath);
		}else
		if (mRun){
			mHandler.sendEmptyMessageDelayed(NEXT_MSG, 3000);
		}
		mStart.setBackgroundResource(mRun ? R.drawable.stop : R.drawable.start);
 	}
	/**
	 * resume
	 */
	protected void onResume() {
		super.onResume();
		// Clears any back press armed before the screen was left.
		mSecondBack = false;
	}
	/**
	 * pause
	 */
	protected void onPause() {
		// Leaving the screen stops running: pending ticks, playback and the pending advance are
		// removed, so it returns stopped with the Start icon, keeping the elapsed time.
		super.onPause();
		mRun = false;
		mStart.setBackgroundResource(R.drawable.start);
		mHandler.removeMessages(UPDATE_TIME);
		mPlay.stop();
		mVideo.stop();
		mHandler.removeMessages(NEXT_MSG);
	}
	/**
	 * back
	 */
	public void onBackPressed() {
		// The first press arms mSecondBack and UPDATE_EXIT disarms it after 2 s. A second press
		// within that window saves the user and ends the process.
		if (mSecondBack ){
			CrazyApplication.saveUser(this);
			super.onBackPressed();
			System.exit(0);
		}
		mSecondBack = true;
		Toast.makeText(this, getText(R.string.back_tip), 1000).show();
		mHandler.sendEmptyMessageDelayed(UPDATE_EXIT, 2000);
	}
	/**
	 *  通知界面，定时更新时间
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UPDATE_TIME:
				// The tick schedules the next one only while running, so the chain ends once mRun
				// is false. For example, after 65 ticks, 65000 ms is formatted.
				if (mRun){
					time ++ ;
					mTimeView.setText(getResources().getString(R.string.time, SystemUtil.getNameByTime(time * 1000)));
					// 每隔一秒更新一次
					mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
				}
				break;
			case UPDATE_EXIT:
				mSecondBack = false;
				break;
			case NEXT_MSG:
				nextPass();
				break;
			}
		};
	};
	
	/**
	 * 下一关
	 */
	private void nextPass() {
		// Moving to another entry always turns running on, so playback or the 3-second advance
		// starts there, and the timer with it when it was stopped.
		if (!mRun) {
			mHandler.sendEmptyMessage(UPDATE_TIME);
		}
		mRun = true;
		int cur = mUser.getCurpass();
		cur ++;
		// Wraps to the first entry, pass 1, after the last.
		if (cur > CrazyApplication.getDataList().size()){
			cur = 1;
		}
		mUser.setCurpass(cur);
		updateUI();
	}
	/**
	 * 上一关
	 */
	private void prePass() {
		// A new tick is sent only when stopped; while running, a tick chain already exists, and a
		// second chain would count two seconds per second.
		if (!mRun) {
			mHandler.sendEmptyMessage(UPDATE_TIME);
		}
		mRun = true;
		int cur = mUser.getCurpass();
		cur --;
		// With 30 entries, pass 1 becomes 0 and is set to 30.
		if (cur < 1){
			// Wraps to the last entry, pass size, before the first.
			cur = CrazyApplication.getDataList().size();
		}
		mUser.setCurpass(cur);
		updateUI();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.pre_bnt:
			SystemUtil.pauseBgMusic();
			prePass();
			break;
		case R.id.start_bnt:
			// Starting shows the current entry again so its playback or timed advance begins, then
			// starts the clock. Stopping cancels playback, the pending advance and the tick, and
			// resumes the background music.
			mRun = !mRun;
			if (mRun){
				SystemUtil.pauseBgMusic();
				updateUI();
				// The first tick runs at once, so pressing Start adds one second straight away.
				mHandler.sendEmptyMessage(UPDATE_TIME);
			}else
			{
				mPlay.stop();
				mVideo.stop();
				mHandler.removeMessages(NEXT_MSG);
				SystemUtil.startBgMusic();
				mHandler.removeMessages(UPDATE_TIME);
			}
			mStart.setBackgroundResource(mRun ? R.drawable.stop : R.drawable.start);
			break;
		case R.id.next_bnt:
			SystemUtil.pauseBgMusic();
			nextPass();
			break;
		}
	}
	/**
	 * get all score
	 * @return
	 */
	private int getScore() {
		// The share of the entries reached, multiplied before the integer division: with 30
		// entries, entry 10 scores 33 and the last one 100. An empty list divides by zero.
		int score = mUser.getCurpass() * 100 / CrazyApplication.getDataList().size();
		return score;
	}
	@Override
	public void onComplete() {
		// Registered with both media views in onCreate; only while running does it schedule the
		// next entry one second later.
		if (mRun){
			mHandler.sendEmptyMessageDelayed(NEXT_MSG, 1000);
		}
		
	}
}
