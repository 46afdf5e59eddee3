package app.reviewnotes.model;

/**
 * Attachment metadata for review notes.
 */
public class ReviewNoteAttachment {
    /** Attachment file name; its extension selects the thumbnail. */
    public String fileName;
    /** Attachment URL. */
    public String url;
    /** Display type; "ON_BUBBLE" selects the small thumbnail size. */
    public String type;
}
