/*
 * Shows a numbered image series in a dialog that cannot be cancelled, with title, subject, OK,
 * cancel, play and seek controls. After onCreate binds the views, a caller-started displayImage
 * call begins a chain. In that chain each frame's load result requests the next frame and updates
 * a percentage label, until the last frame reveals the image and hides the loading views. The
 * click, seek and playback classes drive playback through this dialog's public fields.
 */
package app.dicom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;

public class DicomImageDialog  extends Dialog implements ImageLoadingListener {

    /**
     * Four text colours: title, subject, OK button and cancel button, in that order; 0 keeps the
     * layout's colour.
     */
    public int[] colors;
    public RelativeLayout maskLayout;
    public MediumTextView  percentageText;
    public LinearLayout seekBarLayout;
    public SeekBar seekBar;
    public RipplesButton playPauseButton;
    public TextView titleText;
    public TextView subjectText;
    public DialogOkCancelTextView cancelButton;
    public DialogOkCancelTextView okButton;
    public ProgressBar progressBar;
    public MediumTextView loadingLabel;
    /**
     * Four strings: title, subject, cancel label and OK label; an empty string hides that view.
     */
    public String[] texts;
    public DialogListener listener;
    public Activity activity;
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;
    /**
     * Set true by the play button and false by OK; the playback task stops at its next step once
     * it reads false.
     */
    public boolean playing = false;
    public int progress = 0;
    /**
     * Frame count used to scale loading, seeking and playback; nothing here assigns it, imageUrl,
     * imageLoader or displayOptions, so they must be set before loading starts.
     */
    public int total = 0;
    public String imageUrl;
    public ImageViewBase imageView;

    public interface DialogListener{

    }

    public DicomImageDialog(Activity context, String[] texts, int[] colors,
                            DialogListener listener)
    {
        super(context);

        this.listener = listener;
        this.activity = context;
        this.texts = texts;
        this.colors = colors;
         
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dicomm_image_show_dialog_layout);
        // Back presses and outside touches cannot close the dialog; only the buttons dismiss it.
        setCancelable(false);

        percentageText = findViewById(R.id.textViewDownloadPercentage);

        loadingLabel = findViewById(R.id.viewTextLoadingLabel);

        maskLayout = findViewById(R.id.relButtonMask);

        progressBar = findViewById(R.id.progressBarDicomView);

        seekBarLayout = findViewById(R.id.lytSeekbar);

        seekBar = findViewById(R.id.seekBarDicomView);

        playPauseButton = findViewById(R.id.ripplePlayPauseDicomView);

        titleText = findViewById(R.id.viewTextTitle);

        subjectText = findViewById(R.id.viewTextSubjt);

        cancelButton = findViewById(R.id.buttonCancel);

        okButton = findViewById(R.id.buttonOk);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;

        // The mask consumes clicks, so controls under it stay inert while it is visible.
        maskLayout.setOnClickListener(new MaskClickListener(this));

        imageView = findViewById(R.id.imageViewCachedImageView);

        cancelButton.setOnClickListener(new CancelClickListener(this));

        okButton.setOnClickListener(new OkClickListener(this));

        playPauseButton.setOnClickListener(new PlayClickListener(this));

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // texts needs at least four entries; a zero-length entry hides its view instead of showing
        // empty text.
        if(texts[0].length()!=0)
            titleText.setText(texts[0]);
        else
            titleText.setVisibility(View.GONE);
        if(texts[1].length()!=0)
            subjectText.setText(texts[1]);
        else
            subjectText.setVisibility(View.GONE);
        if(texts[2].length()!=0)
            cancelButton.setText(texts[2]);
        else
            cancelButton.setVisibility(View.GONE);
        if(texts[3].length()!=0)
            okButton.setText(texts[3]);
        else
            okButton.setVisibility(View.GONE);
        // A colour of 0 leaves the layout colour; index 2 colours OK and index 3 colours cancel,
        // the reverse of the order in texts.
        if(colors[0]!=0)
            titleText.setTextColor(colors[0]);
        if(colors[1]!=0)
            subjectText.setTextColor(colors[1]);
        if(colors[2]!=0)
            okButton.setTextColor(colors[2]);
        if(colors[3]!=0)
            cancelButton.setTextColor(colors[3]);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Fixes the image height at 60% of the screen, e.g. 1920 px gives 1152 px.
        imageView.getLayoutParams().height = (int)(screenHeight * 0.6);
        // INVISIBLE keeps the reserved space while frames load; the image is made visible only
        // when the last load finishes.
        imageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * Requests the frame at the current progress index; the result comes back through onLoadingComplete or onLoadingFailed.
     */
    public final void displayImage(ImageLoader imageLoader, DisplayImageOptions displayOptions, ImageLoadingListener listener)
    {
        // Appending the index to imageUrl gives each frame's address, e.g. progress 3 loads
        // imageUrl followed by 3.
        imageLoader.displayImage(imageUrl+progress, imageView, displayOptions, listener, null);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        // A failed frame still advances the chain, so one bad frame neither stalls loading nor
        // blocks the reveal.
        if(progress < total) {
            ++progress;
            // The percent is truncated, e.g. progress 1 of total 3 shows 33 %.
            percentageText.setText(((int)((progress/(float)total)*100.0f))+" %");
            displayImage(imageLoader,displayOptions, this);
        }
        else
        {
            // Reached once progress equals total, e.g. from progress 0 with total 2, frames 0, 1
            // and 2 are requested before the image shows and the loading views go.
            imageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            maskLayout.setVisibility(View.GONE);
            loadingLabel.setVisibility(View.GONE);
            percentageText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        // Steps exactly as onLoadingFailed does, so success and failure advance the chain alike.
        if(progress < total) {
            ++progress;
            percentageText.setText(((int)((progress/(float)total)*100.0f))+" %");
            displayImage(imageLoader,displayOptions, this);
        }
        else
        {
            imageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            maskLayout.setVisibility(View.GONE);
            loadingLabel.setVisibility(View.GONE);
            percentageText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
