// Stand-in for MediaDataContext of the mayurkaul medialibrary (deviceinfo.mayur.medialibrary), which no registry serves.
package deviceinfo.mayur.medialibrary.data;

import deviceinfo.mayur.medialibrary.util.ThreadPool;

/**
 * Gives the thread pool on which media jobs run.
 */
public interface MediaDataContext {

    ThreadPool getThreadPool();
}
