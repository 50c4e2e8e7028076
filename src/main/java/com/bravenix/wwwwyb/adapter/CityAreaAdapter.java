/*
 * Binds the area_name of each CityAreaModel to a row from listitem_cityarea. Rows are reused
 * through a ViewHolder tag, so each one is inflated only once.
 */
package com.bravenix.wwwwyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.model.CityAreaModel;

import java.util.List;

/**
 * One area_name per row from listitem_cityarea. Used for the region levels and for the express
 * companies, whose models carry only area_id and area_name.
 */
public class CityAreaAdapter extends ListBaseAdapter {
    public CityAreaAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Returns the live list, so a click's position gives back the chosen model and its area_id.
     */
    public List getList() {
        return this.list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_cityarea, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An element of any other type throws ClassCastException here.
        CityAreaModel model = (CityAreaModel) list.get(position);
        holder.name.setText(model.area_name);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }
}
