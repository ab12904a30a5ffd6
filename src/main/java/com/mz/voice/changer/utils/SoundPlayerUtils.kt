package com.mz.voice.changer.utils

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import com.tencent.bugly.crashreport.BuglyLog

object SoundPlayerUtils {

    /**
     * Only one listener at a time; each playMusic call replaces it.
     */
    private var listener: OnSoundPlayListener? = null

    // reports the remaining play time once per second
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            msg ?: return
            if (msg.what == 1) {
                listener?.onPlayRemainDuration(getRemainDuration().toLong())
                // Reschedules itself every second until the callbacks are removed on completion or
                // stop.
                sendEmptyMessageDelayed(1, 1000)
            }
        }
    }

    private val audioAttributes: AudioAttributes = AudioAttributes.Builder().run {
        setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        setFlags(2)
        setUsage(AudioAttributes.USAGE_MEDIA)
        build()
    }

    private var player: MediaPlayer = MediaPlayer().apply {
        try {
            setAudioAttributes(audioAttributes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returning true marks the error handled, so the completion listener does not fire
        // afterwards.
        setOnErrorListener { mp, what, extra ->
            listener?.onError()
            stopMusic()
            true
        }
        setOnCompletionListener {
            handler.removeCallbacksAndMessages(null)
            listener?.onComplete()
        }
        setOnPreparedListener {
            // Playback starts only once async preparation finishes, then the countdown ticks
            // begin.
            it.start()
            listener?.onStart(getRemainDuration().toLong())
            handler.sendEmptyMessage(1)
        }
    }

    fun playMusic(path: String, listener: OnSoundPlayListener? = null) {
        try {
            if (path.isEmpty()) {
                return
            }
            HLog.i("SoundPlayerUtils", "path -- $path")
            this.listener = listener
            // Stopping first lets one player be reused for each new path, and removes the last
            // track's pending tick so only the new track reports its remaining time.
            stopMusic()
            player.setDataSource(path)
            // Async preparation; a path that cannot be opened throws above and is reported to
            // the listener here, a bad stream surfaces through the error listener.
            player.prepareAsync()
        } catch (e: Exception) {
            BuglyLog.e("SoundPlayerUtils", "path -- $path")
            e.printStackTrace()
            listener?.onError()
        }

    }

    fun getProgress(): Int {
        try {
            if (player.isPlaying && player.duration > 0) {
                // Percent played, for example 30000 of 120000 ms gives 25; 0 when paused or
                // duration is unknown.
                return (player.currentPosition * 100) / player.duration
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    private fun getRemainDuration(): Int {
        try {
            if (player.isPlaying && player.duration > 0) {
                // Returns 0 when not playing, so a paused track reports no time remaining.
                return player.duration - player.currentPosition
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun stopMusic() {
        try {
            // Removes pending ticks first so no remaining-time callback arrives after stopping.
            handler.removeCallbacksAndMessages(null)
            if (player.isPlaying) {
                player.stop()
            }
            player.reset()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
