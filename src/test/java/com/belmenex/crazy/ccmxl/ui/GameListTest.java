/*
 * Opens the level map from the main menu's bnt_ceshi button on a fresh install. It checks how the
 * map's pages are laid out and scrolled, that the current level starts GameMain with its number,
 * that a locked level only shows the stage tip, and that back closes the map.
 */
package com.belmenex.crazy.ccmxl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.GameTestBase;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.util.ImageUtil;
import com.belmenex.crazy.ccmxl.view.GamePathView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class GameListTest extends GameTestBase {

    @Test
    public void theMapShowsThePagesScrolledToTheCurrentLevelAndStartsOpenLevelsOnly() throws Exception {
        Login login = openLogin();
        login.findViewById(R.id.bnt_ceshi).performClick();
        GameList list = Robolectric.buildActivity(GameList.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
        // Runs the posted layout and scroll work before the map is read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup pages = list.findViewById(R.id.game_list);
        // Thirty levels at PAGE (25) per page make two pages, added with the last page on top, so
        // the first page is the bottom child.
        assertEquals(2, pages.getChildCount());
        GamePathView last = (GamePathView) pages.getChildAt(0);
        GamePathView first = (GamePathView) pages.getChildAt(1);
        // background, path line and sign, then the 25 levels of the first page and the 5 of the second
        assertEquals(3 + CrazyApplication.PAGE, first.getChildCount());
        assertEquals(3 + 5, last.getChildCount());

        // After the three fixed children, child 3 is level 1, the current one on a fresh install,
        // and child 4 is level 2, still locked.
        ImageButton current = (ImageButton) first.getChildAt(3);
        ImageButton locked = (ImageButton) first.getChildAt(4);
        assertEquals(R.drawable.game_stage_playing, shadowOf(current.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.game_stage_lock, shadowOf(locked.getBackground()).getCreatedFromResId());
        assertEquals(ImageUtil.getBitmapByNum(list, 1).getWidth(), current.getDrawable().getIntrinsicWidth());

        ViewGroup scroll = list.findViewById(R.id.scroll_view);
        assertTrue(scroll.getScrollY() > 0);
        // Scrolled to the very bottom, where the first page sits: scrollY equals content height
        // minus viewport height.
        assertEquals(pages.getHeight() - scroll.getHeight(), scroll.getScrollY());

        current.performClick();
        Intent game = shadowOf(list).getNextStartedActivity();
        assertEquals(GameMain.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("cur_game", 0));

        locked.performClick();
        // A locked level starts nothing and shows the stage_tip alert instead.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.stage_tip), shadowOf(tip).getMessage());

        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }
}
