/*
 * Lists every media item of one set, loading each thumbnail asynchronously through the context's
 * thread pool and showing it with the item's name. The item list is read from the set once, when
 * the adapter is made. Checking a row's box requests that item's image again and hands it, with
 * the name, to the SaveImageToList callback on the UI thread. Each row's tag holds its latest load
 * future, so late results for a reused row are dropped.
 */
package com.mimevo.carmel.activities;

import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.interfaces.SaveImageToList;

import deviceinfo.mayur.medialibrary.data.MediaDataContext;
import deviceinfo.mayur.medialibrary.data.MediaItem;
import deviceinfo.mayur.medialibrary.data.MediaSet;
import deviceinfo.mayur.medialibrary.util.Future;

import java.util.ArrayList;

public class AlbumDetailsAdapter extends RecyclerView.Adapter<AlbumDetailsAdapter.SingleItemRowHolder> {

    private final MediaSet mSet;
    final ArrayList<MediaItem> mItems;
    final MediaDataContext mContext;
    /**
     * Shared by all rows and overwritten by each submit, whether from a bind or a check; each row
     * keeps its own future in the item view's tag.
     */
    Future<Bitmap> mfuture;
    SaveImageToList saveImageToList ;




    public AlbumDetailsAdapter(MediaSet set, MediaDataContext context ,SaveImageToList saveImageToList) {
        mSet = set;
        // Snapshot of items 0 up to the current count. Later changes to the set are not seen, and
        // getItemCount uses this list.
        mItems = mSet.getMediaItem(0, mSet.getMediaItemCount());
        mContext = context ;
        this.saveImageToList =saveImageToList ;

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album, null);

        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {
           // Image loading runs on the context's thread pool; the callback posts to the image view
           // so the bitmap and name are set on the UI thread, unless the row was bound again since.
           mfuture = mContext.getThreadPool().submit(
                mItems.get(position).requestImage(1),
                future -> holder.mImage.post(() -> {
            if (holder.itemView.getTag() != future) return;
            Bitmap bitmap = future.get();
            holder.mImage.setImageBitmap(bitmap);
            holder.mText.setText(mItems.get(position).getName());
        }));
        // Set right after submit, while still on the UI thread; the posted callback cannot run
        // before this bind returns, so the tag is in place for its check.
        holder.itemView.setTag(mfuture);


        // On a check the image is requested again and passed with the item's name to
        // saveImageToList, again on the UI thread.
        holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) return;
                mfuture = mContext.getThreadPool().submit(
                        mItems.get(position).requestImage(1),
                        future -> holder.mImage.post(() -> {

                            saveImageToList.saveImage(future.get(), mItems.get(position).getName());

                        }));


            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        ImageView mImage ;
        private TextView mText ;
        public CardView mParentView ;
        CheckBox checkBox1 ;

        public SingleItemRowHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.imageView);
            mText = itemView.findViewById(R.id.textDetails);
            mParentView = itemView.findViewById(R.id.parentView);
            checkBox1 = itemView.findViewById(R.id.checkBox1);

        }

    }

}
