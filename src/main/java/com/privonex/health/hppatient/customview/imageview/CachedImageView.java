/*
 * Cached image layout like the box variant, with an optional pinch-zoom and drag gesture on the
 * inner image. The constructor inflates custom_cached_image_view into itself, reads the loading
 * and error drawables from styled attributes, and shows the loading one. loadImage adds a centred
 * spinner on first use and hands the path to the Universal Image Loader singleton, with display
 * options rebuilt on each call. setZoom installs a touch listener that keeps touchMode,
 * startPoint, midPoint, initialSpacing, matrix and savedMatrix between events. Because of that, a
 * gesture needs an ACTION_DOWN before its moves and a second finger before zooming.
 */
package com.privonex.health.hppatient.customview.imageview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.health.patient.core.DropDownStyleable;
import app.client.core.base.view.zoom.ImageZoomTouchListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.asterdmhealthcare.astereconsult.R;

public class CachedImageView extends RelativeLayout {
    public int loadingResId,errorResId;
    public RelativeLayout firstLayout;
    public RelativeLayout secondLayout;
    public ImageViewBase imageView;
    public ProgressBar progressBar;
    public Context context;
    public View rootView;
    // we can be in one of these 3 states
    public static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    public String tag="TAG";
    /**
     * Moves from NONE to DRAG on the first finger, to ZOOM when a second finger lands more than 5
     * px away, and back to NONE when any finger lifts.
     */
    public int touchMode = NONE;
    // remember some things for zooming
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();
    /**
     * Finger distance when the zoom began; each later distance is divided by it to get the scale.
     */
    public float initialSpacing = 1f;
    /**
     * matrix is the transform applied to the image after each event. savedMatrix is the snapshot
     * taken when a drag or zoom starts, so each move is recomputed from that snapshot instead of
     * compounding.
     */
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();

