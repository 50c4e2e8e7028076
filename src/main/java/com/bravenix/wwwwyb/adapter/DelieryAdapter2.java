/*
 * Binds collected DelieryModel entries to swipe rows showing company, number, phone, time and a
 * status word. Pages are appended through setMoreList. Tapping the right pane only reports the
 * position for deletion; the list changes when the caller calls removeItem. Rows are recycled
 * through ViewHolder tags, and the listener is set again on each bind.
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
import com.bravenix.wwwwyb.model.DelieryModel;

import java.util.List;

/**
 * Parcels already collected, rows from item_pickup. The whole right pane (mRightWidth pixels
 * wide) is the delete button and reports onDeleteItemClick with the row's position. Every list
 * element must be a DelieryModel.
 */
public class DelieryAdapter2 extends SwipeListAdapter {
    /**
     * Null until setItemClickListener is called; taps on the right pane are ignored while it is
     * null.
     */
    InterFaces.onItemClickListener itemClickListener;

    public DelieryAdapter2(Context ctx, int rightWidth) {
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
        // The caller must call notifyDataSetChanged afterwards for the appended rows to appear.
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
        // After the removal, rows below move up one, and the rebind gives their listeners the new
        // positions.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pickup, parent, false);
            holder = new ViewHolder();
            holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            holder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.code = (TextView) convertView.findViewById(R.id.code);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, recycled rows included.
        sizePanes(holder.item_left, holder.item_right);

        // An element that is not a DelieryModel throws ClassCastException here.
        DelieryModel model = (DelieryModel) list.get(position);
        holder.name.setText(model.express_name);
        holder.code.setText(model.express_no);
        holder.phone.setText(model.phone);
        holder.time.setText(model.add_time);
        // The same wording as DelieryInFoActivity: 0 not collected, 1 the owner collected it,
        // any other value the property staff did.
        if (model.status == 0) {
            holder.status.setText("未取件");
        } else if (model.status == 1) {
            holder.status.setText("业主已取件");
        } else {
            holder.status.setText("物业已取件");
        }
        // The listener sits on item_right itself, so a tap anywhere on the right pane counts as
        // delete.
        holder.item_right.setOnClickListener(new View.OnClickListener() {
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
        TextView code;
        TextView phone;
        TextView time;
        TextView status;
        RelativeLayout item_left;
        RelativeLayout item_right;
    }

    public void setItemClickListener(InterFaces.onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
