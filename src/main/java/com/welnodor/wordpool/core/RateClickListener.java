/*
 * Handles the rating dialog's rate button. It passes a "RATE CLICKED" event to the prompt's
 * tracker, opens the store page and closes the dialog through the GameActivity held as the
 * prompt's context.
 */
package com.welnodor.wordpool.core;

import android.view.View;

import com.welnodor.wordpool.GameActivity;
import com.google.analytics.tracking.android.au;

class RateClickListener implements View.OnClickListener
{
	final RatingPrompt prompt;
	
	RateClickListener(RatingPrompt prompt)
	{
		this.prompt = prompt;
	}
	
	@Override
	public void onClick(View v)
	{		
		prompt.tracker.a(au.a("RATING", "RATE CLICKED", null, null).a());
		((GameActivity)prompt.context).openMarketPage();
		((GameActivity)prompt.context).dismissRatingDialog();
	}

}
