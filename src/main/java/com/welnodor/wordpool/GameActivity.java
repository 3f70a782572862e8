/*
 * Runs one word-square board on screen and leaves the rules to GameController. onCreate builds the
 * controller, which registers itself through setController, and then tells it the game has
 * started. Cell clicks, the hint and clear buttons go to the controller, and its reports come back
 * through the public callbacks here. Tiles move as views between the pool and the grid, and
 * selectedTile holds the one the next cell click places. Coins live in gameState; when they run
 * short, or the coins button is pressed, a fresh BillingHelper is set up and its listeners show
 * the store dialog built in onCreate.
 */
package com.welnodor.wordpool;

import a.a.BillingHelper;
import a.a.k;
import a.a.o;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnodor.wordpool.core.GameController;
import com.welnodor.wordpool.core.ProgressTracker;
import com.welnodor.wordpool.core.RatingPrompt;
import com.welnodor.wordpool.core.SoundManager;
import com.welnodor.wordpool.ui.FlowLayout;
import com.welnodor.wordpool.ui.GridCell;
import com.welnodor.wordpool.ui.LetterTile;
import com.welnodor.wordpool2.R;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game board: a size x size grid of GridCells whose diagonal is given, and a pool of
 * LetterTiles, one for each mirrored pair of the other cells. The board's rules run in the
 * GameController, which reports every change back here.
 */
public class GameActivity extends AnalyticsActivity implements View.OnClickListener {

    public static final String EXTRA_SIZE = "size";
    private static final int PURCHASE_REQUEST = 10001;

    /**
     * Package-visible because the tests in this package read and set gameState, billingHelper and
     * storeDialog directly.
     */
    ProgressTracker gameState;
    RatingPrompt ratingHelper;
    BillingHelper billingHelper;
    AlertDialog storeDialog;
    /**
     * Both listeners are made once with this activity and kept for its whole life.
     */
    final k consumeListener = new ConsumeFinishedListener(this);
    final o inventoryListener = new QueryInventoryListener(this);

