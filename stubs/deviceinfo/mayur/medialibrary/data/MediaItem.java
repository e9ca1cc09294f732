// Stand-in for MediaItem of the mayurkaul medialibrary (deviceinfo.mayur.medialibrary), which no registry serves.
package deviceinfo.mayur.medialibrary.data;

import android.graphics.Bitmap;

import deviceinfo.mayur.medialibrary.util.ThreadPool;

/**
 * One media item (an image) of a MediaSet.
 */
public abstract class MediaItem {

    /**
     * Returns the job that decodes the item's image of the given type; run it on a ThreadPool.
     */
    public abstract ThreadPool.Job<Bitmap> requestImage(int type);

    public abstract String getName();
}
