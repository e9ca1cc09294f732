// Stand-in for MediaSet of the mayurkaul medialibrary (deviceinfo.mayur.medialibrary), which no registry serves.
package deviceinfo.mayur.medialibrary.data;

import java.util.ArrayList;

/**
 * A set of media: it holds media items and/or sub-sets. A set without items or sub-sets keeps
 * the defaults below.
 */
public abstract class MediaSet {

    public int getMediaItemCount() {
        return 0;
    }

    /**
     * Returns the items from start, at most count of them.
     */
    public ArrayList<MediaItem> getMediaItem(int start, int count) {
        return new ArrayList<>();
    }

    public int getSubMediaSetCount() {
        return 0;
    }

    public MediaSet getSubMediaSet(int index) {
        throw new IndexOutOfBoundsException();
    }
}
