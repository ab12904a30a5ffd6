/*
 * Callbacks that SoundPlayerUtils fires, where both times are the remaining milliseconds.
 */
package com.mz.voice.changer.utils

interface OnSoundPlayListener {

    fun onStart(time: Long)

    fun onPlayRemainDuration(time: Long)

    fun onComplete()

    fun onError()

}
