/*
 * Backs a list of visitor records, each cast to VisitorsModel, with rows inflated from item_nopass
 * that show owner and visitor names, phones, address and a relation label. The caller owns the
 * list: setList installs it, setMoreList appends to it, and removeItem or deletePhone shrink it
 * and refresh the rows. Each row is split into a left pane that fills the row and a right pane of
 * fixed width mRightWidth. The right pane's delete and sure_pass buttons pass the row position to
 * the InterFaces listener as a delete or an update click.
 */
package com.bravenix.wwwwyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.interfaces.InterFaces;
import com.bravenix.wwwwyb.model.VisitorsModel;

import java.util.List;

public class VisitorsAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * Holds the caller's own list object, not a copy, so changes made through getList or by the
     * caller change the rows.
     */
    private List list;
    /**
     * Width given to the right pane of every row, passed straight into LayoutParams, which take
     * pixels.
     */
    private int mRightWidth = 0;

    InterFaces.onItemClickListener itemClickListener;

    /**
     * Only stores the reference and does not refresh; the caller calls notifyDataSetChanged
     * afterwards. A null list is allowed and gives zero rows.
     */
    public void setList(List list) {
        this.list=list;
    }

    /**
     * Appends in order to the current list, which must already be set. A null or empty list adds
     * nothing, and no refresh is triggered here.
     */
    public void setMoreList(List moreList) {
        if (moreList == null || moreList.size() == 0) {
            return;
        }
        int len = moreList.size();

        for (int i = 0; i < len; i++) {
            list.add(moreList.get(i));
        }
    }
    /**
     * The int argument picks List.remove(int index), not remove(Object). A null or empty list
     * returns early, and any exception (such as an index out of range) is caught, leaving the list
     * as it was and skipping the refresh.
     */
    public void removeItem(int potion) {
        if (list == null || list.size() == 0) {
            return;
        }
        try {
            list.remove(potion);
            this.notifyDataSetChanged();
        } catch (Exception ex) {
        }
    }
    public VisitorsAdapter(Context ctx, int rightWidth) {
        mContext = ctx;
        mRightWidth = rightWidth;
    }

    public List getList() {
        return this.list;
    }

    public int getCount() {
        // A null list counts as zero rows, so the view can be attached before setList is called.
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    /**
     * Performs the same removal as removeItem but without its guards, so a bad index or a null
     * list throws to the caller.
     */
    public void deletePhone(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }


    public long getItemId(int position) {
        // The id is only the position, so the ids of later rows shift down by one after a removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates once per new row view and caches its children in a ViewHolder tag; a recycled
        // view reuses that tag and skips findViewById.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_nopass, parent, false);
            holder = new ViewHolder();
            holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            holder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            holder.home_name = (TextView) convertView.findViewById(R.id.home_name);
            holder.home_phone = (TextView) convertView.findViewById(R.id.home_phone);
            holder.v_name = (TextView) convertView.findViewById(R.id.v_name);
            holder.relative = (TextView) convertView.findViewById(R.id.relative);
            holder.v_phone = (TextView) convertView.findViewById(R.id.v_phone);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.delete = (RelativeLayout) convertView.findViewById(R.id.delete);
            holder.sure_pass = (RelativeLayout) convertView.findViewById(R.id.sure_pass);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Layout params are applied on every bind, recycled rows included, so every row gets the
        // same split between the two panes.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.item_left.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(lp2);

        // Every element must be a VisitorsModel, or this cast throws.
        VisitorsModel model= (VisitorsModel) list.get(position);
        // A null or empty name shows a fixed placeholder text instead.
        if (model.owner_name!=null&&!model.owner_name.equals("")){
            holder.home_name.setText(model.owner_name);
        }else {
            holder.home_name.setText("未填写");
        }
        if (model.visitor_name!=null&&!model.visitor_name.equals("")){
            holder.v_name.setText(model.visitor_name);
        }else {
            holder.v_name.setText("未填写");
        }
        // Phones and the address are set as they are, with no placeholder.
        holder.home_phone.setText(model.owner_phone);
        holder.v_phone.setText(model.visitor_phone);
        holder.address.setText(model.owner_address);
        // visitor_type 1 and 2 each map to their own label; any other value, 0 included, gets the
        // third label.
        if (model.visitor_type==1){
            holder.relative.setText("亲属朋友");
        }else if (model.visitor_type==2){
            holder.relative.setText("公司同事");
        }else {
            holder.relative.setText("其他");
        }
        // Listeners are replaced on each bind, so the captured position belongs to the current
        // row: a view first bound at 0 and reused for row 7 reports 7.
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clicks made before a listener is set are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onDeleteItemClick(arg0, position);
                }
            }
        });
        holder.sure_pass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (itemClickListener != null) {
                    itemClickListener.onUpdateItemClick(arg0, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView home_name;
        TextView home_phone;
        TextView v_name;
        TextView v_phone;
        TextView relative;
        TextView address;
        RelativeLayout item_left;

        RelativeLayout item_right;
        RelativeLayout delete,sure_pass;
    }
    /**
     * The listener can be set after rows are bound, because the click handlers read this field
     * when the click happens.
     */
    public void setItemClickListener(InterFaces.onItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

}
