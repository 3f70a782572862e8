/*
 * Keeps the player's points, rate points and win count in the "prefs" shared preferences, and
 * reports progress through games only when it is non-null and its b() check passes. recordWin
 * handles a finished board: it bumps the win count, adds points and rate points scaled by grid
 * size, then runs the achievement and score steps. Hints are priced by HINT_COST against the
 * stored points.
 */
package com.welnodor.wordpool.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.games.c;

public class ProgressTracker
{
	public static final int HINT_COST = 20;
	
	/**
	 * Static and reassigned by every constructor, so all instances share one "prefs" preferences
	 * file.
	 */
	private static SharedPreferences prefs;
	private Context context;
	private c games;
	
	public ProgressTracker(Context context, c games)
	{
		this.context = context;
		this.games = games;
		prefs = this.context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}
	
	public int getPoints()
	{
		// With no stored value the player starts at 200 points, which pays for ten hints at
		// HINT_COST 20.
		return prefs.getInt("points_count", 200);
	}
	
	public void addPoints(int increment)
	{
		// Read-modify-write, with commit writing synchronously. A negative increment lowers the
		// total, e.g. 200 + (-20) stores 180.
		int points = getPoints() + increment;
		prefs.edit().putInt("points_count", points).commit();
	}
	
	public void unlockAchievement(String id)
	{
		// Skipped silently when games is null or b() returns false.
		if(this.games != null && games.b())
		{
			this.games.b(id);
		}
	}
	
	public int getRatePoints()
	{
		return prefs.getInt("rate_points_count", 0);
	}
	
	public void addRatePoints(int increment)
	{
		int points = getRatePoints() + increment;
		prefs.edit().putInt("rate_points_count", points).commit();
	}
	
	public void incrementAchievement(String id)
	{
		if(this.games != null && games.b())
		{
			this.games.a(id, 1);
		}
	}
	
	/**
	 * Only sizes 3, 4 and 5 earn points (2, 5 and 10); any other size yields 0.
	 */
	public int pointsForSize(int size)
	{
		int points = 0;
		
		switch(size)
		{
		case 3:
			points = 2;
			break;
		case 4:
			points = 5;
			break;
		case 5:
			points = 10;
			break;
		}
		
		return points;
	}
	
	public void incrementWins()
	{
		prefs.edit().putInt("wins_count", getWins() + 1).commit();
	}
	
	public int getWins()
	{
		return prefs.getInt("wins_count", 0);
	}
	
	/**
	 * Same size mapping as pointsForSize with larger values (25, 125, 250); other sizes give 0.
	 */
	public int ratePointsForSize(int size)
	{
		int points = 0;
		
		switch(size)
		{
		case 3:
			points = 25;
			break;
		case 4:
			points = 125;
			break;
		case 5:
			points = 250;
			break;
		}
		
		return points;
	}
		
	/**
	 * Order matters. Wins go up first, so unlockWinAchievements sees the new count, and rate
	 * points are added before submitRatePoints sends the total. Example for a first win at size 4:
	 * wins 0→1, points +5, rate points +125, then the first-win achievement is unlocked.
	 */
	public void recordWin(int size)
	{
		incrementWins();
		addPoints(pointsForSize(size));
		addRatePoints(ratePointsForSize(size));
		unlockWinAchievements();
		submitRatePoints();
	}
	
	public boolean hasEnoughPoints()
	{
		return getPoints() >= HINT_COST;
	}
	
	public void unlockWinAchievements()
	{		
		// When called from recordWin, this is true only right after the first win.
		if(getWins() == 1)
		{
			unlockAchievement("CgkI46HfoegMEAIQBw");
		}
		
		incrementAchievement("CgkI46HfoegMEAIQAg");
		incrementAchievement("CgkI46HfoegMEAIQAw");
		incrementAchievement("CgkI46HfoegMEAIQBA");
	}
	
	public void unlockProgressAchievements()
	{
		incrementAchievement("CgkI46HfoegMEAIQAQ");
		incrementAchievement("CgkI46HfoegMEAIQCQ");
		incrementAchievement("CgkI46HfoegMEAIQCg");
	}
	
	public void submitRatePoints()
	{
		if(games != null && games.b())
		{
			// Submits the cumulative rate-points total, not the amount just added.
			games.a("CgkI46HfoegMEAIQBg", (long)getRatePoints());
		}
	}
}
