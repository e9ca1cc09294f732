/*
 * Builds a home page list whose row 1 shows a list of products and whose other rows show an
 * auto-sliding image pager. Each bind fetches its data through BusinessManager and fills the row
 * in the success callback, which also hides that row's shimmer placeholder. The slider's timer is
 * a Runnable posted on a Handler. Each slider load replaces both, and onViewAttachedToWindow uses
 * them to resume sliding. Binding the product row also replaces the pull-to-refresh listener.
 */
package com.mimevo.carmel.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mimevo.carmel.R;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.managers.BusinessManager;
import com.mimevo.carmel.models.ImageSliderModel;
import com.mimevo.carmel.models.ItemsModel;
import com.mimevo.carmel.models.LookupsModel;
import com.mimevo.carmel.models.MainCatigoryModel;
import com.mimevo.carmel.utilities.CirclePageIndicator;
import com.mimevo.carmel.utilities.CustomTastyToast;
import com.mimevo.carmel.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomePageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Milliseconds between slides. It is used for the first post after loading, for each repost
     * and for the post on reattach.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 4000;
    private static final int TYPE_SLIDER = 0;
    private static final int TYPE_RECYCLER = 1;
    /**
     * The current auto-slide task and the handler it runs on. runnable rebuilds both, and
     * onViewAttachedToWindow reschedules whichever pair was built last.
     */
    private  Runnable animateViewPager;
    private Activity context;
    private Handler handler;
    private List<MainCatigoryModel.Item> dataList;
    List<LookupsModel.ItemCategory> dataListProducts;
    int size = 0;
    boolean stopSliding =false;
    LinearLayout sliderLinearLayout;
    View viewSlider;
    SwipeRefreshLayout refresh;
    List<MainCatigoryModel.Datum> dataListFirstOrder=new ArrayList<>();
    List<MainCatigoryModel.Datum> dataListHome=new ArrayList<>();

    /**
     * size becomes the row count returned by getItemCount. refresh is the pull-to-refresh layout
     * whose listener is set each time the product row binds.
     */
    public HomePageRecyclerViewAdapter(Activity mContext, int size, SwipeRefreshLayout refresh) {
        this.context = mContext;
        this.size = size;
        this.refresh=refresh;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SLIDER) {
            // The field keeps only the most recently created slider view.
            viewSlider= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_catigory_slider,
                    parent, false);
            return new ViewHolderSlider(viewSlider);
        }
        else if (viewType == TYPE_RECYCLER)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_catigroy_recyclers,
                    parent, false);
            return new ViewHolderRecyclers(view);
        }

        // Reached only for a view type other than the two that getItemViewType returns.
        throw new RuntimeException( );

    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderMaster, int position) {
        if(holderMaster instanceof ViewHolderSlider)
        {
            // Every bind sends a new request, so rebinding the slider reloads the images and
            // replaces its timer.
            getImagesApiCall((ViewHolderSlider) holderMaster);
        }
        else if(holderMaster instanceof ViewHolderRecyclers)
        {
            GetItemsProduct((ViewHolderRecyclers) holderMaster);
            // Set again on each product-row bind. onRefresh only empties the two lists and stops
            // the refresh indicator. It does not call GetItemsProduct.
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    dataListFirstOrder=new ArrayList<>();
                    dataListHome=new ArrayList<>();
                    refresh.setRefreshing(false);
                }
            });


        }

    }


    @Override
    public int getItemCount() {
        // The row count is size as given to the constructor. With size 2, row 0 is the slider and
        // row 1 is the products.
        if(size==0)
        {
            return 0;
        }
        else
        {
            return size;
        }
    }
    private void getImagesApiCall(ViewHolderSlider viewHolderSlider) {
        dataList = new ArrayList<>();

        // When offline, only a toast is shown and no request is sent, so the shimmer keeps
        // running.
        if(Utils.isConnectingToInternet(context))
        {
            new BusinessManager().getSliderItems(context, new ApiCallResponse() {
                @Override
                public void onSuccess(Object response, String message) {
                    ImageSliderModel imageSliderModel = (ImageSliderModel) response;
                    // With an empty image list, or on failure, the shimmer stays visible and no
                    // timer is posted.
                    if (!imageSliderModel.getData().isEmpty()){

                        viewHolderSlider.imagesViewPager.setAdapter(new ImageSlideAdapter(context, imageSliderModel.getData()));
                        viewHolderSlider.imagesPageIndicator.setViewPager(viewHolderSlider.imagesViewPager);

                        // start auto-sliding through the loaded images
                        runnable(imageSliderModel.getData().size(),viewHolderSlider);
                        // runnable has just set handler and animateViewPager, so neither is null
                        // here. The first slide comes one delay after loading.
                        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                        viewHolderSlider.mShimmerViewContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(String error_msg) {

                }
            });
        }
        else
        {
            CustomTastyToast.makeText(context, context.getResources().getString(R.string.no_internt), Toast.LENGTH_LONG, 3).show();
        }
    }
    /**
     * Builds the auto-slide task for a pager with size pages, in place of the one built before.
     * Each run moves one page forward and posts itself again while the pager is on the window,
     * until stopSliding is set. For example, 3 pages cycle 0, 1, 2, 0.
     */
    private void runnable(final int size, ViewHolderSlider viewHolderSlider) {

        // Drops any pending run of the previous task, so two timers never advance the same pager.
        if (handler != null) {
            handler.removeCallbacks(animateViewPager);
        }
        handler = new Handler();
        animateViewPager = new Runnable() {
            public void run() {
                // A run while the pager is detached posts nothing further. onViewAttachedToWindow
                // starts the chain again.
                if (!stopSliding && viewHolderSlider.imagesViewPager.isAttachedToWindow()) {
                    // wrap around to the first page after the last one
                    if (viewHolderSlider.imagesViewPager.getCurrentItem() == size - 1) {
                        viewHolderSlider.imagesViewPager.setCurrentItem(0);
                    } else {
                        viewHolderSlider.imagesViewPager.setCurrentItem(viewHolderSlider.imagesViewPager.getCurrentItem() + 1, true);
                    }
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }
            }
        };
    }
    private void GetItemsProduct(ViewHolderRecyclers holderMaster) {

            // Unlike the slider, this request is sent without a connectivity check. On failure the
            // shimmer stays visible.
            new BusinessManager().GetItemsProduct(context, new ApiCallResponse() {
                @Override
                public void onSuccess(Object response, String message) {
                    ItemsModel data = (ItemsModel) response;

                    holderMaster.productRecyclerView.setAdapter(new ProductItemsRecyclerViewAdapter(context, data.getData()));
                    holderMaster.productRecyclerView.setNestedScrollingEnabled(false);
                    holderMaster.productRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                    holderMaster.productRecyclerView.setHasFixedSize(true);
                    holderMaster.mShimmerViewContainer.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(String error_msg) {
                }
            });

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // A slider row back on the window after it left it slides on.
        if (holder instanceof ViewHolderSlider && handler != null) {
            // Removing first keeps a still-pending run from being doubled by this post.
            handler.removeCallbacks(animateViewPager);
            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 1 is the product list. Every other position, 0 included, is a slider.
        return position == 1 ? TYPE_RECYCLER : TYPE_SLIDER;
    }

    /**
     * Shimmer starts when the holder is created and runs until getImagesApiCall's success callback
     * hides it.
     */
    public class ViewHolderSlider extends RecyclerView.ViewHolder {
        ViewPager imagesViewPager;
        LinearLayout mainLinr;
        CirclePageIndicator imagesPageIndicator;
        ShimmerFrameLayout mShimmerViewContainer;

        public ViewHolderSlider(View itemView) {
            super(itemView);
            mainLinr = itemView.findViewById(R.id.main_linr);
            imagesPageIndicator = itemView.findViewById(R.id.imagesPageIndicator);
            imagesViewPager = itemView.findViewById(R.id.imagesViewPager);
            mShimmerViewContainer = itemView.findViewById(R.id.shimmer_view_container);
            mShimmerViewContainer.startShimmerAnimation();
        }
    }
    public class ViewHolderRecyclers extends RecyclerView.ViewHolder {
        RecyclerView productRecyclerView;
        ShimmerFrameLayout mShimmerViewContainer;

        public ViewHolderRecyclers(View itemView) {
            super(itemView);

            productRecyclerView = itemView.findViewById(R.id.productRecyclerView);
            mShimmerViewContainer = itemView.findViewById(R.id.shimmer_view_container);
            mShimmerViewContainer.startShimmerAnimation();
        }
    }
}
