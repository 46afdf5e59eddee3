package app.gallery.indicator;

/**
 * Marker type; the thumbnail click listener casts it to ContinuousCareGallery.
 */
public interface GalleryCallback {
}
