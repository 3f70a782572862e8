/*
 * Arranges child views in lines that wrap. Orientation 0 fills rows left to right and wraps
 * downward; any other value fills columns top to bottom and wraps rightward, with the two spacings
 * swapped. onMeasure measures each child that is not GONE, decides where lines break and stores
 * each child's offset in its FlowLayoutParams through setPosition. onLayout then only places
 * children at those stored offsets, so it depends on a measure pass having run first. A gap comes
 * from the child's params when set and from the layout-wide attributes otherwise. With drawMarkers
 * on, drawChild overlays spacing arrows and break ticks after each child is drawn.
 */
package com.welnodor.wordpool.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welnodor.wordpool2.R;

public class FlowLayout extends ViewGroup {

	/**
	 * Layout-wide gaps in pixels, used for any child whose params leave the matching spacing at
	 * NOT_SET.
	 */
	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;
	/**
	 * 0 selects row flow; every other value selects column flow.
	 */
	private int orientation = 0;
	private boolean drawMarkers = false;

	public FlowLayout(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public FlowLayout(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		readAttributes(context, attributeSet);
	}

	public FlowLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		readAttributes(context, attributeSet);
	}

	/**
	 * A per-child value of 0 also counts as set, so it overrides a non-zero layout spacing.
	 */
	private int getVerticalSpacing(FlowLayoutParams p) {
		return p.hasVerticalSpacing() ? p.verticalSpacing : verticalSpacing;
	}

