/*
 * Stand-in for the Play Games client, which no registry serves under this name. It talks to no
 * server: the connection is a flag shared by the process, and every call is logged under the tag
 * "GamesClient".
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

public class c {
    private static boolean connected;

    public void connect() {
        connected = true;
        Log.i("GamesClient", "signed in");
    }

    public void disconnect() {
        connected = false;
        Log.i("GamesClient", "signed out");
    }

    /** Whether the client is connected. */
    public boolean b() {
        return connected;
    }

    /** Unlocks an achievement. */
    public void b(String id) {
        Log.i("GamesClient", "unlock " + id);
    }

    /** Increments an achievement. */
    public void a(String id, int steps) {
        Log.i("GamesClient", "increment " + id + " by " + steps);
    }

    /** Submits a score to a leaderboard. */
    public void a(String leaderboardId, long score) {
        Log.i("GamesClient", "submit " + score + " to " + leaderboardId);
    }

    /** The intent that shows the achievements. */
    public Intent d() {
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }

    /** The intent that shows a leaderboard. */
    public Intent a(String leaderboardId) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard",
                leaderboardId);
    }
}
