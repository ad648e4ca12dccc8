package com.belmenex.crazy.ccmxl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.GameTestBase;
import com.belmenex.crazy.ccmxl.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoopAndStudyTest extends GameTestBase {

    @Test
    public void loopModePlaysTheEntriesInTurnAndBackKeepsThePosition() throws Exception {
        Login login = openLogin();
        login.findViewById(R.id.btn_loop).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        LoopGameActivity loop = Robolectric.buildActivity(LoopGameActivity.class, intent).setup().get();
        ImageView image = loop.findViewById(R.id.result_image);
        assertEquals(R.drawable.kaishi_bg, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(loop.getString(R.string.lable_number, 0), text(loop, R.id.number_itmes));

        loop.findViewById(R.id.control).performClick();
        idle(Duration.ofMillis(2600));
        assertEquals(loop.getString(R.string.lable_number, 1), text(loop, R.id.number_itmes));
        assertEquals("苹果", text(loop, R.id.result));
        assertEquals(120, image.getDrawable().getIntrinsicWidth());
        idle(Duration.ofSeconds(3));
        assertEquals("香蕉", text(loop, R.id.result));
        assertTrue(text(loop, R.id.loop_timer).startsWith(loop.getString(R.string.lable_time, "00:")));

        loop.findViewById(R.id.control).performClick();
        idle(Duration.ofSeconds(10));
        assertEquals("香蕉", text(loop, R.id.result));
        loop.findViewById(R.id.back).performClick();
        assertTrue(loop.isFinishing());
        int saved = loop.getSharedPreferences(CrazyApplication.GAME_PATH, Context.MODE_PRIVATE)
                .getInt(CrazyApplication.KEY_LOOP_PASS, 0);
        assertEquals(CrazyApplication.getUser_2().getCurLoopPass(), saved);

        LoopGameActivity again = Robolectric.buildActivity(LoopGameActivity.class, intent).setup().get();
        assertEquals(again.getString(R.string.lable_number, saved), text(again, R.id.number_itmes));
    }

    @Test
    public void loopModePlaysTheLastEntryThenWrapsToTheFirstAndCanBeLeftOnIt() throws Exception {
        loadGame();
        CrazyApplication.getUser_2().setCurLoopPass(29);
        LoopGameActivity loop = Robolectric.buildActivity(LoopGameActivity.class).setup().get();
        loop.findViewById(R.id.control).performClick();
        idle(Duration.ofMillis(3100));
        assertEquals("彩虹", text(loop, R.id.result));
        idle(Duration.ofSeconds(3));
        assertEquals("苹果", text(loop, R.id.result));
        assertEquals(loop.getString(R.string.lable_number, 1), text(loop, R.id.number_itmes));

        CrazyApplication.getUser_2().setCurLoopPass(29);
        loop = Robolectric.buildActivity(LoopGameActivity.class).setup().get();
        loop.findViewById(R.id.control).performClick();
        idle(Duration.ofMillis(3100));
        assertEquals("彩虹", text(loop, R.id.result));
        loop.findViewById(R.id.back).performClick();
        freshInstall();
        loadGame();
        loop = Robolectric.buildActivity(LoopGameActivity.class).setup().get();
        assertEquals("苹果", text(loop, R.id.result));
    }

    @Test
    public void theStudyScreenStepsThroughEveryEntryAndWrapsBothWays() {
        loadGame();
        StudyAcivity study = Robolectric.buildActivity(StudyAcivity.class).setup().get();
        assertEquals(study.getString(R.string.score, 1 * (100 / 30)), text(study, R.id.show_score));
        assertEquals(study.getString(R.string.time, "00:00"), text(study, R.id.show_time));

        study.findViewById(R.id.pre_bnt).performClick();
        assertEquals(30, CrazyApplication.getUser_2().getCurpass());
        assertEquals(study.getString(R.string.score, 30 * (100 / 30)), text(study, R.id.show_score));
        study.findViewById(R.id.next_bnt).performClick();
        assertEquals(1, CrazyApplication.getUser_2().getCurpass());
        study.findViewById(R.id.next_bnt).performClick();
        assertEquals(2, CrazyApplication.getUser_2().getCurpass());
        study.findViewById(R.id.pre_bnt).performClick();
        assertEquals(1, CrazyApplication.getUser_2().getCurpass());
    }

    @Test
    public void startRunsTheEntriesOneAfterAnotherWithTheTime() {
        loadGame();
        StudyAcivity study = Robolectric.buildActivity(StudyAcivity.class).setup().get();
        study.findViewById(R.id.start_bnt).performClick();
        assertEquals(R.drawable.stop, shadowOf(study.findViewById(R.id.start_bnt).getBackground()).getCreatedFromResId());
        idle(Duration.ofMillis(3100));
        assertEquals(2, CrazyApplication.getUser_2().getCurpass());
        idle(Duration.ofMillis(3000));
        assertEquals(3, CrazyApplication.getUser_2().getCurpass());
        // entry 3 is a sound: the next one follows a second after the clip ends
        idle(Duration.ofMillis(2100));
        assertEquals(4, CrazyApplication.getUser_2().getCurpass());
        // the first tick comes at once
        assertEquals(study.getString(R.string.time, "00:09"), text(study, R.id.show_time));

        study.findViewById(R.id.start_bnt).performClick();
        idle(Duration.ofSeconds(10));
        assertEquals(4, CrazyApplication.getUser_2().getCurpass());
        assertFalse(study.isFinishing());
    }
}
