/*
 * Keeps the adapter's item list and answers the row count and position lookups from it. setData
 * swaps the whole list and redraws every row.
 */
package cn.selvator.lawservices.common;

import android.content.Context;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items.
 */
public abstract class MyAdapter<T> extends BaseAdapter {

    private List<T> mData = new ArrayList<>();

    public MyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one, so getItemCount never fails. A given list is kept as
        // is, not copied.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }
}
