/*
 * Bridges the activity and the grid model. User events from the activity (start, cell edits, hint,
 * clear) are forwarded to WordGrid, and WordGrid's callbacks are forwarded back to the activity's
 * drawing methods. The activity must be a GameActivity, since every callback casts to it. The
 * constructor registers itself with the activity before it builds the grid.
 */
package com.welnodor.wordpool.core;

import android.app.Activity;
import android.util.Log;

import com.welnodor.wordpool.GameActivity;
import com.welnodor.wordpool.GameEventListener;

public class GameController implements BoardListener, GameEventListener
{	
	private WordGrid grid;
	private Activity activity;

	public GameController(Activity activity, int size)
	{
		this.activity = activity;
		((GameActivity)this.activity).setController(this);
		
		// Passing this as the listener makes grid updates come back through setCellText,
		// clearCell, buildBoard and onGameWon below.
		grid = new WordGrid(this.activity, this, size);
	}

	@Override
	public void onGameStarted()
	{
		// Must run before any cell edit, hint or clear, because loadBoard allocates the grid's
		// cell arrays.
		this.grid.loadBoard();
	}

	@Override
	public void clearCell(int row, int col)
	{
		((GameActivity)activity).clearCell(row, col);	
	}

	@Override
	public void onCellChanged(int row, int col, String value)
	{
		grid.setCell(row, col, value);		
	}
	
	@Override
	public void onHintGiven(String letter)
	{
		((GameActivity)activity).onHintGiven(letter);
	}

	@Override
	public void onHintRequested()
	{
		this.grid.hint();		
	}

	@Override
	public void setCellText(int row, int col, String value)
	{
		((GameActivity)activity).setCellText(row, col, value);
	}

	@Override
	public void onClearRequested()
	{
		this.grid.clearCells();	
	}

	@Override
	public void buildBoard()
	{
		Log.i("Contoller","onModelChanged");
		((GameActivity)this.activity).buildBoard(grid.getSolution());
	}

	@Override
	public void onGameWon()
	{
		((GameActivity)this.activity).onGameWon();
	}
	
}
