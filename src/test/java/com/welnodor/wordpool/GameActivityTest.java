/*
 * Plays whole boards of GameActivity under Robolectric through the Play helpers, checking the
 * board layout, tile moves, hints, wins, and the rating prompt and ad that follow a win. Wins are
 * also checked against the game's own database, where each table nouns_N holds the rows of words
 * for size N with a solved flag; boardRow and solved find the current board's row there. Coins
 * start at 200 in each test, and rating requests are counted from zero.
 */
package com.welnodor.wordpool;

import static com.welnodor.wordpool.Play.assertTilesKept;
import static com.welnodor.wordpool.Play.cell;
import static com.welnodor.wordpool.Play.game;
import static com.welnodor.wordpool.Play.logged;
import static com.welnodor.wordpool.Play.place;
import static com.welnodor.wordpool.Play.played;
import static com.welnodor.wordpool.Play.pool;
import static com.welnodor.wordpool.Play.solution;
import static com.welnodor.wordpool.Play.tap;
import static com.welnodor.wordpool.Play.won;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.games.c;
import com.welnodor.wordpool2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * The preferences file holding the rating counter, read under rating_request_count and set
     * directly to skip wins.
     */
    private final SharedPreferences rater =
            RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);

    @Before
    public void signedOut() {
        new c().disconnect();
    }

    /**
     * Opens the same db.db file the game uses, read-write, so tests can read or change the solved
     * flags.
     */
    private static SQLiteDatabase database(GameActivity game) {
        return SQLiteDatabase.openDatabase(game.getDatabasePath("db.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    /** The board's own row: its words go into words, and the condition on them is returned. */
    private static String boardRow(String[][] solution, String[] words) {
        // Each word is a solution row joined: rows {a,b,c}, {b,d,e}, {c,e,f} give abc, bde and
        // cef, and the condition word1 = ? AND word2 = ? AND word3 = ?, with one placeholder per
        // word in order.
        String where = "word1 = ?";
        for (int i = 0; i < solution.length; i++) {
            words[i] = String.join("", solution[i]);
            where += i == 0 ? "" : " AND word" + (i + 1) + " = ?";
        }
        return where;
    }

    private static int solved(GameActivity game, String[][] solution) {
        String[] words = new String[solution.length];
        SQLiteDatabase db = database(game);
        // The table is picked by size, e.g. nouns_4 for a 4 x 4 board; boardRow fills words before
        // rawQuery binds them, because Java evaluates arguments left to right.
        Cursor row = db.rawQuery("SELECT solved FROM nouns_" + words.length + " WHERE " + boardRow(solution, words),
                words);
        row.moveToNext();
        // Reads the solved flag of the first matching row.
        int solved = row.getInt(0);
        row.close();
        db.close();
        return solved;
    }

    @Test
    public void chooserStartsABoardOfEachSize() throws Exception {
        ActivityController<DifficultyChoserActivity> chooser =
                Robolectric.buildActivity(DifficultyChoserActivity.class).setup();
        assertTrue(logged("Analytics", "start DifficultyChoserActivity"));
        int[] buttons = { R.id.btn_size_3, R.id.btn_size_4, R.id.btn_size_5 };
        for (int size = 3; size <= 5; size++) {
            chooser.get().findViewById(buttons[size - 3]).performClick();
            Intent intent = shadowOf(chooser.get()).getNextStartedActivity();
            // The chooser's started intent is fed to a new GameActivity, so each size arrives
            // through EXTRA_SIZE as it would in a real launch.
            GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
            String[][] solution = solution(game);
            assertEquals(size, solution.length);
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    // The board is symmetric, and only its diagonal is filled before play.
                    assertEquals(solution[j][i], solution[i][j]);
                    assertEquals(i == j ? solution[i][i] : "", cell(game, i, j).getText());
                }
            }
            // One tile per pair above the diagonal: 3, 6 and 10 tiles for sizes 3, 4 and 5.
            assertEquals(size * (size - 1) / 2, pool(game).getChildCount());
            assertTilesKept(game);
        }
        chooser.stop();
        assertTrue(logged("Analytics", "stop DifficultyChoserActivity"));
    }

    @Test
    public void tilesArePlacedTakenBackAndCleared() throws Exception {
        GameActivity game = game(3);
        String[][] solution = solution(game);
        // A wrong letter in (0,1) also shows in its mirror (1,0), and the pool drops from 3 tiles
        // to 2.
        place(game, 0, 1, solution[0][2]);
        assertTrue(played(R.raw.tap));
        assertEquals(solution[0][2], cell(game, 1, 0).getText());
        assertEquals(2, pool(game).getChildCount());

        // Placing over a filled cell returns the old letter first, so the pool stays at 2.
        place(game, 0, 1, solution[0][1]);
        assertEquals(solution[0][1], cell(game, 0, 1).getText());
        assertEquals(2, pool(game).getChildCount());
        assertTilesKept(game);

        // Tapping the mirror with no tile selected clears both cells of the pair and returns the
        // letter, so the pool is back to 3.
        tap(cell(game, 1, 0));
        assertTrue(cell(game, 0, 1).isEmpty());
        assertEquals(3, pool(game).getChildCount());

        place(game, 0, 1, solution[0][1]);
        place(game, 1, 2, solution[1][2]);
        // Clear empties every cell off the diagonal, leaving the board as it was dealt.
        game.findViewById(R.id.btn_clear).performClick();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j ? solution[i][i] : "", cell(game, i, j).getText());
            }
        }
        assertTilesKept(game);
    }

    /**
     * Counts the pairs above the diagonal whose cell holds the solution letter.
     */
    private static int correctPairs(GameActivity game, String[][] solution, List<int[]> pairs) {
        int correct = 0;
        for (int[] pair : pairs) {
            correct += cell(game, pair[0], pair[1]).getText().equals(solution[pair[0]][pair[1]]) ? 1 : 0;
        }
        return correct;
    }

    @Test
    public void hintFillsAWrongCellForTwentyCoins() throws Exception {
        GameActivity game = game(4);
        String[][] solution = solution(game);
        List<int[]> pairs = new ArrayList<int[]>();
        for (int i = 0; i < 4; i++) {
            for (int j = i + 1; j < 4; j++) {
                pairs.add(new int[] { i, j });
            }
        }
        // Every pair gets the next pair's letter, so the hint letter lies misplaced somewhere.
        for (int k = 0; k < pairs.size(); k++) {
            // The modulo wraps the last pair round to the first, so every tile is used once and
            // the pool ends empty.
            int[] next = pairs.get((k + 1) % pairs.size());
            place(game, pairs.get(k)[0], pairs.get(k)[1], solution[next[0]][next[1]]);
        }
        int correct = correctPairs(game, solution, pairs);

        game.findViewById(R.id.btn_hint).performClick();
        // A hint costs 20: 200 becomes 180, and exactly one more pair is right.
        assertEquals(180, game.gameState.getPoints());
        assertEquals("180 coins", ((android.widget.Button) game.findViewById(R.id.btn_coins)).getText());
        assertEquals(correct + 1, correctPairs(game, solution, pairs));
        assertTilesKept(game);

        // 180 - 170 = 10 coins is too few for a hint, so the store opens and nothing is charged.
        game.gameState.addPoints(-170);
        game.findViewById(R.id.btn_hint).performClick();
        assertEquals(10, game.gameState.getPoints());
        assertTrue(game.storeDialog.isShowing());
    }

    @Test
    public void solvingABoardWinsAndMarksItsRowSolved() throws Exception {
        new c().connect();
        // Sizes 3, 4 and 5 pay 2, 5 and 10 coins, and coins carry over between games: 202, 207,
        // then 217.
        int[] coins = { 2, 5, 10 };
        int points = 200;
        for (int size = 3; size <= 5; size++) {
            GameActivity game = won(size);
            points += coins[size - 3];
            assertEquals(points, game.gameState.getPoints());
            // The won board's row in nouns_N now has solved = 1.
            assertEquals(1, solved(game, solution(game)));
            assertTrue(played(R.raw.tada));
            assertEquals(View.VISIBLE, game.findViewById(R.id.ll_win_panel).getVisibility());
        }
        assertTrue(logged("GamesClient", "unlock CgkI46HfoegMEAIQBw"));
        assertTrue(logged("GamesClient", "submit 400 to CgkI46HfoegMEAIQBg"));
    }

    @Test
    public void aSolvedRowDoesNotWinAgain() throws Exception {
        GameActivity game = game(3);
        String[][] solution = solution(game);
        SQLiteDatabase db = database(game);
        String[] words = new String[3];
        // Marks the dealt board's own row solved before filling it in.
        db.execSQL("UPDATE nouns_3 SET solved = 1 WHERE " + boardRow(solution, words), words);
        db.close();
        place(game, 0, 1, solution[0][1]);
        place(game, 0, 2, solution[0][2]);
        place(game, 1, 2, solution[1][2]);
        // Completing a row that is already solved shows no win panel and pays nothing.
        assertEquals(View.GONE, game.findViewById(R.id.ll_win_panel).getVisibility());
        assertEquals(200, game.gameState.getPoints());
    }

    @Test
    public void aBoardLoadsWhenEveryRowIsSolved() throws Exception {
        SQLiteDatabase db = database(game(3));
        db.execSQL("UPDATE nouns_3 SET solved = 1");
        db.close();
        // With every size 3 row solved, a board is still dealt and can be won.
        assertEquals(View.VISIBLE, won(3).findViewById(R.id.ll_win_panel).getVisibility());
    }

    @Test
    public void nextLoadsANewBoardOfTheSameSize() throws Exception {
        GameActivity game = won(4);
        // Next finishes this game and starts its own intent again.
        game.findViewById(R.id.btn_next).performClick();
        assertTrue(game.isFinishing());
        GameActivity next = Robolectric.buildActivity(GameActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        assertEquals(4, solution(next).length);
        // The new board has the same size but different words.
        assertFalse(Arrays.deepEquals(solution(game), solution(next)));
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        GameActivity game = won(3);
        game.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the web store link for the app's package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.welnodor.wordpool2"));
    }

    @Test
    public void rateOpensTheStoreOnce() throws Exception {
        GameActivity game = won(3);
        View rate = game.findViewById(R.id.btn_rate);
        // The first tap opens the market: page; the second starts nothing, and a later win hides
        // the button because rating was chosen.
        rate.performClick();
        assertEquals("market://details?id=com.welnodor.wordpool2",
                shadowOf(game).getNextStartedActivity().getDataString());
        rate.performClick();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(View.GONE, won(3).findViewById(R.id.btn_rate).getVisibility());
    }

    private AlertDialog promptAfterWin(int size) throws Exception {
        won(size);
        // Returns the latest alert dialog only while it is showing, so a prompt closed in an
        // earlier win counts as none.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        return prompt != null && prompt.isShowing() ? prompt : null;
    }

    @Test
    public void ratingPromptComesFromTheFourthRequest() throws Exception {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=foo"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(market, new ResolveInfo());
        // Wins one to three bring no prompt; the fourth request brings it.
        for (int i = 0; i < 3; i++) {
            assertNull(promptAfterWin(3));
        }
        AlertDialog prompt = promptAfterWin(3);
        prompt.findViewById(R.id.btn_rating_remind_later).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        // Remind later closes the prompt, resets the request count to 0 and logs the choice.
        assertEquals(0, rater.getInt("rating_request_count", -1));
        assertTrue(logged("Analytics", "REMIND LATER CLICKED"));

        // Setting the count to 3 makes the next win the fourth request again; a plain dismiss also
        // resets the count to 0.
        rater.edit().putInt("rating_request_count", 3).commit();
        promptAfterWin(4).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rater.getInt("rating_request_count", -1));

        rater.edit().putInt("rating_request_count", 3).commit();
        prompt = promptAfterWin(4);
        prompt.findViewById(R.id.btn_rating_rate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertTrue(logged("Analytics", "RATE CLICKED"));
        // Once rate has been chosen, no prompt comes even on the fourth request.
        rater.edit().putInt("rating_request_count", 3).commit();
        assertNull(promptAfterWin(4));
    }

    @Test
    public void everyThirdRequestShowsAnAd() throws Exception {
        // The first two wins show no dialog; the third shows an ad, which closes and is logged
        // when its content is clicked.
        won(3);
        won(3);
        assertNull(ShadowDialog.getLatestDialog());
        won(3);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(ad.isShowing());
        assertTrue(logged("Analytics", "AD CLICKED"));
    }
}
