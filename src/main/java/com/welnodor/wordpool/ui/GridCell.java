/*
 * Draws one square grid cell with its text centered over a bordered, solid background, and reports
 * presses to the owning GameActivity by row and column. Cells where row equals column draw their
 * text in a darker gray and do not report presses. Null and empty text both count as empty and
 * draw nothing visible.
 */
package com.welnodor.wordpool.ui;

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

import com.welnodor.wordpool.GameActivity;
import com.welnodor.wordpool2.R;

public class GridCell extends View {

	Paint paint = new Paint();
	private GameActivity activity;
	private String text = "";
	private boolean isCenter = false;
	private int backgroundColor;

	public boolean highlighted = false;
	public boolean marked = false;
	private int tileSize;

	public int row;
	public int column;

	public GridCell(GameActivity c, int row, int column) {
		super(c);
		this.activity = c;

		// diagonal cell?
		isCenter = row == column;

		this.row = row;
		this.column = column;
		text = "";
		backgroundColor = this.getResources().getColor(R.color.white);

		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		Resources r = this.getResources();
		// The dimension is turned back into whole dp, then into pixels: 60 px at density 1.5 gives
		// 40 dp and 60 px again, while fractional results are truncated at each step.
		int dp = (int) (r.getDimension(R.dimen.letter_size) / metrics.density);
		tileSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());

		this.setLayoutParams(new LinearLayout.LayoutParams(tileSize, tileSize));
	}

	public boolean isEmpty() {
		return text == null || text.equals("");
	}

	public String getText() {
		return text;
	}

	protected void onDraw(Canvas canvas) {
		paint.setColor(this.getResources().getColor(R.color.blue_background));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3.0f);
		canvas.drawRect(0, 0, tileSize, tileSize, paint);

		setBackgroundColor(backgroundColor);

		if (row == column) {
			paint.setColor(this.getResources().getColor(R.color.gray_darker));
		} else {
			paint.setColor(Color.BLACK);
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize((float) tileSize * 3 / 4);
		paint.setTextAlign(Align.CENTER);

		FontMetrics fm = paint.getFontMetrics();
		float x = tileSize / 2;
		// This centers the glyph box on the baseline: with tileSize 60 and example metrics ascent
		// -40 and descent 10, y is 30 + 15 = 45.
		float y = tileSize / 2 - (fm.ascent + fm.descent) / 2;

		paint.setAntiAlias(true);

		canvas.drawText(text == null ? "" : text, x, y, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every action keeps later events of the gesture coming; only
		// ACTION_DOWN acts, and it redraws even on a diagonal cell.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!isCenter) {
				activity.onCellClicked(row, column);
			}
			this.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			break;
		}

		return true;
	}

	@Override
	public void setBackgroundColor(int color) {
		if (color == Color.TRANSPARENT) {
			color = this.getResources().getColor(R.color.white);
		}
		this.backgroundColor = color;
		super.setBackgroundColor(color);
	}

	/**
	 * Unlike the String overload, this one does not invalidate, so the new text shows only at the
	 * next redraw; a String argument binds to the other overload.
	 */
	public void setText(CharSequence text) {
		this.text = text.toString();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}
}
