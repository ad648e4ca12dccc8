/*
 * Main menu screen of the game. If a user record exists, it checks for updates when configured,
 * loads an interstitial ad and builds the settings popup. It then posts delayed handler messages
 * for either a gold dialog or the ad, plus background music. Without a user record it closes and
 * opens Welcome instead. Every button and popup item goes through the single onClick, which opens
 * the game list, loop mode, study mode or easy mode, toggles sound settings or sends feedback,
 * then refreshes the popup icons. A double back press saves the user and exits the process.
 */
package com.belmenex.crazy.ccmxl.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lqzh.plug.http.HttpLooperServer;
import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;
import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.CrazyApplication.TYPE_GAME;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.util.SystemUtil;
import com.umeng.update.UmengUpdateAgent;

@SuppressLint("NewApi")
public class Login extends BaseActivity implements View.OnClickListener {
    /**
     * Set by the first back press and cleared on create and on resume; while it is true, the next
     * back press saves and exits.
     */
    boolean mSecondBack = false;
    /**
     * Message codes for mHandler; each is posted at most once per create, with its own delay.
     */
    private final static int SHOWAD = 0;
    private final static int SHOWGOLD = 1;
    private final static int PLAYERMUSICBG = 2;
    ImageButton mStartBtn;
    ImageButton mEasyBtn;
    ImageButton mLoopBtn;
    ImageButton mListenBtn;
    ImageButton mPicBtn;
    ImageButton mCeshiBtn;
    ImageButton mStarGame;
    ImageButton mSettingBtn;
    TextView mHelp;

    LinearLayout mEducaContainer;
    LinearLayout mStanContainer;

    /**
     * Assigned only in the onCreate branch that has a user, and SHOWAD is posted only after this
     * assignment in that same branch.
     */
    IMvInterstitialAd interstitialAd = null;

