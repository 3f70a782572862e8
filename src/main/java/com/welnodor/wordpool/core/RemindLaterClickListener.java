/*
 * Handles the remind-later button. It resets the rating counter with a report, so the prompt
 * returns after four more requests, then dismisses the dialog through GameActivity.
 */
package com.welnodor.wordpool.core;

import android.view.View;

import com.welnodor.wordpool.GameActivity;

class RemindLaterClickListener implements View.OnClickListener
{
	final RatingPrompt prompt;
	
	RemindLaterClickListener(RatingPrompt prompt)
	{
		this.prompt = prompt;
	}
	
	@Override
	public void onClick(View v)
	{
		prompt.resetAndReport();		
		((GameActivity)prompt.context).dismissRatingDialog();
	}
}
