/*
 * Plays the app's data list entry by entry in a loop, starting from the loop pass saved on the
 * user entity. Each step is a chain: playNext advances and saves the index and posts PLAYER_MSG
 * after 2 seconds. playGame then slides the panel out, and when that ends the entry's image and
 * result are swapped in and slid in. When the slide-in ends, the entry's video and audio start,
 * and once every clip has completed, playNext runs again. The control button starts and pauses the
 * chain and a once-a-second timer, the back view saves and leaves, and the system back key does
 * nothing.
 */
package com.belmenex.crazy.ccmxl.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.data.GameEntity;
import com.belmenex.crazy.ccmxl.util.ImageUtil;
import com.belmenex.crazy.ccmxl.util.SystemUtil;
import com.belmenex.crazy.ccmxl.view.PlayMusicView;
import com.belmenex.crazy.ccmxl.view.PlayVideoView;

public class LoopGameActivity extends BaseActivity implements View.OnClickListener, PlayMusicView.Listener,
        PlayVideoView.Listener, Animation.AnimationListener {

    TextView timer = null;
    TextView numberItems = null;
    TextView result = null;

    ImageView image = null;
    PlayMusicView mPlay = null;
    PlayVideoView mVideo = null;
    ImageButton mControl = null;

    LinearLayout.LayoutParams lp;
    LinearLayout mLinearPlay, mLinearSpace;

    /**
     * True while the loop runs; each step of the chain checks it, so a pause stops the chain at
     * its next step.
     */
    private boolean isPlay;
    /**
     * Start time of the timer, taken on the first tick; zero until then.
     */
    private long mCurTime = 0;
    private final static int UPDATE_TIMES = 1;
    private final static int PLAYER_MSG = 2;
    /**
     * Index into the data list of the entry on screen; playNext copies it into the user's loop
     * pass.
     */
    private int curGame = 0;
    // The clips of the entry on screen that have not ended yet.
    private int mClips = 0;

    Animation animIn = null;
    Animation animOut = null;
    /**
     * Bitmap of the entry image, recycled before each replacement and on leaving to free its
     * memory.
     */
    Bitmap mTempBitmap = null;

    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_TIMES:
                    // The first tick records the start time, so it shows zero elapsed.
                    if (mCurTime == 0) {
                        mCurTime = System.currentTimeMillis();
                    }
                    timer.setText(getString(R.string.lable_time,
                            SystemUtil.getNameByTime(System.currentTimeMillis() - mCurTime)));
                    // Reschedules itself every second while playing; a pause removes the pending
                    // tick.
                    if (isPlay) {
                        mHandler.sendEmptyMessageDelayed(UPDATE_TIMES, 1000);
                    } else {
                        mHandler.removeMessages(UPDATE_TIMES);
                    }
                    break;
                case PLAYER_MSG:
                    playGame();
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loop_mode);
        curGame = CrazyApplication.getUserEntity().getCurLoopPass();

        timer = (TextView) findViewById(R.id.loop_timer);
        numberItems = (TextView) findViewById(R.id.number_itmes);
        result = (TextView) findViewById(R.id.result);

        image = (ImageView) findViewById(R.id.result_image);
        mLinearPlay = (LinearLayout) findViewById(R.id.loop_play);
        findViewById(R.id.back).setOnClickListener(this);
        mPlay = new PlayMusicView(this);
        mPlay.setId(R.id.play);
        mPlay.setOnCompleteListener(this);

        mVideo = new PlayVideoView(this);
        mVideo.setId(R.id.video);
        mVideo.setOnCompleteListener(this);
        mVideo.setOffsetSize(50, 50);

        mControl = (ImageButton) findViewById(R.id.control);
        mControl.setOnClickListener(this);

        mLinearSpace = (LinearLayout) findViewById(R.id.item_game);

        // animIn reports to this activity, whose onAnimationEnd starts the clips; when animOut
        // ends, the next entry is loaded and animIn starts.
        animIn = AnimationUtils.loadAnimation(this, R.anim.push_in);
        animIn.setAnimationListener(this);
        animOut = AnimationUtils.loadAnimation(this, R.anim.push_out);
        animOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showNextItemGame();
            }
        });

        initData();
    }

    private void initData() {
        // Both players go into the same slot; which one is visible is chosen per entry in
        // onAnimationEnd.
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        mLinearPlay.addView(mPlay, lp);
        mLinearPlay.addView(mVideo, lp);

        timer.setText(getString(R.string.lable_time, SystemUtil.getNameByTime(mCurTime)));
        numberItems.setText(getString(R.string.lable_number, curGame));
        GameEntity mode;
        // Pass 0 means the loop has not started: entry 1 is used for the clip, behind the start
        // picture, with no result text.
        if (curGame == 0) {
            mode = CrazyApplication.getDataList().get(1);
            image.setImageResource(R.drawable.kaishi_bg);
        } else {
            mode = CrazyApplication.getDataList().get(curGame);
            String imageName = mode.getImage_name();

            if (imageName != null) {
                mTempBitmap = ImageUtil
                        .getBitmapByAssetsFileName(LoopGameActivity.this, imageName, mTempBitmap);
                image.setImageBitmap(mTempBitmap);
            }
            result.setText(CrazyApplication.getDataList().get(curGame).getResult());
        }

        // An entry with a video hides the audio view and loads the file without playing it.
        if (mode.getVideo_name() != null) {
            mPlay.setVisibility(View.GONE);
            mVideo.setDataFile(mode.getVideo_name());
        }
    }

    private void playGame() {
        if (isPlay) {
            GameEntity mode = CrazyApplication.getDataList().get(curGame);
            String imageName = mode.getImage_name();

            // An entry with neither image nor video is skipped without animation.
            if (imageName == null && mode.getVideo_name() == null) {
                playNext();
            } else {
                mLinearSpace.startAnimation(animOut);
            }
        }
    }

    private void showNextItemGame() {
        String imageName = CrazyApplication.getDataList().get(curGame).getImage_name();
        // The previous bitmap is recycled before the next is decoded, so two full images are not
        // held at once; null is then passed as the bitmap to reuse.
        if (mTempBitmap != null && !mTempBitmap.isRecycled()) {
            mTempBitmap.recycle();
            mTempBitmap = null;
            System.gc();
        }

        mTempBitmap = ImageUtil.getBitmapByAssetsFileName(LoopGameActivity.this, imageName, mTempBitmap);
        image.setImageBitmap(mTempBitmap);
        result.setText(CrazyApplication.getDataList().get(curGame).getResult());

        // When this slide-in ends, onAnimationEnd plays the entry's clips.
        mLinearSpace.startAnimation(animIn);
        numberItems.setText(getString(R.string.lable_number, curGame));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                // Leaving stops the loop and drops its pending timer tick and next entry, frees the
                // bitmap and saves the user, so the current loop pass is kept.
                isPlay = false;
                mHandler.removeCallbacksAndMessages(null);
                if (mTempBitmap != null && !mTempBitmap.isRecycled()) {
                    mTempBitmap.recycle();
                    mTempBitmap = null;
                    System.gc();
                }
                CrazyApplication.saveUser(this);
                this.finish();
                break;
            case R.id.control:
                // Pausing clears the flag and stops the clips. Either way the pending timer tick and
                // PLAYER_MSG are dropped, so a start runs one timer and one advance.
                isPlay = !isPlay;
                mHandler.removeMessages(UPDATE_TIMES);
                mHandler.removeMessages(PLAYER_MSG);
                mPlay.stop();
                mVideo.stop();
                if (isPlay) {
                    mHandler.sendEmptyMessageDelayed(UPDATE_TIMES, 0);
                    playNext();
                }
                mControl.setBackgroundResource(isPlay ? R.drawable.stop_selector : R.drawable.start_selector);
                break;
        }
    }

    @Override
    public void onBackPressed() {

    }

    private void playNext() {
        curGame++;
        // Wraps past the end to 1, not 0. With 10 entries, pass 10 plays and pass 11 becomes 1.
        if (curGame > CrazyApplication.getDataList().size()) {
            curGame = 1;
        }
        // Saved on each advance, so the back view's saveUser keeps the position.
        CrazyApplication.getUserEntity().setCurLoopPass(curGame);
        // The 2 second pause before the next entry slides out.
        mHandler.sendEmptyMessageDelayed(PLAYER_MSG, 2000);
    }

    @Override
    public void onComplete() {
        // The next entry follows once every clip of this one has ended, and only while playing.
        if (--mClips <= 0 && isPlay) {
            playNext();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        String audio = CrazyApplication.getDataList().get(curGame).getAudio_name();
        String video = CrazyApplication.getDataList().get(curGame).getVideo_name();
        // Counts the clips that will report completion: 2 for video plus audio, else 1. With both,
        // the first onComplete brings it to 1 and the second to 0, which advances.
        mClips = video != null && audio != null ? 2 : 1;
        if (video != null && isPlay) {
            mPlay.setVisibility(View.GONE);
            mVideo.setVisibility(View.VISIBLE);
            mVideo.play(video);
            if (audio != null) {
                mPlay.play(audio);
            }
        } else if (audio != null && isPlay) {
            mVideo.setVisibility(View.GONE);
            mPlay.setVisibility(View.VISIBLE);
            mPlay.play(audio);
        } else if (audio == null && isPlay) {
            playNext();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
