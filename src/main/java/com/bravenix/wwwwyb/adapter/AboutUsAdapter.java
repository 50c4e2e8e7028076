/*
 * Binds each AboutUsModel's title to a row inflated from aboutusitem. Recycled rows are reused
 * through a ViewHolder kept in the view's tag.
 */
package com.bravenix.wwwwyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.model.AboutUsModel;

import java.util.List;

/**
 * Lists the about-us entries, one title per row from aboutusitem. Every list element must be an
 * AboutUsModel. Row clicks are handled by the ListView's own listener.
 */
public class AboutUsAdapter extends ListBaseAdapter {
    public AboutUsAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Returns the adapter's live list, so a clicked position indexes straight into the models.
     */
    public List getList() {
        return this.list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its TextView looked up once; a recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.aboutusitem, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An element of any other type throws ClassCastException here.
        AboutUsModel model = (AboutUsModel) list.get(position);
        holder.name.setText(model.title);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }
}
