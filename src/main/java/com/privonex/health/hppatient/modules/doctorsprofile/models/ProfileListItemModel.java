package com.privonex.health.hppatient.modules.doctorsprofile.models;

import java.io.Serializable;

/**
 * One row of a doctor profile section (posts, practice locations, qualifications, experience,
 * achievements, testimonials). Serializable so a section's list can be passed to the detail
 * screens.
 */
public class ProfileListItemModel implements Serializable {
    /**
     * Row layout: "single_text" (the icon and text rows of qualifications, experience,
     * specializations and achievements, which set none) or "two_text".
     */
    public String type = "single_text";
    /**
     * Profile section the row comes from, e.g. "POSTS", "TIMONIALS", "PRACTICE LOCATIONS".
     */
    public String typeFrom;
    /**
     * Public fields with accessors as well; both reach the same value.
     */
    public String itemTitle;
    public String itemText;
    public String description;
    public String imageUrl;
    /**
     * Drawable shown when there is no image URL; spelled as the callers spell it.
     */
    public int imageResorseId;
    /**
     * contentId, videoFrame and featuredImage are plain text and stay null on rows that do not set
     * them.
     */
    public String contentId;
    public String videoFrame;
    public String featuredImage;

    public String getType() {
        return this.type;
    }

    /**
     * Any string is stored. Values other than "single_text" and "two_text" are not rejected here.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getTypeFrom() {
        return this.typeFrom;
    }

    public void setTypeFrom(String typeFrom) {
        this.typeFrom = typeFrom;
    }

    public String getItemTitle() {
        return this.itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemText() {
        return this.itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns 0 when no drawable was set. Android never assigns 0 to a resource, so 0 can mean
     * none.
     */
    public int getImageResorseId() {
        return this.imageResorseId;
    }

    public void setImageResorseId(int imageResorseId) {
        this.imageResorseId = imageResorseId;
    }

    public String getContentId() {
        return this.contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getVideoFrame() {
        return this.videoFrame;
    }

    public void setVideoFrame(String videoFrame) {
        this.videoFrame = videoFrame;
    }

    public String getFeaturedImage() {
        return this.featuredImage;
    }

    public void setFeaturedImage(String featuredImage) {
        this.featuredImage = featuredImage;
    }
}
