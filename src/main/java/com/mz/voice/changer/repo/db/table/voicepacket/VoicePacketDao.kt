/*
 * Room access to the voice_packet table: reads by category, by id or by collected state, partial
 * updates of the local file, collect and share fields, and inserts that replace rows with the same
 * id. Every method suspends, so callers run them from coroutines.
 */
package com.mz.voice.changer.repo.db.table.voicepacket

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface VoicePacketDao {
    /**
     * Rows come back sorted by id ascending, so the list order is stable across calls.
     */
    @Query("SELECT * FROM voice_packet WHERE voiceCategory = :category ORDER BY  id ASC")
    suspend fun queryByCategory(category: String): List<VoicePacketBean>?

    @Query("SELECT * FROM voice_packet WHERE id = :id")
    suspend fun queryById(id: Int): VoicePacketBean?

    @Query("SELECT * FROM voice_packet WHERE collectState =1 ORDER BY  collectStateUpdateTime ASC")
    suspend fun queryCollectAll(): List<VoicePacketBean>?

    @Query("UPDATE voice_packet SET pathLocal = :filePath , voiceTime = :fileTime  WHERE id = :id ")
    suspend fun update(id: Int, filePath: String, fileTime: Long)
    /**
     * The update time is written together with the state, which lets queryCollectAll order
     * collected packets oldest first.
     */
    @Query("UPDATE voice_packet SET collectState = :collectState , collectCount = :collectCount ,collectStateUpdateTime = :collectUpdateTime  WHERE id = :id ")
    suspend fun updateCollect(id: Int, collectState: Int, collectCount: Int, collectUpdateTime: Long)

    @Query("UPDATE voice_packet SET  shareCount = :sharePeople  WHERE id = :id ")
    suspend fun updateShare(id: Int, sharePeople: Int)
    /**
     * With REPLACE, an incoming row whose id is already stored overwrites the whole row, including
     * pathLocal and the collect fields.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(voicePacketBean: List<VoicePacketBean>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(voicePacketBean: VoicePacketBean)

    @Delete
    suspend fun delete(voicePacketBean: VoicePacketBean)
}
