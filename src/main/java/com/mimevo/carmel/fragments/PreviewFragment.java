/*
 * Builds a vertical flip-book preview of an album. The cover image given to newInstance and the
 * page paths in CustomizationActivity.strings become a list of AlbumPageModel pages, which is
 * handed to PreviewRecyclerViewAdapter with flip settings that open at page 0. newInstance stores
 * its arguments in static fields rather than in fragment arguments, so it must be called before
 * the view is created, and every instance sees the values from the latest call.
 */
package com.mimevo.carmel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.CustomizationActivity;
import com.mimevo.carmel.adapters.PreviewRecyclerViewAdapter;
import com.mimevo.carmel.models.AlbumPageModel;
import com.mimevo.carmel.models.CoverModel;
import com.yalantis.flipviewpager.utils.FlipSettings;

import java.util.ArrayList;
import java.util.List;

public class PreviewFragment extends Fragment {


    Context context;


    View rootView = null;
    RecyclerView friends;
    PreviewRecyclerViewAdapter friendsAdapter;

    public static String coverImgString;
    public static CoverModel coverModels;
    FlipSettings settings;


    public static PreviewFragment newInstance(CoverModel coverModel, String coverImgStrings) {
        coverModels = coverModel;
        coverImgString = coverImgStrings;
        return new PreviewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        View view = inflater.inflate(R.layout.preview_fragment, container, false);
        setHasOptionsMenu(true);
        context = getActivity();
        // Sets a thread policy that permits everything on the thread running onCreateView; the
        // policy stays in effect for that thread after this fragment is gone.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        friends = view.findViewById(R.id.friends);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        friends.setLayoutManager(layoutManager);
        // Flip views open at their first page.
        settings = new FlipSettings.Builder().defaultPage(0).build();
        List<AlbumPageModel> modelList = new ArrayList<>();
        // one shared empty page is reused for every blank slot
        AlbumPageModel blankPage = new AlbumPageModel();
        blankPage.setEmpty(true);
        modelList.add(blankPage);
        AlbumPageModel frontCover = new AlbumPageModel();
        frontCover.setCover(true);
        frontCover.setStaticImage(coverImgString);
        modelList.add(frontCover);
        modelList.add(blankPage);


        // Adds one page per image path, in list order, after the opening blank, front cover and
        // blank trio.
        for (String img : CustomizationActivity.strings) {
            AlbumPageModel albumPageModel = new AlbumPageModel();
            albumPageModel.setPath(img);


            modelList.add(albumPageModel);
        }
        AlbumPageModel coverModelPage = new AlbumPageModel();
        // The page holding CustomizationActivity.coverModel's image follows the last content page.
        coverModelPage.setPath(CustomizationActivity.coverModel.getImg());
        modelList.add(coverModelPage);


        // Padding to an even count puts the back cover at an even index. With 3 images the list
        // has 7 entries, so one blank is added and the back cover lands at index 8, followed by a
        // final blank for 10 entries in all.
        if (modelList.size() % 2 != 0) {
            modelList.add(blankPage);
        }
        AlbumPageModel backCover = new AlbumPageModel();
        backCover.setCover(true);
        backCover.setStaticImage(coverImgString);
        modelList.add(backCover);
        modelList.add(blankPage);
        friendsAdapter = new PreviewRecyclerViewAdapter(getActivity(), modelList, settings);
        friends.setAdapter(friendsAdapter);
        return view;
    }
}
