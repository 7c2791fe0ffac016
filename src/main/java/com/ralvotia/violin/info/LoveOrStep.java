package com.ralvotia.violin.info;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 点赞/点踩记录，sid 唯一
 */
@Entity(indices = {@Index(value = "sid", unique = true)})
public class LoveOrStep {
    // An id of 0 counts as unset on insert, and SQLite assigns the next value.
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String sid;
    private int type;
    private int like_count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }
}
