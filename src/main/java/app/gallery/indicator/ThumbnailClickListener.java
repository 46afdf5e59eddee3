/*
 * Handles a tap on a gallery thumbnail. It marks that attachment selected, unmarks the one at the
 * old selectedIndex, stores the new index and moves the pager to the tapped position.
 */
package app.gallery.indicator;

import android.view.View;

import com.privonex.health.hppatient.gallery.ContinuousCareGallery;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;

public class ThumbnailClickListener
implements View.OnClickListener {
    public final IndicatorAdapter adapter;
    public final Attachments attachments;
    public final int position;

    @Override
    public void onClick(View view) {
        this.attachments.setSelected(Boolean.valueOf(true));
        this.adapter.notifyDataSetChanged();
        GalleryCallback callback = this.adapter.callback;
        int position = this.position;
        // This cast requires the adapter's callback to be a ContinuousCareGallery.
        ContinuousCareGallery gallery = (ContinuousCareGallery)callback;
        int selectedIndex = gallery.selectedIndex;
        // At -1 there is nothing to clear. Otherwise, the old flag is cleared and the strip is
        // redrawn a second time.
        if (selectedIndex != -1) {
            gallery.attachments.get(selectedIndex).setSelected(Boolean.valueOf(false));
            gallery.selectedIndex = position;
            gallery.indicatorRecycler.getAdapter().notifyDataSetChanged();
        } else {
            gallery.selectedIndex = position;
        }
        // If GalleryPageChangeListener is registered on this pager, a page change here reaches its
        // onPageSelected, which also tells the gallery to show the attachment.
        gallery.pager.setCurrentItem(position);
    }

    public ThumbnailClickListener(IndicatorAdapter indicatorAdapter, Attachments attachments, int position) {
        this.adapter = indicatorAdapter;
        this.attachments = attachments;
        this.position = position;
    }
}
