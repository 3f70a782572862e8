/*
 * Serves word puzzles from a prebuilt SQLite file shipped in the app's assets, with one table per
 * word length named nouns_N. prepare copies the asset for the current language into the app's
 * databases directory when no openable copy exists. open then opens it read-write, and the queries
 * run on that handle: picking a random unsolved puzzle, looking up a filled grid by its words, and
 * setting the solved flag. onCreate and onUpgrade are empty; the schema comes only from the copied
 * file.
 */
package com.welnodor.wordpool.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnodor.wordpool2.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WordDatabase extends SQLiteOpenHelper
{
	private final Context context;
	private SQLiteDatabase database;
	
	private static String dbName = "db.db";
	private static String dbPath;
	private int wordLength;
	
	public WordDatabase(Context context, int wordLength)
	{
		super(context, dbName, null, 1);
		this.context = context;
		this.wordLength = wordLength;
		// Built from the files directory's parent, giving the data directory plus /databases/. It
		// is static, so the last constructed instance sets it for all.
		dbPath = this.context.getFilesDir().getParentFile().getPath() + "/databases/";
		
	}
	
	private boolean databaseExists()
	{
		SQLiteDatabase dbExists = null;
		
		try
		{
			// Any open failure, including a missing file, is swallowed and reported as not
			// existing.
			dbExists = SQLiteDatabase.openDatabase(dbPath + dbName, null, SQLiteDatabase.OPEN_READONLY);
		}
		catch(SQLiteException e)
		{}
		
		if(dbExists != null)
		{
			dbExists.close();
		}
		
		return dbExists != null;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
		
	private void copyDatabase() throws IOException
	{
		// The asset path is the lang string resource followed by /db.db, so each localized build
		// copies its own word set.
		InputStream input = context.getAssets().open(context.getString(R.string.lang) + "/" + dbName);
		String outputPath = dbPath + dbName;
		OutputStream output = new FileOutputStream(outputPath);
		
		byte[] buf = new byte[1024];
		int len;
		
		// read returns -1 at the end of the stream, which ends the loop.
		while((len = input.read(buf)) > 0)
		{
			output.write(buf, 0, len);
		}
		
		output.flush();
		output.close();
		input.close();
	}	
	
	/**
	 * Builds a WHERE clause matching word1..wordN to the given values in order, plus solved = 0,
	 * so only an unsolved row with exactly these words matches. E.g. {"CAT","ARE","TEN"} gives
	 * word1 = ? AND word2 = ? AND word3 = ? AND solved = 0, with the three words bound as
	 * arguments.
	 */
	public Cursor queryWords(String[] values)
	{
		String where = "";
		String[] args = new String[values.length];
		
		for(int i = 0; i < values.length; i++)
		{
			where += where == "" ? "" : " AND ";
			where += "word" + (i + 1) + " = ?";
			args[i] = String.valueOf(values[i]);
		}
		
		where += " AND solved = 0";
		
		// Requires open() first; database stays null until then.
		return this.database.query("nouns_" + this.wordLength, null, where, args, null, null, null);
	}
	
	public void prepare()
	{
		if(!databaseExists())
		{
			// Lets the helper create the databases directory and an empty file before the asset is
			// copied over it.
			this.getReadableDatabase();
			
			try
			{
				copyDatabase();
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		}
	}
	
	public void markSolved(Cursor result)
	{
		// Reads _id from the cursor's current row, so the caller must already have moved onto a
		// row.
		int id = result.getInt(result.getColumnIndex("_id"));
		ContentValues values = new ContentValues();
		values.put("solved", "1");
		String where = "_id = ?";
		String[] args = {String.valueOf(id)};
		this.database.update("nouns_" + this.wordLength, values, where, args);
		
	}
	
	public void markAllUnsolved()
	{
		ContentValues values = new ContentValues();
		values.put("solved", "0");
		// A null where clause updates every row of the table.
		this.database.update("nouns_" + this.wordLength, values, null, null);
	}
	
	public void open()
	{
		this.database = SQLiteDatabase.openDatabase(dbPath + dbName, null, SQLiteDatabase.OPEN_READWRITE);
	}
	
	public Cursor queryRandomUnsolved()
	{
		String where = "solved = 0";
		String groupBy = null;
		String having = null;
		// RANDOM() with limit 1 returns one random unsolved row, or no rows when every row is
		// solved.
		String orderBy = "RANDOM()";
		String limit = "1";
		String[] columns = null;
		
		return this.database.query("nouns_" + this.wordLength, columns, where, null, groupBy, having, orderBy, limit);
	}
	
	@Override
	public synchronized void close()
	{
		// Closes the handle opened by open() as well as anything the helper opened.
		if(this.database != null)
		{
			this.database.close();
		}
		
		super.close();
	}
}
