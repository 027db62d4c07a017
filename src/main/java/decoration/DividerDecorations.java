package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/** Divider lines under the rows of a list, in a colour, kept off the left and right by insets. */
public final class DividerDecorations {
    private DividerDecorations() {
    }

    /** colorRes 0 draws the default light grey; the insets are in pixels. */
    public static RecyclerView.ItemDecoration create(Context context, int colorRes, int rightInset, int leftInset) {
        final Paint paint = new Paint();
        paint.setColor(colorRes == 0 ? 0xFFE5E5E5 : ContextCompat.getColor(context, colorRes));
        final int height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, height);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    c.drawRect(child.getLeft() + leftInset, child.getBottom(), child.getRight() - rightInset,
                            child.getBottom() + height, paint);
                }
            }
        };
    }
}
