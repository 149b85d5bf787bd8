/*
 * Reserves a 32 dp gap above each item that begins a named group and draws that group's name in
 * the gap. startsGroup decides both the offset and the drawing, so a gap and its text always come
 * together. Group names and ids come from the provider, looked up by adapter position.
 */
package com.peltenix.fire.produce.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StringUtils;

/**
 * Draws the name of each group above the first item of that group; items of an unnamed group get
 * no header.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {
    private final GroupInfoProvider provider;
    private final int headerHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GroupItemDecoration(Context context, GroupInfoProvider provider) {
        this.provider = provider;
        this.headerHeight = DisplayUtil.dp2px(context, 32);
        textPaint.setColor(0xFF232323);
        textPaint.setTextSize(DisplayUtil.dp2px(context, 14));
    }

    private boolean startsGroup(int position) {
        // A position starts a group when it is valid, its name is not blank, and it is either the
        // first item or its group id differs from the previous one. For example, ids 5, 5, 7 give
        // headers at positions 0 and 2. The >= 0 test screens out the -1 of views that are being
        // removed.
        return position >= 0 && StringUtils.isNotBlank(provider.getGroupName(position))
                && (position == 0 || provider.getGroupId(position - 1) != provider.getGroupId(position));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only group starts are pushed down; every other item gets no top offset.
        outRect.top = startsGroup(parent.getChildAdapterPosition(view)) ? headerHeight : 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsGroup(position)) {
                // The text starts at the child's left edge plus the list's left padding.
                canvas.drawText(provider.getGroupName(position), child.getLeft() + parent.getPaddingLeft(),
                        child.getTop() - headerHeight / 3f, textPaint);
            }
        }
    }

    public interface GroupInfoProvider {
        String getGroupName(int position);

        long getGroupId(int position);
    }
}
