/*
 * Binds each SuggestionModel in the caller's list to a swipeable row with name, time, content and
 * a read marker. setList gives the first page, setMoreList appends later ones to the same list,
 * and removeItem drops a row and refreshes; the right pane's tap goes to the listener with the
 * index currently shown.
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
import com.bravenix.wwwwyb.model.SuggestionModel;

import java.util.List;

/**
 * Owners' suggestions, rows from item_suggestion: name, time, content and read state. The whole
 * right pane (mRightWidth pixels wide) is the delete button and reports onDeleteItemClick with the
 * row's position. Every list element must be a SuggestionModel.
 */
public class SuggestionAdapter extends SwipeListAdapter {
    /**
     * Null until setItemClickListener is called; until then delete taps do nothing.
     */
    InterFaces.onItemClickListener itemClickListener;

    public SuggestionAdapter(Context ctx, int rightWidth) {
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
        // Appends to the caller's own list without refreshing; notifyDataSetChanged must follow
        // for the rows to appear.
        list.addAll(moreList);
    }

    /**
     * Removes the row and refreshes. A position out of range is ignored.
     */
    public void removeItem(int position) {
        // Out-of-range positions and an unset list are ignored instead of throwing.
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        // Rows after the removed one move up: with [A, B, C, D], removing 2 leaves [A, B, D], and
        // D becomes position 2.
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views found once; later binds of a recycled row read them
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_suggestion, parent, false);
            holder = new ViewHolder();
            holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            holder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reapplied on each bind so recycled rows keep the adapter's pane widths.
        sizePanes(holder.item_left, holder.item_right);

        SuggestionModel model = (SuggestionModel) list.get(position);
        // A null or empty name shows the fixed placeholder text.
        if (model.name != null && !model.name.equals("")) {
            holder.name.setText(model.name);
        } else {
            holder.name.setText("未填写");
        }
        holder.time.setText(model.time);
        holder.content.setText(model.content);
        // 0 is unread; the screen sets it to 1 when the row is opened.
        if (model.is_read == 0) {
            holder.status.setText("未读");
            // Unread rows use the noread colour, read rows the platform's dark grey.
            holder.status.setTextColor(mContext.getResources().getColor(R.color.noread));
        } else {
            holder.status.setText("已读");
            holder.status.setTextColor(mContext.getResources().getColor(android.R.color.darker_gray));
        }
        // Set again on each bind so the delete tap reports the row now shown, not whichever row
        // the recycled view held before.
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
        TextView time;
        TextView content;
        TextView status;
        RelativeLayout item_left;
        RelativeLayout item_right;
    }

    public void setItemClickListener(InterFaces.onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
