package app.step

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 * Update matches rows by the _id primary key; entities without a matching row change nothing.
 */
@Dao
interface StepDataDao {
    /**
     * 根据用户id和是否上传标志查询相应的步数数据
     * @param uid 用户id
     * @param isUpload 是否上传
     * @return StepDataEntity list
     */
    @Query("SELECT * FROM StepDataEntity WHERE uid = :uid AND isUpload =:isUpload")
    fun queryStepData(uid: String, isUpload: Boolean): List<StepDataEntity>

    /**
     * 保存一条步数数据
     */
    @Insert
    fun insertStepData(stepData: StepDataEntity)

    /**
     * 根据实体list批量修改实体
     * @param stepDataList 步数实体列表
     */
    @Update
    fun updateStepData(stepDataList: List<StepDataEntity>)
}
