/*
 * Shows a list of station-name strings as numbered rows, each giving the 1-based position and the
 * name. Rows are recycled through a ViewHolder kept in the view's tag, so a reused view skips
 * inflation and the findViewById lookups.
 */
package com.lj.android.ljbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lj.android.ljbus.R;

import java.util.List;

public class LineAdapter extends BaseAdapter {
    List<String> statnameList;
    Context context;

    public LineAdapter(Context context, List<String> statnameList) {
        this.context = context;
        this.statnameList = statnameList;
    }

    @Override
    public int getCount() {
        return statnameList.size();
    }

    @Override
    public Object getItem(int position) {
        return statnameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String stat = statnameList.get(position);
        ViewHolder viewHolder;
        // Only a newly inflated row gets a new holder; a recycled convertView already carries the
        // one set on its first pass.
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.item_line, null);
            viewHolder = new ViewHolder();
            viewHolder.item_line_stationname = (TextView) convertView.findViewById(R.id.item_line_stationname);
            viewHolder.item_line_order = (TextView) convertView.findViewById(R.id.item_line_order);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The number follows list position, so the first station reads "1." and reordering the
        // list renumbers the rows.
        viewHolder.item_line_order.setText((position + 1) + ".");
        viewHolder.item_line_stationname.setText(stat);
        return convertView;
    }

    class ViewHolder {
        TextView item_line_order;
        TextView item_line_stationname;
    }
}
