/*
 * GridView that, inside a scrolling parent, measures to the full height of all its rows instead of
 * scrolling itself.
 */
package com.galbetor.anquanshenji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在ScrollView中显示全部行的GridView
 */
public class Mygridview extends GridView {

    public Mygridview(Context context) {
        super(context);
    }

    public Mygridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the grid measure every row. Shifting right by 2
        // keeps the size within the bits a MeasureSpec leaves for it, since the top two bits hold
        // the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
