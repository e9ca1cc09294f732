/*
 * Checks AlbumDetailsAdapter's image loading with a thread pool that only queues jobs, a media set
 * of two one-pixel photos, and a save callback that records bitmaps by name. Each test binds rows,
 * then runs the queued jobs in a chosen order and idles the main looper. This lets a test make
 * loads finish out of order and see whether each result reaches the right row or name.
 */
package com.mimevo.carmel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimevo.carmel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import deviceinfo.mayur.medialibrary.data.MediaItem;
import deviceinfo.mayur.medialibrary.data.MediaSet;
import deviceinfo.mayur.medialibrary.util.Future;
import deviceinfo.mayur.medialibrary.util.FutureListener;
import deviceinfo.mayur.medialibrary.util.ThreadPool;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AlbumDetailsAdapterTest {

    /** The pool's jobs, run only when the test says so and in the order it picks. */
    private final List<Runnable> jobs = new ArrayList<>();
    /**
     * Holds the bitmaps in the order getMediaItem makes them; each item's job returns its own
     * bitmap, so assertSame can tell which one was saved.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Map<String, Bitmap> saved = new HashMap<>();
    private LinearLayout screen;
    private AlbumDetailsAdapter adapter;

    @Before
    @SuppressWarnings("unchecked")
    public void showTwoPhotos() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new LinearLayout(activity);
        activity.setContentView(screen);
        // submit runs nothing: it queues a runnable that runs the job and then calls the listener,
        // and returns a future that gives null until that runnable has run.
        ThreadPool pool = new ThreadPool() {
            @Override
            public <T> Future<T> submit(Job<T> job, FutureListener<T> listener) {
                // A one-slot array lets the lambdas share the result.
                Object[] result = new Object[1];
                Future<T> future = () -> (T) result[0];
                jobs.add(() -> {
                    result[0] = job.run();
                    listener.onFutureDone(future);
                });
                return future;
            }
        };
        MediaSet set = new MediaSet() {
            @Override
            public int getMediaItemCount() {
                return 2;
            }

            @Override
            public ArrayList<MediaItem> getMediaItem(int start, int count) {
                // Names come from the index within this call, not from start, so a call with start
                // 1 would also name its first item photo0.jpg.
                ArrayList<MediaItem> items = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    bitmaps.add(bitmap);
                    String name = "photo" + i + ".jpg";
                    items.add(new MediaItem() {
                        @Override
                        public ThreadPool.Job<Bitmap> requestImage(int type) {
                            return () -> bitmap;
                        }

                        @Override
                        public String getName() {
                            return name;
                        }
                    });
                }
                return items;
            }
        };
        adapter = new AlbumDetailsAdapter(set, () -> pool, (bitmap, name) -> saved.put(name, bitmap));
    }

    private AlbumDetailsAdapter.SingleItemRowHolder row(int position) {
        AlbumDetailsAdapter.SingleItemRowHolder row = adapter.onCreateViewHolder(screen, 0);
        screen.addView(row.itemView);
        adapter.onBindViewHolder(row, position);
        return row;
    }

    private void run(int... order) {
        for (int job : order) {
            jobs.get(job).run();
        }
        // The looper is paused, so listener work that the adapter posts runs only at this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachCheckedRowSavesItsOwnImageAndUncheckingSavesNothing() {
        AlbumDetailsAdapter.SingleItemRowHolder first = row(0);
        AlbumDetailsAdapter.SingleItemRowHolder second = row(1);
        first.checkBox1.setChecked(true);
        second.checkBox1.setChecked(true);
        // Jobs 2 and 3 run out of submission order, and each photo must still be saved under its
        // own name.
        run(0, 1, 3, 2);
        assertSame(bitmaps.get(0), saved.get("photo0.jpg"));
        assertSame(bitmaps.get(1), saved.get("photo1.jpg"));

        saved.clear();
        first.checkBox1.setChecked(false);
        // Whatever jobs the unchecking queued, from index 4 on, are run; none may save.
        for (int job = 4; job < jobs.size(); job++) {
            run(job);
        }
        assertTrue(saved.isEmpty());
    }

    @Test
    public void aRecycledRowShowsItsNewItemWhenTheOldLoadEndsLast() {
        AlbumDetailsAdapter.SingleItemRowHolder row = row(0);
        // Rebinding the same holder acts as recycling. Running job 1 before job 0 makes the older
        // load finish last, and the row must still show position 1's name.
        adapter.onBindViewHolder(row, 1);
        run(1, 0);
        assertEquals("photo1.jpg", ((TextView) row.itemView.findViewById(R.id.textDetails)).getText().toString());
    }
}
