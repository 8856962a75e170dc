/*
 * getItemOffsets reserves a strip of the given height after each child, and onDraw paints the same
 * strip with the colour set in the constructor. Because both use one height, the painted bar
 * exactly fills the gap. Any orientation value other than VERTICAL is handled as horizontal.
 */
package soldatec.newringtones.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import soldatec.newringtones.R;

/**
 * Leaves a gap of the given height in pixels after each item, across a vertical list or down a
 * horizontal one, and fills it with the primary colour.
 */
public class RVDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int height;
    private final Paint paint = new Paint();

    public RVDividerDecoration(Context context, int orientation, int height) {
        this.orientation = orientation;
        this.height = height;
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With height 2, a vertical list gets 2 px under every row, the last row included.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the children that are laid out at the moment are painted, each strip starting at
        // the child's edge where its gap begins.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // For a child spanning y 0 to 100 with height 2, this fills y 100 to 102 across
                // the child's width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + height, child.getBottom(), paint);
            }
        }
    }
}
