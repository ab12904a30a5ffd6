/*
 * Exercises both DAOs from DbRepository directly inside runBlocking, with no screen involved. bean
 * builds voice packet rows that differ only in id and category, so each assertion isolates one DAO
 * call: inserts, the category and id queries, the field updates, the collected-rows query and
 * deletion.
 */
package com.mz.voice.changer.repo.db

import com.mz.voice.changer.AppTestBase
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.db.table.changermodel.ChangerModel
import com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Every DAO method on a fresh database created by AppDatabase_Impl. */
class DaoTest : AppTestBase() {

    private val db get() = AppRepository.getInstance().getRepo(DbRepository::class.java)

    /**
     * Rows default to the same category, so only those given another one fall outside category
     * queries.
     */
    private fun bean(id: Int, category: String = "吃鸡专用/搞笑") =
        VoicePacketBean(id, "v$id", 0, "http://voicepacks.example/$id.mp3", "", 0, -1, 10, 20, category)

    @Test
    fun changerModelRowsKeepTheirLockState() = runBlocking {
        val dao = db.changerModelDao()
        // A fresh database has no row for this id.
        assertNull(dao.queryChangerModel(105))
        dao.insert(ChangerModel(105, 1, "男变女", 1))
        // updateLockState changes only the last field, here from 1 to 0.
        dao.updateLockState(105, 0)
        assertEquals(ChangerModel(105, 1, "男变女", 0), dao.queryChangerModel(105))
        // insert replaces a row with the same id
        dao.insert(ChangerModel(105, 1, "男变女", 1))
        // The replaced row carries lock state 1 again.
        assertEquals(1, dao.queryChangerModel(105)!!.lockState)
    }

    @Test
    fun voicePacketRowsAreQueriedUpdatedAndDeleted() = runBlocking {
        val dao = db.voicePacketDao()
        // The rows are inserted out of order and one has another category. The category query
        // returns only its own rows, in ascending id.
        dao.insertAll(listOf(bean(3), bean(1), bean(2, "王者荣耀/团战")))
        assertEquals(listOf(1, 3), dao.queryByCategory("吃鸡专用/搞笑")!!.map { it.id })
        assertNull(dao.queryById(9))

        dao.update(1, "/sdcard/v1.mp3", 1500)
        dao.updateShare(1, 21)
        // Row 3 is collected at time 200 and row 1 at 100, which sets the order checked below.
        dao.updateCollect(3, 1, 11, 200)
        dao.updateCollect(1, 1, 11, 100)
        val one = dao.queryById(1)!!
        assertEquals(listOf("/sdcard/v1.mp3", 1500L, 21, 1, 11, 100L),
            listOf(one.pathLocal, one.voiceTime, one.shareCount, one.collectState, one.collectCount, one.collectStateUpdateTime))
        // collected rows only, oldest collect first
        assertEquals(listOf(1, 3), dao.queryCollectAll()!!.map { it.id })

        // Inserting again with the same id replaces the whole row, so the collect state falls back
        // to the bean's 0.
        dao.insert(bean(1))
        assertEquals(0, dao.queryById(1)!!.collectState)
        // Deletes by entity, matching the row by its id.
        dao.delete(bean(3))
        assertEquals(listOf(1), dao.queryByCategory("吃鸡专用/搞笑")!!.map { it.id })
    }
}
