/*
 * Compound layout that inflates custom_cached_box_image_view into itself and loads an image into
 * its inner ImageViewBase through the Universal Image Loader singleton, with a centred spinner
 * while loading. The constructor reads the loading and error drawables from styled attributes and
 * shows the loading drawable at once. On its first call, loadImage creates the spinner; on every
 * call it builds fresh display options from the current loadingResId and errorResId, and the
 * loader callbacks show and hide the spinner. Setters change those ids or swap the image view and
 * spinner that later calls use.
 */
package com.privonex.health.hppatient.customview.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.health.patient.core.DropDownStyleable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.asterdmhealthcare.astereconsult.R;

public class CachedBoxImageView extends RelativeLayout {
    /**
     * Resource ids for the next loadImage call: loadingResId is shown while fetching, and
     * errorResId on failure or for an empty URI.
     */
    public int loadingResId,errorResId;
    public RelativeLayout firstLayout;
    public RelativeLayout secondLayout;
    public ImageViewBase imageView;
    public ProgressBar progressBar;
    public Context context;
    public View rootView;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private Matrix m = new Matrix();
    private Matrix savedMatrix = new Matrix();
    public CachedBoxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadingResId = R.drawable.loading;
        errorResId = R.drawable.app_user_neutral;
        // Inflating with this as the root attaches the layout's views directly under this
        // RelativeLayout and returns it, so rootView is this same view.
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_cached_box_image_view, this);
        imageView = rootView.findViewById(R.id.imageViewBase);

        TypedArray ta = context.obtainStyledAttributes(attrs, DropDownStyleable.CachedImageView);
        try {
            // Index 1 holds the loading drawable and index 0 the error drawable; when the
            // attributes are absent they fall back to loading and app_user_neutral.
            loadingResId = ta.getResourceId(1, R.drawable.loading);
            errorResId = ta.getResourceId(0, R.drawable.app_user_neutral);
        } finally {
            ta.recycle();
        }

        imageView.setImageResource(loadingResId);
        firstLayout=rootView.findViewById(R.id.layout1);
        secondLayout=rootView.findViewById(R.id.layout2);
        CardView parent=rootView.findViewById(R.id.card_service);
    }

    public void loadImage(String imagePath, int mode) {
        // The spinner is created only once, so the mode of the first call decides its style and
        // later calls reuse it whatever mode they pass. Mode 1 gives a large 100x100 px spinner
        // and any other value a small 50x50 px one, centred in this layout. A spinner passed to
        // setProgressBar beforehand skips creation.
        if (progressBar == null) {
            if (mode == 1) {
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RelativeLayout) rootView).addView(progressBar, params);
            } else if (mode == 2) {
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 50);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RelativeLayout) rootView).addView(progressBar, params);
            } else {
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 50);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RelativeLayout) rootView).addView(progressBar, params);
            }
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);
        }
        // Options are rebuilt on every call, so an id changed through setImageOnLoadingError
        // applies from the next load on. Memory and disk caching are both enabled, EXIF
        // orientation is honoured, and decoding subsamples by whole-number factors.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(loadingResId);
        builder.showImageOnFail(errorResId).showImageForEmptyUri(errorResId);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        DisplayImageOptions options = builder.build();
        // The spinner is shown when loading starts and hidden on completion, failure or
        // cancellation, or once the progress listener reports current equal to total.
        ImageLoader.getInstance().displayImage(imagePath, imageView, options, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }, new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if (current == total) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Shows resId at once without changing loadingResId or errorResId, so the next loadImage still
     * uses those.
     */
    public void setLoadingAndError(int resId) {
        imageView.setImageResource(resId);
    }

    public void setImageOnLoadingError(int loadingErrorImage) {
        errorResId = loadingErrorImage;
    }

    /**
     * Later calls to loadImage, setScaleType and setPadding act on the view passed here, which is
     * not added to the layout.
     */
    public void setImageView(ImageViewBase imageView) {
        this.imageView = imageView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    /**
     * Pads the inner image view equally on all four sides; this overload leaves this layout's own
     * padding unchanged.
     */
    public void setPadding(int padding){
        imageView.setPadding(padding,padding,padding,padding);



    }
}
