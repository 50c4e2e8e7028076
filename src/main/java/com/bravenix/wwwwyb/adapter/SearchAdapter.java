/*
 * Binds each PeopleModel in the caller's list to a plain, non-swipeable search result row showing
 * name, phone and address; it sets no click handling of its own.
 */
package com.bravenix.wwwwyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.model.PeopleModel;

import java.util.List;

/**
 * Lists the owners found by a search, one PeopleModel per row from item_search.
 */
public class SearchAdapter extends ListBaseAdapter {
    public SearchAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Returns the caller's list itself, or null before setList is called.
     */
    public List getList() {
        return this.list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated; recycled rows come with their ViewHolder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PeopleModel model = (PeopleModel) list.get(position);
        // A null or empty name falls back to the fixed placeholder text.
        if (model.name != null && !model.name.equals("")) {
            holder.name.setText(model.name);
        } else {
            holder.name.setText("未填写");
        }
        // Phone and address are set as given; a null value leaves the field empty.
        holder.phone.setText(model.phone);
        holder.address.setText(model.address);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView phone;
        TextView address;
    }
}
