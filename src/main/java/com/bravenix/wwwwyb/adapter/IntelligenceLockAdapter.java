/*
 * Binds LockModel entries to swipe rows with the door name and floor on the left, and the edit and
 * delete buttons on the right pane. Pages are appended through setMoreList. Button clicks only
 * report the row's position to the InterFaces.onItemClickListener; the caller removes rows with
 * removeItem. Rows are recycled through ViewHolder tags, so the listeners are set again on each
 * bind.
 */
package com.bravenix.wwwwyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.LockModel;

import java.util.List;

/**
 * The door locks, rows from item_intelligencelock: door name and floor on the left, and on the
 * right pane (mRightWidth pixels wide) bianji reports onUpdateItemClick and delete reports
 * onDeleteItemClick, each with the row's position. Every list element must be a LockModel.
 */
public class IntelligenceLockAdapter extends SwipeListAdapter {
    /**
     * Null until setItemClickListener is called; button clicks are dropped while it is null.
     */
    InterFaces.onItemClickListener itemClickListener;

    public IntelligenceLockAdapter(Context ctx, int rightWidth) {
        super(ctx, rightWidth);
    }

    /**
     * Appends into the list given to setList. Null or empty input is ignored, and no refresh is
     * triggered.
     */
    public void setMoreList(List moreList) {
        if (moreList == null || moreList.size() == 0) {
            return;
        }
        // Needs the list from setList first; the caller must refresh afterwards for new rows to
        // show.
        list.addAll(moreList);
    }

    /**
     * Removes the row and refreshes. A position out of range is ignored.
     */
    public void removeItem(int position) {
        // With three rows, positions -1 and 3 return at once, while 0 to 2 are removed.
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        list.remove(position);
        // The rebind after removal gives the later rows' listeners their new, lower positions.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_intelligencelock, parent, false);
            holder = new ViewHolder();
            holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            holder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.flooername = (TextView) convertView.findViewById(R.id.flooername);
            holder.bianji = convertView.findViewById(R.id.bianji);
            holder.delete = convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, recycled rows included.
        sizePanes(holder.item_left, holder.item_right);

        LockModel model = (LockModel) list.get(position);
        // A null or empty door_name shows 未填写 instead.
        if (model.door_name != null && !model.door_name.equals("")) {
            holder.name.setText(model.door_name);
        } else {
            holder.name.setText("未填写");
        }
        // The floor is shown as AddIntelligenceLocActivity shows it.
        holder.flooername.setText(model.floor_name + " - " + model.floor_layer);
        // A floor_name of A and a floor_layer of 5 show as A - 5.
        holder.bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onUpdateItemClick(v, position);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onDeleteItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView flooername;
        RelativeLayout item_left;
        RelativeLayout item_right;
        View bianji, delete;
    }

    public void setItemClickListener(InterFaces.onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
