/*
 * Keeps a map from numeric sound ids to local WAV file paths for background sounds. init runs on
 * an IO coroutine: if the wav directory already holds files, it just fills the map from them.
 * Otherwise it copies the bundled "sound" assets into the source directory, passes each one to the
 * decode engine for WAV conversion, and then scans the wav directory again. getSoundPath and
 * getSoundMap only read the map, which stays empty until a scan finds files.
 */
package com.mz.voice.changer.page.changer.model

import android.util.ArrayMap

import com.mz.voice.changer.App
import com.mz.voice.changer.common.change.DecodeEngine
import com.mz.voice.changer.common.change.DecodeOperateInterface
import com.mz.voice.changer.utils.FileUtils
import com.mz.voice.changer.utils.HLog
import com.mz.voice.changer.utils.RecordFileUtil

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BackgroundSound {
    private val TAG = "BackgroundSound"
    private val backgroundSoundDir =
        RecordFileUtil.getAppPath("background_sound")
    private val mp3Dir = backgroundSoundDir + File.separator + "source"
    private val wavDir = backgroundSoundDir + File.separator + "wav"
    /**
     * A ConcurrentHashMap lets the IO coroutine in init write entries while getSoundPath or
     * getSoundMap read from it.
     */
    private val soundLocalMap = ConcurrentHashMap<Int, String>()

    fun init() {
        GlobalScope.launch(Dispatchers.IO) {
            if (loadSoundList()) {
                HLog.i(TAG, "load sound list size :" + soundLocalMap.size)
                return@launch
            }
            val assetAudioList =
                App.app.assets.list("sound") ?: emptyArray<String>()
            if (assetAudioList.isEmpty()) {
                HLog.e(TAG, "asset audio list is empty")
                return@launch
            }
            copyAssetToLocal(assetAudioList)
            //mp3转为wav
            convertSourceToWav()
            loadSoundList()
        }
    }

    /**
     * Returns false when the wav directory is missing (it creates it) or empty, which sends init
     * down the copy-and-convert path. Returns true after mapping every file found.
     */
    private fun loadSoundList(): Boolean {
        val file = File(wavDir)
        if (!file.exists()) {
            FileUtils.createOrExistsDir(file)
            return false
        }
        val list = file.listFiles() ?: emptyArray()
        if (list.isEmpty()) {
            return false
        }
        for (f in list) {
            val name = f.name
            // The file name begins with the numeric sound id followed by "_"
            val id = name.substring(0, name.indexOf("_")).toInt()
            soundLocalMap[id] = f.absolutePath
        }
        return true
    }

    private fun convertSourceToWav() {
        val list = File(mp3Dir).listFiles() ?: emptyArray()
        for (f in list) {
            val name = f.name
            val dotIndex = name.lastIndexOf(".")
            // Keeps the base name, so "12_wind.mp3" becomes "12_wind.wav" and the id prefix that
            // loadSoundList parses survives.
            val wavName = name.substring(0, dotIndex) + ".wav"
            val wavPath = File(wavDir, wavName).absolutePath
            HLog.i(TAG, "convert mp3 to wav--source:" + f.absolutePath + ",dst:" + wavPath)
            try {

                DecodeEngine.getInstance().convertMusicFileToWaveFile(f.absolutePath, wavPath, object : DecodeOperateInterface {
                    override fun decodeSuccess() {
                        HLog.i(TAG, "decodeSuccess -- " + f.name)
                    }

                    override fun updateDecodeProgress(decodeProgress: Int) {
                    }

                    // Decode failures and progress are ignored; only a success is logged.
                    override fun decodeFail() {
                    }
                })
            } catch (e: Exception) {
                HLog.e(TAG, "convert mp3 to wav error !!", e)
            }
        }
    }

    private fun copyAssetToLocal(assetList: Array<String>) {
        FileUtils.createOrExistsDir(mp3Dir)
        for (f in assetList) {
            val inputStream = App.app.assets.open("sound/$f")
            val file = File(mp3Dir, f)
            val outputStream = FileOutputStream(file)
            // The copy buffer is 16 shl 10 = 16384 bytes.
            inputStream.copyTo(outputStream, 16 shl 10)
            outputStream.flush()
            outputStream.close()
            inputStream.close()
        }
    }

    fun getSoundPath(key: Int): String? {
        return soundLocalMap[key]
    }

    /**
     * Returns a copy, so later changes to soundLocalMap do not show up in the returned map.
     */
    fun getSoundMap(): Map<Int, String> {
        val map = ArrayMap<Int, String>()
        soundLocalMap.forEach {
            map[it.key] = it.value
        }
        return map
    }
}
