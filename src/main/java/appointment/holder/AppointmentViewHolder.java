package appointment.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

/**
 * Composite view holder that binds together all UI components of a single appointment item.
 * Each field corresponds to a specific TextView or ImageView within the list item layout.
 *
 * Field-to-resource mapping:
 *   doctorImage       -> R.id.imgDoc
 *   dateTimeLabel     -> R.id.lblDateTime
 *   withLabel         -> R.id.lblInfoWith
 *   atLabel           -> R.id.lblInfoAt
 *   serviceLabel      -> R.id.lblInfoService
 *   paidInfoLabel     -> R.id.lblInfoPaid
 *   statusLabel       -> R.id.lblStatus
 *   button1-4Label    -> R.id.lblButton1..4
 *   reasonButton      -> R.id.btnReason
 *   viewNoteButton    -> R.id.btnViewNote
 *   buttonsLayout     -> R.id.lytButtons
 *   paidIcon          -> R.id.iconPaid
 */
public class AppointmentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fields are public so the adapter binds them directly; they are set once in the constructor
     * and reused as the holder is recycled.
     */
    public CachedImageView doctorImage;
    public TextViewBase dateTimeLabel;
    public TextViewBase withLabel;
    public TextViewBase atLabel;
    public TextViewBase serviceLabel;
    public TextViewBase paidInfoLabel;
    public TextViewBase statusLabel;
    public TextViewBase button1Label;
    public TextViewBase button2Label;
    public TextViewBase button3Label;
    public TextViewBase button4Label;
    /**
     * The reason, view-note and buttons views are kept as plain View because only visibility or
     * clicks are needed, not text.
     */
    public View reasonButton;
    public View viewNoteButton;
    public View buttonsLayout;
    public ImageViewBase paidIcon;

    /**
     * The view passed in must be the appointment item layout, since every field is resolved from
     * it.
     */
    public AppointmentViewHolder(View view) {
        super(view);
        // Each lookup must match the inflated layout; a missing id leaves the field null and a
        // different view type fails here rather than at bind time.
        doctorImage = view.findViewById(R.id.imgDoc);
        dateTimeLabel = view.findViewById(R.id.lblDateTime);
        withLabel = view.findViewById(R.id.lblInfoWith);
        atLabel = view.findViewById(R.id.lblInfoAt);
        serviceLabel = view.findViewById(R.id.lblInfoService);
        paidInfoLabel = view.findViewById(R.id.lblInfoPaid);
        statusLabel = view.findViewById(R.id.lblStatus);
        button1Label = view.findViewById(R.id.lblButton1);
        button2Label = view.findViewById(R.id.lblButton2);
        button3Label = view.findViewById(R.id.lblButton3);
        button4Label = view.findViewById(R.id.lblButton4);
        reasonButton = view.findViewById(R.id.btnReason);
        viewNoteButton = view.findViewById(R.id.btnViewNote);
        buttonsLayout = view.findViewById(R.id.lytButtons);
        paidIcon = view.findViewById(R.id.iconPaid);
    }
}
