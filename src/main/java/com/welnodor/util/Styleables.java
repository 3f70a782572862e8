package com.welnodor.util;

import com.welnodor.wordpool2.R;

/**
 * Attribute arrays for obtainStyledAttributes. FlowLayout and FlowLayoutParams read them by index,
 * and the ids ascend in the order that res/values/attrs.xml declares them.
 */
public class Styleables {
    /** 0 horizontalSpacing, 1 verticalSpacing, 2 orientation, 3 drawMarkers. */
    public static final int[] FlowLayout = { R.attr.horizontalSpacing, R.attr.verticalSpacing,
            R.attr.orientation, R.attr.drawMarkers };

    /** 0 lineBreak, 1 horizontalSpacing, 2 verticalSpacing. */
    public static final int[] FlowLayout_LayoutParams = { R.attr.layout_lineBreak,
            R.attr.layout_horizontalSpacing, R.attr.layout_verticalSpacing };
}
