package com.mz.voice.changer.utils

import android.media.MediaPlayer

object AudioUtil {

    /**
     * The length of a sound file in milliseconds, 0 when it cannot be read.
     */
    @JvmStatic
    fun getAudioDuration(path: String): Long {
        // Released in finally, so a failed read doesn't leave the player open.
        val player = MediaPlayer()
        return try {
            player.setDataSource(path)
            player.prepare()
            // MediaPlayer reports -1 when the length is unknown; that becomes 0.
            player.duration.toLong().coerceAtLeast(0)
        } catch (e: Exception) {
            HLog.e("AudioUtil", "duration of $path", e)
            0
        } finally {
            player.release()
        }
    }
}
