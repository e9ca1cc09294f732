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

import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.GalleryAdapter;
import com.mimevo.carmel.interfaces.SetImagePath;
import com.mimevo.carmel.models.ImageToUploadModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of local images. Every path starts checked and is handed to GalleryAdapter together with
 * the callback and the z bounds.
 */
public class ReplaceNewImageFragment  extends Fragment {
    private final String DIRECTORY = Environment.getExternalStorageDirectory().toString();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    View rootView = null;
    List<ImageToUploadModel> fileList = new ArrayList<>();
    Context context;
    /**
     * These values live in static fields, shared by every instance, and each newInstance call
     * overwrites them. The paths also go into the arguments Bundle, so a fragment that the system
     * recreates through the empty constructor still reads its own; the other values are whatever
     * the last call stored.
     */
    public static List<String> mFiles;
    public static SetImagePath msetImagePath;
    public static boolean isCanvasZ;
    public static int minz;
    public static int maxz;

    public ReplaceNewImageFragment() {
        // Required empty public constructor
    }


    /**
     * Maxz comes before Minz here, while GalleryAdapter receives maxz before minz.
     */
    public static ReplaceNewImageFragment newInstance(ArrayList<String> allPath, SetImagePath setImagePath, boolean canvasZ, int Maxz,int Minz) {
        ReplaceNewImageFragment fragment = new ReplaceNewImageFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("list", allPath);
        fragment.setArguments(args);
        msetImagePath = setImagePath;
        isCanvasZ = canvasZ;
        maxz = Maxz;
        minz = Minz;
        mFiles = allPath;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_local_img, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setHasFixedSize(true);

        // The paths come from the arguments that newInstance set. If they are null, this loop
        // throws.
        mFiles = getArguments().getStringArrayList("list");
        fileList.clear();
        for (int i = 0; i < mFiles.size(); i++) {
            ImageToUploadModel model = new ImageToUploadModel();
            model.setIschecked(true);
            model.setPath(mFiles.get(i));
            fileList.add(model);
        }
        GalleryAdapter adapter = new GalleryAdapter(getActivity(), fileList,msetImagePath,isCanvasZ,maxz,minz);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
