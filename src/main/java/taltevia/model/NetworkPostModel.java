/*
 * Holds one network post as public fields set through setters, with counts kept as text that the
 * callbacks parse as ints when they change them. Defaults are the method "POST" and liked set to
 * true. Setting the footer also overwrites imageUrl.
 */
package taltevia.model;

import com.privonex.health.hppatient.controller.BaseModel;

public class NetworkPostModel extends BaseModel
{
    /**
     * Counts are strings; the like, share and comment callbacks parse them with Integer.parseInt,
     * so they must hold plain integers.
     */
    public String url, shareCount, viewCount, likeCount, reactionCount, commentCount, status, publishedAt;
    public boolean isHidden, isMine;
    public String action, link, subtitle, type, id, nodeId, name, profileImg,
            label, title, footer, imageUrl, createdAt, summary, body, videoUrl;
    /**
     * Default method, returned by getMethod until setMethod changes it.
     */
    public String method = "POST";
    /**
     * Starts true, so a model never given a liked value counts as already liked; the like
     * callbacks flip this on success.
     */
    public boolean liked = true;

    public String getMethod() {
        return method;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Setting the footer also sets imageUrl, so whichever of setFooter and setImageUrl runs last
     * decides the image.
     */
    public void setFooter(String footer) {
        this.footer = footer;
        // The stream parsers hand the snippet in here; the stream rows read it as imageUrl.
        this.imageUrl = footer;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setReactionCount(String reactionCount) {
        this.reactionCount = reactionCount;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Overwrites any value that setFooter put in imageUrl.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
