package com.RenteBex.mirasantika;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Keeps the given spacing, in dp, between neighbouring items: half of it on each side of each.
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public SpacingDecoration(Context context, float spacing) {
        halfSpacing = Math.round(spacing * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
