package remote.monitoring.adapters.holders;

import android.view.View;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;

/**
 * Holds the views of a monitoring plan row in the remote monitoring list.
 */
public class RowTwoViewHolder{

    public TextView titleView;
    public TextView titleView2;
    public TextView titleView3;
    public MediumTextView viewDetailsView;
    public CachedImageView thumbnailView;

    /**
     * The fields' types need the layout to hold these exact view types under these ids, or a
     * ClassCastException is thrown.
     */
    public RowTwoViewHolder(View view){
        viewDetailsView = view.findViewById(R.id.textViewViewDetails);
        titleView = view.findViewById(R.id.textViewTitle);
        titleView2 = view.findViewById(R.id.textViewTitle2);
        titleView3 = view.findViewById(R.id.textViewTitle3);
        thumbnailView = view.findViewById(R.id.imageView);
    }
}
