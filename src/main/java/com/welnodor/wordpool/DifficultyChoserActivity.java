/*
 * Shows three size buttons and starts GameActivity with the chosen size in EXTRA_SIZE, which
 * GameActivity reads to deal a board with that many rows and columns.
 */
package com.welnodor.wordpool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnodor.wordpool2.R;

/**
 * Lets the player choose the size of the word square and starts the game with it.
 */
public class DifficultyChoserActivity extends AnalyticsActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_difficulty);
        findViewById(R.id.btn_size_3).setOnClickListener(this);
        findViewById(R.id.btn_size_4).setOnClickListener(this);
        findViewById(R.id.btn_size_5).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // 3 is the fallback, so btn_size_3, which no case names, still starts a 3 x 3 board.
        int size = 3;
        switch (view.getId()) {
        case R.id.btn_size_4:
            size = 4;
            break;
        case R.id.btn_size_5:
            size = 5;
            break;
        }
        startActivity(new Intent(this, GameActivity.class).putExtra(GameActivity.EXTRA_SIZE, size));
    }
}
