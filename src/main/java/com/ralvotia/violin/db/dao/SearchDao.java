/*
 * Room data-access interface for LoveOrStep rows: insert or replace one row, update one, delete
 * the rows for a sid or every row, and read all rows, the rows of one type, or the row for one
 * sid.
 */
package com.ralvotia.violin.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ralvotia.violin.info.LoveOrStep;

import java.util.List;

@Dao
public interface SearchDao {
//insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOneSearch(LoveOrStep bean);

    /**
     * Returns how many rows the update changed, which is 0 when no row has the bean's id.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateSearchInfo(LoveOrStep student);

    @Query("DELETE FROM LoveOrStep WHERE Sid=:sid")
    void deleteAllSearchBYSid(String sid);

    /**
     * The always-true 1=1 condition matches every row, so the whole table is emptied.
     */
    @Query("DELETE FROM LoveOrStep WHERE 1=1")
    void deleteAllSearch();

    @Query("SELECT * FROM LoveOrStep ")
    List<LoveOrStep> queryAllSearch();

    @Query("SELECT * FROM LoveOrStep WHERE type = :type")
    List<LoveOrStep> queryAllSearchByType(int type );

    /**
     * Returns only the first matching row, or null when no row matches.
     */
    @Query("SELECT * FROM LoveOrStep WHERE Sid = :sid")
    LoveOrStep queryAllSearchBySid(String sid );
}
