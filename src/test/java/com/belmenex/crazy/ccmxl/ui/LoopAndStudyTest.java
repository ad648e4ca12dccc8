/*
 * Robolectric tests for the timed, automatic modes: LoopGameActivity, which steps through the
 * entries, and StudyAcivity, which steps by hand or on a timer. Both keep their place in
 * CrazyApplication's user entity, curLoopPass for the loop and curpass for study. The loop also
 * saves its place to preferences when it is left. The tests move the clock in steps and check the
 * entry number, result text and timer shown in between. That fixes how long an entry stays, when
 * paused or media entries move on, that the 30 entries wrap at both ends, and that the activity's
 * players are released on destroy.
 */
package com.belmenex.crazy.ccmxl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.GameTestBase;
import com.belmenex.crazy.ccmxl.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class LoopAndStudyTest extends GameTestBase {

    @Test
    public void loopModePlaysTheEntriesInTurnAndBackKeepsThePosition() throws Exception {
        Login login = openLogin();
        login.findViewById(R.id.btn_loop).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The loop screen is built from the very intent the login button started, so it is opened
        // the way the menu opens it.
        LoopGameActivity loop = Robolectric.buildActivity(LoopGameActivity.class, intent).setup().get();
        ImageView image = loop.findViewById(R.id.result_image);
        // Before play starts, the start background shows and the counter reads 0.
        assertEquals(R.drawable.kaishi_bg, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(loop.getString(R.string.lable_number, 0), text(loop, R.id.number_itmes));

        loop.findViewById(R.id.control).performClick();
        // After 2.6 s the first entry is up: counter 1 and its result text. A further 3 s brings
        // the second entry.
        idle(Duration.ofMillis(2600));
        assertEquals(loop.getString(R.string.lable_number, 1), text(loop, R.id.number_itmes));
        assertEquals("苹果", text(loop, R.id.result));
        assertEquals(120, image.getDrawable().getIntrinsicWidth());
        idle(Duration.ofSeconds(3));
        assertEquals("香蕉", text(loop, R.id.result));
        // By now the timer is counting; only its "00:" prefix is checked because the seconds
        // depend on tick timing.
        assertTrue(text(loop, R.id.loop_timer).startsWith(loop.getString(R.string.lable_time, "00:")));

        // A second click pauses the loop. Ten seconds later the same entry is still showing.
        loop.findViewById(R.id.control).performClick();
        idle(Duration.ofSeconds(10));
        assertEquals("香蕉", text(loop, R.id.result));
        loop.findViewById(R.id.back).performClick();
        assertTrue(loop.isFinishing());
        int saved = loop.getSharedPreferences(CrazyApplication.GAME_PATH, Context.MODE_PRIVATE)
                .getInt(CrazyApplication.KEY_LOOP_PASS, 0);
        // Back must write curLoopPass under KEY_LOOP_PASS. A new activity opened with the same
        // intent then shows that saved number on its counter.
        assertEquals(CrazyApplication.getUserEntity().getCurLoopPass(), saved);

        LoopGameActivity again = Robolectric.buildActivity(LoopGameActivity.class, intent).setup().get();
        assertEquals(again.getString(R.string.lable_number, saved), text(again, R.id.number_itmes));
    }

    @Test
    public void loopModePlaysTheLastEntryThenWrapsToTheFirstAndCanBeLeftOnIt() throws Exception {
        loadGame();
        // Starting from 29, the entry shown at 3.1 s is the last one, and 3 s later the loop wraps
        // to the first with the counter at 1.
        CrazyApplication.getUserEntity().setCurLoopPass(29);
        LoopGameActivity loop = Robolectric.buildActivity(LoopGameActivity.class).setup().get();
        loop.findViewById(R.id.control).performClick();
        idle(Duration.ofMillis(3100));
        assertEquals("彩虹", text(loop, R.id.result));
        idle(Duration.ofSeconds(3));
        assertEquals("苹果", text(loop, R.id.result));
        assertEquals(loop.getString(R.string.lable_number, 1), text(loop, R.id.number_itmes));

        CrazyApplication.getUserEntity().setCurLoopPass(29);
        loop = Robolectric.buildActivity(LoopGameActivity.class).setup().get();
        loop.findViewById(R.id.control).performClick();
        idle(Duration.ofMillis(3100));
        assertEquals("彩虹", text(loop, R.id.result));
        // Leaving on the last entry still saves a place. Reopening after freshInstall and loadGame
        // must show the first entry's result, so a reset install never restarts on the last entry.
        loop.findViewById(R.id.back).performClick();
        freshInstall();
        loadGame();
        loop = Robolectric.buildActivity(LoopGameActivity.class).setup().get();
        assertEquals("苹果", text(loop, R.id.result));
    }

    @Test
    public void theLoopMovesOnOnlyWhilePlayingAndLeavingStopsItAndItsPlayers() {
        loadGame();
        // opened on entry 13, a video: its first frame shows and the clip ends with no move
        CrazyApplication.getUserEntity().setCurLoopPass(13);
        Robolectric.buildActivity(LoopGameActivity.class).setup();
        idle(Duration.ofSeconds(5));
        // The stored place is unchanged after 5 s, so an opened screen does not advance by itself.
        assertEquals(13, CrazyApplication.getUserEntity().getCurLoopPass());

        CrazyApplication.getUserEntity().setCurLoopPass(9);
        ActivityController<LoopGameActivity> controller = Robolectric.buildActivity(LoopGameActivity.class).setup();
        LoopGameActivity loop = controller.get();
        View control = loop.findViewById(R.id.control);
        // paused and started again within 2 s: only the last start's advance is due, and entry 11
        // shows from 2.5 s to 3 s after it
        control.performClick();
        idle(Duration.ofMillis(500));
        control.performClick();
        idle(Duration.ofMillis(500));
        control.performClick();
        idle(Duration.ofMillis(1700));
        assertEquals(loop.getString(R.string.lable_number, 9), text(loop, R.id.number_itmes));
        idle(Duration.ofMillis(2300));
        // At 4.0 s after the last start the counter reads 11 and the stored place is already 12,
        // one ahead of the number on screen.
        assertEquals(loop.getString(R.string.lable_number, 11), text(loop, R.id.number_itmes));
        assertEquals(12, CrazyApplication.getUserEntity().getCurLoopPass());

        // entry 12 is a sound alone and is passed over; the video of entry 13 plays from 8.1 s to 9.1 s
        idle(Duration.ofMillis(4200));
        control.performClick();
        idle(Duration.ofMillis(200));
        control.performClick();
        idle(Duration.ofMillis(1000));
        loop.findViewById(R.id.back).performClick();
        idle(Duration.ofSeconds(10));
        // Ten seconds after back, the counter is still 13 and the place 14, so leaving while the
        // video plays stops the loop from moving on.
        assertEquals(loop.getString(R.string.lable_number, 13), text(loop, R.id.number_itmes));
        assertEquals(14, CrazyApplication.getUserEntity().getCurLoopPass());

        // Each of the private mPlay and mVideo wrappers holds a mediaPlayer field. The shadow
        // state END is what a released MediaPlayer reaches, so destroy must release both.
        controller.destroy();
        for (String player : new String[] { "mPlay", "mVideo" }) {
            MediaPlayer media = ReflectionHelpers.getField(ReflectionHelpers.getField(loop, player), "mediaPlayer");
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
        }
    }

    @Test
    public void anEntryWithAVideoAndASoundIsFollowedOnceBothEnd() {
        loadGame();
        // Entry 13 is given entry 12's sound on top of its video, and play starts from 12 so that
        // entry 13 comes next.
        CrazyApplication.getDataList().get(13).setAudio_name(CrazyApplication.getDataList().get(12).getAudio_name());
        CrazyApplication.getUserEntity().setCurLoopPass(12);
        LoopGameActivity loop = Robolectric.buildActivity(LoopGameActivity.class).setup().get();
        loop.findViewById(R.id.control).performClick();
        // entry 13 shows at 2.5 s, its clips play from 3 s to 4 s, the next entry shows at 6.5 s
        idle(Duration.ofMillis(6600));
        assertEquals(loop.getString(R.string.lable_number, 14), text(loop, R.id.number_itmes));
    }

    @Test
    public void theStudyScreenStepsThroughEveryEntryAndWrapsBothWays() {
        loadGame();
        StudyAcivity study = Robolectric.buildActivity(StudyAcivity.class).setup().get();
        // The score line shows curpass × 100 / 30 in integer division, so entry 1 shows 3 and
        // entry 30 shows 100.
        assertEquals(study.getString(R.string.score, 1 * 100 / 30), text(study, R.id.show_score));
        assertEquals(study.getString(R.string.time, "00:00"), text(study, R.id.show_time));

        // Going back from entry 1 wraps to 30, and going forward from 30 wraps to 1.
        study.findViewById(R.id.pre_bnt).performClick();
        assertEquals(30, CrazyApplication.getUserEntity().getCurpass());
        assertEquals(study.getString(R.string.score, 100), text(study, R.id.show_score));
        study.findViewById(R.id.next_bnt).performClick();
        assertEquals(1, CrazyApplication.getUserEntity().getCurpass());
        study.findViewById(R.id.next_bnt).performClick();
        assertEquals(2, CrazyApplication.getUserEntity().getCurpass());
        study.findViewById(R.id.pre_bnt).performClick();
        assertEquals(1, CrazyApplication.getUserEntity().getCurpass());
    }

    @Test
    public void startRunsTheEntriesOneAfterAnotherWithTheTime() {
        loadGame();
        StudyAcivity study = Robolectric.buildActivity(StudyAcivity.class).setup().get();
        study.findViewById(R.id.start_bnt).performClick();
        // While running, the start button's background is the stop drawable.
        assertEquals(R.drawable.stop, shadowOf(study.findViewById(R.id.start_bnt).getBackground()).getCreatedFromResId());
        // Plain entries move on every 3 s: 2 at 3.1 s and 3 at 6.1 s. Entry 4 is reached by 8.2 s.
        idle(Duration.ofMillis(3100));
        assertEquals(2, CrazyApplication.getUserEntity().getCurpass());
        idle(Duration.ofMillis(3000));
        assertEquals(3, CrazyApplication.getUserEntity().getCurpass());
        // entry 3 is a sound: the next one follows a second after the clip ends
        idle(Duration.ofMillis(2100));
        assertEquals(4, CrazyApplication.getUserEntity().getCurpass());
        // the first tick comes at once
        assertEquals(study.getString(R.string.time, "00:09"), text(study, R.id.show_time));

        // Clicking again stops the run. Ten seconds later the entry is unchanged and the screen is
        // still open.
        study.findViewById(R.id.start_bnt).performClick();
        idle(Duration.ofSeconds(10));
        assertEquals(4, CrazyApplication.getUserEntity().getCurpass());
        assertFalse(study.isFinishing());
    }
}
