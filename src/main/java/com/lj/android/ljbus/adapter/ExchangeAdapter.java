/*
 * Binds a list of Bus transfer plans to list rows. Each row shows a numbered plan label, the chain
 * of line names the plan rides, and its total time and distance. getView reuses recycled row views
 * through a ViewHolder stored as the view tag, so the findViewById lookups run only when a row is
 * first inflated. The adapter keeps the caller's list itself rather than a copy, so getCount and
 * getView always read its current contents.
 */
package com.lj.android.ljbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lj.android.ljbus.R;
import com.lj.android.ljbus.bean.Bus;

import java.util.List;

public class ExchangeAdapter extends BaseAdapter {
    List<Bus> busList;
    Context context;

    public ExchangeAdapter(Context context, List<Bus> busList) {
        this.busList = busList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return busList.size();
    }

    @Override
    public Object getItem(int position) {
        return busList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Bus bus = busList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_exchange, null);
            viewHolder = new ViewHolder();
            viewHolder.item_exchange_order = (TextView) convertView.findViewById(R.id.item_exchange_order);
            viewHolder.item_exchange_name = (TextView) convertView.findViewById(R.id.item_exchange_name);
            viewHolder.item_exchange_time_long = (TextView) convertView.findViewById(R.id.item_exchange_time_long);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Plans are numbered from 1, so position 0 is labelled as plan 1, with a space padded on
        // each side.
        viewHolder.item_exchange_order.setText(" 方案" + (position + 1) + " ");
        String str = "";
        // Joins each segment's line name, cut before its first "(", with "-" between segments and
        // none after the last; segments named "A(x-y)" and "B(y-z)" give "A-B". Each line_name
        // must contain "(" for the substring call to work.
        for (int i = 0; i < bus.segments.segment.length; i++) {
            String line_name = bus.segments.segment[i].line_name;
            str = str.concat(line_name.substring(0, line_name.indexOf("(")));
            if (i != bus.segments.segment.length - 1) {
                str = str.concat("-");
            }
        }
        viewHolder.item_exchange_name.setText(str);

        // bus.time is parsed as whole minutes: 135 gives 2 hours 15 minutes, while 45 gives hour 0
        // and shows only the minutes part.
        int time = Integer.parseInt(bus.time);
        int hour = time / 60;
        int min = time % 60;
        String time_long;
        if (hour == 0) {
            time_long = min + "分钟";
        } else {
            time_long = hour + "小时" + min + "分钟";
        }
        // dist is parsed as an integer and divided by 1000 as a float, so 12500 is shown as 12.5
        // kilometres after a slash.
        float dist = Integer.parseInt(bus.dist) / 1000F;
        time_long = time_long.concat("/" + dist + "公里");
        viewHolder.item_exchange_time_long.setText(time_long);
        return convertView;
    }

    class ViewHolder {
        TextView item_exchange_order;
        TextView item_exchange_name;
        TextView item_exchange_time_long;
    }
}
