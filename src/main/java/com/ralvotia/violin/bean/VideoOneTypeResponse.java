/*
 * Holds one page of a video category response: code, message, total count and rows. The nested
 * RowsDTO is also a Room entity listed in AppDatabase, so the same class is used for parsing and
 * for storage.
 */
package com.ralvotia.violin.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * 某一类视频的分页返回
 */
public class VideoOneTypeResponse {
    private int code;
    private String msg;
    private int total;
    private List<RowsDTO> rows;

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public List<RowsDTO> getRows() {
        return rows;
    }

    /**
     * Stored in table studentInfo whatever the class is named; Room reads the private fields
     * through these getters and setters.
     */
    @Entity(tableName = "studentInfo")
    public static class RowsDTO {
        @PrimaryKey
        private int id;
        private String title;
        private String coverImage;
        private int likeCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }
    }
}
