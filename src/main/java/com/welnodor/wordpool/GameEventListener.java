package com.welnodor.wordpool;

/**
 * onCellChanged carries the row, the column and the letter, or "" to clear the cell.
 */
public interface GameEventListener {

    void onGameStarted();

    void onCellChanged(int row, int col, String value);

    void onHintRequested();

    void onClearRequested();
}
