/*
 * Keeps the gallery's thumbnail strip in step with the pager. When a page is selected, it unmarks
 * the previous attachment, marks the new one, redraws the strip, scrolls to the new position and
 * tells the gallery to show that attachment.
 */
package app.gallery;

import androidx.viewpager.widget.ViewPager;

import com.privonex.health.hppatient.gallery.ContinuousCareGallery;

public class GalleryPageChangeListener
implements ViewPager.OnPageChangeListener {
    public final ContinuousCareGallery gallery;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        ContinuousCareGallery continuousCareGallery = this.gallery;
        int selectedIndex = continuousCareGallery.selectedIndex;
        // A selectedIndex of -1 means nothing is selected yet, so there is no old attachment to
        // unmark.
        if (selectedIndex != -1) {
            continuousCareGallery.attachments.get(selectedIndex).setSelected(Boolean.valueOf(false));
            continuousCareGallery = this.gallery;
        }
        continuousCareGallery.selectedIndex = position;
        continuousCareGallery.attachments.get(position).setSelected(Boolean.valueOf(true));
        this.gallery.indicatorRecycler.getAdapter().notifyDataSetChanged();
        this.gallery.indicatorRecycler.scrollToPosition(position);
        this.gallery.updateAttachment(position);
    }

    public GalleryPageChangeListener(ContinuousCareGallery continuousCareGallery) {
        this.gallery = continuousCareGallery;
    }
}
