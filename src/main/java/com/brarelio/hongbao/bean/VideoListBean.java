/*
 * List item for a video: two ids, image and URL strings, like, comment and share counts, and a
 * reward flag. Only id has a setter, and the other fields are private with getters alone.
 */
package com.brarelio.hongbao.bean;

public class VideoListBean {

    /**
     * id : 1136
     * uniqueId : 42224
     * videoImg : iVBORw0KGgoAAAANSUhEUgAABIAAAAK
     * videoUrl : /action/videos/1/01/59/agAMoAYg_hd.mp4
     * likeNum : 0
     * commentNum : 10
     * shareNum : 1
     * canReward : 1
     */

    private long id;
    private long uniqueId;
    private String videoImg;
    private String videoUrl;
    private long likeNum;
    private long commentNum;
    private long shareNum;
    private int canReward;
    /**
     * canReward is returned as the raw int, and nothing here interprets its value.
     */
    public int getCanReward() {
        return canReward;
    }

    /**
     * This is the only setter, so id is the one field callers can change through the class's
     * methods.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public long getShareNum() {
        return shareNum;
    }

    public long getUniqueId() {
        return uniqueId;
    }
}
