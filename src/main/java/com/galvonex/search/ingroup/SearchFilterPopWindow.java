/*
 * A full-width filter popup that inflates its own layout and closes on an outside touch or a tap
 * on its outside-touch view. It gathers the radio buttons that are direct children of two groups
 * into a map keyed by id, so clearSelection can uncheck them all and drop their tags in one pass.
 * The uploader list is laid out as a four-column vertical staggered grid.
 */
package com.galvonex.search.ingroup;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import logging.Logger;

import com.nbg.melvenix.client.R;

public class SearchFilterPopWindow extends PopupWindow {

    private Context context;
    private SparseArray<RadioButton> radioButtons = new SparseArray<>();
    private ViewGroup radioGroup1;
    private ViewGroup radioGroup2;
    private RecyclerView uploaderRecycler;
    private TextView title1;
    private TextView title2;
    private TextView title3;
    private View layout1;
    private View layout2;
    private View layout3;

    public SearchFilterPopWindow(@NonNull Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_filter_layout, null);
        setContentView(contentView);
        // Being focusable as well as outside-touchable lets a touch outside the window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.m_search_pop_anim_style);
        initViews(contentView);
    }

    private void initViews(View rootView) {
        title1 = rootView.findViewById(R.id.search_filter_title1);
        title2 = rootView.findViewById(R.id.search_filter_title2);
        title3 = rootView.findViewById(R.id.search_filter_title3);

        layout1 = rootView.findViewById(R.id.search_filter_l1);
        layout2 = rootView.findViewById(R.id.search_filter_l2);
        layout3 = rootView.findViewById(R.id.search_filter_l3);

        radioGroup1 = rootView.findViewById(R.id.search_filter_rg1);
        radioGroup2 = rootView.findViewById(R.id.search_filter_rg2);

        uploaderRecycler = rootView.findViewById(R.id.search_filter_uploader_recycler);
        uploaderRecycler.setHasFixedSize(true);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        // Auto-measure lets the list size itself to its items inside the wrap-content window.
        gridLayoutManager.setAutoMeasureEnabled(true);
        uploaderRecycler.setLayoutManager(gridLayoutManager);
        collectRadioButtons(radioGroup1, radioGroup2);
        rootView.findViewById(R.id.search_pop_outside_touch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only direct children are checked, so a radio button nested inside another layout is not
     * collected; appending a repeated id replaces the earlier button.
     */
    private void collectRadioButtons(ViewGroup... groups) {
        for (ViewGroup group : groups) {
            int childCount = group.getChildCount();
            View child;
            for (int i = 0; i < childCount; i++) {
                child = group.getChildAt(i);
                if (child instanceof RadioButton) {
                    radioButtons.append(child.getId(), (RadioButton) child);
                }
            }
        }
        Logger.debug("filterPop", "mRbs size \uff1a" + radioButtons.size());
    }

    public void clearSelection() {
        for (int i = 0; i < radioButtons.size(); i++) {
            radioButtons.valueAt(i).setChecked(false);
            // The tag is cleared along with the check, so no old value stays on the button.
            radioButtons.valueAt(i).setTag(null);
        }
    }
}
