/*
 * Mutable holder for one sheet-music entry: cover image, detail page path and title, each with a
 * plain getter and setter.
 */
package com.ralvotia.violin.bean;

/**
 * 曲谱条目：封面图、详情页地址、标题
 */
public class QpBean {
    private String img;
    private String path;
    private String title;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
