/*
 * Base for the app's ListView adapters. It holds the context and the caller's list and answers
 * count, item and id from that list, leaving getView to each subclass.
 */
package com.valronex.android.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * List adapter over the caller's own list, so the caller changes the rows and then notifies.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * A null list makes getCount throw, so a caller with no rows passes an empty list.
     */
    protected List<T> listData;

    public AbstractAdapter(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id does not stay with its item across inserts or removals.
        return position;
    }

    /**
     * Loads url into imageView cropped to a circle; the context argument, not the field, scopes
     * this Glide request.
     */
    public void imageCircularGlide(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
