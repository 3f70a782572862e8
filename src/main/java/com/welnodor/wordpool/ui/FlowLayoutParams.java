/*
 * Per-child parameters for FlowLayout: optional spacing overrides and a forced line break read
 * from XML, plus the offset that FlowLayout.onMeasure stores and onLayout reads.
 */
package com.welnodor.wordpool.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.welnodor.wordpool2.R;

public class FlowLayoutParams extends ViewGroup.MarginLayoutParams {

	/**
	 * -1 marks a spacing as absent; any other value, including 0, replaces the layout's spacing.
	 */
	private static int NOT_SET = -1;

	int horizontalSpacing = NOT_SET;
	int verticalSpacing = NOT_SET;
	boolean lineBreak = false;

	/**
	 * Offset including the layout's padding, written during measure and read by onLayout.
	 */
	int posX;
	int posY;

	public FlowLayoutParams (int w, int h)
	{
		super (w, h);
	}

	public FlowLayoutParams (Context context, AttributeSet attributeSet)
	{
		super (context, attributeSet);
		readAttributes (context, attributeSet);
	}

	/**
	 * Only width and height carry over; spacings stay NOT_SET and lineBreak stays false.
	 */
	public FlowLayoutParams (ViewGroup.LayoutParams p)
	{
		super (p);
	}

	private void readAttributes (Context context, AttributeSet attributeSet) {
		TypedArray a = context.obtainStyledAttributes (attributeSet, R.styleable.FlowLayout_LayoutParams);
		try {
			horizontalSpacing = a.getDimensionPixelSize (
					R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, NOT_SET);
			verticalSpacing = a.getDimensionPixelSize (
					R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing, NOT_SET);
			lineBreak = a.getBoolean (R.styleable.FlowLayout_LayoutParams_layout_lineBreak, false);
		} finally {
			a.recycle ();
		}
	}

	public void setPosition (int x, int y)
	{
		posX = x;
		posY = y;
	}

	public boolean hasHorizontalSpacing ()
	{
		return horizontalSpacing != NOT_SET;
	}

	public boolean hasVerticalSpacing ()
	{
		return verticalSpacing  != NOT_SET;
	}
}
