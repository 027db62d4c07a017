/*
 * Builds one Room database for step records in the file stepCount_yzj.db and returns that same
 * instance from every getInstance call. When a version 1 file is opened, the 1-to-2 migration runs
 * and adds the currSensorOffset column.
 */
package com.galvonex.stepcount_yzj.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.step.StepDataDao
import app.step.StepDataEntity

import app.steps.StepManager

@Database(
    entities = [StepDataEntity::class],
    version = 2, // 数据库版本号
    exportSchema = false
)
abstract class StepCountDatabase : RoomDatabase() {
    abstract fun stepDataDao(): StepDataDao

    private object SingleHolder {
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The DEFAULT 0 gives existing rows a value, which a NOT NULL column needs when
                // the table already holds rows.
                val sql = "ALTER TABLE StepDataEntity  ADD COLUMN currSensorOffset INTEGER NOT NULL DEFAULT 0"
                database.execSQL(sql)
            }
        }

        /**
         * This runs when SingleHolder is first touched, so StepManager.appContext must be set
         * before the first getInstance call, or the !! throws.
         */
        private val database = Room.databaseBuilder(
            StepManager.appContext!!,
            StepCountDatabase::class.java,
            "stepCount_yzj.db"
        ).addMigrations(
            MIGRATION_1_2
        ).build()

        fun getDatabase(): StepCountDatabase {
            return database
        }
    }

    companion object {
        private val instance = SingleHolder.getDatabase()

        // 单例获取数据库实例（核心）
        fun getInstance(): StepCountDatabase {
            return instance
        }
    }
}
