package app.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/** The name over a smaller detail line, the text column of the person rows built in code. */
public final class NameDetailColumn {

    private NameDetailColumn() {
    }

    /** A vertical column: child 0 the name, child 1 the detail. */
    public static LinearLayout create(Context context) {
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setTextSize(16);
        name.setTextColor(context.getResources().getColor(R.color.fc1));
        texts.addView(name);
        TextView detail = new TextView(context);
        detail.setTextSize(12);
        detail.setTextColor(context.getResources().getColor(R.color.fc2));
        texts.addView(detail);
        return texts;
    }
}
