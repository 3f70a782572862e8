/*
 * Static holder for two sound effects loaded into a SoundPool, plus the on/off preference. init
 * must run before playTap or playTada, otherwise soundPool is null. The play methods do not check
 * isEnabled.
 */
package com.welnodor.wordpool.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;

import com.welnodor.wordpool2.R;

public class SoundManager
{
	private static SoundPool soundPool;
	private static int tadaId;
	private static int tapId;

	public static void playTada()
	{
		// Full volume on both channels, priority 1, no loop (0), normal rate 1.
		soundPool.play(tadaId, 1, 1, 1, 0, 1);
	}

	public static void init(Context context)
	{
		// Up to 5 sounds can play at once on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);	
		tadaId = soundPool.load(context, R.raw.tada, 1);
		tapId = soundPool.load(context, R.raw.tap, 1);
	}
	
	public static void playTap()
	{
		soundPool.play(tapId, 1, 1, 1, 0, 1);
	}
	
	public static boolean isEnabled(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		return prefs.getBoolean("sound_enabled", true);
	}
	
	public static void toggle(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// Flips the stored value. The default when unset is enabled, so the first toggle turns
		// sound off.
		prefs.edit().putBoolean("sound_enabled", !isEnabled(context)).commit();
	}
}
