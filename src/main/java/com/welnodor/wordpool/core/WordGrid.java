/*
 * Holds one N-by-N puzzle. The solution is read from a random unsolved database row, and rows are
 * the words word1..wordN. The player's cells are written only through setCell, which keeps (r,c)
 * and (c,r) equal. loadBoard must run first to pick the puzzle and allocate both arrays. Each
 * setCell then updates both mirrored cells, tells the listener, and checks whether the full grid
 * spells an unsolved row, which marks that row solved and signals a win. hint and clearCells both
 * go through setCell.
 */
package com.welnodor.wordpool.core;

import android.content.Context;
import android.database.Cursor;

import java.util.Random;

public class WordGrid
{
	private Context context;
	private int size;
	private String[][] cells;
	private String[][] solution;
	private BoardListener listener;
	/**
	 * hint returns early once this is true.
	 */
	private boolean solved = false;
		
	private WordDatabase database;
	
	public WordGrid(Context context, BoardListener listener, int size)
	{	
		this.setListener(listener);
		this.context = context;
		this.size = size;
		this.initDatabase();
	}
	
	private void setListener(BoardListener listener)
	{
		this.listener = listener;
	}
	
	private void initDatabase()
	{
		this.database = new WordDatabase(this.context, this.size);
		
		try
		{
			this.database.prepare();
		}
		catch(Exception e)
		{
			// A failed prepare is rethrown as an Error. A failed open is ignored, which leaves the
			// database handle null.
			throw new Error("Unable to create database");
		}
		
		try
		{
			this.database.open();
		}
		catch(Exception e)
		{
			
		}
	}
	
	private void checkSolved()
	{
		String[] words = new String[this.size];
		
		for(int i = 0; i < this.size; i++)
		{
			for(int j = 0; j < this.size; j++)
			{
				String cellValue = cells[i][j];
				
				// A null cell means the grid is incomplete, so no database lookup happens.
				if(cellValue == null)
				{
					return;
				}
				
				// Concatenates row i from left to right into word i, e.g. a row holding A, R, E
				// gives ARE.
				words[i] = (words[i] == null ? "" : words[i]) + cellValue;
			}
		}
		
		Cursor result = this.database.queryWords(words);
		
		// A match means the player's grid equals some unsolved row, which need not be the loaded
		// solution if another row also fits.
		if(result != null && result.moveToNext())
		{
			this.database.markSolved(result);
			result.close();
			this.solved = true;
			
			if(this.listener != null)
			{
				this.listener.onGameWon();
			}
		}
		else if(result != null)
		{
			result.close();
		}
	}
	
	public void setCell(int row, int col, String value)
	{
		cells[row][col] = value;
		
		// An empty string clears the view cell; any other value is drawn as text.
		if(value.equals(""))
		{
			this.listener.clearCell(row, col);
		}
		else
		{
			this.listener.setCellText(row, col, value);
		}
		
		// The grid is symmetric: the mirrored cell gets the same value
		cells[col][row] = value;
		// On the diagonal col equals row, so this rewrites the same cell.
		this.listener.setCellText(col, row, value);
		
		this.checkSolved();
	}
	
	public String[][] getSolution()
	{
		return solution;
	}

	public void loadBoard()
	{
		Cursor result = this.database.queryRandomUnsolved();
		
		// Once every row is solved, all of them are unsolved again and the boards start over.
		if(result.getCount() == 0)
		{
			result.close();
			this.database.markAllUnsolved();
			result = this.database.queryRandomUnsolved();
		}
		
		solution = new String[this.size][this.size];
		cells = new String[this.size][this.size];
		
		String[] words = new String[this.size];
		
		// The limit of 1 means this runs at most once.
		while(result.moveToNext())
		{
			for(int i = 0; i < this.size; i++)
			{
				String key = "word" + (i + 1);
				words[i] = result.getString(result.getColumnIndex(key));
			}
		}
		
		result.close();
		
		for(int i = 0; i < words.length; i++)
		{	
			for(int j = 0; j < this.size; j++)
			{
				// Splits each word into one-letter strings, so solution[i][j] is letter j of word
				// i, while every player cell starts null.
				solution[i][j] = words[i].substring(j, j + 1);
			}
		}
		
		if(this.listener != null)
		{
			this.listener.buildBoard();
		}
	}
	
	public void hint()
	{
		if(this.solved)
		{
			return;
		}
		
		int i = 0;
		int j = 0;
		Random rand = new Random();
		
		// Rerolls random cells until it lands on one that is empty or holds a wrong letter.
		do
		{
			i = rand.nextInt(this.size);
			j = rand.nextInt(this.size);
		} 
		while(cells[i][j] != null && cells[i][j].equals(solution[i][j]));
						
		String hint = solution[i][j];
		
		// In each row, clears the first wrong cell that holds the hint letter, so the letter is
		// not left in a wrong place elsewhere.
		for(int k = 0; k < cells.length; k++)
		{
			for(int l = 0; l < cells.length; l++)
			{
				if(cells[k][l] != null && cells[k][l].equals(hint) && !cells[k][l].equals(solution[k][l]))
				{
					setCell(k, l, "");
					break;
				}
			}
		}
		
		// Clears a wrong letter at the target first, so the listener sees a clear before the new
		// text.
		if(cells[i][j] != null && !cells[i][j].equals(""))
		{
			setCell(i, j, "");
		}
		
		setCell(i, j, hint);
		// After setCell the cell holds the hint, so the listener receives the letter just given.
		listener.onHintGiven(cells[i][j]);
	}
	
	public void clearCells()
	{
		for(int i = 0; i < cells.length; i++)
		{
			for(int j = 0; j < cells.length; j++)
			{
				// Skips the diagonal, so letters on it stay; each off-diagonal clear also clears
				// its mirror through setCell.
				if(i != j && cells[i][j] != null && !cells[i][j].equals(""))
				{
					setCell(i, j, "");
				}
			}
		}
	}
}
