/*
 * Implements the step count Room database, which has one table, StepDataEntity. createOpenHelper
 * wires a RoomOpenHelper delegate for schema version 2 that creates, drops and validates that
 * table and stores the identity hash Room checks on open. The helper itself comes from the
 * configured factory. The invalidation tracker watches the same table, clearAllTables empties it,
 * and stepDataDao lazily builds one shared DAO bound to this database.
 */
package com.galvonex.stepcount_yzj.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.step.StepDataDao;
import app.step.StepDataDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class StepCountDatabase_Impl extends StepCountDatabase {
  private volatile StepDataDao stepDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Both hash strings go to RoomOpenHelper, which compares them with the hash stored in
    // room_master_table when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column types and NOT NULL flags here must match validateMigration below exactly, or
        // every migrated database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StepDataEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` INTEGER NOT NULL, `dateString` TEXT NOT NULL, `step` INTEGER NOT NULL, `uid` TEXT NOT NULL, `isUpload` INTEGER NOT NULL, `isLogout` INTEGER NOT NULL, `currSensorOffset` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row in room_master_table, so recreating the tables
        // simply overwrites the stored hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"965d21178e959095014a27bb20cc9254\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; room_master_table stays in place.
        _db.execSQL("DROP TABLE IF EXISTS `StepDataEntity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first, then the invalidation tracker is set up on the same
        // connection, and only after that does any registered callback's onOpen run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsStepDataEntity = new HashMap<String, TableInfo.Column>(8);
        // The last Column argument is the primary-key position: 1 for _id and 0 for every other
        // column, all of which are declared non-null.
        _columnsStepDataEntity.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsStepDataEntity.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0));
        _columnsStepDataEntity.put("dateString", new TableInfo.Column("dateString", "TEXT", true, 0));
        _columnsStepDataEntity.put("step", new TableInfo.Column("step", "INTEGER", true, 0));
        _columnsStepDataEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
        _columnsStepDataEntity.put("isUpload", new TableInfo.Column("isUpload", "INTEGER", true, 0));
        _columnsStepDataEntity.put("isLogout", new TableInfo.Column("isLogout", "INTEGER", true, 0));
        _columnsStepDataEntity.put("currSensorOffset", new TableInfo.Column("currSensorOffset", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepDataEntity = new TableInfo("StepDataEntity", _columnsStepDataEntity, _foreignKeysStepDataEntity, _indicesStepDataEntity);
        final TableInfo _existingStepDataEntity = TableInfo.read(_db, "StepDataEntity");
        // TableInfo equality covers columns, foreign keys and indices. An extra index or a type
        // change, such as step stored as TEXT, makes this throw with both descriptions in the
        // message.
        if (! _infoStepDataEntity.equals(_existingStepDataEntity)) {
          throw new IllegalStateException("Migration didn't properly handle StepDataEntity(com.galvonex.stepcount_yzj.database.StepDataEntity).\n"
                  + " Expected:\n" + _infoStepDataEntity + "\n"
                  + " Found:\n" + _existingStepDataEntity);
        }
      }
    }, "965d21178e959095014a27bb20cc9254", "ffae6245a3a9ee28eca622cdebc6101f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only StepDataEntity is tracked, so observers are notified when that table is written.
    return new InvalidationTracker(this, "StepDataEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, so this must run on a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `StepDataEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint and VACUUM run in finally, so they happen even if the delete failed.
      // VACUUM is skipped while a transaction is still open, since SQLite refuses to vacuum inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StepDataDao stepDataDao() {
    // Double-checked locking: the volatile field lets the fast path skip the lock once the DAO is
    // set, and the recheck inside synchronized ensures only one StepDataDao_Impl is created when
    // threads race.
    if (stepDao != null) {
      return stepDao;
    } else {
      synchronized(this) {
        if(stepDao == null) {
          stepDao = new StepDataDao_Impl(this);
        }
        return stepDao;
      }
    }
  }
}
