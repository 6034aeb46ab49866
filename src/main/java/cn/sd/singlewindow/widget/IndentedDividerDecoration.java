/*
 * Draws a 1dp vertical line behind each visible row, 100dp inside the list's left padding, forming
 * one line from just inside the first visible row's large circle to 15dp above the bottom of the
 * last visible row.
 */
package cn.sd.singlewindow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.sd.singlewindow.R;

import com.brisatro.logistics.common.util.AppInitializer;

public class IndentedDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;

    public IndentedDividerDecoration(Context context, int decorationColor) {
        divider = ContextCompat.getDrawable(context, decorationColor);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int dividerLeft = parent.getPaddingLeft() + AppInitializer.dp2px(100);
        int dividerRight = dividerLeft + AppInitializer.dp2px(1);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int dividerTop;
            int dividerBottom;
            if (i == 0) {
                ImageView iv = child.findViewById(R.id.circle_big);
                // Starts 10dp below the top of the circle_big view; the row's top is added because
                // the view's own top is relative to the row.
                dividerTop = child.getTop() + iv.getTop() + AppInitializer.dp2px(10);
            } else {
                dividerTop = child.getTop();
            }
            if (i == childCount - 1) {
                dividerBottom = child.getBottom() - AppInitializer.dp2px(15);
            } else {
                // Middle rows extend through their bottom margin so the line crosses the gap to
                // the next row.
                dividerBottom = child.getBottom() + params.bottomMargin;
            }
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }
    }
}
