package app.step;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of StepDataDao, as Room's compiler writes it for the StepDataEntity table.
 */
public final class StepDataDao_Impl implements StepDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StepDataEntity> __insertionAdapterOfStepDataEntity;

  private final EntityDeletionOrUpdateAdapter<StepDataEntity> __updateAdapterOfStepDataEntity;

  public StepDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepDataEntity = new EntityInsertionAdapter<StepDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `StepDataEntity` (`_id`,`dateTime`,`dateString`,`step`,`uid`,`isUpload`,`isLogout`,`currSensorOffset`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepDataEntity value) {
        bindAll(stmt, value);
      }
    };
    this.__updateAdapterOfStepDataEntity = new EntityDeletionOrUpdateAdapter<StepDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `StepDataEntity` SET `_id` = ?,`dateTime` = ?,`dateString` = ?,`step` = ?,`uid` = ?,`isUpload` = ?,`isLogout` = ?,`currSensorOffset` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepDataEntity value) {
        bindAll(stmt, value);
        stmt.bindLong(9, value.get_id());
      }
    };
  }

  private static void bindAll(SupportSQLiteStatement stmt, StepDataEntity value) {
    stmt.bindLong(1, value.get_id());
    stmt.bindLong(2, value.getDateTime());
    stmt.bindString(3, value.getDateString());
    stmt.bindLong(4, value.getStep());
    stmt.bindString(5, value.getUid());
    stmt.bindLong(6, value.isUpload() ? 1 : 0);
    stmt.bindLong(7, value.isLogout() ? 1 : 0);
    stmt.bindLong(8, value.getCurrSensorOffset());
  }

  @Override
  public void insertStepData(final StepDataEntity stepData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStepDataEntity.insert(stepData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStepData(final List<StepDataEntity> stepDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStepDataEntity.handleMultiple(stepDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StepDataEntity> queryStepData(final String uid, final boolean isUpload) {
    final String _sql = "SELECT * FROM StepDataEntity WHERE uid = ? AND isUpload =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, uid);
    _statement.bindLong(2, isUpload ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _dateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _dateString = CursorUtil.getColumnIndexOrThrow(_cursor, "dateString");
      final int _step = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _uid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _isUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
      final int _isLogout = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogout");
      final int _offset = CursorUtil.getColumnIndexOrThrow(_cursor, "currSensorOffset");
      final List<StepDataEntity> _result = new ArrayList<StepDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new StepDataEntity(_cursor.getInt(_id), _cursor.getLong(_dateTime),
            _cursor.getString(_dateString), _cursor.getLong(_step), _cursor.getString(_uid),
            _cursor.getInt(_isUpload) != 0, _cursor.getInt(_isLogout) != 0, _cursor.getInt(_offset)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
