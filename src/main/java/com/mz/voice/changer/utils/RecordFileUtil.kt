package com.mz.voice.changer.utils

import com.mz.voice.changer.App
import com.mz.voice.changer.R
import java.io.File

/**
 * The app's folders and files, all under the app's external files dir (the internal files dir
 * when there is none), and the tables of voice effects and background sounds.
 */
object RecordFileUtil {

    // index = effect id (0 keeps the voice unchanged); the effect engine knows the same ids
    @JvmField
    val VOICE_CHANGE_NAME = intArrayOf(
        R.string.voice_change_original, R.string.voice_change_loli, R.string.voice_change_uncle,
        R.string.voice_change_minion, R.string.voice_change_slow, R.string.voice_change_man_to_woman,
        R.string.voice_change_woman_to_man, R.string.voice_change_robot
    )

    /**
     * Same order and length as VOICE_CHANGE_NAME, one entry per effect id.
     */
    @JvmField
    val VOICE_CHANGE_ICON = intArrayOf(
        R.drawable.ic_change_original, R.drawable.ic_change_loli, R.drawable.ic_change_uncle,
        R.drawable.ic_change_minion, R.drawable.ic_change_slow, R.drawable.ic_change_man_to_woman,
        R.drawable.ic_change_woman_to_man, R.drawable.ic_change_robot
    )

    /**
     * Same order as the names; true marks a locked effect. Here ids 5, 6 and 7 are locked.
     */
    @JvmField
    val VOICE_CHANGE_LOCK = booleanArrayOf(false, false, false, false, false, true, true, true)

    // index = background sound id, the number that starts its file name in assets/sound
    @JvmField
    val VOICE_BACKGROUND_NAME = intArrayOf(
        R.string.voice_background_rain, R.string.voice_background_wave,
        R.string.voice_background_bird, R.string.voice_background_bell
    )

    /**
     * Same order and length as VOICE_BACKGROUND_NAME.
     */
    @JvmField
    val VOICE_BACKGROUND_ICON = intArrayOf(
        R.drawable.ic_background_rain, R.drawable.ic_background_wave,
        R.drawable.ic_background_bird, R.drawable.ic_background_bell
    )

    /**
     * true marks a locked background sound. Here ids 2 and 3 are locked.
     */
    @JvmField
    val VOICE_BACKGROUND_LOCK = booleanArrayOf(false, false, true, true)

    @JvmStatic
    fun getAppPath(name: String): String {
        // getExternalFilesDir is null when external storage is unavailable. Files are not moved
        // between the two roots, so a later call may resolve to the other root.
        val root = App.app.getExternalFilesDir(null) ?: App.app.filesDir
        // Only builds the path; the folder is not created here.
        return File(root, name).absolutePath
    }

    /** The microphone recording, a WAV. */
    @JvmStatic
    fun getRecordAudioFile(): String = getAppPath("record") + File.separator + "record.wav"

    /** The recording with the chosen effect, written by the effect engine. */
    @JvmStatic
    fun getVoiceChangeFile(): String = getAppPath("change") + File.separator + "voice_change.wav"

    /** The changed voice mixed with a background sound. */
    @JvmStatic
    fun getBackgroundChangeFile(): String = getAppPath("change") + File.separator + "background_change.wav"

    /** The saved changed voices. */
    @JvmStatic
    fun getRecordChangeDir(): String = getAppPath("record_change")

    /** A new file in the saved changes folder, named after the effect and the background sound. */
    @JvmStatic
    fun getRecordChangeFile(changeName: String, backgroundName: String): String {
        // For example, ("大叔", "海浪") gives "大叔_海浪_<millis>.wav", and ("大叔", "") gives
        // "大叔_<millis>.wav".
        val name = if (backgroundName.isEmpty()) changeName else "${changeName}_$backgroundName"
        val dir = getRecordChangeDir()
        // The result is ignored. If the folder can't be made, writing the returned path fails
        // later.
        FileUtils.createOrExistsDir(dir)
        // Two calls with the same names in the same millisecond return the same path.
        return dir + File.separator + name + "_" + System.currentTimeMillis() + ".wav"
    }

    @JvmStatic
    fun getConfigDir(): String = getAppPath("config")

    @JvmStatic
    fun getVoicePacketDir(): String = getAppPath("voice_packet")
}
