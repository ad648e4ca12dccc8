/*
 * Robolectric test that Welcome loads the shipped game data into CrazyApplication and then hands
 * off to Login. It checks the loaded entries, their fields, choices and stages, the two game
 * paths, the starting gold of 100, the loaded typeface and a first broadcast asking the launcher
 * to install a shortcut.
 */
package com.belmenex.crazy.ccmxl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.GameTestBase;
import com.belmenex.crazy.ccmxl.data.GameEntity;
import com.belmenex.crazy.ccmxl.util.SystemUtil;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WelcomeTest extends GameTestBase {

    @Test
    public void welcomeLoadsTheShippedGameAndOpensLogin() throws Exception {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();

        // Welcome starts Login after a wait, so the started intent is awaited rather than read at
        // once. Welcome must also finish itself.
        Intent next = waitForStarted(welcome);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // Thirty entries, keyed from 1. Entry 2 has stage 0 while entry 1 has stage 1, and entry
        // 7's answer is its first choice.
        assertEquals(30, CrazyApplication.getDataList().size());
        GameEntity first = CrazyApplication.getDataList().get(1);
        assertEquals("苹果", first.getResult());
        assertEquals("game1/p01.png", first.getImage_name());
        assertEquals(1, first.getStage());
        assertEquals(Arrays.asList("西瓜", "南瓜", "冬瓜", "黄瓜"),
                CrazyApplication.getDataList().get(7).getChoices());
        assertEquals("A", CrazyApplication.getDataList().get(7).getChoiceResult());
        assertEquals(0, CrazyApplication.getDataList().get(2).getStage());
        assertEquals(2, CrazyApplication.getGamePaths().size());
        assertEquals(100, CrazyApplication.getUserEntity().getGold());
        assertNotNull(SystemUtil.getKatongTypeface());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
