/*
 * Holds the thumbnail view found in an inflated attachment row, so the adapter can rebind it on
 * reuse without looking it up again.
 */
package trackers.attachments;

import android.view.View;
import android.widget.RelativeLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;

public class AttachmentViewHolder {
    public CachedImageView imageView;

    public AttachmentViewHolder(View v) {
        imageView = v.findViewById(R.id.imageViewAskQstnUpload);
        RelativeLayout layout = v.findViewById(R.id.imageViewAskQstnUploadBase);
    }
}
