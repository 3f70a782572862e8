/*
 * Drives a real GameActivity under Robolectric so tests can play a board and then inspect it. game
 * builds the activity from a size extra, won uses it to start a board and then places every letter
 * of the solution, read by reflection from the controller's private grid. place finds a matching
 * tile in the pool, taps it and then taps the target cell, in that order. assertTilesKept and
 * played read shared state afterwards, and logged reads Robolectric's captured log.
 */
package com.welnodor.wordpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welnodor.wordpool.core.GameController;
import com.welnodor.wordpool.core.SoundManager;
import com.welnodor.wordpool.core.WordGrid;
import com.welnodor.wordpool.ui.GridCell;
import com.welnodor.wordpool.ui.LetterTile;
import com.welnodor.wordpool2.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Plays the game in tests: starts boards, taps tiles and cells, reads what was sent. */
final class Play {

    /**
     * setup() runs the activity through its create, start and resume callbacks, so the pool and
     * grid views exist before any helper looks them up.
     */
    static GameActivity game(int size) {
        return Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra(GameActivity.EXTRA_SIZE, size)).setup().get();
    }

    static GameActivity won(int size) throws Exception {
        GameActivity game = game(size);
        String[][] solution = solution(game);
        for (int i = 0; i < size; i++) {
            // Starting j at i + 1 fills only the cells strictly above the diagonal: for size 4
            // that is six cells, (0,1) (0,2) (0,3) (1,2) (1,3) (2,3).
            for (int j = i + 1; j < size; j++) {
                place(game, i, j, solution[i][j]);
            }
        }
        return game;
    }

    /**
     * A null owner reads a static field, which is how played reaches the sound pool; a wrong name
     * fails the test with NoSuchFieldException.
     */
    static Object field(Class<?> type, String name, Object owner) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static String[][] solution(GameActivity game) throws Exception {
        return ((WordGrid) field(GameController.class, "grid", game.controller)).getSolution();
    }

    static boolean played(int rawId) throws Exception {
        return shadowOf((SoundPool) field(SoundManager.class, "soundPool", null)).wasResourcePlayed(rawId);
    }

    /**
     * Only an ACTION_DOWN at (0,0) is handed straight to onTouchEvent, skipping touch dispatch,
     * and no ACTION_UP follows.
     */
    static void tap(View view) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    static ViewGroup pool(GameActivity game) {
        return (ViewGroup) game.findViewById(R.id.fl_pool);
    }

    static GridCell cell(GameActivity game, int row, int col) {
        // Each child of the grid layout is a row, and each row's children are its cells by column.
        ViewGroup grid = (ViewGroup) game.findViewById(R.id.ll_grid);
        return (GridCell) ((ViewGroup) grid.getChildAt(row)).getChildAt(col);
    }

    static void place(GameActivity game, int row, int col, String letter) {
        ViewGroup pool = pool(game);
        for (int i = 0; i < pool.getChildCount(); i++) {
            LetterTile tile = (LetterTile) pool.getChildAt(i);
            // The first tile with the letter is used, so repeated letters need no particular tile;
            // the test fails only when none is left.
            if (tile.getText().equals(letter)) {
                tap(tile);
                tap(cell(game, row, col));
                return;
            }
        }
        fail("no tile " + letter);
    }

    /** Every letter above the diagonal lies either in the pool or in its cell. */
    static void assertTilesKept(GameActivity game) throws Exception {
        String[][] solution = solution(game);
        List<String> expected = new ArrayList<String>();
        List<String> found = new ArrayList<String>();
        ViewGroup pool = pool(game);
        for (int i = 0; i < pool.getChildCount(); i++) {
            found.add(((LetterTile) pool.getChildAt(i)).getText());
        }
        // Letters are counted, not just matched: with solution letters A, B, C and B placed, the
        // pool gives A, C and the cell gives B, so the sorted lists match, while a lost or doubled
        // tile changes a list.
        for (int i = 0; i < solution.length; i++) {
            for (int j = i + 1; j < solution.length; j++) {
                expected.add(solution[i][j]);
                if (!cell(game, i, j).isEmpty()) {
                    found.add(cell(game, i, j).getText());
                }
            }
        }
        Collections.sort(expected);
        Collections.sort(found);
        assertEquals(expected, found);
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match on any message under the tag is enough; a tag with no messages
            // gives false.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
