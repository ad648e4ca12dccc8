/*
 * Runs one puzzle screen. It loads a GameEntity from CrazyApplication's data list by pass index,
 * shows that entry's picture, audio, video or text clue, and builds either a character board with
 * answer slots or a set of radio choices. Board and slot taps rebuild the answer string and
 * compare it with the entry's result, while the submit button compares the checked choice with the
 * choice result. One Handler drives a repeating share-button animation, a once-per-second
 * countdown that skips its decrement while isPause is true, and delayed media playback. Success,
 * failure, timeout and gold dialogs set isPause, and next() picks the following pass and reruns
 * initUI.
 */
package com.belmenex.crazy.ccmxl.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvBannerAd;
import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.CrazyApplication.TYPE_GAME;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.data.GameEntity;
import com.belmenex.crazy.ccmxl.util.ImageUtil;
import com.belmenex.crazy.ccmxl.util.SystemUtil;
import com.belmenex.crazy.ccmxl.view.GameTextView;
import com.belmenex.crazy.ccmxl.view.PlayMusicView;
import com.belmenex.crazy.ccmxl.view.PlayVideoView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.util.ArrayList;

/**
 * 游戏主控制器
 */
@SuppressLint("NewApi")
public class GameMain extends BaseActivity implements View.OnClickListener,
		ResultDialog.onNextListener, PlayMusicView.Listener,
		PlayVideoView.Listener {

	private static final String TAG = "GameMain";

	/**
	 * Frame in which the image, music view, video view and standalone text view are stacked
	 * centred; initUI switches their visibility for each entry.
	 */
	private FrameLayout mGameContainer;
	private ImageView mCaiImage;

	private PlayMusicView mPlay;

	private PlayVideoView mVideo;
	private TextView mTimer;
	private TextView mScore;

	private LinearLayout mTextContainer;
	private GameTextView mGameText;
	private LinearLayout mResultLayout;

	/** 描述文字布局第一行 */
	private LinearLayout mDescribeGroup_line1;

	/** 描述文字布局第二行 */
	private LinearLayout mDescribeGroup_line2;

	/** 描述文字布局第三行 */
	private LinearLayout mDescribeGroup_line3;

	private Button mGoldButton;
	/** 最高成绩 */
	private TextView mLabelMaxScore;

	/** 当前等级名称 */
	private ImageView mLevelName;

	/** 当前等级头像 */
	private ImageView mLevelFace;

	/** 游戏题通城号 */
	private ImageView mImagePass;

	private ImageButton mShare;
	private ImageButton mTip;

	/** 选择题时显示 */
	private RadioGroup mRadioGroup;
	/** 放置choiceradio 的子布局 */
	private LinearLayout mChoiceGroup_line1;
	private LinearLayout mChoiceGroup_line2;

	private LinearLayout mGameMain;

	/**
	 * RadioButtons currently in mRadioGroup, in display order; button i carries the letter tag for
	 * choice i+1 and is reused when the next entry has the same number of choices.
	 */
	private ArrayList<RadioButton> mAnswerChoices = new ArrayList<RadioButton>();

	/**
	 * Message codes for mHandler: TI_SHARE re-posts itself every 11500 ms, TI_TIMER every 1000 ms,
	 * and TI_PLAY is one-shot.
	 */
	private static final int TI_SHARE = 0;
	private static final int TI_TIMER = 1;
	private static final int TI_PLAY = 2;

	/**
	 * Answer slot tapped last; a board tap fills it if it is empty, and otherwise fills the first
	 * empty slot.
	 */
	GameTextView mSelectTextView = null;
	IWXAPI api;

	Animation cycleAnim;
	FrameLayout.LayoutParams lp;
	/**
	 * Makes initUI run only on the first onResume; later entries are loaded by next().
	 */
	boolean isLoadUI = false;

	// 控制音乐和视频是否暂停，或者手机是否弹出dialog
	boolean isPause = false;

	// 播放完毕后再重播一次
	boolean mAgainFlag = false;

	int screenX = 0;

	/**
	 * Index into CrazyApplication.getDataList() of the current entry; it defaults to 1 when the
	 * intent has no "cur_game" extra.
	 */
	int curpass;

	private GameEntity mCurGame;

	/**
	 * Seconds left. In TYPE_ALL updateTime resets it for each pass; in other modes one budget of
	 * data size times 3 runs across all entries.
	 */
	private int timer = 30;
	/**
	 * Running score for modes other than TYPE_ALL; dealScore adds 5 or subtracts 3, so it can go
	 * below zero.
	 */
	private int mCurScore = 0;
	private TYPE_GAME type = TYPE_GAME.TYPE_ALL;

	/**
	 * Passes already played in random modes; it is handed to getRandomPass together with the mode
	 * each time a new pass is drawn.
	 */
	private ArrayList<Integer> passList = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// 将该app注册到微信
		api.registerApp("YOUR_WX_APP_ID");
		setContentView(R.layout.game_main);
		// 获取屏幕信息
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metrics);
		screenX = metrics.widthPixels;// 屏幕宽度

		mGameContainer = (FrameLayout) findViewById(R.id.game_container);

		mTimer = (TextView) findViewById(R.id.timer);
		mScore = (TextView) findViewById(R.id.score);

		// 属于游戏布局
		mCaiImage = new ImageView(this);
		mCaiImage.setId(R.id.image);
		mCaiImage.setOnClickListener(this);

		mPlay = new PlayMusicView(this);
		mPlay.setId(R.id.play);
		mPlay.setOnCompleteListener(this);
		mPlay.setOnClickListener(this);

		mVideo = new PlayVideoView(this);
		mVideo.setId(R.id.video);
		mVideo.setOnClickListener(this);
		mVideo.setOnCompleteListener(this);
		mVideo.setOffsetSize(50, 100);
		mTextContainer = (LinearLayout) findViewById(R.id.game_text_container);
		mGameText = new GameTextView(this);
		mGameText.setTextColor(0xFF523519);
		mGameText.setTextSize(18);
		mImagePass = (ImageView) findViewById(R.id.pass_lable);
		mLabelMaxScore = (TextView) findViewById(R.id.max_lable);
		mLevelName = (ImageView) findViewById(R.id.level_name);
		mLevelFace = (ImageView) findViewById(R.id.level_face);
		mShare = (ImageButton) findViewById(R.id.share);
		mTip = (ImageButton) findViewById(R.id.result_tip);
		mShare.setOnClickListener(this);
		mTip.setOnClickListener(this);
		

		mGoldButton = (Button) findViewById(R.id.gold);
		mGoldButton.setOnClickListener(this);

		mResultLayout = (LinearLayout) findViewById(R.id.game_result);

		mGameMain = (LinearLayout) findViewById(R.id.main_game);

		mDescribeGroup_line1 = (LinearLayout) findViewById(R.id.describe_group_line1);
		mDescribeGroup_line2 = (LinearLayout) findViewById(R.id.describe_group_line2);

		mDescribeGroup_line3 = (LinearLayout) findViewById(R.id.describe_group_line3);
		mRadioGroup = (RadioGroup) findViewById(R.id.choice_group);

		findViewById(R.id.back).setOnClickListener(this);

		// 根据传递过来的游戏索引获取对应的游戏对象
		if (getIntent().getSerializableExtra(CrazyApplication.TYPE) != null) {
			type = (TYPE_GAME) getIntent().getSerializableExtra(CrazyApplication.TYPE);
		}
		curpass = getIntent().getIntExtra("cur_game", 1);

		// Outside TYPE_ALL the requested pass is replaced by a random draw; passList is still
		// empty at this point.
		if (type != TYPE_GAME.TYPE_ALL) {
			curpass = CrazyApplication.getRandomPass(passList, type);
		}

		mCurGame = CrazyApplication.getDataList().get(curpass);

		cycleAnim = AnimationUtils.loadAnimation(this, R.anim.doudong_anim);

		lp = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// First share animation after 11.5 s and first tick after 1 s; both reschedule themselves
		// in handleMessage until onDestroy removes them.
		mHandler.sendEmptyMessageDelayed(TI_SHARE, 11500);

		mHandler.sendEmptyMessageDelayed(TI_TIMER, 1000);

		// lp is shared by all four child views, so the gravity must be set before they are added.
		lp.gravity = Gravity.CENTER;
		mGameContainer.addView(mCaiImage, lp);
		mGameContainer.addView(mPlay, lp);
		mGameContainer.addView(mVideo, lp);
		mGameContainer.addView(mGameText, lp);
		// For example, 100 entries give 300 seconds, formatted by getNameByTime from milliseconds.
		if (type != TYPE_GAME.TYPE_ALL) {
			timer = CrazyApplication.getDataList().size() * 3;
			mTimer.setText(" " + SystemUtil.getNameByTime(timer * 1000) + " ");
		}
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adView);
		bannerad = Mvad.showBanner(adLayout,this, "YOUR_MVAD_AD_ID", false);
	}
	private IMvBannerAd bannerad = null;
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing isPause restarts the countdown once the activity is back in the foreground.
		isPause = false;
		if (!isLoadUI) {
			isLoadUI = true;
			initUI(mCurGame);
		}
		// The gold label is re-read on every resume, so it follows the stored points.
		mGoldButton.setText(" " + CrazyApplication.getPoints(this));
	}

	@Override
	protected void onDestroy() {
		
		//循环转发
		mHandler.removeMessages(TI_SHARE);
		//计时消息
		mHandler.removeMessages(TI_TIMER);
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The tick keeps running in the background, but with isPause set it does not decrement the
		// timer.
		isPause = true;

	}

	// 初始化界面
	private void initUI(GameEntity mode) {
		// A null entry or missing views ends the whole process rather than showing a broken
		// screen.
		if (mCaiImage == null || mode == null) {
			// 直接退出程序
			System.exit(0);
			return;
		}

		// Listen and easy modes share one best score; every other non-TYPE_ALL mode shows the
		// picture best score.
		if (type != TYPE_GAME.TYPE_ALL) {
			// 不是普通模式则通城号对应成最高成绩
			mLabelMaxScore.setText(getString(
					R.string.lable_max_score,
					type == TYPE_GAME.TYPE_LISTEN || type == TYPE_GAME.TYPE_EASY ? CrazyApplication
							.getUserEntity().getMaxScoreToLis() : CrazyApplication
							.getUserEntity().getMaxScoreToPic()));

			mImagePass.setVisibility(View.GONE);
			mTip.setVisibility(View.GONE);
		} else {
			mImagePass.setImageBitmap(ImageUtil.getBitmapByNum(this, mode.getCurpass()));
			mLabelMaxScore.setVisibility(View.GONE);
		}

		mLevelFace
		.setImageResource(ImageUtil.getResIdFaceByLevel(mode.getLevel()));

		// Outside TYPE_ALL the level name image follows the running score instead of the entry's
		// level.
		if (type != TYPE_GAME.TYPE_ALL) {
			mLevelName.setImageResource(ImageUtil
					.getResIdNameByScore(mCurScore));
		} else {
			mLevelName
			.setImageResource(ImageUtil.getResIdNameByLevel(mode.getLevel()));
		}

		mGoldButton.setText(" " + CrazyApplication.getPoints(this));

		// The choice layout is used only when the entry has choices and the mode is not TYPE_ALL,
		// so TYPE_ALL always gets the character board.
		if (mode.getChoices().size() > 0 && type != TYPE_GAME.TYPE_ALL) {
			mRadioGroup.setVisibility(View.VISIBLE);
			showChoiceItems(mode.getChoices());
			findViewById(R.id.describe_group).setVisibility(View.GONE);
		} else {
			showDescribeView();
			showResultView();
			// 限听模式需要隐藏,或者普通模式
			findViewById(R.id.choice_group).setVisibility(View.GONE);
			findViewById(R.id.describe_group).setVisibility(View.VISIBLE);
		}
		// Video takes precedence. Without video, the music view shows only when audio exists and
		// no image is on screen. For example, image plus audio in TYPE_ALL hides the music view,
		// and tapping the image plays the audio.
		if (mode.getVideo_name() != null) {
			mPlay.setVisibility(View.GONE);
			mVideo.setVisibility(View.VISIBLE);
			mVideo.stop();
		} else {
			mVideo.setVisibility(View.GONE);
			mPlay.setVisibility((mode.getImage_name() != null && type != TYPE_GAME.TYPE_LISTEN)
					|| mode.getAudio_name() == null ? View.GONE
							: View.VISIBLE);
		}
		if (mode.getImage_name() != null && type != TYPE_GAME.TYPE_LISTEN) {
			isPause = false;
			// The previous entry's bitmap is recycled before decoding the next, so only one
			// decoded image is held at a time.
			if (mTempBitmap != null && !mTempBitmap.isRecycled()) {
				mTempBitmap.recycle();
				mTempBitmap = null;
			}
			mTempBitmap = ImageUtil.getBitmapByAssetsFileName(this,
					mode.getImage_name(), mTempBitmap);
			mCaiImage.setBackground(new BitmapDrawable(mTempBitmap));
			mGameContainer.findViewById(R.id.image)
			.setVisibility(View.VISIBLE);
		} else {
			mGameContainer.findViewById(R.id.image)
			.setVisibility(View.GONE);
		}
		// Text-only entries use the centred mGameText inside the container; text that accompanies
		// other media goes into the R.id.game_text view instead.
		if (mode.getText_name() != null) {
			isPause = false;
			if (mode.getAudio_name() == null && mode.getImage_name() == null
					&& mode.getVideo_name() == null) {
				mTextContainer.setVisibility(View.GONE);
				mGameText.setVisibility(View.VISIBLE);
				mGameText.setText(mode.getText_name());

			} else {

				((GameTextView) findViewById(R.id.game_text)).setText(mode
						.getText_name());
				mTextContainer.setVisibility(View.VISIBLE);
				mGameText.setVisibility(View.GONE);
			}
		} else {
			mGameText.setVisibility(View.GONE);
			mTextContainer.setVisibility(View.GONE);
		}

		if ((mode.getAudio_name() != null || mode.getVideo_name() != null)
				&& type != TYPE_GAME.TYPE_PIC) {
			// The countdown stays paused while the clip plays. mAgainFlag makes onComplete play the
			// audio a second time before the countdown resumes.
			isPause = true;
			mAgainFlag = true;
			mHandler.sendEmptyMessageDelayed(TI_PLAY, 100);
		}
		// TYPE_ALL resets the per-pass timer; other modes keep the shared timer running and show
		// the score.
		if (type == TYPE_GAME.TYPE_ALL) {
			updateGameListUI(mode);
			updateTime();
		} else {
			mScore.setVisibility(View.VISIBLE);
			updateScore();
		}
	}

	// 更新时间
	private void updateTime() {
		if (type == TYPE_GAME.TYPE_ALL) {
			// The timer grows by 5 s every ten passes and is capped at 60 s. Pass 25 gives 30 +
			// 2*5 = 40; pass 70 gives 65, which is cut to 60.
			timer = 30 + mCurGame.getCurpass() / 10 * 5;
			timer = timer <= 60 ? timer : 60;
		}
	}

	// 更新积分信息
	private void updateScore() {
		mScore.setText(this.getString(R.string.lable_score, mCurScore));
	}

	// 主游戏界面刷新
	private void updateGameListUI(GameEntity mUp) {
		// 控制好关卡的对号,红号和现号
		if (mUp.getCurpass() < CrazyApplication.getUserEntity().getCurpass()) {
			mUp.setStage(2);
		} else if (mUp.getCurpass() == CrazyApplication.getUserEntity().getCurpass()) {
			mUp.setStage(1);
		} else {
			mUp.setStage(0);
		}
		mUp.getPassicon().setBackgroundResource(
				ImageUtil.getResIdByStage(mUp.getStage()));
		mUp.getPassicon().setImageBitmap(
				mUp.getStage() != 0 ? ImageUtil.getBitmapByNum(this,
						mUp.getCurpass()) : null);
	}

	// 填充imageListen 下面的控件
	private void showChoiceItems(ArrayList<String> choices) {
		// 在直接插入一个按钮进去
		mResultLayout.removeAllViews();
		// In choice mode the answer row holds only this submit button in place of the character
		// slots.
		ImageButton submit = new ImageButton(this);
		submit.setBackgroundResource(R.drawable.crazy_green_btn_selector);
		submit.setImageResource(R.drawable.submit);
		submit.setId(R.id.submit);
		submit.setOnClickListener(this);
		mResultLayout.addView(submit);
		// With the same number of choices the existing buttons keep their ids and only their tags
		// and labels change.
		if (choices.size() == mAnswerChoices.size()) {
			// 如果无需增加或者减少item 就直接赋值
			for (int i = 0; i < choices.size(); i++) {
				char toChar = SystemUtil.getCharByNum(i + 1);
				mAnswerChoices.get(i).setTag(toChar);
				mAnswerChoices.get(i).setText(toChar + " : " + choices.get(i));
			}
			// As when rebuilt, the first choice starts checked, not the previous entry's pick.
			mRadioGroup.check(R.id.result_check_a);
			return;

		}
		mRadioGroup.removeAllViews();
		int minOneLine = (int) Math.ceil(choices.size() / 2.0);
		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// One LayoutParams instance is shared by every button.
		lp.leftMargin = 10;
		lp.topMargin = 5;
		lp.bottomMargin = 5;
		mAnswerChoices.clear();
		for (int i = 0; i < choices.size(); i++) {
			RadioButton itemR = new RadioButton(this);
			// Ids come from SystemUtil.getRadioId; the check call after the loop selects the
			// button whose id is R.id.result_check_a.
			itemR.setId(SystemUtil.getRadioId(i + 1));
			char toChar = SystemUtil.getCharByNum(i + 1);
			itemR.setTag(toChar);
			itemR.setLayoutParams(lp);
			itemR.setSingleLine(true);
			itemR.setBackgroundResource(R.drawable.radio_bg);
			itemR.setText(toChar + " : " + choices.get(i));
			itemR.setTextSize(26);
			itemR.setTextColor(0xFF523519);
			mAnswerChoices.add(itemR);
			mRadioGroup.addView(itemR);
		}
		mRadioGroup.check(R.id.result_check_a);

	}

	// 填充答案布局面板
	private void showResultView() {
		String result = mCurGame.getResult();
		LayoutParams lp = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Results longer than 7 characters get weight 1, so the slots split the row width evenly;
		// shorter ones keep their natural width with 2 px margins.
		if (result.length() > 7) {// 字符太多了需要均分空间
			lp.weight = 1;
			lp.leftMargin = 1;
			lp.rightMargin = 1;
		} else {
			lp.leftMargin = 2;
			lp.rightMargin = 2;
		}
		mResultLayout.removeAllViews();
		for (int i = 0; i < result.length(); i++) {
			GameTextView tv = new GameTextView(this, 0);
			// 结果里面为空的则保留一个空的TextView
			if (result.charAt(i) != ' ') {
				tv.setBackgroundResource(R.drawable.answer_selector);
				tv.setLayoutParams(lp);
				tv.setTextColor(Color.WHITE);
				mResultLayout.addView(tv);
				tv.setId(R.id.result_game);
				tv.setOnClickListener(this);
			} else {

				// A space slot has no background or listener, and its text " " is non-empty, so
				// slot searches skip it and the assembled answer includes the space, matching the
				// result.
				tv.setBackground(null);
				tv.setWidth(25);
				tv.setLayoutParams(lp);
				tv.setId(R.id.result_game);
				tv.setText(" ");
				mResultLayout.addView(tv);
			}
		}
	}

	// 填充随机汉字布局面板
	private void showDescribeView() {

		// The board characters come from getGameDescribe, which is given the entry's result.
		String describe = CrazyApplication.getGameDescribe(
				mCurGame.getResult(), this);

		LayoutParams lp = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 均分一半的空间
		int split = (int) Math.ceil(CrazyApplication.getUserEntity()
				.getDescribeNumber() / 3.0);
		lp.weight = 1;
		if (split > 7) {
			lp.leftMargin = 1;
			lp.rightMargin = 1;
		} else {
			lp.leftMargin = 5;
			lp.rightMargin = 5;
		}
		mDescribeGroup_line1.removeAllViews();
		mDescribeGroup_line2.removeAllViews();
		mDescribeGroup_line3.removeAllViews();
		for (int i = 0; i < describe.length(); i++) {
			char r = describe.charAt(i);
			GameTextView tv = new GameTextView(this, 0);
			tv.setBackgroundResource(R.drawable.word);

			tv.setLayoutParams(lp);
			tv.setTextColor(Color.GREEN);
			tv.setText(r + "");
			// All board views share the id describe_game, so onClick treats them as one kind.
			tv.setId(R.id.describe_game);
			tv.setOnClickListener(this);
			// 将字符放入到相关的LinearLayout里面
			if (i < split)
				mDescribeGroup_line1.addView(tv);
			else if (i < split * 2)
				mDescribeGroup_line2.addView(tv);
			else
				mDescribeGroup_line3.addView(tv);
		}

	}

	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void onClick(View v) {
			// BaseActivity's click handling runs before the dispatch below.
			super.onClick(v);
		switch (v.getId()) {

		case R.id.result_game:// 答案布局里面的TextVeiw
			// Tapping a slot empties it and makes it the selected slot; its tag is the board view
			// its character came from, and that view is shown again.
			mSelectTextView = (GameTextView) v;
			mSelectTextView.setText("");
			// 设置原文字对应的View 显示
			if (v.getTag() != null)
				((View) v.getTag()).setVisibility(View.VISIBLE);
			break;
		case R.id.describe_game:// 随机汉字布局里面的TextView
			// 取出被点击TextView 里面的文字,填充当结果集中
			GameTextView tv = (GameTextView) v;
			CharSequence des = tv.getText();
			if (mSelectTextView != null
					&& mSelectTextView.getText().length() == 0) {
				// 如果当前选中的有并且存在有空位,则插入
				mSelectTextView.setText(des);
				mSelectTextView.setTag(v);
				tv.setVisibility(View.INVISIBLE);
			} else {
				// 查找答案布局文字相应的空位置填充
				for (int i = 0; i < mResultLayout.getChildCount(); i++) {
					if (mResultLayout.getChildAt(i) instanceof GameTextView) {
						GameTextView g = (GameTextView) mResultLayout
								.getChildAt(i);
						if (g.getText().length() == 0) {
							g.setText(des);
							g.setTag(v);
							tv.setVisibility(View.INVISIBLE);
							break;
						}
					}
				}
			}
			// 执行答案判断
			StringBuffer answer = new StringBuffer();
			for (int i = 0; i < mResultLayout.getChildCount(); i++) {
				if (mResultLayout.getChildAt(i) instanceof GameTextView) {
					GameTextView g = (GameTextView) mResultLayout.getChildAt(i);
					answer.append(g.getText().length() > 0 ? g.getText() : "");
				}
			}
			onListenResult(answer);
			break;
		case R.id.play:
		// Taps on the play view and the image replay the audio after 500 ms, unless playback is
		// pausing the countdown or the mode is TYPE_PIC.
		case R.id.image:
			// 播放或者暂停音乐
			if (!isPause && mCurGame.getAudio_name() != null
					&& type != TYPE_GAME.TYPE_PIC) {
				mHandler.sendEmptyMessageDelayed(TI_PLAY, 500);
			}
			break;
		case R.id.video:
			// When not paused, a tap restarts playback from the start; while a clip plays (isPause
			// set), the tap toggles the video through playOnAndOff.
			if (!isPause && mCurGame.getVideo_name() != null
					&& type != TYPE_GAME.TYPE_PIC) {
				mHandler.sendEmptyMessageDelayed(TI_PLAY, 100);
				return;
			}

			if (mCurGame.getVideo_name() != null)
				mVideo.playOnAndOff();
			break;
		case R.id.submit:// 选择题的提交按钮
			// This gathers the letter tags of checked buttons, of which a RadioGroup allows at
			// most one; with none checked the submit is ignored.
			StringBuffer result = new StringBuffer();
			for (int i = 0; i < mAnswerChoices.size(); i++) {
				if (mAnswerChoices.get(i).isChecked()) {
					result.append(mAnswerChoices.get(i).getTag().toString());
				}
			}
			if (result.length() == 0)
				return;
			onListenChoiceResult(result);
			break;
		case R.id.back:
			// Leaving releases the current bitmap, saves the user, reports RESULT_OK and stops
			// both players before finishing.
			if (mTempBitmap != null && !mTempBitmap.isRecycled()) {
				mTempBitmap.recycle();
				mTempBitmap = null;
				System.gc();
			}
			CrazyApplication.saveUser(this);
			setResult(RESULT_OK);

			mPlay.stop();
			mVideo.stop();
			finish();

			break;
		case R.id.gold:
			// The countdown stays paused while the gold dialog is open and resumes when it is
			// dismissed.
			isPause = true;
			final AddGoldDialog addGold = new AddGoldDialog(this,
					R.style.NextDialog);
			addGold.show();
			// 当dialog消失的时候恢复计时
			addGold.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					isPause = false;

				}
			});

			break;
		case R.id.share:
			// 分享最新分数
			mGameMain.setDrawingCacheEnabled(true);
			share(mGameMain.getDrawingCache());
			mGameMain.setDrawingCacheEnabled(false);
			break;

		// 提示一个汉字 放置在当前空的textvew
		case R.id.result_tip:
			tipResult();
			break;
		default:
			break;
		}

	}

	/** 更新时间 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TI_SHARE:

				mShare.startAnimation(cycleAnim);
				mHandler.sendEmptyMessageDelayed(msg.what, 11500);
				break;

			case TI_TIMER: {
				// On timeout the timer is refilled before the dialog opens, so the next tick does
				// not reopen it. "Yes" replays audio after 1 s, and onComplete later unpauses;
				// without audio it unpauses at once. "No" saves and finishes.
				if (timer < 1) {
					if (type == TYPE_GAME.TYPE_ALL)
						updateTime();
					else {
						timer = CrazyApplication.getDataList().size() * 3;
					}
					isPause = true;
					TimerDialog timerDialog = new TimerDialog(
							GameMain.this, R.style.NextDialog);
					timerDialog.show();
					timerDialog
					.setOnTimerListener(new TimerDialog.TimerListener() {

						@Override
						public void yes() {
							SystemUtil.playClickMusic(GameMain.this);
							if (type == TYPE_GAME.TYPE_ALL)
								updateTime();
							else {

								timer = CrazyApplication
										.getDataList().size() * 3;
							}
							if (mCurGame.getAudio_name() != null) {
								mHandler.sendEmptyMessageDelayed(TI_PLAY, 1000);
							} else {
								isPause = false;
							}
						}

						@Override
						public void no() {
							SystemUtil.playClickMusic(GameMain.this);
							CrazyApplication
							.saveUser(GameMain.this);
							finish();

						}
					});
				} else {
					// The label is refreshed every second even while paused; only the decrement is
					// skipped.
					if (!isPause)
						timer--;
					mTimer.setText(" "
							+ SystemUtil.getNameByTime(timer * 1000)
							+ " ");
				}
				// 重新调度计时
				mHandler.sendEmptyMessageDelayed(msg.what, 1000);
				break;
			}

			case TI_PLAY: {

				// Both calls run when an entry has video and audio.
				if (mCurGame.getVideo_name() != null)
					mVideo.play(mCurGame.getVideo_name());
				if (mCurGame.getAudio_name() != null)
					mPlay.play(mCurGame.getAudio_name());
				break;
			}
			default:
			}

		}
	};

	private void tipResult() {
		// The tip cost grows every ten passes: curpass 23 with a tip price of 10 costs (2 + 1) *
		// 10 = 30 points, checked before anything is deducted.
		int del = (curpass / 10 + 1) * CrazyApplication.getUserEntity().getTiGold();
		if (CrazyApplication.getPoints(this) - del < 0) {
			Toast.makeText(this, R.string.tip_result, 1500)
			.show();

			return;
		}
		String result = mCurGame.getResult();
		for (int i = 0; i < mResultLayout.getChildCount(); i++) {
			if (mResultLayout.getChildAt(i) instanceof GameTextView) {
				GameTextView g = (GameTextView) mResultLayout.getChildAt(i);

				if (g.getText().length() == 0) {

					// Slot index i matches index i of the result because showResultView adds one
					// child per result character, in order.
					g.setText(result.charAt(i) + "");
					CrazyApplication.subPoints(this, del);
					mGoldButton.setText(" " + CrazyApplication.getPoints(this));
					break;

				} else {
					// If every slot is already filled, all slots but the spaces are cleared, their
					// characters go back to the board, and the scan restarts from the first slot.
					// The next pass of the loop then places the tip there.
					if (i == mResultLayout.getChildCount() - 1) {// 最后一个了
						for (int j = 0; j < mResultLayout.getChildCount(); j++) {
							View picked = (View) mResultLayout.getChildAt(j).getTag();
							if (picked != null)
								picked.setVisibility(View.VISIBLE);
							mResultLayout.getChildAt(j).setTag(null);
							((GameTextView) mResultLayout.getChildAt(j))
							.setText(result.charAt(j) == ' ' ? " " : "");

						}
						// 清空后从第一个重新开始
						i = -1;
					}
				}
			}
		}

		// The answer is checked again so that a tip placing the final character completes the
		// pass.
		StringBuffer answer = new StringBuffer();
		for (int i = 0; i < mResultLayout.getChildCount(); i++) {
			if (mResultLayout.getChildAt(i) instanceof GameTextView) {
				GameTextView g = (GameTextView) mResultLayout.getChildAt(i);
				answer.append(g.getText().length() > 0 ? g.getText() : "");
			}
		}
		onListenResult(answer);
	}

	// 生成带时间戳的事务标识
	private String buildTransaction(final String type) {
		// For example, "img" gives "img" followed by the current time in milliseconds.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: (type + System.currentTimeMillis());
	}

	// 选择题处理
	private void onListenChoiceResult(StringBuffer result) {
		// The comparison ignores case, and a null choice result always takes the failure path.
		if (mCurGame.getChoiceResult() != null
				&& mCurGame.getChoiceResult().equalsIgnoreCase(
						result.toString())) {
			// 成功
			SystemUtil.playApplauseMusic(GameMain.this);
			showNextDialog();
		} else {
			// 显示必要的失败信息
			isPause = true;
			ErrorDialog errorDialog = new ErrorDialog(this,
					R.style.NextDialog, mCurGame);
			errorDialog.setOnErrorListener(new ErrorDialog.ErrorListener() {
				@Override
				public void share() {
					mGameMain.setDrawingCacheEnabled(true);
					GameMain.this.share(mGameMain.getDrawingCache());
					mGameMain.setDrawingCacheEnabled(false);
				}

				@Override
				public void next(int pass) {
					// In choice modes next() then calls dealScore(false), so moving on after a
					// wrong answer costs 3 points.
					GameMain.this.next(pass, false);
					isPause = false;
				}

				@Override
				public void again() {
					// Retrying also costs 3 points, and the same entry stays on screen.
					dealScore(false);
					isPause = false;
				}
			}, type);
			errorDialog.show();
		}
	}

	// 描述结果更新
	private void onListenResult(StringBuffer result) {
		// A mismatch does nothing, and the player keeps editing the slots.
		if (mCurGame.getResult() != null
				&& mCurGame.getResult().equalsIgnoreCase(result.toString())) {
			// 成功
			SystemUtil.playApplauseMusic(GameMain.this);
			if (curpass < CrazyApplication.getDataList().size())
				showNextDialog();
			else {
				isPause = true;
				// Otherwise a PassDialog is shown and curpass is recorded as the user's pass.
				PassDialog passDialog = new PassDialog(this,
						R.style.NextDialog);
				passDialog.show();
				// 记录当前通关,直接对应
				CrazyApplication.getUserEntity().setCurpass(curpass);
				updateGameListUI(mCurGame);

			}

		}

	}

	private void showNextDialog() {
		// The countdown stays paused until the ResultDialog calls back next() through the listener
		// set below.
		isPause = true;
		ResultDialog result = new ResultDialog(this, R.style.NextDialog,
				mCurGame, type);
		result.setOnNextListener(this);
		result.show();

	}

	@Override
	public void next(int pass, boolean isAddScore) {
		// Random modes score the answer, remember the finished pass and draw a new one.
		if (type != TYPE_GAME.TYPE_ALL) {
			dealScore(isAddScore);
			passList.add(curpass);
			curpass = CrazyApplication.getRandomPass(passList, type);
		} else {
			// 普通模式时pass表示下一关
			if (pass <= CrazyApplication.getDataList().size()) {
				// 修改当前通过
				curpass = pass;
				CrazyApplication.getUserEntity().setCurpass(pass);
				// This still refers to the finished entry, so its icon is refreshed against the
				// new user pass (stage 2).
				updateGameListUI(mCurGame);
			}
		}

		mCurGame = CrazyApplication.getDataList().get(curpass);
		initUI(mCurGame);
	}

	// 成绩积分处理update view and MaxScore
	private void dealScore(boolean isAdd) {

		// For example, two right answers and one wrong answer give 5 + 5 - 3 = 7.
		mCurScore += isAdd ? 5 : -3;
		updateScore();

		// A best score is stored only when it is exceeded; listen and easy modes share
		// maxScoreToLis, and picture mode uses maxScoreToPic.
		if (type == TYPE_GAME.TYPE_LISTEN || type == TYPE_GAME.TYPE_EASY) {
			// 听力和容易模式处理(同步处理)

			if (mCurScore > CrazyApplication.getUserEntity().getMaxScoreToLis()) {
				CrazyApplication.getUserEntity().setMaxScoreToLis(mCurScore);
				mLabelMaxScore.setText(getString(R.string.lable_max_score,
						mCurScore));
			}
		}
		if (type == TYPE_GAME.TYPE_PIC) {
			// 处理图片模式
			if (mCurScore > CrazyApplication.getUserEntity().getMaxScoreToPic()) {
				CrazyApplication.getUserEntity().setMaxScoreToPic(mCurScore);
				mLabelMaxScore.setText(getString(R.string.lable_max_score,
						mCurScore));
			}

		}
	}

	Bitmap mTempBitmap = null;

	@Override
	public void share(Bitmap root) {
		// 初始化一个WXWebpageObject，填写url
		if (api.isWXAppInstalled()) {
			// 如果微信已经安装

			WXWebpageObject obj = new WXWebpageObject();
			obj.webpageUrl = "http://share.example/game";
			WXMediaMessage msg = new WXMediaMessage(obj);
			msg.title = getText(R.string.request).toString();
			msg.description = getText(R.string.descrite_result).toString();
			// The scaled copy is made first, so root can be recycled right after; only this branch
			// recycles it.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(root, 150, 150,
					true);
			root.recycle();
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true); // 设置缩略图
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
		} else {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.request));
			intent.putExtra(Intent.EXTRA_TEXT,
					getText(R.string.descrite_result));
			Uri u = ImageUtil.getUriByBitmap(this, root);
			intent.putExtra(Intent.EXTRA_STREAM, u);
			intent.setType("image/jpg");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

	}	
	@Override
	public void onComplete() {
		// 首次播放完毕后再播放一次音乐,否则恢复计时

		if (mAgainFlag) {
			if (mCurGame.getAudio_name() != null) {
				mAgainFlag = false;
				mHandler.sendEmptyMessageDelayed(TI_PLAY, 100);
				return;
			}
		}

		isPause = false;
	}

}
