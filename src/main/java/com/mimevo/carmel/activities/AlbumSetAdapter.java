/*
 * Shows the sub-albums of one media set as rows inflated from albumitem, handing each row its
 * album and a shared click listener through the holder's bind and addClickListener; the context is
 * passed on to each holder.
 */
package com.mimevo.carmel.activities;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimevo.carmel.R;

import deviceinfo.mayur.medialibrary.data.MediaDataContext;
import deviceinfo.mayur.medialibrary.data.MediaSet;

class AlbumSetAdapter extends RecyclerView.Adapter<AlbumViewHolder> {

    private final MediaSet mSet;
    private final MediaDataContext mContext;
    private final OnAlbumItemClickListener mListener;

    AlbumSetAdapter(MediaSet set, OnAlbumItemClickListener listener,
                    MediaDataContext context) {
        mSet = set;
        mContext = context;
        mListener = listener;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.albumitem, parent, false);
        return new AlbumViewHolder(itemView, mContext);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        // Bind the album at this position to the holder
        holder.bind(mSet.getSubMediaSet(position));
        // Attach the click listener to the holder
        holder.addClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        // Asked of the set on every call, not cached, so the count follows the set's current
        // sub-set count.
        return mSet.getSubMediaSetCount();
    }

    /**
     * Implemented by the caller; the adapter never calls it and only passes it to holders.
     */
    public interface OnAlbumItemClickListener {
        void onAlbumItemClicked(MediaSet set);
    }
}
