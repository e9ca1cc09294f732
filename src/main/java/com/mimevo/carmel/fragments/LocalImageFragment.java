/*
 * Shows the device's media files in a four-column grid and hands each path to GalleryAdapter along
 * with a callback and settings. newInstance stores the callback and settings in static fields
 * rather than in arguments, so every instance shares them and the last call wins. onCreateView
 * reads them when it builds the adapter.
 */
package com.mimevo.carmel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.FileUtil;
import com.mimevo.carmel.activities.GalleryAdapter;
import com.mimevo.carmel.interfaces.SetImagePath;
import com.mimevo.carmel.models.ImageToUploadModel;

import java.util.ArrayList;
import java.util.List;

public class LocalImageFragment extends Fragment {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private final String DIRECTORY = Environment.getExternalStorageDirectory().toString();
    public static SetImagePath msetImagePath;
    public static boolean isCanvasZ;
    public static int maxz;
    public static int minz;
    Context context;
    List<ImageToUploadModel> fileList = new ArrayList<>();

    View rootView = null;

    public LocalImageFragment() {
        // Required empty public constructor
    }

    /**
     * Must be called before the view is created, since onCreateView reads the static fields it
     * sets.
     */
    public static LocalImageFragment newInstance(SetImagePath setImagePath, boolean isCanvas, int max, int min) {
        LocalImageFragment fragment = new LocalImageFragment();
        msetImagePath = setImagePath;
        isCanvasZ = isCanvas;
        maxz = max;
        minz = min;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        View mView = inflater.inflate(R.layout.fragment_local_img, container, false);

        context = getActivity();
        ButterKnife.bind(this, mView);
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setHasFixedSize(true);
        List<String> paths = FileUtil.findMediaFiles(FacebookSdk.getApplicationContext());
        // Cleared first because fileList is a field that outlives the view, so recreating the view
        // would otherwise duplicate entries.
        fileList.clear();

        for (int i = 0; i < paths.size(); i++) {
            ImageToUploadModel import_model = new ImageToUploadModel();
            // Every found path starts out checked.
            import_model.setIschecked(true);
            import_model.setPath(paths.get(i));
            fileList.add(import_model);
        }
        // The static callback and max/min values are passed straight through, and the adapter
        // decides how they are used.
        GalleryAdapter galleryAdapter = new GalleryAdapter(getActivity(), fileList, msetImagePath, isCanvasZ, maxz, minz);
        recyclerView.setAdapter(galleryAdapter);


        return mView;
    }


}
