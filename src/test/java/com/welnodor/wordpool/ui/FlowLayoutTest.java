/*
 * Checks how FlowLayout places children of a fixed 40 px size inside an exact width of 106 px with
 * 3 px padding, 10 px horizontal and 5 px vertical spacing. One child carries the layout_lineBreak
 * attribute, and the test measures, lays out, and then compares each child's left and top and the
 * layout's measured height.
 */
package com.welnodor.wordpool.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welnodor.wordpool2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    private static View square(Context context) {
        return new View(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // The specs are ignored, so every square is 40 by 40 whatever the layout params
                // say.
                setMeasuredDimension(40, 40);
            }
        };
    }

    @Test
    public void childrenWrapWithSpacingAndBreakLines() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet spacing = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.horizontalSpacing, "10px").addAttribute(R.attr.verticalSpacing, "5px")
                .build();
        FlowLayout layout = new FlowLayout(context, spacing);
        layout.setPadding(3, 3, 3, 3);
        for (int i = 0; i < 4; i++) {
            layout.addView(square(context));
        }
        AttributeSet lineBreak = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "40px")
                .addAttribute(android.R.attr.layout_height, "40px")
                .addAttribute(R.attr.layout_lineBreak, "true").build();
        // Inserted at index 1, this square becomes child 1 and forces a new line: it sits at y 3 +
        // 40 + 5 = 48.
        layout.addView(square(context), 1, layout.generateLayoutParams(lineBreak));

        layout.measure(View.MeasureSpec.makeMeasureSpec(106, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // 100 px inside the padding: two 40 px children with a 10 px gap fill a line.
        int[][] expected = { { 3, 3 }, { 3, 48 }, { 53, 48 }, { 3, 93 }, { 53, 93 } };
        for (int i = 0; i < expected.length; i++) {
            assertEquals("x of " + i, expected[i][0], layout.getChildAt(i).getLeft());
            assertEquals("y of " + i, expected[i][1], layout.getChildAt(i).getTop());
        }
        // Top padding, two lines of 40 each followed by a 5 px gap, the last line, and bottom
        // padding make 136.
        assertEquals(3 + 45 + 45 + 40 + 3, layout.getMeasuredHeight());
    }
}
