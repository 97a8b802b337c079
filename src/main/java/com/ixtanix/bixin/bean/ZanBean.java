/*
 * Maps a like reply into the base code and a data object holding the new like count as text.
 */
package com.ixtanix.bixin.bean;

/**
 * 点赞结果：新的点赞数。
 */
public class ZanBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String upvote;

        public String getUpvote() {
            return upvote;
        }
    }
}
