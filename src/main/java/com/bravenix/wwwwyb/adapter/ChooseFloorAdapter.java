/*
 * Shows floor_name and floor_layer of each FloorModel in a row from listitem_choosefloor. The list
 * grows page by page through setMoreList, and rows are recycled through a ViewHolder tag.
 */
package com.bravenix.wwwwyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.model.FloorModel;

import java.util.List;

/**
 * Lists the floors (building and unit) to choose from, one FloorModel per row from
 * listitem_choosefloor. Pages are appended with setMoreList.
 */
public class ChooseFloorAdapter extends ListBaseAdapter {
    public ChooseFloorAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Appends into the list given to setList. Null or empty input is ignored, and no refresh is
     * triggered.
     */
    public void setMoreList(List moreList) {
        if (moreList == null || moreList.size() == 0) {
            return;
        }
        // Needs the list from setList first. The caller must call notifyDataSetChanged afterwards
        // for the new rows to show.
        list.addAll(moreList);
    }

    /**
     * The live list, so a clicked position picks the chosen FloorModel directly.
     */
    public List getList() {
        return this.list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_choosefloor, parent, false);
            holder = new ViewHolder();
            holder.floor_name = (TextView) convertView.findViewById(R.id.floor_name);
            holder.floor_layer = (TextView) convertView.findViewById(R.id.floor_layer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An element that is not a FloorModel throws ClassCastException here.
        FloorModel model = (FloorModel) list.get(position);
        holder.floor_name.setText(model.floor_name);
        holder.floor_layer.setText(model.floor_layer);
        return convertView;
    }

    static class ViewHolder {
        TextView floor_name;
        TextView floor_layer;
    }
}
