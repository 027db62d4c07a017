/*
 * Walks the user through importing from the web, using three swipeable tip pages and an import
 * button. onCreate must call initImportButton before initPages, because initImportButton looks up
 * the ViewPager that initPages inflates into and configures. Scrolling the pager moves the
 * NaviIndicatorView. Confirming the import dialog launches CameraFetureBizActivity and relabels
 * the button.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.common.ui.widget.NaviIndicatorView;
import com.galvonex.scan.CameraFetureBizActivity;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import app.util.ActivityLauncher;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class InviteWebImportActivity extends SwipeBackActivity {
    /**
     * Read by PageChangeListener; it stays null until initIndicator runs, which the listener
     * guards against.
     */
    NaviIndicatorView indicatorView;

    private ViewPager viewPager;

    /**
     * Tip pages in display order; the adapter holds this same list.
     */
    private List<View> pageViews;

    Button importButton;

    private void initIndicator() {
        indicatorView = findViewById(R.id.animation_indicator_view);
        // The circle count of 3 matches the three pages added in initPages.
        indicatorView.setCirclesCounts(3);
        indicatorView.setCircleRadius(getResources().getDimensionPixelSize(R.dimen.indicator_radius));
        indicatorView
                .setCircleStoken(getResources().getDimensionPixelSize(R.dimen.indicator_margin));

    }

    private void initPages() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // viewPager is passed only to supply layout params; attach is false because the adapter
        // adds each view itself.
        View view3 = inflater.inflate(R.layout.webimport_tips_3, viewPager, false);
        View view2 = inflater.inflate(R.layout.webimport_tips_2, viewPager, false);
        View view1 = inflater.inflate(R.layout.webimport_tips_1, viewPager, false);
        TextView tipsview = view1.findViewById(R.id.tv_import_tips1);
        // The first page's text is formatted with AppConfig.webAddress.
        tipsview.setText(getString(R.string.invite_web_import_tips1, AppConfig.webAddress));
        pageViews = new ArrayList<View>();
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // setOnPageChangeListener replaces any listener set earlier instead of adding one.
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Also finds viewPager, which initPages needs, so this must run first.
     */
    private void initImportButton() {
        importButton = (Button) findViewById(R.id.invite_web_import_btn);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        importButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtils.showMessageDialog(InviteWebImportActivity.this, "",
                        getResources().getString(R.string.invite_web_import_dialog_content),
                        getString(R.string.cancel),
                        null,
                        getString(R.string.ext_114),
                        new MyDialogBase.DialogClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityLauncher.launch(InviteWebImportActivity.this,
                                        CameraFetureBizActivity.class);
                                // Once the scan screen is launched, the button shows the reset
                                // text.
                                importButton.setText(getResources().getString(R.string.invite_web_import_btn_reset));
                            }
                        });
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBarView.setTopTitle(R.string.invite_web_import_title);
        titleBarView.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invite_web_import);
        setupActionBar(this);
        initImportButton();
        initIndicator();
        initPages();
    }

    /**
     * Serves a fixed list of views that are built in advance; each page's view also serves as its
     * key object.
     */
    class ImagePagerAdapter extends PagerAdapter {
        public List<View> views;

        public ImagePagerAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Uses the View-based overload and adds the same view instance each time a page is
         * created.
         */
        public Object instantiateItem(View v, int item) {
            ((ViewPager) v).addView(views.get(item));
            return views.get(item);
        }

        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        public void finishUpdate(View arg0) {
        }

        public int getCount() {
            return views.size();
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed whenever notifyDataSetChanged
         * is called.
         */
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * The key is the view itself, so a reference comparison is enough.
         */
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Passes the page position and scroll offset fraction to the indicator, skipping the
            // call while it is null.
            if (null != indicatorView) {
                indicatorView.onPageScrolled(arg0, arg1);
            }
        }

        @Override
        public void onPageSelected(int arg0) {

        }

    }
}
