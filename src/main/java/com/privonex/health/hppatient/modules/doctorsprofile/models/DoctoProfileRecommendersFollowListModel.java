/*
 * Plain data holder for one person or profile shown in the followers and recommenders lists. It
 * holds a node id, a type, a name, a qualification, a profile image, a creation value, the
 * TYPE_HP_OR_OTHERS string and whether the current user follows it. Every field is public and also
 * has a getter and setter that read or write it directly, with no checks.
 */
package com.privonex.health.hppatient.modules.doctorsprofile.models;

public class DoctoProfileRecommendersFollowListModel {

    /**
     * A primitive, so it is false until set, unlike the String fields, which start as null.
     */
    public boolean followedByUser;

    public String nodeId;
    public String type;
    public String name;
    public String qualification;
    public String profileImg;
    /**
     * Kept as the raw string; nothing here parses it.
     */
    public String created;
    public String TYPE_HP_OR_OTHERS;

    public String getCreated() {
        return created;
    }

    public boolean isFollowedByUser() {
        return followedByUser;
    }

    public String getName() {
        return name;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getQualification() {
        return qualification;
    }

    public String getTYPE_HP_OR_OTHERS() {
        return TYPE_HP_OR_OTHERS;
    }

    public String getType() {
        return type;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setFollowedByUser(boolean followedByUser) {
        this.followedByUser = followedByUser;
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

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setTYPE_HP_OR_OTHERS(String TYPE_HP_OR_OTHERS) {
        this.TYPE_HP_OR_OTHERS = TYPE_HP_OR_OTHERS;
    }

    public void setType(String type) {
        this.type = type;
    }
}