    /**
     * Assigned only through setController from inside GameController's constructor, so it stays
     * null until onCreate has built the controller.
     */
    GameController controller;
    private int size;
    /**
     * Indexed [row][col] and filled only by buildBoard, so setCellText and clearCell need the
     * board built first.
     */
    private GridCell[][] cells;
    private FlowLayout pool;
    /**
     * The pool tile the next cell click places, or null when none is chosen.
     */
    private LetterTile selectedTile;
    private Button coinsButton;
    private TextView coinsAddedText;
    private AlertDialog ratingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_game);
        size = getIntent().getIntExtra(EXTRA_SIZE, 3);
        gameState = new ProgressTracker(this, j());
        ratingHelper = new RatingPrompt(this, tracker);
        SoundManager.init(this);

        pool = (FlowLayout) findViewById(R.id.fl_pool);
        coinsButton = (Button) findViewById(R.id.btn_coins);
        coinsButton.setOnClickListener(this);
        coinsAddedText = (TextView) findViewById(R.id.tv_coins_added);
        findViewById(R.id.btn_hint).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(new GameButtonClickListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new PauseButtonClickListener(this));
        findViewById(R.id.btn_rate).setOnClickListener(new OneShotClickListener(this));
        createStoreDialog();
        updateCoinsText();

        // The controller registers itself through setController.
        new GameController(this, size);
        // controller is non-null only once the constructor above has run, so onGameStarted has to
        // follow it.
        controller.onGameStarted();
        gameState.unlockProgressAchievements();
    }

    /**
     * Built once, so that a pack consumed before the store was ever shown can still dismiss it.
     */
    private void createStoreDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_store, null);
        view.findViewById(R.id.btn_gold_200).setOnClickListener(this);
        view.findViewById(R.id.btn_gold_800).setOnClickListener(this);
        view.findViewById(R.id.btn_gold_2000).setOnClickListener(this);
        view.findViewById(R.id.btn_gold_50000).setOnClickListener(this);
        view.findViewById(R.id.btn_store_close).setOnClickListener(new DialogDismissClickListener(this));
        storeDialog = new AlertDialog.Builder(this).setTitle(R.string.store_title).setView(view)
                .create();
    }

    public void setController(GameController controller) {
        this.controller = controller;
    }

    /**
     * Draws the grid, sets the diagonal through the controller and deals the shuffled pool.
     */
    public void buildBoard(String[][] solution) {
        LinearLayout grid = (LinearLayout) findViewById(R.id.ll_grid);
        cells = new GridCell[size][size];
        List<LetterTile> tiles = new ArrayList<LetterTile>();

        for (int row = 0; row < size; row++) {
            LinearLayout line = new LinearLayout(this);
            for (int col = 0; col < size; col++) {
                cells[row][col] = new GridCell(this, row, col);
                line.addView(cells[row][col]);
                // Only cells right of the diagonal deal a tile, one for each mirrored pair: a size
                // 4 board deals 4 * 3 / 2 = 6 tiles, and the diagonal deals none.
                if (col > row) {
                    tiles.add(newTile(solution[row][col]));
                }
            }
            grid.addView(line);
        }

        // The diagonal goes through onCellChanged like any placed letter, so the controller is
        // told of it; the cells array must be complete first, since the controller's changes come
        // back through setCellText.
        for (int i = 0; i < size; i++) {
            controller.onCellChanged(i, i, solution[i][i]);
        }

        // Tiles were collected in row order, which without the shuffle would show where each
        // letter belongs.
        Collections.shuffle(tiles);
        for (LetterTile tile : tiles) {
            pool.addView(tile);
        }
    }

    private LetterTile newTile(String letter) {
        LetterTile tile = new LetterTile(this);
        tile.setText(letter);
        return tile;
    }

    public void setCellText(int row, int col, String value) {
        cells[row][col].setText(value);
    }

    /**
     * The cell's letter goes back into the pool.
     */
    public void clearCell(int row, int col) {
        GridCell cell = cells[row][col];
        // An empty cell returns no tile, so clearing it twice does not duplicate a letter; the
        // returning tile is a new view carrying the cell's letter.
        if (!cell.isEmpty()) {
            pool.addView(newTile(cell.getText()));
        }
        cell.setText("");
    }

    /**
     * A filled cell is cleared, its letter going back to the pool; then a selected tile's letter
     * is placed.
     */
    public void onCellClicked(int row, int col) {
        // Clearing first gives a filled cell's letter back before a new one goes in: a cell
        // holding A with tile B selected ends with A in the pool and B in the cell, so the pool
        // size is unchanged.
        if (!cells[row][col].isEmpty()) {
            controller.onCellChanged(row, col, "");
        }
        if (selectedTile != null) {
            LetterTile tile = selectedTile;
            // The selection is dropped before the tile leaves the pool, so the same tile cannot be
            // placed twice.
            selectedTile = null;
            pool.removeView(tile);
            controller.onCellChanged(row, col, tile.getText());
        }
    }

    public void selectLetter(LetterTile tile) {
        if (selectedTile != null) {
            selectedTile.setBackgroundColor(getResources().getColor(R.color.gray));
        }
        selectedTile = tile;
        if (SoundManager.isEnabled(this)) {
            SoundManager.playTap();
        }
    }

    /**
     * A hint was given: it is paid for and its letter's tile leaves the pool.
     */
    public void onHintGiven(String letter) {
        // The cost is charged before the search, so it is paid even if no pool tile carries the
        // letter.
        gameState.addPoints(-ProgressTracker.HINT_COST);
        // Only the first tile with a matching letter leaves, since repeated letters are separate
        // tiles; the break also stops the loop right after the pool shrinks.
        for (int i = 0; i < pool.getChildCount(); i++) {
            LetterTile tile = (LetterTile) pool.getChildAt(i);
            if (tile.getText().equals(letter)) {
                // A hinted tile that was selected is deselected, so a later cell click cannot
                // place a tile that is no longer in the pool.
                if (tile == selectedTile) {
                    selectedTile = null;
                }
                pool.removeView(tile);
                break;
            }
        }
        updateCoinsText();
    }

    public void onGameWon() {
        if (SoundManager.isEnabled(this)) {
            SoundManager.playTada();
        }
        gameState.recordWin(size);
        updateCoinsText();

        findViewById(R.id.ll_win_panel).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_rate).setVisibility(ratingHelper.shouldShow() ? View.VISIBLE : View.GONE);
        TextView winText = (TextView) findViewById(R.id.tv_win);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        animation.setAnimationListener(new ScaleAnimationListener(this, winText));
        winText.startAnimation(animation);

        // A rating prompt and an ad never both follow one win: the ad is considered only when
        // createView returns null.
        View ratingView = ratingHelper.createView();
        if (ratingView != null) {
            ratingDialog = new AlertDialog.Builder(this).setTitle(R.string.rating_title)
                    .setView(ratingView).create();
            ratingDialog.setOnDismissListener(new DismissListener(this));
            ratingDialog.show();
        } else if (ratingHelper.shouldShowAd()) {
            InterstitialAd ad = new InterstitialAd(this);
            ad.setAdListener(new AdClickListener(this));
            ad.show();
        }
    }

    /**
     * Only valid after onGameWon has created a rating dialog; ratingDialog is null before that.
     */
    public void dismissRatingDialog() {
        ratingDialog.dismiss();
    }

    /**
     * A new board of the same size.
     */
    public void restartActivity() {
        finish();
        // getIntent still carries EXTRA_SIZE, so the restarted activity deals a new board of the
        // same size after this one finishes.
        startActivity(getIntent());
    }

    private String webStoreLink() {
        // Built from getPackageName so the link follows the installed package; both the share text
        // and the market fallback use it.
        return "http://play.google.com/store/apps/details?id=" + getPackageName();
    }

    /**
     * The market: URI needs a store app; without one the web store page opens instead. One who went
     * to rate is not asked again.
     */
    public void openMarketPage() {
        ratingHelper.dontShowAgain();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webStoreLink())));
        }
    }

    public void shareGame() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // share_text is formatted with the web link rather than the market: one.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, webStoreLink()));
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_hint:
            // Coins are only checked here; onHintGiven charges them once the controller gives the
            // hint.
            if (gameState.hasEnoughPoints()) {
                controller.onHintRequested();
            } else {
                openStore();
            }
            break;
        case R.id.btn_clear:
            controller.onClearRequested();
            break;
        case R.id.btn_coins:
            openStore();
            break;
        // These buttons live in the store dialog, which openStore's listeners show only after
        // billingHelper has been created.
        case R.id.btn_gold_200:
        case R.id.btn_gold_800:
        case R.id.btn_gold_2000:
        case R.id.btn_gold_50000:
            // Each pack button's tag is its product id.
            billingHelper.a(this, (String) view.getTag(), PURCHASE_REQUEST,
                    new PurchaseFinishedListener(this));
            break;
        }
    }

    /**
     * Setup, then the inventory query, run through SetupFinishedListener and
     * QueryInventoryListener, which show the store.
     */
    private void openStore() {
        showLoading(true);
        // The helper of an earlier opening is let go before a new one is set up.
        if (billingHelper != null) {
            billingHelper.dispose();
        }
        billingHelper = new BillingHelper();
        billingHelper.a(new SetupFinishedListener(this));
    }

    /**
     * The coins button shows the loading text until the store answers.
     */
    public void showLoading(boolean loading) {
        if (loading) {
            coinsButton.setText(R.string.loading);
        } else {
            // Turning loading off rewrites the coin count, which also picks up any coins added in
            // the meantime.
            updateCoinsText();
        }
    }

    public void showStore() {
        storeDialog.show();
    }

    public void updateCoinsText() {
        // R.string.coins is formatted with the current points; the tests see 200 shown as "200
        // coins".
        coinsButton.setText(getString(R.string.coins, gameState.getPoints()));
    }

    public void reportError(String message) {
        Log.e("Wordpool", message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        showLoading(false);
    }

    public void showCoinsAdded(int coins) {
        coinsAddedText.setText("+" + coins);
        coinsAddedText.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale);
        animation.setAnimationListener(new SlideUpAnimationListener(this, coinsAddedText));
        coinsAddedText.startAnimation(animation);
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        // The billing helper sees each result first; results it does not handle, and all of them
        // when there is no helper, go to the superclass.
        if (billingHelper == null || !billingHelper.handleActivityResult(request, response, data)) {
            super.onActivityResult(request, response, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.dispose();
            // Nulling the field lets callbacks that arrive after destruction see that no helper is
            // active, as CoinStoreTest checks with a late inventory answer.
            billingHelper = null;
        }
    }
}
