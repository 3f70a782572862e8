/*
 * A square letter tile that paints its own border, background and centered letter; TextView's text
 * drawing is not used, because onDraw never calls super.onDraw. It sizes itself to one tile edge,
 * derived from the letter_size dimension, within what its parent allows. A press passes the tile
 * to GameActivity.selectLetter and recolors it with a fill color from ColorPalette, and the color
 * persists because onDraw reapplies the stored background.
 */
package com.welnodor.wordpool.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnodor.wordpool.GameActivity;
import com.welnodor.wordpool.core.ColorPalette;
import com.welnodor.wordpool2.R;

public class LetterTile extends TextView {
	private GameActivity activity;

	Paint paint = new Paint();
	/**
	 * This field, not TextView's buffer, is what getText returns and onDraw paints; TextView's
	 * setText(CharSequence) does not change it.
	 */
	private String text;
	private int backgroundColor;
	private int tileSize;

	public LetterTile(Context c) {
		super(c);

		// The context must be a GameActivity, or construction fails with a ClassCastException.
		activity = (GameActivity) c;
		text = "";
		
		backgroundColor = this.getResources().getColor(R.color.gray);

		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		Resources r = this.getResources();
		// Same pixel-to-dp-to-pixel round trip as GridCell, so both views get the same edge
		// length.
		int dp = (int) (r.getDimension(R.dimen.letter_size) / metrics.density);
		tileSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());

		this.setLayoutParams(new LinearLayout.LayoutParams(tileSize, tileSize));
	}

	public String getText() {
		return text;
	}

	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3.0f);
		canvas.drawRect(0, 0, tileSize, tileSize, paint);

		this.setBackgroundColor(backgroundColor);

		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize((float) tileSize * 3 / 4);
		paint.setTextAlign(Align.CENTER);

		FontMetrics fm = paint.getFontMetrics();
		float x = tileSize / 2;
		float y = tileSize / 2 - (fm.ascent + fm.descent) / 2;

		paint.setAntiAlias(true);
		canvas.drawText(text, x, y, paint);
	}
	
	/**
	 * EXACTLY takes the parent's size, AT_MOST caps the tile edge, anything else uses the edge: a
	 * 60 px tile under AT_MOST 50 measures 50.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredWidth = tileSize;
		int desiredHeight = tileSize;

		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;

		if (widthMode == View.MeasureSpec.EXACTLY) {
			width = widthSize;
		} else if (widthMode == View.MeasureSpec.AT_MOST) {
			width = Math.min(desiredWidth, widthSize);
		} else {
			width = desiredWidth;
		}

		if (heightMode == View.MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == View.MeasureSpec.AT_MOST) {
			height = Math.min(desiredHeight, heightSize);
		} else {
			height = desiredHeight;
		}

		setMeasuredDimension(width, height);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true keeps the rest of the gesture coming to this tile; only ACTION_DOWN acts.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// selectLetter runs before the recolor, so the activity sees the tile with its
			// previous color.
			activity.selectLetter(this);
			
			// highlight the tile with the palette's fill color
			ColorPalette colorPalette = new ColorPalette(activity);
			// A new ColorPalette is built on every press, and the Integer stored under
			// "fill_color" is unboxed into setBackgroundColor.
			Integer cellFillColor = (Integer) colorPalette.randomPalette().get("fill_color");
			this.setBackgroundColor(cellFillColor);
			
			this.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return true;
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}
	
	@Override
	public void setBackgroundColor(int color) {
		// Transparent becomes white, so a tile is never transparent. The stored value is
		// reapplied in onDraw.
		if (color == Color.TRANSPARENT) {
			color = this.getResources().getColor(R.color.white);
		}
		this.backgroundColor = color;
		super.setBackgroundColor(color);
	}
}