    /**
     * Built while the activity is constructed on the main thread, so its messages run on the UI
     * thread, where dialogs, ads and music can be started.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == SHOWGOLD) {
                GoldDialog mGoldDialog = new GoldDialog(Login.this, R.style.NextDialog);
                mGoldDialog.show();
            } else if (msg.what == SHOWAD) {
                interstitialAd.showAds(Login.this);
            } else if (msg.what == PLAYERMUSICBG) {
                SystemUtil.playBgMusic(Login.this);
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        mEducaContainer = (LinearLayout) findViewById(R.id.eduction_container);
        mStanContainer = (LinearLayout) findViewById(R.id.standard_container);

        mStartBtn = (ImageButton) findViewById(R.id.btn_kaishi);
        mEasyBtn = (ImageButton) findViewById(R.id.btn_easy);
        mLoopBtn = (ImageButton) findViewById(R.id.btn_loop);

        mListenBtn = (ImageButton) findViewById(R.id.btn_listenning);
        mPicBtn = (ImageButton) findViewById(R.id.btn_picture);
        mCeshiBtn = (ImageButton) findViewById(R.id.bnt_ceshi);
        mSettingBtn = (ImageButton) findViewById(R.id.btn_shezhi);

        mStarGame = (ImageButton) findViewById(R.id.btn_start_game);
        mHelp = (TextView) findViewById(R.id.help);
        mHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        mHelp.setOnClickListener(this);

        mStartBtn.setOnClickListener(this);
        mEasyBtn.setOnClickListener(this);
        mLoopBtn.setOnClickListener(this);
        mListenBtn.setOnClickListener(this);
        mPicBtn.setOnClickListener(this);
        mCeshiBtn.setOnClickListener(this);
        mSettingBtn.setOnClickListener(this);
        mStarGame.setOnClickListener(this);
        mSecondBack = false;

        // Only a user entity that exists and passes the login time check keeps this screen;
        // otherwise the screen finishes and starts Welcome.
        if (CrazyApplication.getUserEntity() != null && CrazyApplication.getUserEntity().getLoginTime() >= 100) {
            // The update check runs only when the boolean resource turns it on.
            if (getResources().getBoolean(R.bool.config_support_upgrade_apk)) {
                UmengUpdateAgent.setDefault();
                UmengUpdateAgent.update(this);
                SystemUtil.checkUpdate(this);
            }

            Intent service = new Intent(this, HttpLooperServer.class);

            // 请替换成您的广告版位ID
            String ADPOSITION_ID = "YOUR_AD_POSITION_ID";
            // 创建插屏接口对象, 传入上下文对象和广告版位ID，加载插屏广告对象
            boolean isLandscape = false;
            // The ad is loaded here but shown only when the delayed SHOWAD message arrives.
            interstitialAd = Mvad.showInterstitial(this, ADPOSITION_ID, isLandscape);
            // The popup must exist before any click, because onClick ends with updateMenuItemUI,
            // which uses the popup's icons.
            initPopupView();

            // 12 hours since the last login
            if (System.currentTimeMillis() - CrazyApplication.getUserEntity().getLoginTime() > 43200000L) {
                // More than 12 hours away gives the gold dialog at 500 ms and no ad; music still
                // starts at 1000 ms, so the dialog comes first.
                mHandler.sendEmptyMessageDelayed(SHOWGOLD, 500);
            } else {
                // Otherwise the ad arrives at 2000 ms, after the music that starts at 1000 ms.
                mHandler.sendEmptyMessageDelayed(SHOWAD, 2000);
            }

            mHandler.sendEmptyMessageDelayed(PLAYERMUSICBG, 1000);

            // Exactly one container is shown: education when it is supported, the normal one when
            // easy mode is off, otherwise the standard one.
            if (getResources().getBoolean(R.bool.config_support_educatioin)) {
                mEducaContainer.setVisibility(View.VISIBLE);
            } else if (!getResources().getBoolean(R.bool.config_support_easy)) {
                findViewById(R.id.nornal_container).setVisibility(View.VISIBLE);
            } else {
                mStanContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // Finishing takes this screen off the back stack, so pressing back on Welcome does not
            // return here.
            finish();
            Intent welcome = new Intent(this, Welcome.class);
            startActivity(welcome);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from another screen restarts the two-press exit, so a press made before
        // leaving is not counted.
        mSecondBack = false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Menu buttons and popup items share this switch; ids with no case fall through to the
        // icon refresh.
        switch (v.getId()) {
            case R.id.help:
                AboutDialog about = new AboutDialog(Login.this, R.style.NextDialog);
                about.show();
                break;
            case R.id.btn_loop:
                goLoopMode();
                break;
            case R.id.btn_listenning:
                goStudyMode(TYPE_GAME.TYPE_LISTEN);
                break;
            case R.id.btn_picture:
                goStudyMode(TYPE_GAME.TYPE_PIC);
                break;
            // The test, start and start-game buttons all lead to the same game list.
            case R.id.bnt_ceshi:
                goGameList();
                break;
            case R.id.btn_easy:
                goEasyMode(TYPE_GAME.TYPE_EASY);
                break;
            case R.id.btn_kaishi:
                goGameList();
                break;
            case R.id.btn_start_game:
                goGameList();
                break;

            // The menu button and the button inside the popup both toggle the popup, so the inner
            // one closes it.
            case R.id.btn_shezhi:
            case R.id.btn_shezhi_1:
                showMenu();
                break;

            // Sound items flip the stored flag; the refresh after the switch updates their icons.
            case R.id.set_shenyin:
                SystemUtil.setMusic(!CrazyApplication.getUserEntity().isMusic());
                break;

            case R.id.set_yinyue:
                SystemUtil.setBgMusic(!CrazyApplication.getUserEntity().isBgMusic());
                break;
            case R.id.set_fankui:
                // An ACTION_SEND intent with address, subject and body, shown through a chooser so
                // the user picks the mail app.
                Intent intent = new Intent();
                intent.setType("plain/text");
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
                intent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.feedback));
                intent.putExtra(Intent.EXTRA_TEXT, getText(R.string.feedback_text));
                startActivity(Intent.createChooser(intent, "Sending mail..."));
                break;
        }

        // Runs after every click, so the popup icons follow the stored sound flags.
        updateMenuItemUI();
    }

    @Override
    public void onBackPressed() {
        // On the second press the user is saved before the process exits; the first press only
        // sets the flag and shows a hint.
        if (mSecondBack) {
            CrazyApplication.saveUser(this);
            super.onBackPressed();
            System.exit(0);
        }
        mSecondBack = true;
        Toast.makeText(Login.this, getText(R.string.back_tip), 1000).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delayed gold dialog, ad and music don't outlive the screen; a new one posts them again.
        mHandler.removeCallbacksAndMessages(null);
        SystemUtil.destroy();
    }

    /**
     * Toggles the popup, so a second tap on the menu button closes it.
     */
    private void showMenu() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            int[] location = new int[2];
            mSettingBtn.getLocationOnScreen(location);
            // Places the popup above the menu button: x is one pixel left of the button, and y is
            // the button's top minus the popup height minus the offset resource.
            mPopupWindow.showAtLocation(mSettingBtn, Gravity.NO_GRAVITY, location[0] - 1, location[1]
                    - mPopupWindow.getHeight() - getResources().getInteger(R.integer.offcet));
        }
    }

    PopupWindow mPopupWindow;
    ImageView shenyin, yinyue;

    /**
     * Builds the settings popup once; its items report to this activity's onClick.
     */
    private void initPopupView() {
        View mMenuView = LayoutInflater.from(this).inflate(R.layout.popup_menu, null);
        mMenuView.findViewById(R.id.set_fankui).setOnClickListener(this);
        mMenuView.findViewById(R.id.set_language).setOnClickListener(this);
        shenyin = (ImageView) mMenuView.findViewById(R.id.set_shenyin);
        shenyin.setOnClickListener(this);
        yinyue = (ImageView) mMenuView.findViewById(R.id.set_yinyue);
        yinyue.setOnClickListener(this);
        mMenuView.findViewById(R.id.btn_shezhi_1).setOnClickListener(this);
        mPopupWindow = new PopupWindow(mMenuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A background together with focusable and outside-touchable lets a touch outside the
        // popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        updateMenuItemUI();
    }

    private void updateMenuItemUI() {
        // The plain icon means the setting is on, the _sel icon that it is off.
        shenyin.setImageResource(CrazyApplication.getUserEntity().isMusic() ? R.drawable.crazy_tanchuang_shengyin
                : R.drawable.crazy_tanchuang_shengyin_sel);
        yinyue.setImageResource(CrazyApplication.getUserEntity().isBgMusic() ? R.drawable.crazy_tanchuang_yinyue
                : R.drawable.crazy_tanchuang_yinyue_sel);

    }

    private void goGameList() {
        // Each navigation method drops a pending SHOWAD, so the ad is not shown after the user has
        // moved to another screen.
        mHandler.removeMessages(SHOWAD);
        Intent intent = new Intent(Login.this, GameList.class);
        startActivity(intent);
    }

    private void goEasyMode(TYPE_GAME type) {
        mHandler.removeMessages(SHOWAD);
        Intent intent = new Intent(Login.this, GameMain.class);
        // GameMain reads the mode from the CrazyApplication.TYPE extra. Easy and study modes differ
        // only in the TYPE_GAME passed.
        intent.putExtra(CrazyApplication.TYPE, type);
        startActivity(intent);
    }

    /**
     * Loop mode passes no extra; LoopGameActivity takes its position from the user's saved loop
     * pass.
     */
    private void goLoopMode() {
        mHandler.removeMessages(SHOWAD);
        Intent intent = new Intent(Login.this, LoopGameActivity.class);
        startActivity(intent);
    }

    private void goStudyMode(TYPE_GAME type) {
        mHandler.removeMessages(SHOWAD);
        Intent intent = new Intent(Login.this, GameMain.class);
        intent.putExtra(CrazyApplication.TYPE, type);
        startActivity(intent);
    }
}
