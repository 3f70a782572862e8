package com.welnodor.wordpool;

/**
 * onScoreSubmitted carries the player level, the score and a message.
 */
public interface GameEventListener {

    void onGameStarted();

    void onScoreSubmitted(int playerLevel, int score, String message);

    void onGameOver();

    void onRestart();
}
