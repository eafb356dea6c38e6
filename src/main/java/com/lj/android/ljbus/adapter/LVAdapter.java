/*
 * Feeds a list of RecordDetail to a ListView, with one item_record row per record showing only its
 * name. Type and remark are not displayed. The list is kept by reference, so its owner controls
 * what appears, and a position serves as the id.
 */
package com.lj.android.ljbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lj.android.ljbus.R;
import com.lj.android.ljbus.bean.RecordDetail;

import java.util.List;

/**
 * Adapter for the history rows, showing each record's name.
 */
public class LVAdapter extends BaseAdapter {
    List<RecordDetail> recordList;
    Context context;

    public LVAdapter(Context context, List<RecordDetail> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @Override
    public int getCount() {
        return recordList.size();
    }

    @Override
    public Object getItem(int position) {
        return recordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled one is given. The name is always rewritten,
        // so a reused row shows the current record.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_record, null);
        }
        TextView record_name = (TextView) convertView.findViewById(R.id.record_name);
        record_name.setText(recordList.get(position).name);
        return convertView;
    }
}
