/*
 * Stand-in for the badgeview library (q.rorbin), which no served package has: the badge is drawn
 * in the target view's overlay, a dot (-1) or a number at the gravity's corner.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private View target;
    private int number;
    private int color = 0xFFE53935;
    private float textSize;
    private int gravity = Gravity.END | Gravity.TOP;
    private final Drawable mark = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            if (number == 0) {
                return;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            float radius = number < 0 ? textSize / 2 : textSize;
            android.graphics.Rect out = new android.graphics.Rect();
            int size = (int) (radius * 2);
            Gravity.apply(gravity, size, size, getBounds(), out);
            canvas.drawCircle(out.exactCenterX(), out.exactCenterY(), radius, paint);
            if (number > 0) {
                paint.setColor(0xFFFFFFFF);
                paint.setTextSize(textSize);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(number > 99 ? "99+" : String.valueOf(number), out.exactCenterX(),
                        out.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        super(context);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, context.getResources().getDisplayMetrics());
    }

    @Override
    public Badge bindTarget(View target) {
        if (this.target != null) {
            this.target.getOverlay().remove(mark);
        }
        this.target = target;
        mark.setBounds(0, 0, target.getWidth(), target.getHeight());
        target.getOverlay().add(mark);
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> mark.setBounds(0, 0, r - l, b - t));
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        this.color = color;
        mark.invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size;
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        if (target != null) {
            target.invalidate();
        }
        return this;
    }
}
