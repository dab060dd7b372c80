/*
 * Spaces the cells of a grid so that the outer edges and every gap between cells get the same
 * width. It works from each child's adapter position and column count alone, with no per-item
 * state.
 */
package net.pelraria.everychat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around and between the cells of a grid.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int columns;
    private final int spacing;

    public GridItemDecoration(Context context, int columns) {
        this.columns = columns;
        // An 8 dp gap converted to pixels, so with density 3 the gap is 24 px.
        this.spacing = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columns;
        // Left and right together take spacing*(columns+1)/columns per cell, so all cells stay the
        // same width. With 3 columns and 24 px, the left/right offsets are 24/8, 16/16 and 8/24,
        // so each inner gap is 8+16=24, matching the edges.
        outRect.left = spacing - column * spacing / columns;
        outRect.right = (column + 1) * spacing / columns;
        // Only the first row gets a top gap, and every cell gets a bottom gap, so there is one gap
        // between rows and one at each end.
        outRect.top = position < columns ? spacing : 0;
        outRect.bottom = spacing;
    }
}