    public CachedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadingResId = R.drawable.loading;
        errorResId = R.drawable.app_user_neutral;
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_cached_image_view, this);
        imageView = rootView.findViewById(R.id.imageViewBase);
        TypedArray ta = context.obtainStyledAttributes(attrs, DropDownStyleable.CachedImageView);
        try {
            loadingResId = ta.getResourceId(1, R.drawable.loading);
            // When the attributes are absent, the loading image defaults to loading and the error
            // image to loading_error, replacing the values assigned above.
            errorResId = ta.getResourceId(0, R.drawable.loading_error);
        } finally {
            ta.recycle();
        }
        imageView.setImageResource(loadingResId);
        firstLayout=rootView.findViewById(R.id.layout1);
        secondLayout=rootView.findViewById(R.id.layout2);
    }

    public void loadImage(String imagePath, int mode) {
        // Created only on the first call, unless setProgressBar supplied a spinner. Mode 1 gives a
        // large 100x100 px spinner and any other mode a small 50x50 px one; later calls reuse it
        // whatever mode they pass.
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
        // Options, including the loading Drawable resolved from loadingResId, are rebuilt per
        // call, so setImageOnLoadingError affects the next load. Caching is on in memory and on
        // disk, EXIF orientation is honoured, and decoding subsamples by whole-number factors.
        builder.showImageOnLoading(context.getResources().getDrawable(loadingResId));
        builder.showImageOnFail(errorResId).showImageForEmptyUri(errorResId);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        DisplayImageOptions options = builder.build();
        // The spinner is shown on start and hidden on completion, failure, cancellation, or when
        // progress reports current equal to total.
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

    public void setZoom(Activity activity) {
        try {
            // If installing this listener throws, the catch below installs ImageZoomTouchListener
            // on the image instead.
            getImageView().setOnTouchListener(new View.OnTouchListener() {
                //handle touch
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ImageView view = (ImageView) v;
                    // Switching to MATRIX scale type makes the image follow the matrix set at the
                    // end of this handler, from the first touch on.
                    view.setScaleType(ImageView.ScaleType.MATRIX);


                    // Handle multiple pointers
                    String[] actions=new String[]{
                            "DOWN",
                            "UP",
                            "MOVE",
                            "CANCEL",
                            "OUTSIDE",
                            "POINTER_DOWN",
                            "POINTER_UP",
                            "7?",
                            "8?",
                            "9?"
                    };
                    String actionString;
                    int action = event.getAction();
                    int pointCnt=event.getPointerCount();
                    int actionCode = action & MotionEvent.ACTION_MASK;
                    actionString= actions[actionCode];

                    for (int i=0; i<pointCnt;i++){
                        int pointerId= event.getPointerId(i);
                        float xx = event.getX(i);
                        float yy = event.getY(i);
                    }


                    // Masking with ACTION_MASK strips the pointer-index bits, so a second finger's
                    // down and up events match ACTION_POINTER_DOWN and ACTION_POINTER_UP.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:
                            // Copies the image's current matrix so a new drag continues from
                            // wherever the last gesture left the image.
                            matrix.set(view.getImageMatrix());
                            savedMatrix.set(matrix);
                            startPoint.set(event.getX(), event.getY());
                            touchMode = DRAG;

                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            // Zoom starts only when the first two fingers are more than 5 px
                            // apart; otherwise the mode stays as it was. Their midpoint becomes
                            // the fixed centre of the scaling.
                            initialSpacing = spacing(CachedImageView.this, event);
                            if (initialSpacing > 5f) {
                                savedMatrix.set(matrix);
                                float x = event.getX(0) + event.getX(1);
                                float y = event.getY(0) + event.getY(1);
                                midPoint.set(x / 2, y / 2);
                                touchMode = ZOOM;
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_POINTER_UP:
                            // Lifting any finger ends the gesture, and the remaining finger does
                            // not drag again until a new ACTION_DOWN.
                            touchMode = NONE;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            if (touchMode == DRAG) {
                                matrix.set(savedMatrix);
                                // The translation is the total offset since ACTION_DOWN, applied
                                // to the saved matrix. For example, a start of (100, 200) and a
                                // current point of (130, 180) shift the image by (30, -20).
                                matrix.postTranslate(event.getX() - startPoint.x, event.getY()
                                        - startPoint.y);
                            } else if (touchMode == ZOOM) {
                                float newDist = spacing(CachedImageView.this, event);

                                if (newDist > 5f) {
                                    matrix.set(savedMatrix);
                                    // The scale is the current spacing over the starting one,
                                    // about midPoint: fingers 100 px apart at the start and 150 px
                                    // apart now give 1.5. Spacings of 5 px or less are skipped,
                                    // leaving the matrix as it was.
                                    float scale = newDist / initialSpacing;
                                    matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                                }
                            }
                            break;
                    }
                    // The matrix is applied on every event, and returning true keeps the rest of
                    // the gesture coming to this listener.
                    view.setImageMatrix(matrix);
                    return true;
                }

            });
        } catch (Exception e) {
            getImageView().setOnTouchListener(new ImageZoomTouchListener(this));
        }


    }

    //Determine the space between the first two fingers
    public static float spacing(CachedImageView imageView, MotionEvent event) {
        // Euclidean distance between pointers 0 and 1, so (0, 0) and (30, 40) give 50. The event
        // must carry at least two pointers, because getX(1) is read.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    public void clearBackgrounds(){
        // Makes both inner layouts transparent, removing any background colour the inflated layout
        // gave them.
        firstLayout.setBackgroundColor(Color.TRANSPARENT);
        secondLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setLoadingAndError(int resId) {
        // Shows resId at once without changing loadingResId or errorResId.
        imageView.setImageResource(resId);
    }

    public void setImageOnLoadingError(int loadingErrorImage) {
        // Takes effect at the next loadImage, when the options are rebuilt.
        errorResId = loadingErrorImage;
    }

    public void setImageView(ImageViewBase imageView) {
        // The new view is not added to this layout, but later loads, setScaleType and setZoom act
        // on it.
        this.imageView = imageView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }
}
