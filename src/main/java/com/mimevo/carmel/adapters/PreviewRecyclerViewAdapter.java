/*
 * Builds the pages of a two-page flip-book preview from one flat list of album pages. The
 * constructor fills lookup lists so that flip page p shows album page 2p on the left and 2p+1 on
 * the right. getPagesCount halves the page total, rounding up. getPage reuses a cached holder,
 * picks both pages and fills each side one of three ways: an empty page hides its image, a cover
 * loads its static image with Picasso, and any other page loads its path with Glide at 700 by 400.
 */
package com.mimevo.carmel.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.CustomizationActivity;
import com.mimevo.carmel.models.AlbumPageModel;
import com.yalantis.flipviewpager.utils.FlipSettings;

import java.util.ArrayList;
import java.util.List;

public class PreviewRecyclerViewAdapter extends BaseFlipAdapter {
    private int PAGES = 0;
    /**
     * The list passed to the constructor, read by getPage through the even and odd page numbers.
     */
    List<AlbumPageModel> mainArray = new ArrayList<>();
    Activity context;
    /**
     * Odd numbers 1, 3, … 999 (500 entries), indexed by flip-page position to get the right-hand
     * page.
     */
    List<Integer> odd = new ArrayList<>();
    /**
     * Even numbers 0, 2, … 998 (500 entries), indexed by flip-page position to get the left-hand
     * page.
     */
    List<Integer> even = new ArrayList<>();


    public PreviewRecyclerViewAdapter(Activity context, List<AlbumPageModel> MainArray, FlipSettings settings) {
        super(context, MainArray, settings);
        this.mainArray = MainArray;
        this.context = context;

        // The page total used by getPagesCount and by getPage's last-page check.
        PAGES = MainArray.size();
        odd = new ArrayList<>();
        even = new ArrayList<>();

        for (int i = 1; i < 1000; i++) {
            if (i % 2 != 0) {
                odd.add(i);
            }
        }
        for (int i = 0; i < 1000; i++) {
            if (i % 2 == 0 || i == 0) {
                even.add(i);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Always reports one item to the base adapter, while the flip pages themselves are counted
        // by getPagesCount.
        return 1;
    }


    @Override
    public int getPagesCount() {
        // Rounds the half up so an odd leftover page still gets a flip page; 5 pages give 5/2 + 1
        // = 3, and 4 pages give 2 + 0 = 2.
        int counter = PAGES % 2;
        int PagesCounter = PAGES / 2 + counter;
        return PagesCounter;
    }


    @Override
    public View getPage(final int position, View convertView, ViewGroup parent, Object item1, Object item2, CloseListener closeListener) {
        Log.wtf("", position + "position");
        FriendsHolder holder;
        // Views are inflated and looked up only on first use, and the holder is kept in the view
        // tag so recycled views skip the findViewById calls.
        if (convertView == null) {
            holder = new FriendsHolder();
            convertView = context.getLayoutInflater().inflate(R.layout.friends_merge_page, parent, false);
            holder.leftAvatar = convertView.findViewById(R.id.first);
            holder.txt = convertView.findViewById(R.id.txt);
            holder.left = convertView.findViewById(R.id.left);
            holder.right = convertView.findViewById(R.id.right);
            holder.txtRight = convertView.findViewById(R.id.txtRight);
            holder.rightAvatar = convertView.findViewById(R.id.second);
            holder.secondBoth = convertView.findViewById(R.id.secondBoth);
            holder.firstLinear = convertView.findViewById(R.id.firstLinear);

            convertView.setTag(holder);
        } else {
            holder = (FriendsHolder) convertView.getTag();
        }
        // Position p maps to pages 2p and 2p+1; for example, position 2 reads even 4 and odd 5.
        int oddNumber = odd.get(position);
        int evenNumber = even.get(position);

        AlbumPageModel leftPage = mainArray.get(evenNumber);
        AlbumPageModel rightPage = mainArray.get(oddNumber);

        // The page numbers are written into the left and right labels.
        holder.left.setText(evenNumber + "");
        holder.right.setText(oddNumber + "");

        // Recomputes the flip-page count, the same way getPagesCount does, to spot the last flip
        // page below.
        int counter = PAGES % 2;
        int PagesCounter = PAGES / 2 + counter;


        if (leftPage.isEmpty()) {
            holder.leftAvatar.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.leftAvatar.setVisibility(View.GONE);
            // Page 0 gets no placeholder text when it is empty; any other empty left page shows
            // it.
            if (evenNumber != 0) {
                holder.txt.setVisibility(View.VISIBLE);
            }
        } else if (leftPage.isCover()) {
            Picasso.get().load(leftPage.getStaticImage()).into(holder.leftAvatar);
            // Sets an absolute rotation, so any rotation left on a recycled view is replaced; 360
            // degrees looks the same as 0.
            holder.leftAvatar.setRotation(360);
        } else {

            try {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.override(700, 400);
                Glide.with(context).load(leftPage.getPath()).apply(requestOptions).into(holder.leftAvatar);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (rightPage.isEmpty()) {
            // An empty right page shows its placeholder text except on the last flip page.
            if (position != PagesCounter - 1) {
                holder.txtRight.setVisibility(View.VISIBLE);
            }
            holder.rightAvatar.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.rightAvatar.setVisibility(View.GONE);
        } else if (rightPage.isCover()) {
            // A cover on the right hides the left placeholder text.
            holder.txt.setVisibility(View.GONE);
            Picasso.get().load(rightPage.getStaticImage()).into(holder.rightAvatar);
            holder.rightAvatar.setRotation(360);


            try {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.override(700, 400);
                // Besides the right cover, the shared coverModel image from CustomizationActivity
                // is loaded into the secondBoth view.
                Glide.with(context).load(CustomizationActivity.coverModel.getImg()).apply(requestOptions).into(holder.secondBoth);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.override(700, 400);
                Glide.with(context).load(rightPage.getPath()).apply(requestOptions).into(holder.rightAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Caches the views of one flip page so they are looked up once per inflated view.
     */
    public class FriendsHolder {
        TextView left;
        TextView right;
        ImageView leftAvatar;
        TextView txt;
        TextView txtRight;
        ImageView rightAvatar;
        RelativeLayout firstLinear;
        ImageView secondBoth;
    }

}
