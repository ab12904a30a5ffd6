/*
 * Holds the settings screen's state: each getter and setter pair reads or writes one preference
 * through preRepo. A SoundPool is built and a ding sound loaded when the view model is created.
 * Changing the volume also sets the system music stream to a fraction of its maximum and plays the
 * ding as audible feedback. The pool is released in onCleared, so nothing should play after that.
 */
package com.mz.voice.changer.page.main.vm

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.mz.voice.changer.App
import com.mz.voice.changer.R
import com.mz.voice.changer.base.BaseViewModel
import com.mz.voice.changer.common.floatwindow.FloatWindowManager

class MineViewModel : BaseViewModel() {
    private val soundPool: SoundPool

    private val soundId: Int

    init {
        soundPool = SoundPool.Builder()
                .setAudioAttributes(
                        AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .setFlags(AudioAttributes.FLAG_SECURE)
                                .build())
                .build()

        // SoundPool.load is asynchronous, so a play call made before loading finishes may produce
        // no sound.
        soundId = soundPool.load(App.app, R.raw.ding, 1)
    }

    fun getStateOfFloatWindow(): Boolean {
        return preRepo.isShowFloatWindow()
    }

    fun setStateOfFloatWindow(value: Boolean) {
        preRepo.setShowFloatWindow(value)
    }

    /**
     * Requires overlay permission first; without it this reports false even when the stored
     * preference is true, and the stored value is left unchanged.
     */
    fun checkFloatWindowPermissionState(): Boolean {
        if (FloatWindowManager.getInstance().checkPermission(App.app)) {
            return getStateOfFloatWindow()
        }
        return false
    }

    fun getNoiseReduction(): Int {
        return preRepo.getNoiseReduction()
    }

    fun setNoiseReduction(value: Int) {
        preRepo.setNoiseReduction(value)
    }

    fun getVolume(): Int {
        return preRepo.getVolume()
    }

    fun setVolume(value: Int) {
        preRepo.setVolume(value)
        // The preference is saved before the feedback sound, so the stored level does not depend
        // on playback succeeding.
        playTips(value)
    }

    fun getDelayTime(): Int {
        return preRepo.getDelayTimeInSecond()
    }

    fun setDelayTime(value: Int) {
        preRepo.setDelayTimeInSecond(value)
    }

    fun getFloatWindowIconSize(): Int {
        return preRepo.getFloatWindowIconSize()
    }

    fun setFloatWindowIconSize(value: Int) {
        preRepo.setFloatWindowIconSize(value)
    }

    fun getFloatWindowTransparent(): Float {
        return preRepo.getFloatWindowTransparent()
    }

    fun setFloatWindowTransparent(value: Float) {
        preRepo.setFloatWindowTransparent(value)
    }

    private fun playTips(value: Int) {
        // Maps the saved level to a fraction of the maximum stream volume; 0, 1 and 2 map to 0.1,
        // 0.5 and 1.0, and any other value, including negatives, maps to 0.75.
        val volumeFactor: Float = when (value) {
            0 -> {
                0.1f
            }
            1 -> {
                0.5f
            }
            2 -> {
                1f
            }
            else -> {
                0.75f
            }
        }
        val audioManager: AudioManager = App.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // With a maximum of 15 and level 1, 15 * 0.5 = 7.5 truncates to 7; flags 0 means no system
        // volume UI is shown.
        audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volumeFactor).toInt(),
                0)
        // Plays at full pool volume with no loop, so how loud it sounds depends only on the stream
        // volume just set.
        soundPool.play(soundId, 1f, 1f, 0, 0, 1f)
    }

    override fun onCleared() {
        super.onCleared()
        soundPool.release()
    }
}
