/*
 * Plays a queued voice file when another client starts recording from the microphone. It is a
 * single process-wide instance from getInstance. Callers register with an Activity, queue a path
 * through shareVoice, and unregister later. From API 24, an AudioRecordingCallback plays the file
 * once when a recording configuration with the MIC source appears. Below API 24, it requests
 * transient audio focus and reacts to losing it instead.
 */
package com.mz.voice.changer.common

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.mz.voice.changer.utils.SoundPlayerUtils

/**
 * 第三方录音时衔接播放
 */
class ThirdRecordingMonitor {


    companion object {

        @JvmStatic
        fun getInstance() = Holder.instance

    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    private object Holder {
        val instance = ThirdRecordingMonitor()
    }

    /**
     * An empty string means nothing is queued; the pre-API 24 focus listener checks this value and
     * clears it.
     */
    var voiceSharePath = ""
    private var mAudioManager: AudioManager? = null
    private var systemRecordingCallback: SystemRecordingCallback? = null


    /**
     * 注册音频录制状态监听
     */
    fun registerAudioRecordingCallback(context: Activity) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        this.mAudioManager = audioManager
        // The permission prompt runs only on API 23 exactly; the Activity receives the result with
        // request code 0x55.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.RECORD_AUDIO), 0x55)
            }
        }
        //注册音频录制状态监听
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below API 24 there is no recording callback. A transient focus loss on the music
            // stream while a path is queued is used as the cue instead.
            audioManager.requestAudioFocus(object : AudioManager.OnAudioFocusChangeListener {
                override fun onAudioFocusChange(state: Int) {
                    if (voiceSharePath.isNotEmpty() && state == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        // Handler() binds to the Looper of the thread that runs the listener, so
                        // the check runs there after a 100 ms delay.
                        Handler().postDelayed({
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                                // The queued path is cleared only if the permission is granted and
                                // CheckAudio reports no audio.
                                if (!CheckAudio.isHasAudio()) {
                                    voiceSharePath = ""
                                }
                            }
                        }, 100)
                    }
                }
            }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        } else {
            if (systemRecordingCallback == null) {
                systemRecordingCallback = SystemRecordingCallback()
            }
            if (systemRecordingCallback != null) {
                audioManager.registerAudioRecordingCallback(systemRecordingCallback!!, null)
            }
        }
    }

    fun shareVoice(path: String) {
        voiceSharePath = path
        // The callback keeps its own copy of the path and clears it after playing. Before
        // registration on API 24+, the callback is null, so only voiceSharePath is set.
        systemRecordingCallback?.path = path
    }


    /**
     * 取消监听
     */
    fun unRegisterAudioRecordingCallback() {
        //取消audio注册
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Both values stay null until registration has run on API 24 or later.
            if (mAudioManager != null && systemRecordingCallback != null) {
                mAudioManager!!.unregisterAudioRecordingCallback(systemRecordingCallback!!)
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private class SystemRecordingCallback(var path: String = "") : AudioManager.AudioRecordingCallback() {
        override fun onRecordingConfigChanged(configs: List<AudioRecordingConfiguration>) {
            super.onRecordingConfigChanged(configs)
            if (path.isNotEmpty()) {
                val size = configs.size
                if (size <= 0)
                    return
                // For example, with configs [CAMCORDER, MIC], index 0 is skipped and index 1 plays
                // the path and empties it. Later callbacks then do nothing until shareVoice queues
                // a new path.
                for (i in 0 until size) {
                    if (configs[i].clientAudioSource == MediaRecorder.AudioSource.MIC) {
                        SoundPlayerUtils.playMusic(path)
                        path = ""
                    }
                }
            }
        }

    }

}
