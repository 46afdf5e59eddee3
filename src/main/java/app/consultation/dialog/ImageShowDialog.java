/*
 * Shows a zoomable remote image with an optional title, subject and two buttons in a title-less,
 * cancelable dialog. The caller passes four texts and four colors, which onCreate applies to those
 * views. The image is then loaded from imageUrl, cropped to fill its area and given a zoom touch
 * listener. Button clicks go to ImageDialogCallback, and the dialog is then dismissed.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;

import app.client.core.base.view.zoom.ImageZoomTouchListener;

public class ImageShowDialog extends Dialog
{
	/**
	 * Needs at least four entries: title, subject, negative label and positive label; an empty
	 * string hides that view.
	 */
	public String[] texts;
	/**
	 * Needs at least four entries: title, subject, positive button and negative button, in that
	 * order, which differs from texts; 0 keeps the layout's color.
	 */
	public int[] colors;
	public String imageUrl;
	
    public TextView titleView,subjectView ;
	public CachedImageView imageView;
	public DialogOkCancelTextView negativeButton,positiveButton;
	
    public ImageDialogCallback callback;
    
    public Activity activity;

    public ImageShowDialog (Activity activity, String[] texts, int[] colors, String imageUrl, ImageDialogCallback callback)
    {
        super(activity);

        this.callback = callback;

        this.activity = activity;

        this.texts = texts;
        
        this.colors = colors;
        
        this.imageUrl = imageUrl;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_show_dialog_layout);
        setCancelable(true);

        this.titleView                   = findViewById(R.id.viewTextTitle);
        this.subjectView          = findViewById(R.id.viewTextSubjt);
        this.negativeButton	= findViewById(R.id.buttonCancel);
        this.positiveButton	= findViewById(R.id.buttonOk);
        
        DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int screenHeight = metrics.heightPixels;
        
		this.imageView = findViewById(R.id.imageViewCachedImageView);
		
		// Set before loadImage so a failed load can show the placeholder.
		this.imageView.setImageOnLoadingError(R.drawable.image_not_loaded_placeholder);

        this.negativeButton.setOnClickListener(new ImageDialogNegativeListener(this));
        this.positiveButton.setOnClickListener(new ImageDialogPositiveListener(this));
        
        // Only the length is tested, so a null entry throws here and does not hide the view.
        if(this.texts[0].length() != 0)
        {
        	this.titleView.setText(this.texts[0]);
        }
        else
        {
        	this.titleView.setVisibility(View.GONE);
        }
        if(this.texts[1].length() != 0)
        {
        	this.subjectView.setText(this.texts[1]);
        }
        else
        {
        	this.subjectView.setVisibility(View.GONE);
        }
        if(this.texts[2].length() != 0)
        {
        	this.negativeButton.setText(this.texts[2]);
        }
        else
        {
        	this.negativeButton.setVisibility(View.GONE);
        }
        if(this.texts[3].length() != 0)
        {
        	this.positiveButton.setText(this.texts[3]);
        }
        else
        {
        	this.positiveButton.setVisibility(View.GONE);
        }
        
        // A value of 0 means "no color given", so fully transparent black (ARGB 0) can't be chosen
        // here.
        if(this.colors[0] != 0)
        {
        	this.titleView.setTextColor(this.colors[0]);
        }
        if(this.colors[1] != 0)
        {
        	this.subjectView.setTextColor(this.colors[1]);
        }
        if(this.colors[2] != 0)
        {
        	this.positiveButton.setTextColor(this.colors[2]);
        }
        if(this.colors[3] != 0)
        {
        	this.negativeButton.setTextColor(this.colors[3]);
        }
        
        this.imageView.loadImage(this.imageUrl ,3);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Touches go to the inner ImageView that getImageView returns, so zooming acts on the
        // shown bitmap.
        imageView.getImageView().setOnTouchListener(new ImageZoomTouchListener(imageView));
        
        // Example: a 2000-pixel-high screen gives a 1200-pixel image area; the params object is
        // changed in place.
        this.imageView.getLayoutParams().height = (int)(screenHeight*.60);
       
    }
    
    /**
     * Receives the button choice; the dialog is dismissed right after either call.
     */
    public interface ImageDialogCallback
    {
        public void negativeClicked();
        public void positiveClicked();
    }
}
