// Stand-in for FutureListener of the mayurkaul medialibrary (deviceinfo.mayur.medialibrary), which no registry serves.
package deviceinfo.mayur.medialibrary.util;

/**
 * Told on the pool's thread when a submitted job is done.
 */
public interface FutureListener<T> {

    void onFutureDone(Future<T> future);
}
