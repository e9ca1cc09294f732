// Stand-in for ThreadPool of the mayurkaul medialibrary (deviceinfo.mayur.medialibrary), which no registry serves.
package deviceinfo.mayur.medialibrary.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs jobs on background threads and tells a listener when each one is done.
 */
public class ThreadPool {

    public interface Job<T> {
        T run();
    }

    private final Executor executor = Executors.newFixedThreadPool(4);

    /**
     * Runs the job on the pool; when it is done the listener (if any) gets the completed Future.
     */
    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener) {
        Worker<T> worker = new Worker<>(job, listener);
        executor.execute(worker);
        return worker;
    }

    private static class Worker<T> implements Runnable, Future<T> {

        private final Job<T> job;
        private final FutureListener<T> listener;
        private boolean done;
        private T result;

        Worker(Job<T> job, FutureListener<T> listener) {
            this.job = job;
            this.listener = listener;
        }

        @Override
        public void run() {
            T value = job.run();
            synchronized (this) {
                result = value;
                done = true;
                notifyAll();
            }
            if (listener != null) {
                listener.onFutureDone(this);
            }
        }

        @Override
        public synchronized T get() {
            while (!done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return result;
        }
    }
}
