package com.miroro.corelib.views.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * View holder for adapters with a single item layout: a MultViewHolder with one layout of type 0.
 */
public class CommonViewHolder extends MultViewHolder {

    public CommonViewHolder(Context context, int position, ViewGroup parent, int layoutId, BaseAdapter adapter) {
        super(context, position, parent, new int[]{layoutId}, new int[]{0}, adapter);
    }

    public static CommonViewHolder get(Context context, int position, View convertView,
            ViewGroup parent, int layoutId, BaseAdapter adapter) {
        if (convertView == null) {
            return new CommonViewHolder(context, position, parent, layoutId, adapter);
        }
        return (CommonViewHolder) getViewHolder(context, position, convertView, parent,
                new int[]{layoutId}, new int[]{0}, adapter);
    }
}
