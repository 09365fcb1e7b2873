/*
 * Gives every cell the same inset on all four sides, so neighbouring cells sit two insets apart
 * and the grid's outer edge gets one.
 */
package com.evlebex.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves an even gap of 2dp around each cell of a grid.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridItemDecoration(Context context) {
        // One dp in pixels per side; at density 3 that is 3px, so 6px between cells.
        space = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
