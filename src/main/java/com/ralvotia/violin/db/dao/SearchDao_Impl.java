/*
 * Implements SearchDao against one RoomDatabase. Writes go through an insertion adapter, an update
 * adapter and two reusable delete statements, all built once in the constructor. Each write runs
 * inside a transaction that commits only if the statement returns without throwing. Reads take a
 * pooled RoomSQLiteQuery, run it through DBUtil, and copy each cursor row column by column into a
 * new LoveOrStep; a finally block closes the cursor and releases the query. Every method first
 * asserts that it is not inside a suspending transaction, so all of them are blocking calls.
 */
package com.ralvotia.violin.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralvotia.violin.info.LoveOrStep;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDao_Impl implements SearchDao {
    // The database that every statement, transaction and query in this class runs against.
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<LoveOrStep> __insertionAdapterOfLoveOrStep;
    private final EntityDeletionOrUpdateAdapter<LoveOrStep> __updateAdapterOfLoveOrStep;
    // Shared statements are compiled once and handed out by acquire(); each caller must call
    // release() afterwards so the statement can be used again.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllSearchBYSid;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllSearch;

    public SearchDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLoveOrStep = new EntityInsertionAdapter<LoveOrStep>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a bean whose id is still 0 lets
                // SQLite choose the key when id is the integer primary key. A nonzero id replaces
                // the existing row that has that id.
                return "INSERT OR REPLACE INTO `LoveOrStep` (`id`,`sid`,`type`,`like_count`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LoveOrStep value) {
                // Bind positions follow the column list of the query: 1 is id, 2 is sid, 3 is type
                // and 4 is like_count.
                stmt.bindLong(1, value.getId());
                // A null sid has to go through bindNull because bindString does not accept null.
                if (value.getSid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSid());
                }
                stmt.bindLong(3, value.getType());
                stmt.bindLong(4, value.getLike_count());
            }
        };
        this.__updateAdapterOfLoveOrStep = new EntityDeletionOrUpdateAdapter<LoveOrStep>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, if the new values collide with a uniqueness constraint on
                // another row, that other row is deleted and the update does not abort.
                return "UPDATE OR REPLACE `LoveOrStep` SET `id` = ?,`sid` = ?,`type` = ?,`like_count` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LoveOrStep value) {
                stmt.bindLong(1, value.getId());
                if (value.getSid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSid());
                }
                stmt.bindLong(3, value.getType());
                stmt.bindLong(4, value.getLike_count());
                // The fifth parameter feeds WHERE id = ?. It gets the same id that is bound in
                // SET, so the row is found by its current id and the id itself stays the same.
                stmt.bindLong(5, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAllSearchBYSid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM LoveOrStep WHERE Sid=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllSearch = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM LoveOrStep WHERE 1=1";
                return _query;
            }
        };
    }

    @Override
    public long insertOneSearch(LoveOrStep bean) {
        __db.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the
        // finally block rolls the transaction back.
        __db.beginTransaction();
        try {
            // Returns the row id of the row that was inserted or that replaced an older one.
            long _result = __insertionAdapterOfLoveOrStep.insertAndReturnId(bean);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateSearchInfo(LoveOrStep student) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handle() returns the number of rows updated, which is 0 when no row has this id.
            _total += __updateAdapterOfLoveOrStep.handle(student);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllSearchBYSid(String sid) {
        __db.assertNotSuspendingTransaction();
        // The statement is released in the finally block, so it goes back to its shared slot even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSearchBYSid.acquire();
        int _argIndex = 1;
        // A null sid is bound as NULL. In SQL, Sid = NULL is never true, so that call deletes
        // nothing.
        if (sid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, sid);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllSearchBYSid.release(_stmt);
        }
    }

    @Override
    public void deleteAllSearch() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSearch.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllSearch.release(_stmt);
        }
    }

    @Override
    public List<LoveOrStep> queryAllSearch() {
        final String _sql = "SELECT * FROM LoveOrStep ";
        // The query has zero bind arguments. The query object comes from a pool and is released in
        // the finally block after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false skips copying the cursor, and null means there is no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. If a column is
            // missing, this throws instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
            // The list is sized to the row count. An empty table gives an empty list, never null.
            final List<LoveOrStep> _result = new ArrayList<LoveOrStep>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LoveOrStep _item;
                _item = new LoveOrStep();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpSid;
                // getString returns null for a NULL sid column, so the sid of an item in the
                // result may be null.
                _tmpSid = _cursor.getString(_cursorIndexOfSid);
                _item.setSid(_tmpSid);
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                // like_count is read back as an int, although the insert binds it with bindLong.
                _item.setLike_count(_cursor.getInt(_cursorIndexOfLikeCount));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LoveOrStep> queryAllSearchByType(int type) {
        final String _sql = "SELECT * FROM LoveOrStep WHERE type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int type is widened to long for binding. The result list is empty when no row has
        // that type.
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
            final List<LoveOrStep> _result = new ArrayList<LoveOrStep>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LoveOrStep _item;
                _item = new LoveOrStep();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpSid;
                _tmpSid = _cursor.getString(_cursorIndexOfSid);
                _item.setSid(_tmpSid);
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setLike_count(_cursor.getInt(_cursorIndexOfLikeCount));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LoveOrStep queryAllSearchBySid(String sid) {
        final String _sql = "SELECT * FROM LoveOrStep WHERE Sid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null sid binds NULL, which matches no row, so the method then returns null.
        if (sid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
            final LoveOrStep _result;
            // Only the first row is mapped. Other rows with the same sid are ignored, and when
            // there are no rows the result is null.
            if(_cursor.moveToFirst()) {
                _result = new LoveOrStep();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                final String _tmpSid;
                _tmpSid = _cursor.getString(_cursorIndexOfSid);
                _result.setSid(_tmpSid);
                _result.setType(_cursor.getInt(_cursorIndexOfType));
                _result.setLike_count(_cursor.getInt(_cursorIndexOfLikeCount));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
