package com.zsxf.framework.bean;

/** Stand-in for the maker's client framework: one lesson of a course. */
public class VideoExtBean {
    private String id;
    private String videoId;
    private String title;
    private String duration;
    private String author;
    private String link;
    private String sourceLink;

    public String getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getAuthor() {
        return author;
    }

    public String getLink() {
        return link;
    }

    public String getSourceLink() {
        return sourceLink;
    }
}
