/*
 * Drives one album card: bind shows the set's item count, clears the picture and, for a non-empty
 * set, requests the first item's image on the MediaDataContext thread pool. The finished bitmap is
 * handed back through the ImageView's post, so it is set on the UI thread. The click listener
 * reads mSet only when the card is tapped.
 */
package com.mimevo.carmel.activities;

import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevo.carmel.R;

import deviceinfo.mayur.medialibrary.data.MediaDataContext;
import deviceinfo.mayur.medialibrary.data.MediaItem;
import deviceinfo.mayur.medialibrary.data.MediaSet;

/**
 * Row of AlbumSetAdapter: the first photo of an album and its photo count.
 */
class AlbumViewHolder extends RecyclerView.ViewHolder {

    private final MediaDataContext mContext;
    private final ImageView mImage;
    private final TextView mText;
    private final CardView mParentView;
    /**
     * Replaced on every bind, so a recycled holder reports the set it currently shows, not the one
     * it showed when the listener was added.
     */
    private MediaSet mSet;

    AlbumViewHolder(View itemView, MediaDataContext context) {
        super(itemView);
        mContext = context;
        mImage = itemView.findViewById(R.id.imageView);
        mText = itemView.findViewById(R.id.textDetails);
        mParentView = itemView.findViewById(R.id.parentView);
    }

    void bind(MediaSet set) {
        mSet = set;
        mText.setText(set.getMediaItemCount() + "");
        // Cleared first, so a recycled row does not keep the previous album's cover while the new
        // one loads; an empty set stays blank.
        mImage.setImageBitmap(null);
        if (set.getMediaItemCount() > 0) {
            // Reached only when the count is above zero, so get(0) has an element; that first item
            // is used as the cover.
            MediaItem item = set.getMediaItem(0, 1).get(0);
            // The cover is loaded on the context's thread pool and set on the UI thread.
            mContext.getThreadPool().submit(item.requestImage(1), future -> mImage.post(() -> {
                Bitmap bitmap = future.get();
                mImage.setImageBitmap(bitmap);
            }));
        }
    }

    /**
     * Registered once per holder; because mSet is read inside onClick, later binds need no new
     * listener.
     */
    void addClickListener(final AlbumSetAdapter.OnAlbumItemClickListener listener) {
        mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAlbumItemClicked(mSet);
            }
        });
    }
}
