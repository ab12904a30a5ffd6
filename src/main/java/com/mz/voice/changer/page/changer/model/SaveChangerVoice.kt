/*
 * Applies a voice effect and an optional background sound to a recording, then saves the result
 * under a name built from both choices. save calls createSound. createSound runs createVoiceChange
 * and, when a background id is set, createBackgroundSound. The resulting file is then copied to
 * the path from createChangeFilePath. Both file-producing steps switch to Dispatchers.IO.
 */
package com.mz.voice.changer.page.changer.model

import android.text.TextUtils
import com.e3games.voicechanger.VoiceControl
import com.mz.voice.changer.App
import com.mz.voice.changer.common.change.Audio
import com.mz.voice.changer.common.change.AudioEditUtil
import com.mz.voice.changer.utils.FileUtils
import com.mz.voice.changer.utils.HLog
import com.mz.voice.changer.utils.RecordFileUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SaveChangerVoice(
    private val voiceChangeId: Int,
    private val backgroundChangeId: Int,
    private val sourcePath: String,
    private val voiceChangeControl: VoiceControl
) {

    private val TAG = "SaveChangerVoice"

    suspend fun save(): String {
        val srcPath = createSound()
        val destPath = createChangeFilePath()
        val oldFile = File(srcPath)
        val newFile = File(destPath)
        // Copies rather than moves the intermediate file, overwriting any file already at the
        // named path using a 16384-byte buffer.
        oldFile.copyTo(newFile, true, 16384)
        return destPath
    }

    private fun createChangeFilePath(): String {
        // Negative ids are clamped to 0 so the name lookup stays in range; for example, -1 uses
        // the name at index 0.
        val voiceChangeId = if (voiceChangeId < 0) 0 else voiceChangeId
        val changeVoiceName = App.app.getString(RecordFileUtil.VOICE_CHANGE_NAME[voiceChangeId])
        // The background name stays empty when the sound map has no non-empty entry for the id, so
        // VOICE_BACKGROUND_NAME is indexed only for ids that have a sound.
        val changeVoiceBackgroundSoundName =
            if (TextUtils.isEmpty(BackgroundSound.getSoundMap()[backgroundChangeId])) {
                ""
            } else {
                App.app.getString(RecordFileUtil.VOICE_BACKGROUND_NAME[backgroundChangeId])
            }
        return RecordFileUtil.getRecordChangeFile(
            changeVoiceName,
            changeVoiceBackgroundSoundName
        )
    }

    suspend fun createSound(): String {
        HLog.i(TAG, "create Sound -- start")
        val voiceChangePath = createVoiceChange()
        HLog.i(TAG, "create voice change success")
        // An id of -1 or below skips mixing, and a mix that returns an empty path also falls back
        // to the voice-only file.
        if (backgroundChangeId <= -1) {
            return voiceChangePath
        } else {
            val mixAudio = createBackgroundSound(voiceChangePath)
            HLog.i(TAG, "create background sound -- $mixAudio")
            return if (TextUtils.isEmpty(mixAudio)) {
                voiceChangePath
            } else {
                mixAudio
            }
        }
    }

    suspend fun createBackgroundSound(voicePath: String): String {
        return withContext(Dispatchers.IO) {
            val backgroundSound = BackgroundSound.getSoundMap()[backgroundChangeId]
            // No sound for this id means no mix, signalled to createSound by an empty string.
            if (TextUtils.isEmpty(backgroundSound)) {
                return@withContext ""
            }
            val soundFile = File(backgroundSound!!)
            val voiceAudio = Audio.createAudioFromFile(File(voicePath))
            val backgroundAudio = Audio.createAudioFromFile(soundFile)
            val audio = Audio()
            // The output path must be set before mixing, because the mix writes to the path held
            // by audio.
            audio.path = RecordFileUtil.getBackgroundChangeFile()
            AudioEditUtil.mixAudioWithSame(
                voiceAudio, backgroundAudio, audio,
                0f, 0.5f, 0.2f
            )
            HLog.i(TAG, "mix audio success")
            return@withContext audio.path
        }
    }

    suspend fun createVoiceChange(): String {
        return withContext(Dispatchers.IO) {
            // Ids below 1 mean no effect, so the source is copied unchanged. Any earlier file is
            // deleted first because copyTo without overwrite fails if the target exists.
            if (voiceChangeId < 1) {
                val destFile = File(RecordFileUtil.getVoiceChangeFile())
                FileUtils.deleteFile(destFile)
                val oldFile = File(sourcePath)
                oldFile.copyTo(destFile)
            } else {
                val changeVoiceName =
                    App.app.getString(RecordFileUtil.VOICE_CHANGE_NAME[voiceChangeId])
                // Passes the id offset by 100 to the voice control. It then waits for the sound's
                // play time plus 1000 ms before returning the path.
                voiceChangeControl.callSaveSound(voiceChangeId + 100, changeVoiceName)
                delay(voiceChangeControl.getPlaySoundTime(voiceChangeId) + 1000)
            }
            // Both branches return the same fixed path from RecordFileUtil.
            return@withContext RecordFileUtil.getVoiceChangeFile()
        }
    }
}
