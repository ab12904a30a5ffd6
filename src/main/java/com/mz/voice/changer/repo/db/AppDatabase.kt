/*
 * Declares the Room database with the voice packet and changer model tables at schema version 1,
 * and builds it once per process under a fixed file name. Every DAO comes from this shared
 * instance, so all callers see the same database.
 */
package com.mz.voice.changer.repo.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.mz.voice.changer.repo.db.table.changermodel.ChangerModel
import com.mz.voice.changer.repo.db.table.changermodel.ChangerModelDao
import com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketBean
import com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketDao

@Database(
    entities = [
        VoicePacketBean::class,
        ChangerModel::class
               ],
    version = 1, exportSchema = true
)
abstract class AppDatabase() : RoomDatabase() {
    abstract fun changerModelDao() : ChangerModelDao
    abstract fun voicePacketDao() : VoicePacketDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        private const val DATABASE_NAME = "default_db"

        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // Checked again under the lock so threads racing past the first null check build
                // only one database, and volatile makes the finished instance visible to other
                // threads.
                instance ?: buildDatabase(context).also { instance = it }
            }

        @Suppress("RemoveExplicitTypeArguments")
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context, AppDatabase::class.java, DATABASE_NAME
            ).addCallback(object : RoomDatabase.Callback() {
            }).build()
        }
    }

}
