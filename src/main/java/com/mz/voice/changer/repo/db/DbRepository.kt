/*
 * Wraps the shared Room database as a repository and exposes its two DAOs. init() does nothing
 * because the database object is obtained in the constructor.
 */
package com.mz.voice.changer.repo.db

import android.content.Context
import com.mz.voice.changer.repo.IRepository
import com.mz.voice.changer.repo.db.table.changermodel.ChangerModelDao
import com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketDao

class DbRepository(context: Context) : IRepository {
    private val appDatabase: AppDatabase = AppDatabase.getInstance(context)

    override fun init() {

    }

    fun voicePacketDao() : VoicePacketDao{
        return appDatabase.voicePacketDao()
    }

    fun changerModelDao() : ChangerModelDao{
        return appDatabase.changerModelDao()
    }

}
