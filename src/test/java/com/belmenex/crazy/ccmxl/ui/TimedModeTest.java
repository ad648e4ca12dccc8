/*
 * Robolectric tests for the three timed quiz modes of GameMain: listening, picture and easy. A
 * right multiple-choice answer adds 5 to the score and a wrong one subtracts 3. The shown score,
 * the mode's best score and the saved best score must all follow. Entries are drawn at random, so
 * the helpers restart the mode or play through rounds until the wanted kind of entry appears. They
 * identify the shown entry by its first choice label. A last test checks
 * CrazyApplication.getRandomPass directly.
 */
package com.belmenex.crazy.ccmxl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belmenex.crazy.ccmxl.CrazyApplication;
import com.belmenex.crazy.ccmxl.CrazyApplication.TYPE_GAME;
import com.belmenex.crazy.ccmxl.GameTestBase;
import com.belmenex.crazy.ccmxl.R;
import com.belmenex.crazy.ccmxl.data.GameEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TimedModeTest extends GameTestBase {

    /** Starts the mode as the main menu does, again until the drawn entry is a multiple-choice one. */
    private static GameMain playChoice(Intent intent) {
        // Up to 100 fresh starts; if none draws an entry with visible choices, the test fails
        // rather than loop forever.
        for (int i = 0; i < 100; i++) {
            GameMain game = GameMainTest.start(intent);
            if (game.findViewById(R.id.choice_group).getVisibility() == View.VISIBLE) {
                return game;
            }
        }
        throw new AssertionError("no multiple-choice entry drawn");
    }

    /** The entry whose choices are on screen. */
    private static GameEntity shown(GameMain game) {
        RadioGroup group = game.findViewById(R.id.choice_group);
        // An entry matches when its choice count equals the number of buttons and the first button
        // reads "A : " plus its first choice. An entry with no choices is compared against "A : "
        // alone.
        for (GameEntity e : CrazyApplication.getDataList().values()) {
            if (e.getChoices().size() == group.getChildCount() && ((RadioButton) group.getChildAt(0)).getText()
                    .toString().equals("A : " + (e.getChoices().isEmpty() ? "" : e.getChoices().get(0)))) {
                return e;
            }
        }
        throw new AssertionError("no entry shown");
    }

    private static void choose(GameMain game, boolean right) {
        GameEntity e = shown(game);
        RadioGroup group = game.findViewById(R.id.choice_group);
        // The answer letter maps to a button index: 'A' gives 0 and 'C' gives 2. A wrong pick
        // takes the next button, wrapping, so 'D' of four becomes index 0.
        int index = e.getChoiceResult().charAt(0) - 'A';
        if (!right) {
            index = (index + 1) % group.getChildCount();
        }
        group.check(group.getChildAt(index).getId());
        game.findViewById(R.id.submit).performClick();
    }

    /**
     * Answers right, on the board or by choice, until a multiple-choice entry follows a board
     * entry; that one has only its submit button below, and its submit scores as any other.
     */
    private static void choiceAfterBoard(GameMain game, int score, boolean right) throws Exception {
        // The current entry sits in a private field, so it is read by reflection to get the board
        // answer.
        Field current = GameMain.class.getDeclaredField("mCurGame");
        current.setAccessible(true);
        boolean afterBoard = false;
        // Every round before the target is answered right and adds 5 to the expected score.
        // afterBoard records whether the previous round was a board entry, which is one without
        // visible choices.
        for (int i = 0; i < 300; i++) {
            boolean choice = game.findViewById(R.id.choice_group).getVisibility() == View.VISIBLE;
            if (choice && afterBoard) {
                ViewGroup below = game.findViewById(R.id.game_result);
                assertEquals(1, below.getChildCount());
                choose(game, right);
                // The result dialog's next button must be pressed to move on, or the score is not
                // compared after the round.
                ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
                // Only the final choice uses the given answer: starting from 10, a right answer
                // expects 15 and a wrong one 7.
                assertEquals(game.getString(R.string.lable_score, score + (right ? 5 : -3)), text(game, R.id.score));
                return;
            }
            if (choice) {
                choose(game, true);
            } else {
                GameMainTest.answer(game, ((GameEntity) current.get(game)).getResult());
            }
            afterBoard = !choice;
            ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
            score += 5;
        }
        throw new AssertionError("no multiple-choice entry after a board entry");
    }

    @Test
    public void listeningModeDrawsSoundEntriesAndARightChoiceScoresFive() throws Exception {
        Login login = openLogin();
        login.findViewById(R.id.btn_listenning).performClick();
        GameMain game = playChoice(shadowOf(login).getNextStartedActivity());
        GameEntity e = shown(game);
        assertTrue(e.getAudio_name() != null || e.getVideo_name() != null);
        // Listening mode starts its timer at 1:30, shows four choices with A checked by default,
        // and hides the description group.
        assertEquals(" 01:30 ", text(game, R.id.timer));
        RadioGroup group = game.findViewById(R.id.choice_group);
        assertEquals(4, group.getChildCount());
        assertEquals(R.id.result_check_a, group.getCheckedRadioButtonId());
        assertEquals("D : " + e.getChoices().get(3), ((RadioButton) group.getChildAt(3)).getText().toString());
        assertEquals(View.GONE, game.findViewById(R.id.describe_group).getVisibility());

        choose(game, true);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof ResultDialog);
        assertEquals(game.getString(R.string.explain_right_tip, 5),
                ((TextView) result.findViewById(R.id.result_explain)).getText().toString());
        result.findViewById(R.id.next).performClick();
        // After next, the screen shows either a board entry or a different choice entry.
        assertTrue(group.getVisibility() != View.VISIBLE || shown(game) != e);
        assertEquals(game.getString(R.string.lable_score, 5), text(game, R.id.score));
        assertEquals(game.getString(R.string.lable_max_score, 5), text(game, R.id.max_lable));
        // The first right answer lifts both the shown best score and the listening best score to
        // 5.
        assertEquals(5, CrazyApplication.getUserEntity().getMaxScoreToLis());

        choiceAfterBoard(game, 5, true);
        game.findViewById(R.id.back).performClick();
        // Leaving must save the listening best score under KEY_MAX_SCORE_LIS.
        assertEquals(CrazyApplication.getUserEntity().getMaxScoreToLis(), game.getSharedPreferences(CrazyApplication.GAME_PATH, Context.MODE_PRIVATE)
                .getInt(CrazyApplication.KEY_MAX_SCORE_LIS, 0));
    }

    @Test
    public void pictureModeWrongChoiceOpensErrorDialogWhoseAgainNextAndShareWork() throws Exception {
        loadGame();
        // A preset best of 20 must show at once and must survive scores that only go down.
        CrazyApplication.getUserEntity().setMaxScoreToPic(20);
        GameMain game = playChoice(new Intent().putExtra(CrazyApplication.TYPE, TYPE_GAME.TYPE_PIC));
        GameEntity first = shown(game);
        assertTrue(first.getImage_name() != null);
        assertEquals(game.getString(R.string.lable_max_score, 20), text(game, R.id.max_lable));

        choose(game, false);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof ErrorDialog);
        assertEquals(game.getString(R.string.error_tip_error, 3),
                ((TextView) error.findViewById(R.id.result_explain)).getText().toString());
        // Sharing from the error dialog starts an ACTION_SEND intent. Close hides the dialog, and
        // the −3 is already applied at that point.
        error.findViewById(R.id.share_mms).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(game).getNextStartedActivity().getAction());
        error.findViewById(R.id.close).performClick();
        assertFalse(error.isShowing());
        assertEquals(game.getString(R.string.lable_score, -3), text(game, R.id.score));

        // The same entry is answered wrong again, taking the score to −6. The best score stays at
        // 20 because −6 is lower.
        choose(game, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
        assertEquals(game.getString(R.string.lable_score, -6), text(game, R.id.score));
        assertEquals(20, CrazyApplication.getUserEntity().getMaxScoreToPic());
        assertEquals(game.getString(R.string.lable_max_score, 20), text(game, R.id.max_lable));
        // The search starts from −6, adds 5 for each right round, and ends with a wrong choice.
        choiceAfterBoard(game, -6, false);
    }

    @Test
    public void aChoiceEntryAfterAnotherStartsOnTheFirstChoice() throws Exception {
        loadGame();
        GameMain game = playChoice(new Intent().putExtra(CrazyApplication.TYPE, TYPE_GAME.TYPE_PIC));
        // only the picture mode's other choice entries are left to draw
        Field passes = GameMain.class.getDeclaredField("passList");
        passes.setAccessible(true);
        for (GameEntity e : CrazyApplication.getDataList().values()) {
            if (e.getChoices().isEmpty()) {
                ((ArrayList<Integer>) passes.get(game)).add(e.getCurpass());
            }
        }
        RadioGroup group = game.findViewById(R.id.choice_group);
        group.check(R.id.result_check_b);
        game.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
        assertEquals(View.VISIBLE, group.getVisibility());
        // Button B was checked before submitting, yet the next choice entry must start with A
        // checked again.
        assertEquals(R.id.result_check_a, group.getCheckedRadioButtonId());
    }

    @Test
    public void easyModeSharesTheListeningBestScore() throws Exception {
        loadGame();
        // Easy mode reads and writes the listening best score: the preset 3 shows, a right answer
        // raises it to 5, and the picture best score stays 0.
        CrazyApplication.getUserEntity().setMaxScoreToLis(3);
        GameMain game = playChoice(new Intent().putExtra(CrazyApplication.TYPE, TYPE_GAME.TYPE_EASY));
        assertEquals(" 01:30 ", text(game, R.id.timer));
        assertEquals(game.getString(R.string.lable_max_score, 3), text(game, R.id.max_lable));
        choose(game, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
        assertEquals(5, CrazyApplication.getUserEntity().getMaxScoreToLis());
        assertEquals(0, CrazyApplication.getUserEntity().getMaxScoreToPic());
        choiceAfterBoard(game, 5, true);
    }

    @Test
    public void randomPassesFollowTheModesMediaAndStartOverWhenAllAreUsed() {
        loadGame();
        for (TYPE_GAME type : TYPE_GAME.values()) {
            // Passes 1 to 4 are marked used for each mode. Across 300 draws, every drawn pass must
            // have media fitting the mode, and only TYPE_ALL may return a used pass.
            ArrayList<Integer> used = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4));
            Set<Integer> drawn = new HashSet<Integer>();
            for (int i = 0; i < 300; i++) {
                drawn.add(CrazyApplication.getRandomPass(used, type));
            }
            for (int pass : drawn) {
                GameEntity e = CrazyApplication.getDataList().get(pass);
                if (type == TYPE_GAME.TYPE_LISTEN) {
                    assertTrue(e.getAudio_name() != null || e.getVideo_name() != null);
                } else if (type == TYPE_GAME.TYPE_PIC) {
                    assertTrue(e.getImage_name() != null);
                }
                if (type != TYPE_GAME.TYPE_ALL) {
                    assertFalse(used.contains(pass));
                }
            }
        }

        ArrayList<Integer> all = new ArrayList<Integer>();
        for (int i = 1; i <= 30; i++) {
            all.add(i);
        }
        // With all 30 passes used, a draw must clear the list and start over. Listening then
        // returns 3, picture returns 1, and easy returns some pass other than 0.
        ArrayList<Integer> used = new ArrayList<Integer>(all);
        assertEquals(3, CrazyApplication.getRandomPass(used, TYPE_GAME.TYPE_LISTEN));
        assertTrue(used.isEmpty());
        used.addAll(all);
        assertEquals(1, CrazyApplication.getRandomPass(used, TYPE_GAME.TYPE_PIC));
        assertTrue(used.isEmpty());
        used.addAll(all);
        assertNotEquals(0, CrazyApplication.getRandomPass(used, TYPE_GAME.TYPE_EASY));
        assertTrue(used.isEmpty());
    }
}
