/*
 * Keeps one lazily built, process-wide instance that creates the database, network and preference
 * repositories up front and hands them out by class. Callers run init() to start each one. They
 * can then read the audio files in the record change folder with their measured durations, or the
 * voice packets returned by the DAO's queryCollectAll. Construction reads App.app, so it must be
 * set before the first getInstance call.
 */
package com.mz.voice.changer.repo

import com.mz.voice.changer.App
import com.mz.voice.changer.common.model.AudioAttribute
import com.mz.voice.changer.repo.db.DbRepository
import com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketBean
import com.mz.voice.changer.repo.net.NetRepository
import com.mz.voice.changer.repo.preference.PreRepository
import com.mz.voice.changer.utils.AudioUtil
import com.mz.voice.changer.utils.RecordFileUtil
import com.squareup.moshi.Moshi
import java.io.File

class AppRepository private constructor() {

    /**
     * Keyed by Java class name and filled only in the init block.
     */
    private val repositoryMap = HashMap<String,IRepository>()
    val moshi: Moshi = Moshi.Builder().build()

    init {
        repositoryMap[DbRepository::class.java.name] = DbRepository(App.app)
        repositoryMap[NetRepository::class.java.name] = NetRepository(App.app)
        repositoryMap[PreRepository::class.java.name] = PreRepository(App.app)
    }

    /**
     * A class missing from the map makes the !! throw NullPointerException rather than return
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : IRepository> getRepo(cls: Class<T>): T {
        return repositoryMap[cls.name]!! as T
    }

    fun init() {
        for (repository in repositoryMap.values) {
            repository.init()
        }
    }

    fun getRecordChangeData() : List<AudioAttribute>{
        val recordChangeDir = RecordFileUtil.getRecordChangeDir()
        val file = File(recordChangeDir)
        // listFiles gives null if the folder is missing or unreadable, which yields an empty list.
        val listFiles = file.listFiles() ?: emptyArray()
        val recordChangeList = ArrayList<AudioAttribute>()
        for (listFile in listFiles) {
            val audioDuration = AudioUtil.getAudioDuration(listFile.absolutePath)
            val audioAttribute = AudioAttribute(
                listFile.name,
                audioDuration,
                listFile.absolutePath,
            )
            recordChangeList.add(audioAttribute)
        }
        return recordChangeList
    }

    suspend fun getFavoriteVoiceData() : List<VoicePacketBean>{
        val voicePacketDao = getRepo(DbRepository::class.java).voicePacketDao()
        return voicePacketDao.queryCollectAll() ?: emptyList()
    }

    companion object {
        @Volatile private var instance: AppRepository? = null

        @JvmStatic
        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: AppRepository().also { instance = it }
            }
    }
}
