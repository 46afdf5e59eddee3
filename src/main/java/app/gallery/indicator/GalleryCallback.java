package app.gallery.indicator;

/**
 * Marker type; the thumbnail click listener casts it to ContinuousCareGallery.
 */
public interface GalleryCallback {
    /** Shows the attachment at index as the current one. */
    void updateAttachment(int index);
}
