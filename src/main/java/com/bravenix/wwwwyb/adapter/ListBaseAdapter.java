/*
 * Base for the list adapters, holding the inflation context and the caller's list; with no list
 * set it reports zero rows, so a list view stays empty until setList is called.
 */
package com.bravenix.wwwwyb.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The list plumbing the list adapters share: the context their rows are inflated with and the
 * caller's list, one row per element.
 */
abstract class ListBaseAdapter extends BaseAdapter {
    protected Context mContext;
    protected List list;

    ListBaseAdapter(Context ctx) {
        mContext = ctx;
    }

    /**
     * Keeps the caller's list itself, not a copy; setList(null) empties the list. The caller must
     * call notifyDataSetChanged.
     */
    public void setList(List list) {
        this.list = list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The id is just the index, so after a removal every later row takes a new id.
        return position;
    }
}
