/*
 * Callbacks a grid model sends to its owner: cell updates, board rebuild, win and hint.
 */
package com.welnodor.wordpool.core;

interface BoardListener
{
	void setCellText(int row, int col, String value);
	void clearCell(int row, int col);
	void buildBoard();
	void onGameWon();
	void onHintGiven(String letter);
}
