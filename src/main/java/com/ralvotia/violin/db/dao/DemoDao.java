/*
 * Room data-access interface for VideoOneTypeResponse.RowsDTO records kept in the studentInfo
 * table: insert, update and delete of one row, lookup by id, and the full list sorted by ascending
 * id.
 */
package com.ralvotia.violin.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ralvotia.violin.bean.VideoOneTypeResponse;

import java.util.List;

@Dao
public interface DemoDao {

    /**
     * On a key conflict the existing row is replaced instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStudent(VideoOneTypeResponse.RowsDTO student);

    @Update
    void upDateStudent(VideoOneTypeResponse.RowsDTO student);

    @Delete
    void deleteStudent(VideoOneTypeResponse.RowsDTO student);

    @Query("SELECT * FROM studentInfo WHERE id = :id")
    VideoOneTypeResponse.RowsDTO getStudentById(int id);

    @Query("SELECT * FROM studentInfo ORDER BY id ASC")
    List<VideoOneTypeResponse.RowsDTO> getStudentList();

}
