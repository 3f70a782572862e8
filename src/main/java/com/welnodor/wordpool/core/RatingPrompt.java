/*
 * Decides when to show a rate-the-app dialog and builds it, keeping its counters in the "apprater"
 * preferences. Each shouldPrompt call, when a store app is installed and the user has not opted
 * out, increments a counter and asks once that counter reaches 4. The remind-later path resets the
 * counter, so the cycle starts again. The two button listeners read tracker and context directly,
 * so those fields are package-visible. A separate persisted counter lets every third ad request
 * through.
 */
package com.welnodor.wordpool.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welnodor.wordpool2.R;
import com.google.analytics.tracking.android.au;
import com.google.analytics.tracking.android.p;

import java.util.List;

public class RatingPrompt
{
	private SharedPreferences prefs;
	p tracker;
	
	public final String paneName = "rating_pane";
	
	Context context;
	
	public RatingPrompt(Context context, p tracker)
	{
		this.context = context;
		prefs = this.context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		this.tracker = tracker;
	}
	
	private boolean isMarketAvailable(Context context)
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=foo"));
		List<ResolveInfo> resolvedActivityList = context.getPackageManager().queryIntentActivities(intent, 0);
		return !resolvedActivityList.isEmpty();
	}
	
	/**
	 * Returns null when shouldPrompt says no, so callers must null-check. Each call also advances
	 * the request counter.
	 */
	public View createView()
	{
		RelativeLayout view = null;
		
		if(shouldPrompt())
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = (RelativeLayout)inflater.inflate(R.layout.layout_rating_dialog, null);
			
			Button rateButton = (Button)view.findViewById(R.id.btn_rating_rate);
			rateButton.setOnClickListener(new RateClickListener(this));
			
			Button remindLaterButton = (Button)view.findViewById(R.id.btn_rating_remind_later);
			remindLaterButton.setOnClickListener(new RemindLaterClickListener(this));
		}
		
		return view;
	}
	
	public void dontShowAgain()
	{
		prefs.edit().putBoolean("rating_dont_show_again", true).commit();
	}
	
	/**
	 * Reads the same opt-out flag that shouldPrompt checks, without touching the counter.
	 */
	public boolean shouldShow()
	{
		return !prefs.getBoolean("rating_dont_show_again", false);
	}
	
	public boolean shouldPrompt()
	{
		boolean shouldPrompt = false;
		
		// E.g. calls 1, 2 and 3 return false and the fourth returns true. Later calls keep
		// returning true until resetCount or resetAndReport sets the counter back to 0.
		if(isMarketAvailable(context) && !prefs.getBoolean("rating_dont_show_again", false))
		{
			int count = prefs.getInt("rating_request_count", 0);
			count++;
			prefs.edit().putInt("rating_request_count", count).commit();
			
			if(count >= 4)
			{
				shouldPrompt = true;
			}
		}
		
		return shouldPrompt;
	}
	
	public void resetCount()
	{
		Log.i("InformationManager", "resetRatingRequestCountWithoutReporting");
		prefs.edit().putInt("rating_request_count", 0).commit();
	}
	
	public void resetAndReport()
	{
		Log.i("InformationManager", "resetRatingRequestCountAndReport");
		tracker.a(au.a("RATING", "REMIND LATER CLICKED", null, null).a());
		prefs.edit().putInt("rating_request_count", 0).commit();
	}
	
	public boolean shouldShowAd()
	{
		int adCount = prefs.getInt("ad_request_count", 0);
		adCount++;
		prefs.edit().putInt("ad_request_count", adCount).commit();
		
		// True on the 3rd, 6th, 9th call and so on, counted across app runs because the counter is
		// persisted.
		return adCount % 3 == 0;
	}
}
