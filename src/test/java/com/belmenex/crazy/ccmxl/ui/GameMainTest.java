/*
 * Plays single levels of GameMain on a fresh install and checks the rules of the board. play()
 * starts the screen with the cur_game extra, as the level map does, and lets 200 ms of the main
 * clock pass. board(), slot() and answer() then click characters and slots as a player would. The
 * tests cover the gold reward, the move to the next level, how picks fill slots, the tip's cost,
 * the last level, the countdown and its pause, each entry's kind of clue, sharing and saving on
 * leave.
 */
package com.belmenex.crazy.ccmxl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.GameTestBase;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.data.GameEntity;
import com.belmenex.crazy.ccmxl.view.GameTextView;
import com.belmenex.crazy.ccmxl.view.PlayMusicView;
import com.belmenex.crazy.ccmxl.view.PlayVideoView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class GameMainTest extends GameTestBase {

    @Before
    public void load() {
        loadGame();
    }

    /** Opens a level as the level map does. */
    static GameMain play(int pass) {
        return start(new Intent().putExtra("cur_game", pass));
    }

    /** Starts the game with the extras that the level map or the main menu puts. */
    static GameMain start(Intent intent) {
        GameMain game = Robolectric.buildActivity(GameMain.class, intent).setup().get();
        // Lets 200 ms of posted startup work run before the test looks at the screen.
        idle(Duration.ofMillis(200));
        return game;
    }

    /** The board's character view that shows c and is still visible. */
    static TextView board(GameMain game, char c) {
        for (int line : new int[] { R.id.describe_group_line1, R.id.describe_group_line2, R.id.describe_group_line3 }) {
            ViewGroup g = game.findViewById(line);
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView tv = (TextView) g.getChildAt(i);
                // Only visible views match, since a picked character is hidden; with duplicates,
                // the first visible one in line order is returned.
                if (tv.getText().toString().equals(c + "") && tv.getVisibility() == View.VISIBLE) {
                    return tv;
                }
            }
        }
        throw new AssertionError("no " + c + " on the board");
    }

    static TextView slot(GameMain game, int i) {
        return (TextView) ((ViewGroup) game.findViewById(R.id.game_result)).getChildAt(i);
    }

    static void answer(GameMain game, String result) {
        for (char c : result.toCharArray()) {
            // Each character is looked up at its own click, so a repeated character takes another
            // visible copy.
            board(game, c).performClick();
        }
    }

    static GameEntity entry(int pass) {
        return CrazyApplication.getDataList().get(pass);
    }

    @Test
    public void theRightAnswerGivesGoldAndNextOpensTheNextLevel() {
        GameMain game = play(1);
        assertEquals(View.VISIBLE, game.findViewById(R.id.image).getVisibility());
        int lines = 0;
        for (int id : new int[] { R.id.describe_group_line1, R.id.describe_group_line2, R.id.describe_group_line3 }) {
            lines += ((ViewGroup) game.findViewById(id)).getChildCount();
        }
        // Level 1 deals 21 characters over the three board lines and has two answer slots.
        assertEquals(21, lines);
        assertEquals(2, ((ViewGroup) game.findViewById(R.id.game_result)).getChildCount());

        answer(game, "苹果");
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof ResultDialog);
        // Gold starts at 100 and a right answer adds (level / 10 + 1) * 10: level 1 gives 0 + 1 =
        // 1, so 10, for 110.
        assertEquals(100 + (1 / 10 + 1) * 10, CrazyApplication.getUserEntity().getGold());
        assertEquals(game.getString(R.string.explain_note, 10),
                ((TextView) result.findViewById(R.id.result_explain)).getText().toString());

        // Next moves curpass to 2, marks entry 1 passed and entry 2 current with matching map
        // icons, and deals level 2's board.
        result.findViewById(R.id.next).performClick();
        assertEquals(2, CrazyApplication.getUserEntity().getCurpass());
        assertEquals(2, entry(1).getStage());
        assertEquals(1, entry(2).getStage());
        assertEquals(R.drawable.game_stage_finish, shadowOf(entry(1).getPassicon().getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.game_stage_playing, shadowOf(entry(2).getPassicon().getBackground()).getCreatedFromResId());
        assertEquals(2, ((ViewGroup) game.findViewById(R.id.game_result)).getChildCount());
        board(game, '香');
    }

    @Test
    public void picksFillTheSelectedOrFirstEmptySlotAndTappingASlotGivesTheCharacterBack() {
        GameMain game = play(17);
        TextView wrong = null;
        // Finds a board character that isn't in level 17's answer, skipping describe characters
        // that no visible board view shows.
        for (char c : CrazyApplication.getUserEntity().getDescribe().toCharArray()) {
            if ("自行车".indexOf(c) < 0 && wrong == null) {
                try {
                    wrong = board(game, c);
                } catch (AssertionError notOnTheBoard) {
                }
            }
        }
        // With no slot selected, a pick fills the first empty slot, 0, and hides its board view.
        wrong.performClick();
        assertEquals(wrong.getText().toString(), slot(game, 0).getText().toString());
        assertEquals(View.INVISIBLE, wrong.getVisibility());

        board(game, '车').performClick();
        assertEquals("车", slot(game, 1).getText().toString());

        // Tapping a filled slot empties it, shows its character on the board again and selects
        // that slot, so the next pick lands there.
        slot(game, 0).performClick();
        assertEquals("", slot(game, 0).getText().toString());
        assertEquals(View.VISIBLE, wrong.getVisibility());

        board(game, '行').performClick();
        assertEquals("行", slot(game, 0).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ResultDialog);

        // Tapping slot 0 and then slot 1 leaves slot 1 selected: 行 fills it, 自 fills the first
        // empty slot 0 and 车 fills slot 2, spelling the answer.
        slot(game, 0).performClick();
        slot(game, 1).performClick();
        answer(game, "行自车");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ResultDialog);
    }

    @Test
    public void theTipCostsGoldByLevelGivesBackAWrongFillAndIsRefusedWhenGoldIsShort() {
        // With 100 gold, level 12's tip costs (12 / 10 + 1) * 10 = 20, leaving 80.
        CrazyApplication.getUserEntity().setGold(100);
        GameMain game = play(12);
        answer(game, "琴钢");
        // With the characters in the wrong order, the tip puts the right one in slot 0 and both
        // characters show on the board again.
        game.findViewById(R.id.result_tip).performClick();
        assertEquals("钢", slot(game, 0).getText().toString());
        assertEquals(100 - (12 / 10 + 1) * 10, CrazyApplication.getUserEntity().getGold());
        board(game, '钢');
        TextView qin = board(game, '琴');

        // 19 is below the cost of 20, so the tip is refused with the tip_result toast and nothing
        // changes.
        CrazyApplication.getUserEntity().setGold(19);
        game.findViewById(R.id.result_tip).performClick();
        assertEquals(game.getString(R.string.tip_result), ShadowToast.getTextOfLatestToast());
        assertEquals("", slot(game, 1).getText().toString());
        assertEquals(19, CrazyApplication.getUserEntity().getGold());

        // The remaining character fills slot 1 and completes the answer.
        qin.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ResultDialog);
    }

    @Test
    public void theTipKeepsTheSpaceOfAnAnswerOfTwoWords() {
        // An answer of two words: the tip fills slot 0 and keeps the space in slot 1, so the last
        // character goes to slot 2.
        entry(12).setResult("钢 琴");
        GameMain game = play(12);
        answer(game, "琴钢");
        game.findViewById(R.id.result_tip).performClick();
        assertEquals("钢", slot(game, 0).getText().toString());
        assertEquals(" ", slot(game, 1).getText().toString());
        board(game, '琴').performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ResultDialog);
    }

    @Test
    public void theLastLevelEndsInThePassDialog() {
        // Level 30 is the last entry, so the pass dialog shows and curpass stays at 30.
        GameMain game = play(30);
        answer(game, "彩虹");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PassDialog);
        assertEquals(30, CrazyApplication.getUserEntity().getCurpass());
    }

    @Test
    public void whenTimeRunsOutYesGivesAFreshTimeAndNoSavesAndLeaves() {
        GameMain game = play(1);
        TextView timer = game.findViewById(R.id.timer);
        // 32 s outruns the 30 s countdown; while the dialog is up, the clock keeps showing 00:30.
        idle(Duration.ofSeconds(32));
        Dialog timeUp = ShadowDialog.getLatestDialog();
        assertTrue(timeUp instanceof TimerDialog);
        idle(Duration.ofSeconds(5));
        assertEquals(" 00:30 ", timer.getText().toString());

        // Yes restarts the countdown: two seconds later it reads 00:28.
        timeUp.findViewById(R.id.btn_yes).performClick();
        idle(Duration.ofSeconds(2));
        assertEquals(" 00:28 ", timer.getText().toString());

        // 29 more seconds run the fresh time out again; no then writes the user's gold to the
        // GAME_PATH preferences and finishes.
        idle(Duration.ofSeconds(29));
        CrazyApplication.getUserEntity().setGold(55);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(game.isFinishing());
        assertEquals(55, game.getSharedPreferences(CrazyApplication.GAME_PATH, Context.MODE_PRIVATE)
                .getInt(CrazyApplication.KEY_GAME_GOLD, 0));
    }

    @Test
    public void theGoldButtonOpensAddGoldAndTheCountdownWaitsForIt() {
        GameMain game = play(1);
        TextView timer = game.findViewById(R.id.timer);
        idle(Duration.ofSeconds(2));
        // The countdown doesn't move while the add-gold dialog is open, and runs again once it is
        // closed; no gold is granted.
        game.findViewById(R.id.gold).performClick();
        Dialog addGold = ShadowDialog.getLatestDialog();
        assertTrue(addGold instanceof AddGoldDialog);
        String before = timer.getText().toString();
        idle(Duration.ofSeconds(5));
        assertEquals(before, timer.getText().toString());
        addGold.findViewById(R.id.close).performClick();
        idle(Duration.ofSeconds(3));
        assertFalse(before.equals(timer.getText().toString()));
        assertEquals(100, CrazyApplication.getUserEntity().getGold());
    }

    @Test
    public void eachClueShowsAsTheEntryHasIt() {
        // Level 3 shows its clue in the music view with the picture hidden, level 5 in the video
        // view, level 6 as text alone in a GameTextView, and level 4 in the game_text view of a
        // visible game_text_container.
        GameMain sound = play(3);
        assertEquals(View.VISIBLE, find(sound, PlayMusicView.class).getVisibility());
        assertEquals(View.GONE, sound.findViewById(R.id.image).getVisibility());
        GameMain video = play(5);
        assertEquals(View.VISIBLE, find(video, PlayVideoView.class).getVisibility());
        assertEquals(View.GONE, find(video, PlayMusicView.class).getVisibility());
        GameMain text = play(6);
        assertEquals(View.GONE, text.findViewById(R.id.game_text_container).getVisibility());
        GameTextView alone = find(text, GameTextView.class);
        assertEquals(View.VISIBLE, alone.getVisibility());
        assertEquals(entry(6).getText_name(), alone.getText().toString());
        GameMain textAndPicture = play(4);
        assertEquals(View.VISIBLE, textAndPicture.findViewById(R.id.game_text_container).getVisibility());
        assertEquals(entry(4).getText_name(), ((TextView) textAndPicture.findViewById(R.id.game_text)).getText().toString());
    }

    /**
     * Returns the first child of game_container of the given type, or fails naming the type.
     */
    static <T extends View> T find(GameMain game, Class<T> type) {
        ViewGroup container = game.findViewById(R.id.game_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (type.isInstance(container.getChildAt(i))) {
                return type.cast(container.getChildAt(i));
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void shareGoesToWeChatWhenInstalledElseToTheSystemChooser() {
        GameMain game = play(1);
        // Without the package installed below, share starts an ACTION_SEND intent carrying a
        // picture stream.
        game.findViewById(R.id.share).performClick();
        Intent send = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Once the package this test installs is present, share starts no activity and instead
        // logs a message with scene 1 under the WXAPI tag.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(wechat);
        game.findViewById(R.id.share).performClick();
        assertEquals(null, shadowOf(game).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.contains("scene 1"));
    }

    @Test
    public void whenThePictureCannotBeSavedTheChooserSharesTheTextAlone() {
        GameMain game = play(1);
        // A MediaStore provider whose insert returns null, so the shared picture can't be stored.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        game.findViewById(R.id.share).performClick();
        Intent send = shadowOf(game).getNextStartedActivity();
        // Then the send intent carries the descrite_result text and no stream.
        assertEquals(game.getText(R.string.descrite_result), send.getCharSequenceExtra(Intent.EXTRA_TEXT));
        assertEquals(null, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backSavesAndLeaves() {
        GameMain game = play(1);
        // Gold changed after the start must reach the preferences, which shows that back saves the
        // current user.
        CrazyApplication.getUserEntity().setGold(42);
        game.findViewById(R.id.back).performClick();
        assertTrue(game.isFinishing());
        assertEquals(42, game.getSharedPreferences(CrazyApplication.GAME_PATH, Context.MODE_PRIVATE)
                .getInt(CrazyApplication.KEY_GAME_GOLD, 0));
    }
}
