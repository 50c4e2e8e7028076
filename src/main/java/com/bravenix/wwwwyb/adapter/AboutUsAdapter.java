package com.bravenix.wwwwyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.model.AboutUsModel;

import java.util.List;

/**
 * Lists the about-us entries, one title per row from aboutusitem. Every list element must be an
 * AboutUsModel. Row clicks are handled by the ListView's own listener.
 */
public class AboutUsAdapter extends BaseAdapter {
    private Context mContext = null;
    private List list;

    public AboutUsAdapter(Context ctx) {
        mContext = ctx;
    }

    /**
     * Keeps the caller's list itself. The caller must call notifyDataSetChanged.
     */
    public void setList(List list) {
        this.list = list;
    }

    public List getList() {
        return this.list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.aboutusitem, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AboutUsModel model = (AboutUsModel) list.get(position);
        holder.name.setText(model.title);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }
}
