// Stand-in for Future of the mayurkaul medialibrary (deviceinfo.mayur.medialibrary), which no registry serves.
package deviceinfo.mayur.medialibrary.util;

/**
 * The result of a job submitted to a ThreadPool.
 */
public interface Future<T> {

    /**
     * Waits until the job is done and returns its result.
     */
    T get();
}
