/*
 * Adds a fixed gap around RecyclerView items so that every gap, between neighbours and at the
 * edges, equals one spacing value without doubling. getItemOffsets finds the item's adapter
 * position and the item count, and applyOffsets sets each side by layout type. Every item gets its
 * leading edges, and only the last item, column or row also gets the trailing one.
 */
package com.ralvanex.musiclex.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private static final int LAYOUT_HORIZONTAL = 0;
    private static final int LAYOUT_VERTICAL = 1;
    private static final int LAYOUT_GRID = 2;

    private final int spacing;
    // -1 means the layout type is resolved from the layout manager on first use
    private int layoutType;

    public SpacingItemDecoration(int spacing) {
        this(spacing, -1);
    }

    public SpacingItemDecoration(int spacing, int layoutType) {
        this.spacing = spacing;
        this.layoutType = layoutType;
    }

    private int resolveLayoutType(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return LAYOUT_GRID;
        } else if (layoutManager.canScrollHorizontally()) {
            return LAYOUT_HORIZONTAL;
        } else {
            return LAYOUT_VERTICAL;
        }
    }

    private void applyOffsets(Rect outRect, RecyclerView.LayoutManager layoutManager, int itemPosition, int itemCount) {
        // The type is resolved on first use and not looked up again, so it follows the layout
        // manager present at that moment.
        if (layoutType == -1) {
            layoutType = resolveLayoutType(layoutManager);
        }

        switch (layoutType) {
            case LAYOUT_HORIZONTAL:
                outRect.left = spacing;
                // Each item gets only its left gap, so gaps between items are spacing wide; the
                // last item also closes the right edge.
                outRect.right = itemPosition == itemCount - 1 ? spacing : 0;
                outRect.top = spacing;
                outRect.bottom = spacing;
                break;

            case LAYOUT_GRID:
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int spanCount = gridLayoutManager.getSpanCount();
                    // Index of the last row: 7 items in 3 spans give (7-1)/3 = 2, so item 6 is in
                    // row 2 and gets a bottom gap, and item 5 has 5 % 3 = 2 and gets a right gap.
                    int rowCount = (itemCount - 1) / spanCount;

                    outRect.left = spacing;
                    outRect.right = (itemPosition % spanCount) == spanCount - 1 ? spacing : 0;
                    outRect.top = spacing;
                    outRect.bottom = (itemPosition / spanCount) == rowCount ? spacing : 0;
                }
                break;

            case LAYOUT_VERTICAL:
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
                // With spacing 20 and 3 items, items 0 and 1 get top 20 and bottom 0 and item 2
                // also gets bottom 20, so every gap is 20.
                outRect.bottom = itemPosition == itemCount - 1 ? spacing : 0;
                break;

            default:
                break;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildViewHolder(view).getAdapterPosition();
        int itemCount = state.getItemCount();
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        applyOffsets(outRect, layoutManager, itemPosition, itemCount);
    }


}
