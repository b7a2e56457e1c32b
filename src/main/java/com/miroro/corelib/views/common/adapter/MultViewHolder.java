/*
 * Adapter view holder for lists with several row layouts. getViewHolder either inflates a new row
 * through the constructor or takes the holder stored in a recycled row's tag and updates its
 * position. Child views are looked up by id once and cached per row, and the setters build on that
 * lookup and return the holder so calls can be chained.
 */
package com.miroro.corelib.views.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroro.corelib.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MultViewHolder {
    private SparseArray<View> mViews;
    private int position;
    private View mConventView;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public MultViewHolder(Context context, int position, ViewGroup parent,
            int[] layoutIds, int[] types, BaseAdapter adapter) {
        this.position = position;
        this.mViews = new SparseArray<View>();
        // Only the length of types is used: the layout at index getItemViewType(position) is
        // inflated, so that view type must lie between 0 and types.length - 1 and layoutIds must
        // hold that index, or mConventView stays null.
        for (int i = 0; i < types.length; i++) {
            if (adapter.getItemViewType(position) == i) {
                mConventView = LayoutInflater.from(context).inflate(layoutIds[i], parent, false);
            }
        }
        // Storing the holder in the tag lets getViewHolder find it again when the row is recycled.
        mConventView.setTag(this);
    }

    public static MultViewHolder getViewHolder(Context context, int position,
            View convertView, ViewGroup parent, int[] layoutIds, int[] types, BaseAdapter adapter) {
        if (convertView == null) {
            return new MultViewHolder(context, position, parent,
                    layoutIds, types, adapter);
        } else {
            // Depends on the recycled row having the same view type, since its cached views and
            // layout are reused as they are.
            MultViewHolder holder = (MultViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
    }

    public View getConventView() {
        return mConventView;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewid) {
        // The SparseArray cache keyed by view id means findViewById runs only on the first lookup
        // of each id in this row.
        View view = mViews.get(viewid);
        if (view == null) {
            view = mConventView.findViewById(viewid);
            mViews.put(viewid, view);
        }
        return (T) view;
    }

    public MultViewHolder setText(int viewid, String text) {
        TextView tv = getView(viewid);
        tv.setText(text);
        return this;
    }

    public MultViewHolder setImage(int viewid, String url) {
        // The shared ImageLoader instance and list display options are fetched only the first time
        // this holder loads an image by URL.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
            options = Options.getListOptions();
        }
        imageLoader.displayImage(url, (ImageView) getView(viewid), options);
        return this;
    }

    public MultViewHolder setImage(int viewid, int drawableId) {
        ImageView iv = this.getView(viewid);
        iv.setImageResource(drawableId);
        return this;
    }
}
