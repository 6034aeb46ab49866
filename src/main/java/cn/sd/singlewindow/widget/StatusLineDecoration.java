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

public class StatusLineDecoration extends RecyclerView.ItemDecoration {
    private final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;

    public StatusLineDecoration(Context context, int decorationColor) {
        // The int is treated as a drawable resource id; its drawable is stretched to every
        // segment.
        divider = ContextCompat.getDrawable(context, decorationColor);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int dividerLeft = AppInitializer.dp2px(30);
        int dividerRight = dividerLeft + AppInitializer.dp2px(1);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int dividerTop;
            int dividerBottom;
            if (i == 0) {
                ImageView iv = child.findViewById(R.id.status_dot);
                // The dot's bottom is relative to the row, so the row's top converts it to list
                // coordinates; rows in between are covered from top to bottom so the segments
                // meet.
                dividerTop = child.getTop() + iv.getBottom();
            } else {
                dividerTop = child.getTop();
            }
            if (i == childCount - 1) {
                ImageView iv = child.findViewById(R.id.status_dot);
                dividerBottom = child.getTop() + iv.getTop();
            } else {
                dividerBottom = child.getBottom();
            }
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }
    }
}
