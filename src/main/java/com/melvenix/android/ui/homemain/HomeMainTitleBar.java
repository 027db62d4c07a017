package com.melvenix.android.ui.homemain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvonex.ui.titlebar.CommonTitleBar;
import com.nbg.melvenix.client.R;

/**
 * The title bar of a home tab: the title (with its arrow and icon), the contact and "more"
 * buttons, and the badge on "more".
 */
public class HomeMainTitleBar extends CommonTitleBar {

    /** The buttons of the bar. */
    public class HomeMainTitleHolder {
        public void setContactClickListener(View.OnClickListener listener) {
            findViewById(R.id.home_title_contact).setOnClickListener(listener);
        }

        public void setMoreClickListener(View.OnClickListener listener) {
            getMoreView().setOnClickListener(listener);
        }

        public View getMoreView() {
            return findViewById(R.id.home_title_more);
        }

        public View getMoreIcon() {
            return findViewById(R.id.home_title_more);
        }

        /** The button at the right (the contacts page: invite colleagues), hidden until shown. */
        public void setRightIconClickListener(View.OnClickListener listener) {
            findViewById(R.id.home_title_right).setOnClickListener(listener);
        }

        public void setRightIconVisibility(int visibility) {
            findViewById(R.id.home_title_right).setVisibility(visibility);
        }

        public void setMoreVisibility(int visibility) {
            getMoreView().setVisibility(visibility);
        }

        /** -1 shows a dot, 0 hides it, more shows the count. */
        public void setBadge(int count) {
            TextView badge = findViewById(R.id.home_title_badge);
            badge.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            badge.setText(count > 0 ? String.valueOf(count) : "");
        }
    }

    private final HomeMainTitleHolder holder = new HomeMainTitleHolder();

    public HomeMainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, true);
        inflate(context, R.layout.home_main_title_bar, this);
    }

    public HomeMainTitleHolder getHomeMainTitleHolder() {
        return holder;
    }

    public View getToolbar() {
        return this;
    }

    public void setFitsLayoutParams(ViewGroup.LayoutParams lp) {
        setFitsSystemWindows(true);
    }

    public void setArrowVisibility(int visibility) {
        findViewById(R.id.home_title_arrow).setVisibility(visibility);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.home_title_text)).setText(title);
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        findViewById(R.id.home_title_text).setOnClickListener(listener);
    }

    @Override
    public void setArrowStatus(boolean up) {
        findViewById(R.id.home_title_arrow).setRotation(up ? 180 : 0);
    }

    public ImageView getTitleIcon() {
        return findViewById(R.id.home_title_arrow);
    }
}
