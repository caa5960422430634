package com.taltefen.india.gaane.model;

/**
 * A video, shaped as the YouTube Data API's video resource. isSelect and the playing flag are
 * screen state and are not stored.
 */
public class YoutubeItem {
    public String id;
    public Snippet snippet;
    public Statistics statistics;

    public transient boolean isSelect;
    private transient boolean mIsPlaying;

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void setPlaying(boolean playing) {
        mIsPlaying = playing;
    }

    public static class Snippet {
        public String title;
        public String description;
        public Thumbnails thumbnails;

        /**
         * The medium thumbnail's address, or null when there is none.
         */
        public String getThumbnail() {
            return thumbnails == null || thumbnails.medium == null ? null : thumbnails.medium.url;
        }
    }

    public static class Thumbnails {
        public Thumbnail medium;
    }

    public static class Thumbnail {
        public String url;
    }

    public static class Statistics {
        public long viewCount;
        public long likeCount;
    }
}
