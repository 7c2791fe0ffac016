/*
 * Room database at version 1 with two entities. DemoDao is generated by Room. SearchDao is created
 * by hand as SearchDao_Impl, once per database instance. searchDao is synchronized, so concurrent
 * first calls still share one instance.
 */
package com.ralvotia.violin.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ralvotia.violin.bean.VideoOneTypeResponse;
import com.ralvotia.violin.db.dao.DemoDao;
import com.ralvotia.violin.db.dao.SearchDao;
import com.ralvotia.violin.db.dao.SearchDao_Impl;
import com.ralvotia.violin.info.LoveOrStep;

/**
 * Schema export is off; any entity change still needs a version bump.
 */
@Database(entities = {LoveOrStep.class, VideoOneTypeResponse.RowsDTO.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private SearchDao searchDao;

    public abstract DemoDao demoDao();

    /**
     * SearchDao 的实现是手写的 SearchDao_Impl，不让 Room 再生成一份
     */
    public synchronized SearchDao searchDao() {
        if (searchDao == null) {
            searchDao = new SearchDao_Impl(this);
        }
        return searchDao;
    }
}
