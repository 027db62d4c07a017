package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view whose drawable an ImageDisplayer shows, with or without an animation. */
public class AnimatedImageView extends ImageView {

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
