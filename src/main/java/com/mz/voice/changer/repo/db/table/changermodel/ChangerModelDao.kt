/*
 * Suspend queries over the ChangerModel table. lockState is changed in place by id, and updating
 * an id with no row changes nothing.
 */
package com.mz.voice.changer.repo.db.table.changermodel

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChangerModelDao {

    /**
     * REPLACE overwrites any existing row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(changerModel: ChangerModel)

    /**
     * Null when no row has the id.
     */
    @Query("SELECT * FROM ChangerModel WHERE id = :id")
    suspend fun queryChangerModel(id: Int): ChangerModel?

    @Query("UPDATE ChangerModel SET lockState = :lockState WHERE id = :id")
    suspend fun updateLockState(id: Int, lockState: Int)
}
