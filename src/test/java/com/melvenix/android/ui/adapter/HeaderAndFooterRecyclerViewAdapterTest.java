package com.melvenix.android.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The file lists' header and footer rows: positions the rows' adapter sees, and where the footer is. */
@RunWith(RobolectricTestRunner.class)
public class HeaderAndFooterRecyclerViewAdapterTest {

    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<Integer> bound = new ArrayList<>();
        int count = 3;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bound.add(position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Test
    public void rowsKeepTheirOwnPositionsBetweenHeaderAndFooter() {
        Rows rows = new Rows();
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(rows);
        adapter.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        adapter.addFooterView(new View(RuntimeEnvironment.getApplication()));
        assertEquals(5, adapter.getItemCount());
        assertTrue(adapter.isHeader(0));
        assertTrue(adapter.isFooter(4));
        assertFalse(adapter.isFooter(3));
        adapter.onBindViewHolder(rows.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0), 1);
        assertEquals(Integer.valueOf(0), rows.bound.get(0));

        final int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        rows.count = 5;
        rows.notifyItemRangeInserted(3, 2);
        assertEquals(4, inserted[0]);
        assertEquals(2, inserted[1]);
        assertTrue(adapter.isFooter(6));
    }
}
