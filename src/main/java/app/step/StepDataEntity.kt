/*
 * Room row holding one recorded step count for a user, with upload and logout flags; isUpload is
 * the only mutable field.
 */
package app.step

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class StepDataEntity(
    @PrimaryKey(autoGenerate = true)
    val _id: Int,
    @ColumnInfo
    val dateTime: Long,
    @ColumnInfo
    val dateString: String,
    @ColumnInfo
    val step: Long,
    @ColumnInfo
    val uid: String,
    @ColumnInfo
    var isUpload: Boolean,
    @ColumnInfo
    val isLogout: Boolean,
    @ColumnInfo
    val currSensorOffset: Int,
)