	private Paint createPaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(2);
		return paint;
	}

	/**
	 * Missing attributes fall back to 0 spacing, orientation 0 and no markers.
	 */
	private void readAttributes(Context context, AttributeSet attributeSet) {
		// The single-argument constructor passes a null attribute set, so every value takes its
		// default; recycle runs in finally even if a read throws.
		TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout);
		try {
			horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
			verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
			orientation = a.getInteger(R.styleable.FlowLayout_orientation, 0);
			drawMarkers = a.getBoolean(R.styleable.FlowLayout_drawMarkers, false);
		} finally {
			a.recycle();
		}
	}

	/**
	 * Only a per-child spacing above 0 is drawn in yellow; NOT_SET (-1) and 0 fall through to the
	 * layout default, which is drawn in green when above 0.
	 */
	private void drawSpacingMarkers(Canvas canvas, View child) {
		if (drawMarkers) {
			Paint horizontalColor = createPaint(Color.YELLOW);
			Paint verticalColor = createPaint(Color.GREEN);
			Paint breakColor = createPaint(Color.RED);
			FlowLayoutParams p = (FlowLayoutParams) child.getLayoutParams();
			if (p.horizontalSpacing > 0) {
				float startX = child.getRight();
				float startY = child.getTop() + (float) child.getHeight() / 2;
				// The shaft runs from the child's right edge at mid-height; the two following 4 px
				// strokes meet at its tip to form the arrowhead.
				canvas.drawLine(startX, startY,
						startX + p.horizontalSpacing, startY, horizontalColor);
				canvas.drawLine(startX + p.horizontalSpacing - 4,
						startY - 4.0f, startX + p.horizontalSpacing,
						startY, horizontalColor);
				canvas.drawLine(startX + p.horizontalSpacing - 4,
						startY + 4.0f, startX
								+ p.horizontalSpacing, startY, horizontalColor);
			} else if (horizontalSpacing > 0) {
				float startX = child.getRight();
				float startY = child.getTop() + (float) child.getHeight() / 2;
				canvas.drawLine(startX, startY,
						startX + horizontalSpacing, startY, verticalColor);
				canvas.drawLine(startX + horizontalSpacing - 4,
						startY - 4.0f, startX + horizontalSpacing,
						startY, verticalColor);
				canvas.drawLine(startX + horizontalSpacing - 4,
						startY + 4.0f, startX
								+ horizontalSpacing, startY, verticalColor);
			}
			if (p.verticalSpacing > 0) {
				float startX = child.getLeft() + (float) child.getWidth() / 2;
				float startY = child.getBottom();
				canvas.drawLine(startX, startY, startX,
						startY + p.verticalSpacing, horizontalColor);
				canvas.drawLine(startX - 4.0f, startY
						+ p.verticalSpacing - 4.0f, startX, startY
						+ p.verticalSpacing, horizontalColor);
				canvas.drawLine(startX + 4.0f, startY
						+ p.verticalSpacing - 4.0f, startX, startY
						+ p.verticalSpacing, horizontalColor);
			} else if (verticalSpacing > 0) {
				float startX = child.getLeft() + (float) child.getWidth() / 2;
				float startY = child.getBottom();
				canvas.drawLine(startX, startY, startX, startY
						+ verticalSpacing, verticalColor);
				canvas.drawLine(startX - 4.0f, startY + verticalSpacing - 4.0f,
						startX, startY + verticalSpacing, verticalColor);
				canvas.drawLine(startX + 4.0f, startY + verticalSpacing - 4.0f,
						startX, startY + verticalSpacing, verticalColor);
			}
			// A forced break gets a 12 px red tick across the child's leading edge: vertical on
			// the left edge in rows, horizontal on the top edge in columns.
			if (p.lineBreak) {
				if (orientation == 0) {
					float startX = child.getLeft();
					float startY = child.getTop() + (float) child.getHeight()
							/ 2;
					canvas.drawLine(startX, startY - 6.0f, startX, startY + 6.0f,
							breakColor);
				} else {
					float startX = child.getLeft() + (float) child.getWidth()
							/ 2;
					float startY = child.getTop();
					canvas.drawLine(startX - 6.0f, startY, startX + 6.0f,
							startY, breakColor);
				}
			}
		}
	}

	private int getHorizontalSpacing(FlowLayoutParams p) {
		return p.hasHorizontalSpacing() ? p.horizontalSpacing : horizontalSpacing;
	}

	/**
	 * Used when a child is added without params: WRAP_CONTENT in both directions, no spacing
	 * overrides and no break.
	 */
	protected FlowLayoutParams createDefaultParams() {
		return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public FlowLayoutParams createParams(AttributeSet attributeSet) {
		return new FlowLayoutParams(getContext(), attributeSet);
	}

	protected FlowLayoutParams convertParams(LayoutParams params) {
		return new FlowLayoutParams(params);
	}

	/**
	 * Rejecting other types makes ViewGroup convert them through
	 * generateLayoutParams(LayoutParams), which keeps the FlowLayoutParams casts in onMeasure,
	 * onLayout and drawSpacingMarkers valid.
	 */
	@Override
	protected boolean checkLayoutParams(LayoutParams params) {
		return params instanceof FlowLayoutParams;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean retVal = super.drawChild(canvas, child, drawingTime);
		// Called after the child is drawn so the markers appear on top of it.
		drawSpacingMarkers(canvas, child);
		return retVal;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return createDefaultParams();
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
		return createParams(attributeSet);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams params) {
		return convertParams(params);
	}

	@Override
	protected void onLayout(boolean sizeChanged, int l, int t, int r, int b) {
		int N = getChildCount();

		for (int i = 0; i < N; i++) {
			View child = getChildAt(i);
			FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();
			child.layout(params.posX, params.posY, params.posX
					+ child.getMeasuredWidth(), params.posY
					+ child.getMeasuredHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Content area without padding; it is both the wrap limit and the size offered to each
		// child.
		int twidth = View.MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingRight() - this.getPaddingLeft();
		int theight = View.MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingBottom() - this.getPaddingTop();
		int twidthmode = View.MeasureSpec.getMode(widthMeasureSpec);
		int theightmode = View.MeasureSpec.getMode(heightMeasureSpec);
		int tsize = 0;
		int tsizemode;
		// tsize is the wrap limit along the flow direction, for example the content width in row
		// mode.
		if (this.orientation == 0) {
			tsizemode = twidthmode;
			tsize = twidth;
		} else {
			tsizemode = theightmode;
			tsize = theight;
		}
		// allw is the running offset along the current line including the trailing gap, allh is
		// where the current line starts across the flow, maxh is that line's thickness plus its
		// cross gap, maxw its thickness alone, maxLength the longest line seen.
		int maxw = 0;
		int maxh = 0;
		int tw = 0;
		int th = 0;
		int allh = 0;
		int allw = 0;
		int maxLength = 0;
		int totalThickness = 0;
		int N = this.getChildCount();

		for (int ch = 0; ch < N; ch++) {
			View child = this.getChildAt(ch);
			if (child.getVisibility() != View.GONE) {
				// an exact size of the layout only limits its children
				int childWidthMode = twidthmode;
				if (twidthmode == View.MeasureSpec.EXACTLY) {
					childWidthMode = View.MeasureSpec.AT_MOST;
				}
				int childHeightMode;
				childHeightMode = theightmode;
				if (theightmode == View.MeasureSpec.EXACTLY) {
					childHeightMode = View.MeasureSpec.AT_MOST;
				}
				child.measure(
						View.MeasureSpec.makeMeasureSpec(twidth, childWidthMode),
						View.MeasureSpec.makeMeasureSpec(theight, childHeightMode));

				FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();
				int vspacing = getVerticalSpacing(params);
				int hspacing = getHorizontalSpacing(params);
				tw = child.getMeasuredWidth();
				th = child.getMeasuredHeight();
				// size is the child's extent along the flow and stepSize its extent across it.
				int size;
				int stepSize;
				if (orientation == 0) {
					size = tw;
					stepSize = th;
				} else {
					size = th;
					stepSize = tw;
					int tvspacing = vspacing;
					vspacing = hspacing;
					hspacing = tvspacing;
				}
				// lineLength is where this child would end; the trailing gap goes only into allw,
				// so it never counts toward the wrap test or maxLength. With tsize 100, widths 40
				// and gap 10, children end at 40 and 90, and a third would end at 140, so it
				// wraps.
				int lineLength = allw + size;
				allw = lineLength + hspacing;
				// An UNSPECIFIED tsizemode never wraps. A break on the first child
				// adds maxh = 0, so no empty line appears.
				if (params.lineBreak || (tsizemode != View.MeasureSpec.UNSPECIFIED && lineLength > tsize)) {
					// start a new line
					maxw = stepSize;
					allh += maxh;
					maxh = stepSize + vspacing;
					allw = hspacing + size;
					lineLength = size;
				}
				// A line is as thick as its thickest child; with heights 20 and 30 and a gap of 5,
				// the next line starts 35 further on.
				maxh = Math.max(maxh, stepSize + vspacing);
				maxw = Math.max(maxw, stepSize);
				int w;
				int h;
				if (orientation == 0) {
					// lineLength - size is the child's start within its line, so in the example
					// above the third child lands at offset 0 of the second line.
					w = getPaddingLeft() + lineLength - size;
					h = getPaddingTop() + allh;
				} else {
					w = getPaddingLeft() + allh;
					h = getPaddingTop() + lineLength - size;
				}
				params.setPosition(w, h);
				maxLength = Math.max(maxLength, lineLength);
				// Using maxw leaves out the last line's cross gap: two lines of height 20 with gap
				// 5 give 25 + 20 = 45.
				totalThickness = allh + maxw;

			}

		}
		
		// tw and th are reused as the along-flow and cross totals; in column mode the flow runs
		// vertically, so top and bottom padding go into tw.
		if (orientation == 0) {
			tw = maxLength + this.getPaddingLeft() + this.getPaddingRight();
			th = totalThickness + this.getPaddingBottom() + this.getPaddingTop();
		} else {
			tw = maxLength + this.getPaddingBottom() + this.getPaddingTop();
			th = totalThickness + this.getPaddingLeft() + this.getPaddingRight();
		}
		
		// resolveSize returns the spec size for EXACTLY, the smaller of spec and desired for
		// AT_MOST, and the desired size otherwise; column mode swaps the totals back onto width
		// and height.
		if (orientation == 0) {
			this.setMeasuredDimension(resolveSize(tw, widthMeasureSpec), resolveSize(th, heightMeasureSpec));
		} else {
			this.setMeasuredDimension(resolveSize(th, widthMeasureSpec), resolveSize(tw, heightMeasureSpec));
		}

	}
}
