/*
 * Keeps items in its own list and leaves row building to subclasses through createView, which
 * getView calls directly. The add and replace methods only change the list and do not call
 * notifyDataSetChanged, so callers refresh the view themselves. Item ids are simply the positions.
 */
package com.syterix.mobile.csi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter基类
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<>();
    protected Context context;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void add(T param){
        items.add(param);
    }

    public void addAll(List<T> list){
        items.addAll(list);
    }

    /**
     * Leaves exactly one item, param, in the list.
     */
    public void replaceItem(T param){
        items.clear();
        items.add(param);
    }

    public void replaceItems(List<T> list){
        items.clear();
        items.addAll(list);
    }

    /**
     * 返回数据源
     */
    public List<T> getItems() {
        // Returns the live list, so changes made through it change what the adapter shows.
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // position must be from 0 to getCount()-1, or the list throws.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    /**
     * 创建View
     */
    public abstract View createView(int position, View convertView, ViewGroup parent);

}
