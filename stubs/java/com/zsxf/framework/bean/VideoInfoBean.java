package com.zsxf.framework.bean;

/** Stand-in for the maker's client framework: one video or course. */
public class VideoInfoBean {
    private String videoId;
    private String title;
    private String coverImage;
    private String description;
    private String upVote;
    private String duration;
    private String keywords;
    private String tags;
    private String author;
    private String link;
    private String sourceLink;
    private String adFlag;
    private String params1;
    private String params2;
    private String params3;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDescription() {
        return description;
    }

    public String getUpVote() {
        return upVote;
    }

    public String getDuration() {
        return duration;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getTags() {
        return tags;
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

    public String getAdFlag() {
        return adFlag;
    }

    public String getParams1() {
        return params1;
    }

    public String getParams2() {
        return params2;
    }

    public String getParams3() {
        return params3;
    }
}
