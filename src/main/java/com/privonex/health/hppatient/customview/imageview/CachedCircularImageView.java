/*
 * Circular variant of the cached image layout. It inflates custom_cached_circular_image_view into
 * itself, makes both inner layouts transparent, and loads images into the inner ImageViewBase
 * through the Universal Image Loader singleton. No styled attributes are read, so the loading and
 * loading_error drawables are the starting ids. loadImage adds a centred spinner on its first call
 * and builds display options from the current ids each time. As a result, setImageOnLoadingError
 * and setLoadingImageResId affect later loads, while the drawable shown right after construction
 * stays the constructor's loading image.
 */
package com.privonex.health.hppatient.customview.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.asterdmhealthcare.astereconsult.R;

public class CachedCircularImageView extends RelativeLayout {
    /**
     * Both ids feed each new set of display options, and errorResId covers both failed loads and
     * empty URIs.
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

    public CachedCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadingResId = R.drawable.loading;
        errorResId = R.drawable.loading_error;
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_cached_circular_image_view, this);
        imageView = rootView.findViewById(R.id.imageViewBaseCircular);
        imageView.setImageResource(loadingResId);
        firstLayout=rootView.findViewById(R.id.layout1);
        secondLayout=rootView.findViewById(R.id.layout2);
        // Both inner layouts are set to transparent so no background colour from the inflated
        // layout shows behind the image.
        firstLayout.setBackgroundColor(Color.TRANSPARENT);
        secondLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    public void loadImage(String imagePath, int mode) {
        // Created only on the first call, unless setProgressBar supplied a spinner. Mode 1 gives a
        // large 100x100 px spinner and any other mode a small 50x50 px one; later calls reuse it
        // regardless of mode.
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
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // The loading image is passed as a Drawable resolved now from loadingResId, so a later
        // setLoadingImageResId takes effect from the next call.
        builder.showImageOnLoading(context.getResources().getDrawable(loadingResId));
        builder.showImageOnFail(errorResId).showImageForEmptyUri(errorResId);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        DisplayImageOptions options = builder.build();
        // The callbacks toggle the spinner: visible on start, and invisible on completion, failure
        // or cancellation, or when progress reaches current == total.
        ImageLoader.getInstance().displayImage(imagePath, imageView, options, new ImageLoadingListener() {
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

    public void setImageOnLoadingError(int loadingErrorImage) {
        errorResId = loadingErrorImage;
    }

    /**
     * Affects only loadImage calls made after this; the image already shown is not replaced.
     */
    public void setLoadingImageResId(int loadingImage) {
        loadingResId = loadingImage;
    }

    /**
     * Replaces the target for later loads and scale changes without adding the view to this
     * layout.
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
}
