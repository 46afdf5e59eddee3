/*
 * View holder for one thumbnail in the gallery strip. It keeps the image view and the overlay view
 * whose background the adapter colors to mark selection.
 */
package app.gallery.indicator;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;

public class IndicatorViewHolder
extends RecyclerView.ViewHolder {
    public View activeImage;
    public CachedImageView thumbnail;

    public IndicatorViewHolder(View view) {
        super(view);
        this.thumbnail = view.findViewById(R.id.imageIndicator);
        CardView card = view.findViewById(R.id.indicatorCard);
        this.activeImage = view.findViewById(R.id.activeImage);
    }
}
