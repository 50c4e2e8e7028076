/*
 * Binds CallModel entries to swipe rows: name and phone on the left pane, edit and delete buttons
 * on the right. A button click only reports the position to the listener from
 * setItemClickListener; the caller decides whether to call deletePhone. Rows are recycled through
 * ViewHolder tags, so both button listeners are set again on every bind.
 */
package com.bravenix.wwwwyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.model.CallModel;

/**
 * The phones of one category, rows from listitem_callphone. The right pane, mRightWidth pixels
 * wide, holds the bianji (edit) and delete buttons, reported through itemClickListener with the
 * row's position. Every list element must be a CallModel.
 */
public class CallPhoneAdapter extends SwipeListAdapter {
    /**
     * Null until setItemClickListener is called; button clicks do nothing while it is null.
     */
    onItemClickListener2 itemClickListener;

    public CallPhoneAdapter(Context ctx, int rightWidth) {
        super(ctx, rightWidth);
    }

    /**
     * Removes the row and refreshes. position must be from 0 to getCount() minus 1.
     */
    public void deletePhone(int position) {
        // Later rows move down by one: deleting 1 from [A, B, C] leaves C at 1. The refresh
        // rebinds the rows, so the positions the click listeners capture match the list again.
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_callphone, parent, false);
            holder = new ViewHolder();
            holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            holder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.bianji = convertView.findViewById(R.id.bianji);
            holder.delete = convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, recycled rows included, not only when a row is inflated.
        sizePanes(holder.item_left, holder.item_right);

        CallModel model = (CallModel) list.get(position);
        // A null or empty name shows 未填写 instead; the phone is shown as stored.
        if (model.name != null && !model.name.equals("")) {
            holder.name.setText(model.name);
        } else {
            holder.name.setText("未填写");
        }
        holder.phone.setText(model.phone);
        // position is captured at bind time; because a recycled row gets new listeners, a click
        // reports the position of the entry it now shows.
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
        TextView phone;
        RelativeLayout item_left;
        RelativeLayout item_right;
        View bianji, delete;
    }

    public void setItemClickListener(onItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The row's edit and delete buttons. position is the index into getList().
     */
    public interface onItemClickListener2 {
        public void onUpdateItemClick(View v, int position);

        public void onDeleteItemClick(View v, int position);
    }
}
