/*
 * Backs a Spinner with a list of CityInfo, one row per entry, showing its name and code from the
 * item_city layout. The list is kept by reference, so the caller owns its contents, and a position
 * doubles as the row id. getItem returns the CityInfo itself, which is what a spinner's selected
 * item yields.
 */
package com.lj.android.ljbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lj.android.ljbus.R;
import com.lj.android.ljbus.bean.CityInfo;

import java.util.List;

/**
 * Spinner rows of provinces, cities or districts; getItem gives the CityInfo.
 */
public class CitySelectAdapter extends BaseAdapter {
    List<CityInfo> cityList;
    Context context;

    public CitySelectAdapter(Context context, List<CityInfo> cityList) {
        this.context = context;
        this.cityList = cityList;
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a fresh one is inflated. Both texts are set on
        // every call, so a reused row never keeps the values of its earlier position.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_city, null);
        }
        CityInfo cityInfo = cityList.get(position);
        ((TextView) convertView.findViewById(R.id.textViewName)).setText(cityInfo.getName());
        ((TextView) convertView.findViewById(R.id.textViewPcode)).setText(cityInfo.getPcode());
        return convertView;
    }
}
