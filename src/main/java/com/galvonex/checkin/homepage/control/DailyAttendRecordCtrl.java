package com.galvonex.checkin.homepage.control;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.checkin.data.DASignFinalData;
import com.galvonex.checkin.data.PointBean;
import com.galvonex.checkin.homepage.CheckInPresenter;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import commonutils.DateUtils;

/**
 * The list of today's check-in records on the check-in page, newest last.
 */
public class DailyAttendRecordCtrl {
    private final List<DASignFinalData> records = new ArrayList<>();
    private final List<PointBean> points = new ArrayList<>();
    private RecyclerView.Adapter<RecordHolder> adapter;
    private int gatherId;

    public void init(Activity activity, RecyclerView list, CheckInPresenter presenter) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecyclerView.Adapter<RecordHolder>() {
            @NonNull
            @Override
            public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecordHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_checkin_record, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
                holder.bind(records.get(position));
            }

            @Override
            public int getItemCount() {
                return records.size();
            }
        };
        list.setAdapter(adapter);
    }

    public List<DASignFinalData> getRecords() {
        return records;
    }

    public void setGatherId(int gatherId) {
        this.gatherId = gatherId;
    }

    public int getGatherId() {
        return gatherId;
    }

    public void addRecord(DASignFinalData record, String remark) {
        if (!TextUtils.isEmpty(remark)) {
            record.remark = remark;
        }
        records.add(record);
        adapter.notifyItemInserted(records.size() - 1);
    }

    public void setRecords(List<DASignFinalData> newRecords, List<PointBean> newPoints, SparseBooleanArray gatherIdMap) {
        records.clear();
        records.addAll(newRecords);
        points.clear();
        if (newPoints != null) {
            points.addAll(newPoints);
        }
        adapter.notifyDataSetChanged();
    }

    public void removeRecord(DASignFinalData record) {
        int index = records.indexOf(record);
        if (index >= 0) {
            records.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        private final TextView time;
        private final TextView address;
        private final TextView remark;

        RecordHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_record_time);
            address = itemView.findViewById(R.id.tv_record_address);
            remark = itemView.findViewById(R.id.tv_record_remark);
        }

        void bind(DASignFinalData record) {
            time.setText(DateUtils.format(new Date(record.clockInTime), DateUtils.TIME_FORMAT));
            address.setText(record.featureName);
            remark.setText(record.remark);
            remark.setVisibility(TextUtils.isEmpty(record.remark) ? View.GONE : View.VISIBLE);
        }
    }
}
