/*
 * Reads a serialized list of attachments from the launching intent and shows each one as a page in
 * a ViewPager, next to a single-row horizontal RecyclerView of indicators built from the same
 * list. onCreate sets up the toolbar first. It wires the pager, the indicator list and their
 * listeners only when the list has entries, and marks the first attachment selected. The inner
 * page adapter inflates one preview view per position and passes its image, web view and progress
 * view to a shared loader. updateAttachment records the title and URL of the attachment at a given
 * index and picks the toolbar's last icon from the title's extension.
 */
package com.privonex.health.hppatient.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.gallery.GalleryActionListener;
import app.gallery.GalleryEmptyListener;
import app.gallery.GalleryPageChangeListener;
import app.gallery.GalleryTouchListener;
import app.gallery.indicator.GalleryCallback;
import app.gallery.indicator.IndicatorAdapter;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.progressview.CircularProgress;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;

import java.util.ArrayList;

public class ContinuousCareGallery extends BaseActivity implements GalleryCallback {

    /**
     * Holds -1 until onCreate finds at least one attachment, then 0.
     */
    public int selectedIndex = -1;
    public RecyclerView indicatorRecycler;
    public ViewPager pager;
    /**
     * Overwritten by every instantiateItem call, so it points at the most recently built page, not
     * necessarily the visible one.
     */
    public CachedImageView imageView;
    public PageAdapter pagerAdapter;
    public ArrayList<Attachments> attachments = new ArrayList<>();
    /**
     * Start empty and are refreshed from the attachment at the index passed to updateAttachment.
     */
    public String title = "", url = "";
    public ToolbarController toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception here, such as a ClassCastException, is swallowed and leaves the empty
            // list from the field initializer in place.
            attachments = (ArrayList<Attachments>) getIntent().getSerializableExtra("attachments");
        } catch (Exception e) {
        }

        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0,0);
        toolbar.titleView.setText(getIntent().getStringExtra("title"));
        // Stores the toolbar's progress layout in the inherited field and passes that same view in
        // a single expression.
        setProgressViewLayout(progressViewLayout = toolbar.progressLayout);
        toolbar.setToolbarListener(new GalleryActionListener(this));
        toolbar.searchStateListener = new GalleryEmptyListener(this);

        pager = findViewById(R.id.imagePager);
        try {
            // All the wiring shares one try block, so an exception at any step skips every step
            // after it.
            if (!attachments.isEmpty()) {
                pagerAdapter = new PageAdapter();
                pager.setAdapter(pagerAdapter);
                // Keeps up to three pages alive on each side of the current one, so as many as
                // seven previews can exist at once.
                pager.setOffscreenPageLimit(3);
                pager.setCurrentItem(0);
                indicatorRecycler = findViewById(R.id.indicatorRecycler);
                // A span count of 1 with horizontal orientation gives a single row that scrolls
                // sideways.
                indicatorRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1, RecyclerView.HORIZONTAL, false));
                IndicatorAdapter indicatorAdapter = new IndicatorAdapter(this.attachments, getApplicationContext(), this);
                indicatorRecycler.setAdapter(indicatorAdapter);
                // The flag is set on the model after the adapter already holds the list, so the
                // notifyDataSetChanged call below is what makes the first indicator show as
                // selected.
                this.attachments.get(0).setSelected(true);
                selectedIndex = 0;
                indicatorAdapter.notifyDataSetChanged();
                indicatorRecycler.scrollToPosition(selectedIndex);
                pager.addOnPageChangeListener(new GalleryPageChangeListener(this));
                indicatorRecycler.setOnTouchListener(new GalleryTouchListener(this));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String getActivityId() {
        return "ContinuousCareGallery";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_gallery;
    }

    public class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return ContinuousCareGallery.this.attachments.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by the root view that instantiateItem returns, so the view and
            // its key object are the same.
            return view == ((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) container.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent and attached by hand below, so the layout's root layout
            // params are not applied against the pager.
            View view = inflater.inflate(R.layout.picture_browser_pager, null);
            final WebView webView = view.findViewById(R.id.webView);
            webView.getSettings().setAllowFileAccess(false);
            final CircularProgress loadingView = view.findViewById(R.id.mCircularProgress);
            imageView = view.findViewById(R.id.image);
            imageView.setZoom(ContinuousCareGallery.this);
            // Gives each page a distinct transition name, for example "2picture" for position 2.
            ViewCompat.setTransitionName(imageView, position + "picture");
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Attachments attachment = attachments.get(position);
            AppUtils.loadAttachmentPreview(imageView, attachment, webView, loadingView);
            ((ViewPager) container).addView(view);
            // Every page build refreshes the toolbar to the current page's state, whatever
            // position is being built.
            updateAttachment(pager.getCurrentItem());
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    // Non-image attachments get a download icon in the toolbar.
    @Override
    public void updateAttachment(int index) {
        // The title must not be null, because contains is called on it below.
        title = attachments.get(index).getTitle();
        url = attachments.get(index).getUrl();
        // This is a case-sensitive substring test on the title, so "scan.JPG" gets the download
        // icon and "photo.png.pdf" is treated as an image.
        if (title.contains(".jpg") || title.contains(".jpeg") || title.contains(".png"))
            toolbar.setButtonIcons(R.drawable.logo_back, 0, 0,0);
        else
            toolbar.setButtonIcons(R.drawable.logo_back, 0, 0,R.drawable.payment_download_pdf_icon);
    }


}
