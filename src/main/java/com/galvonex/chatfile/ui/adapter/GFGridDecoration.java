/*
 * Adds gaps between grid cells while leaving the outer edges flush. getItemOffsets chooses the
 * vertical or horizontal rule from the parent's layout manager. Vertical grids get a left gap
 * except in the first column and a bottom gap except on the last row. Horizontal grids get a right
 * gap except on the last partial column, and a bottom gap except at each column's end. Gaps are
 * 5dp horizontally and 0 vertically unless setSpacing changes them.
 */
package com.galvonex.chatfile.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.DensityUtils;

import activity.ActivityStack;

public class GFGridDecoration extends RecyclerView.ItemDecoration {
    /**
     * Set to vertical in the constructor; getItemOffsets checks the real layout manager instead.
     */
    private int orientation;


    private int horizontalSpacing;
    private int verticalSpacing;
    private int spanCount;

    public GFGridDecoration(int spanCount) {
        this.spanCount = spanCount;
        setSpacing(DensityUtils.dip2px(ActivityStack.getApplication(), 5.0F), 0);
        orientation = GridLayoutManager.VERTICAL;
    }

    /**
     * item 是不是在最后一列
     */
    private boolean isTrailingEdge(RecyclerView parent, int pos, int numCount, int childCount) {
        // Example with numCount 4 and childCount 10: in a vertical grid position 7 is true because
        // 8 % 4 is 0; in a horizontal grid the threshold is 10 - 2 = 8, so positions 8 and 9 are
        // true.
        boolean thirdColum = false;
        if (isVerticalGrid(parent)) {
            if ((pos + 1) % numCount == 0) {//如果是最后一列，则不需要绘制右边
                thirdColum = true;
            }
        } else {
            if (pos >= childCount - (childCount % numCount)) {
                thirdColum = true;
            }
        }
        return thirdColum;
    }

    /**
     * item 是不是在最后一行
     */
    private boolean isLeadingEdge(RecyclerView parent, int pos, int numCount, int childCount) {
        boolean firstColum = false;
        if (isVerticalGrid(parent)) {
            // The row's first position plus the span reaching the item count means no later row.
            // With span 4 and 10 items, position 9 gives 8 + 4 = 12 >= 10, true; position 5 gives
            // 4 + 4 = 8, false.
            if (pos - (pos % numCount) + numCount >= childCount) {//如果是最后一行，则不需要绘制底部
                firstColum = true;
            }
        } else {
            if ((pos+1) % numCount == 0) {
                firstColum = true;
            }
        }
        return firstColum;
    }

    /**
     * 布局是不是垂直网格布局
     */
    private boolean isVerticalGrid(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            return gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            return staggeredGridLayoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL;

        }
        // Any other layout manager, or none, counts as not vertical and takes the horizontal rule.
        return false;
    }


    public void setSpacing(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (parent.getAdapter() != null) {
            // The adapter's total item count, not the visible children, so edges are judged over
            // the whole list.
            int count = parent.getAdapter().getItemCount();
            int column = pos % spanCount;

            // The first column gets no left gap. With span 4 and 5dp spacing, columns 1 to 3 each
            // get 5dp, three gaps per row. bottom is used only in the horizontal branch.
            int left = (column == 0) ? 0 : horizontalSpacing;
            int bottom = ((pos + 1) % spanCount == 0) ? 0 : verticalSpacing;

            if (isVerticalGrid(parent)) {
                if (!isLeadingEdge(parent, pos, spanCount, count)) {
                    outRect.set(left, 0, 0, verticalSpacing);
                } else {
                    outRect.set(left, 0, 0, 0);
                }

            } else {
                if (!isTrailingEdge(parent, pos, spanCount, count)) { //不是最后一列，则绘制右边
                    outRect.set(0, 0, horizontalSpacing, bottom);
                } else {
                    outRect.set(0, 0, 0, bottom);
                }
            }
        }
    }
}
