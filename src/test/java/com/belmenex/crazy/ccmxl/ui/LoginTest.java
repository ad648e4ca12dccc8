/*
 * Robolectric tests open the Login screen and check where each menu button leads. They also cover
 * how the daily gold dialog pays out and moves the day on, when an interstitial is requested
 * instead, how the settings popup toggles sound and music and sends feedback, and how two back
 * presses save and exit. Results are read from recorded intents, dialogs, popups and toasts, from
 * CrazyApplication's user entity, and from the preferences file named by GAME_PATH. The gold sums
 * assume a start of 100 gold on day 1.
 */
package com.belmenex.crazy.ccmxl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.CrazyApplication.TYPE_GAME;
import com.belmenex.crazy.ccmxl.GameTestBase;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.view.GoldView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameTestBase {

    @Test
    public void theConfiguredContainerShowsAndEachButtonReachesItsScreen() throws Exception {
        // The screen must show only the education container, with both the settings and help
        // buttons on screen.
        Login login = openLogin();
        assertEquals(View.VISIBLE, login.findViewById(R.id.eduction_container).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.standard_container).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.nornal_container).getVisibility());
        assertTrue(login.findViewById(R.id.btn_shezhi).isShown());
        assertTrue(login.findViewById(R.id.help).isShown());

        // Three parallel arrays, indexed together: button i must start screens[i] with types[i] as
        // its TYPE extra. A null type means the intent carries no TYPE extra, as for the loop
        // button and the three GameList buttons.
        int[] buttons = { R.id.btn_loop, R.id.btn_listenning, R.id.btn_picture, R.id.bnt_ceshi,
                R.id.btn_easy, R.id.btn_kaishi, R.id.btn_start_game };
        Class<?>[] screens = { LoopGameActivity.class, GameMain.class, GameMain.class, GameList.class,
                GameMain.class, GameList.class, GameList.class };
        TYPE_GAME[] types = { null, TYPE_GAME.TYPE_LISTEN, TYPE_GAME.TYPE_PIC, null, TYPE_GAME.TYPE_EASY,
                null, null };
        for (int i = 0; i < buttons.length; i++) {
            login.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each pass of the loop reads
            // only the intent its own click started.
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getSerializableExtra(CrazyApplication.TYPE));
        }
    }

    @Test
    public void theFirstStartOffersTheDailyGoldWhichAddsMovesTheDayAndSaves() throws Exception {
        openLogin();
        // The gold dialog appears after a delay, so the clock is advanced 600 ms before the latest
        // dialog is read.
        idle(Duration.ofMillis(600));
        Dialog gold = ShadowDialog.getLatestDialog();
        assertTrue(gold instanceof GoldDialog);
        ViewGroup line1 = gold.findViewById(R.id.gold_line1);
        ViewGroup line2 = gold.findViewById(R.id.gold_line2);
        // Two rows of three slots; the last slot of the second row is a GoldView rather than a
        // plain view.
        assertEquals(3, line1.getChildCount());
        assertEquals(3, line2.getChildCount());
        assertTrue(line2.getChildAt(2) instanceof GoldView);

        gold.findViewById(R.id.get_gold).performClick();
        // Payout is day × 10 × 2 added to the stored gold: on day 1 that is 100 + 20 = 120, and
        // the day moves to 2.
        assertEquals(100 + 1 * 10 * 2, CrazyApplication.getUserEntity().getGold());
        assertEquals(2, CrazyApplication.getUserEntity().getDay());
        assertFalse(gold.isShowing());
        SharedPreferences saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences(CrazyApplication.GAME_PATH, Context.MODE_PRIVATE);
        // Claiming must also write both values to preferences at once, so a restart sees 120 gold
        // and day 2.
        assertEquals(120, saved.getInt(CrazyApplication.KEY_GAME_GOLD, 0));
        assertEquals(2, saved.getInt(CrazyApplication.KEY_GAME_DAY, 0));
    }

    @Test
    public void theSixthDayWrapsToTheFirst() throws Exception {
        openLogin();
        // The dialog is built directly on day 6 to reach the wrap case without waiting through
        // five daily starts.
        CrazyApplication.getUserEntity().setDay(6);
        GoldDialog gold = new GoldDialog(RuntimeEnvironment.getApplication(), R.style.NextDialog);
        gold.show();
        gold.findViewById(R.id.get_gold).performClick();
        // Day 6 pays 6 × 10 × 2 = 120, giving 220 in all, and the day wraps to 1 instead of going
        // to 7.
        assertEquals(100 + 6 * 10 * 2, CrazyApplication.getUserEntity().getGold());
        assertEquals(1, CrazyApplication.getUserEntity().getDay());
    }

    @Test
    public void withinTwelveHoursTheInterstitialIsAskedInstead() throws Exception {
        // Storing the current time as the last reward time makes the gap zero. That falls inside
        // the twelve-hour window the test name refers to, so no gold dialog should open.
        RuntimeEnvironment.getApplication().getSharedPreferences(CrazyApplication.GAME_PATH, Context.MODE_PRIVATE)
                .edit().putLong(CrazyApplication.KEY_GAME_TIME, System.currentTimeMillis()).commit();
        openLogin();
        // The wait is longer than the 600 ms used for the gold dialog. The interstitial request is
        // detected only through a log line under tag "Mvad" whose message starts with
        // "interstitial".
        idle(Duration.ofMillis(2100));
        assertFalse(ShadowDialog.getLatestDialog() instanceof GoldDialog);
        assertTrue(ShadowLog.getLogsForTag("Mvad").stream().anyMatch(l -> l.msg.startsWith("interstitial")));
    }

    @Test
    public void theSettingsPopupFlipsSoundAndMusicAndSendsFeedback() throws Exception {
        Login login = openLogin();
        login.findViewById(R.id.btn_shezhi).performClick();
        // The popup belongs to the application shadow, not the activity, so it is fetched from
        // there.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View menu = popup.getContentView();
        ImageView sound = menu.findViewById(R.id.set_shenyin);
        ImageView music = menu.findViewById(R.id.set_yinyue);

        // Each click flips one flag and swaps the icon. Off shows the _sel drawable and on shows
        // the plain one, so clicking sound twice brings back both the flag and its icon.
        sound.performClick();
        assertFalse(CrazyApplication.getUserEntity().isMusic());
        assertEquals(R.drawable.crazy_tanchuang_shengyin_sel, shadowOf(sound.getDrawable()).getCreatedFromResId());
        music.performClick();
        assertFalse(CrazyApplication.getUserEntity().isBgMusic());
        assertEquals(R.drawable.crazy_tanchuang_yinyue_sel, shadowOf(music.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertTrue(CrazyApplication.getUserEntity().isMusic());
        assertEquals(R.drawable.crazy_tanchuang_shengyin, shadowOf(sound.getDrawable()).getCreatedFromResId());

        menu.findViewById(R.id.set_fankui).performClick();
        // Feedback goes out as a chooser wrapping an ACTION_SEND intent. Its subject and text come
        // from the feedback strings.
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(login.getText(R.string.feedback), mail.getCharSequenceExtra(Intent.EXTRA_SUBJECT));
        assertEquals(login.getText(R.string.feedback_text), mail.getCharSequenceExtra(Intent.EXTRA_TEXT));

        // The popup's own settings button closes it again.
        menu.findViewById(R.id.btn_shezhi_1).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void theHelpLinkOpensAbout() throws Exception {
        Login login = openLogin();
        login.findViewById(R.id.help).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        // The class is compared exactly, so a subclass of AboutDialog would fail here.
        assertEquals(AboutDialog.class, about.getClass());
        assertTrue(about.isShowing());
        assertNotNull(about.findViewById(R.id.close));
    }

    @Test
    public void twoBackPressesSaveAndExit() throws Exception {
        Login login = openLogin();
        // Gold is changed only in memory. The first back press must show the tip toast and must
        // not save, which the absent gold key shows.
        CrazyApplication.getUserEntity().setGold(77);
        login.onBackPressed();
        assertEquals(login.getString(R.string.back_tip), ShadowToast.getTextOfLatestToast());
        SharedPreferences saved = login.getSharedPreferences(CrazyApplication.GAME_PATH, Context.MODE_PRIVATE);
        assertFalse(saved.contains(CrazyApplication.KEY_GAME_GOLD));

        SecurityManager host = System.getSecurityManager();
        // System.exit asks the security manager's checkExit first, so throwing there turns the
        // exit into a catchable exception. checkPermission is emptied so no other check fails
        // while this manager is installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            login.onBackPressed();
            // Reaching this line means the second back press did not call System.exit.
            fail("the process should exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The previous manager is restored in finally so later tests run under the usual JVM
            // rules even if an assertion fails.
            System.setSecurityManager(host);
        }
        // The second press must save the in-memory gold of 77 before exiting and must also finish
        // the activity.
        assertEquals(77, saved.getInt(CrazyApplication.KEY_GAME_GOLD, 0));
        assertTrue(login.isFinishing());
    }
}
