/*
 * Lists line-name strings and splits each one into two row labels: the text before the first "("
 * and the text between that "(" and the last ")". Row views are reused through a ViewHolder stored
 * as the view tag, so only newly inflated rows run findViewById.
 */
package com.lj.android.ljbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lj.android.ljbus.R;

import java.util.List;

public class StationAdapter extends BaseAdapter {
    List<String> lineList;
    Context context;

    public StationAdapter(Context context, List<String> lineList) {
        this.lineList = lineList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lineList.size();
    }

    @Override
    public Object getItem(int position) {
        return lineList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String line_name = lineList.get(position);
        ViewHolder viewHolder;
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.item_station, null);
            viewHolder = new ViewHolder();
            viewHolder.item_station_name = (TextView) convertView.findViewById(R.id.item_station_name);
            viewHolder.item_station_form_to = (TextView) convertView.findViewById(R.id.item_station_form_to);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For "12(A-B)" the name label gets "12" and the second label gets "A-B". Each entry must
        // contain "(" followed later by ")" for these substrings to work. Using lastIndexOf keeps
        // any inner parentheses inside the second part.
        viewHolder.item_station_name.setText(line_name.substring(0, line_name.indexOf("(")));
        viewHolder.item_station_form_to.setText(line_name.substring(line_name.indexOf("(") + 1, line_name.lastIndexOf(")")));
        return convertView;
    }

    class ViewHolder {
        TextView item_station_name;
        TextView item_station_form_to;
    }
}
