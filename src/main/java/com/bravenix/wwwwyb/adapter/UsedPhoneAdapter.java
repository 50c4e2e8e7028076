/*
 * Binds each PhoneModel in the caller's list to a swipeable row with the category name and count,
 * and wires the edit and delete buttons in the right pane to the nested listener interface.
 * deletePhone removes a row by index and refreshes the list at once.
 */
package com.bravenix.wwwwyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.model.PhoneModel;

/**
 * The phone categories, rows from listitem_changyongphone. The right pane, mRightWidth pixels
 * wide, holds the bianji (edit) and delete buttons, reported through itemClickListener with the
 * row's position. Every list element must be a PhoneModel.
 */
public class UsedPhoneAdapter extends SwipeListAdapter {
    /**
     * Null until setItemClickListener is called; edit and delete taps are dropped until then.
     */
    onItemClickListener itemClickListener;

    public UsedPhoneAdapter(Context ctx, int rightWidth) {
        super(ctx, rightWidth);
    }

    /**
     * Removes the row and refreshes. position must be from 0 to getCount() minus 1.
     */
    public void deletePhone(int position) {
        // Later rows shift down: removing 0 from [A, B] leaves [B] at position 0.
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflation and lookups run only for a new row; recycled rows bring their holder in
            // the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_changyongphone, parent, false);
            holder = new ViewHolder();
            holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            holder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            // Kept as plain Views because only their click listeners are used.
            holder.bianji = convertView.findViewById(R.id.bianji);
            holder.delete = convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reapplied for every bind, recycled rows included.
        sizePanes(holder.item_left, holder.item_right);

        PhoneModel model = (PhoneModel) list.get(position);
        // A null or empty category name shows the fixed placeholder text.
        if (model.cat_name != null && !model.cat_name.equals("")) {
            holder.name.setText(model.cat_name);
        } else {
            holder.name.setText("未填写");
        }
        // The number of phones in the category.
        holder.count.setText(model.count);
        // Both button listeners are rebuilt on each bind so the captured position is the row now
        // shown; edit reports onUpdateItemClick, and delete reports onDeleteItemClick.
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
        TextView count;
        RelativeLayout item_left;
        RelativeLayout item_right;
        View bianji, delete;
    }

    /**
     * Replaces any earlier listener; passing null makes the buttons ignore taps.
     */
    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The row's edit and delete buttons. position is the index into getList().
     */
    public interface onItemClickListener {
        public void onUpdateItemClick(View v, int position);

        public void onDeleteItemClick(View v, int position);
    }
}
