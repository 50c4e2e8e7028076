/*
 * Binds each PeopleModel in the caller's list to a swipeable row showing name, phone and address,
 * and sends taps on the right pane to the listener with the row's index. Pages after the first are
 * appended into the same list with setMoreList.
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
import com.bravenix.wwwwyb.model.PeopleModel;

import java.util.List;

/**
 * The owners, rows from itempeoplemanage: name, phone and address. The whole right pane
 * (mRightWidth pixels wide) is the edit button and reports onRightItemClick with the row's
 * position. Every list element must be a PeopleModel.
 */
public class PeopleManageAdapter extends SwipeListAdapter {
    /**
     * Null until setOnRightItemClickListener is called; right-pane taps are ignored while it is
     * null.
     */
    InterFaces.onRightItemClickListenerForDelete rightItemClickListener;

    public PeopleManageAdapter(Context ctx, int rightWidth) {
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
        // The caller's list grows in place; no refresh happens here, so notifyDataSetChanged must
        // follow.
        list.addAll(moreList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups happen only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.itempeoplemanage, parent, false);
            holder = new ViewHolder();
            holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            holder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Pane widths are reapplied on each bind, recycled rows included.
        sizePanes(holder.item_left, holder.item_right);

        PeopleModel model = (PeopleModel) list.get(position);
        // An owner with a null or empty name gets the fixed placeholder text.
        if (model.name != null && !model.name.equals("")) {
            holder.name.setText(model.name);
        } else {
            holder.name.setText("未填写");
        }
        holder.phone.setText(model.phone);
        holder.address.setText(model.address);
        // Rebound each time so the captured position follows the row the view now shows, not the
        // one it showed before recycling.
        holder.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightItemClickListener != null) {
                    rightItemClickListener.onRightItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView phone;
        TextView address;
        RelativeLayout item_left;
        RelativeLayout item_right;
    }

    public void setOnRightItemClickListener(InterFaces.onRightItemClickListenerForDelete rightItemClickListener) {
        this.rightItemClickListener = rightItemClickListener;
    }
}
