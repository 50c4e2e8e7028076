/*
 * Shows the same visitor records as the other visitor adapter, each cast to VisitorsModel, but
 * inflates rows from item_pass. The caller owns the list and changes it through setList,
 * setMoreList, removeItem and deletePhone, and only the removals refresh the rows. Each row has a
 * left pane that fills the row and a right pane of width mRightWidth. A tap anywhere on the right
 * pane reports the row position to the InterFaces listener as a delete click, and no update click
 * is sent.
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

public class VisitorsAdapter2 extends BaseAdapter {
    private Context mContext = null;
    /**
     * The caller's own list object, not a copy, shared through getList.
     */
    private List list;
    private int mRightWidth = 0;

    InterFaces.onItemClickListener itemClickListener;

    /**
     * Stores the reference without refreshing; a null list yields zero rows.
     */
    public void setList(List list) {
        this.list=list;
    }

    /**
     * Appends to the list already set, in order. A null or empty list is a no-op, and the caller
     * must refresh afterwards.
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
     * The int argument selects remove(int index). A null or empty list returns early, and an
     * exception such as an index out of range is caught, leaving the list unchanged and not
     * refreshed.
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
    public VisitorsAdapter2(Context ctx, int rightWidth) {
        mContext = ctx;
        mRightWidth = rightWidth;
    }

    public List getList() {
        return this.list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    /**
     * Has no guards, so a bad index or a null list throws to the caller, unlike removeItem.
     */
    public void deletePhone(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }


    public long getItemId(int position) {
        // Ids are positions, so they shift after any removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches child views only for new row views; recycled views get their holder
        // from the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_pass, parent, false);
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
        // Pane widths are reapplied on each bind so recycled rows keep the same split.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.item_left.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(lp2);

        // Elements must be VisitorsModel instances or the cast throws.
        VisitorsModel model= (VisitorsModel) list.get(position);
        // Empty or null names fall back to a fixed placeholder text.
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
        holder.home_phone.setText(model.owner_phone);
        holder.v_phone.setText(model.visitor_phone);
        holder.address.setText(model.owner_address);
        // Types 1 and 2 have their own labels, and every other value shares the third.
        if (model.visitor_type==1){
            holder.relative.setText("亲属朋友");
        }else if (model.visitor_type==2){
            holder.relative.setText("公司同事");
        }else {
            holder.relative.setText("其他");
        }
        // Here the whole right pane, not a button inside it, takes the click. The listener is
        // rebuilt on each bind so that the final position matches the row the view now shows.
        holder.item_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Without a registered listener, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onDeleteItemClick(arg0, position);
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
     * Can be set at any time, because clicks read the field only when they fire.
     */
    public void setItemClickListener(InterFaces.onItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

}
