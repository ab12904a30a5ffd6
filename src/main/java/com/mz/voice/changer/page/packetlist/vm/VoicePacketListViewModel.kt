/*
 * Loads a category's voice packet file names from the network, turns each into a VoicePacketBean
 * merged with any stored row, publishes the list and saves it to the database. Collect, share and
 * play actions update the database and then go through saveVoicePacket, which reuses an existing
 * local file or downloads the cloud file. The resulting path, or "" on failure, is reported to the
 * share or play LiveData according to a type tag. Playback goes through SoundPlayerUtils, while a
 * TimerTask polls its progress into voicePlayProgress.
 */
package com.mz.voice.changer.page.packetlist.vm

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.liulishuo.okdownload.DownloadTask
import com.mz.voice.changer.base.BaseViewModel
import com.mz.voice.changer.common.model.DownloadItem
import com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketBean
import com.mz.voice.changer.repo.net.DownloadItemListener
import com.mz.voice.changer.utils.AudioUtil
import com.mz.voice.changer.utils.FileUtils
import com.mz.voice.changer.utils.HLog
import com.mz.voice.changer.utils.RecordFileUtil
import com.mz.voice.changer.utils.SoundPlayerUtils
import java.io.File
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VoicePacketListViewModel : BaseViewModel() {
    internal companion object {
        /**
         * These tags choose which LiveData saveVoicePacket and the download listener report to;
         * the collect tag matches neither branch, so a collect only fetches and stores the file
         * without posting a path.
         */
        private const val SHARE_SAVE_VOICE = "share_save_voice"
        private const val PLAY_SAVE_VOICE = "play_save_voice"
        private const val COLLECT_SAVE_VOICE = "collect_save_voice"
    }

    /**
     * Written from an IO coroutine in loadData, so it is updated with postValue.
     */
    private val voicePacketListMutableLiveData = MutableLiveData<List<VoicePacketBean>>()
    val voicePacketList: LiveData<List<VoicePacketBean>> = voicePacketListMutableLiveData

    /**
     * Gets the local path of a file resolved for sharing, or "" when no file could be had.
     */
    private val voiceShareFileSuccessMutableLiveData = MutableLiveData<String>()
    val voiceShareFileSuccess: LiveData<String> = voiceShareFileSuccessMutableLiveData

    private val voicePlayFileSuccessMutableLiveData = MutableLiveData<String>()
    val voicePlayFileSuccess: LiveData<String> = voicePlayFileSuccessMutableLiveData

    /**
     * Holds the raw value of SoundPlayerUtils.getProgress, and is reset to 0 whenever playback is
     * started or cancelled.
     */
    private val voicePlayProgressMutableLiveData = MutableLiveData<Int>()
    val voicePlayProgress: LiveData<Int> = voicePlayProgressMutableLiveData

    /**
     * A single Timer is created on first play and reused; only the task is replaced on each play,
     * and both are cancelled in onCleared.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    private val random = Random()

    /**
     * An empty category returns before any work. Parsing runs on IO because transformPacketBean
     * queries the database, and entries that failed to parse come back with id -1 and are dropped
     * before posting and inserting.
     */
    fun loadData(category: String) {
        if (TextUtils.isEmpty(category)) {
            return
        }
        launchUI {
            val netList = netRepo.api.voicePacketCategory(category)
            withContext(Dispatchers.IO) {
                val packetList = netList.map {
                    transformPacketBean(it, category)
                }.filter {
                    it.id != -1
                }
                // The list is posted before insertAll, so observers get it whether or not the
                // insert succeeds.
                voicePacketListMutableLiveData.postValue(packetList)
                dbRepo.voicePacketDao().insertAll(packetList)
            }
        }
    }

    /**
     * nextInt(9500) yields 0..9499, so the result lies in 500..9999, for example 0 gives 500. It
     * seeds the collect and share counts of packets with no stored row.
     */
    private fun getRandom(): Int = random.nextInt(9500) + 500

    fun updateCollect(voicePacketBean: VoicePacketBean) {
        // Flips the collect state and moves the count with it, so the count rises by one on
        // collect and falls by one on uncollect. This runs on the caller's thread, before the
        // adapter sets the same new state on this bean.
        if (voicePacketBean.collectState == 1) {
            voicePacketBean.collectState = 0
            voicePacketBean.collectCount -= 1
        } else {
            voicePacketBean.collectState = 1
            voicePacketBean.collectCount += 1
        }
        viewModelScope.launch(Dispatchers.IO) {
            dbRepo.voicePacketDao().updateCollect(
                voicePacketBean.id,
                voicePacketBean.collectState,
                voicePacketBean.collectCount,
                System.currentTimeMillis()
            )
        }
        // The database write runs in the background while the file save starts at once.
        saveVoicePacket(voicePacketBean, COLLECT_SAVE_VOICE)
    }

    fun shareVoicePacket(voicePacketBean: VoicePacketBean) {
        viewModelScope.launch(Dispatchers.IO) {
            // The count is raised inside the IO coroutine, and the file save below starts without
            // waiting for it.
            voicePacketBean.shareCount += 1
            dbRepo.voicePacketDao().updateShare(voicePacketBean.id, voicePacketBean.shareCount)
        }
        saveVoicePacket(voicePacketBean, SHARE_SAVE_VOICE)
    }

    /**
     * Stops any polling and playback and resets progress to 0 before resolving the file, whose
     * path arrives on voicePlayFileSuccess.
     */
    fun playDownloadVoicePacket(voicePacketBean: VoicePacketBean) {
        cancelTiming()
        SoundPlayerUtils.stopMusic()
        saveVoicePacket(voicePacketBean, PLAY_SAVE_VOICE)
    }

    /**
     * Starts the given file and restarts the progress poll from 0.
     */
    fun playVoicePacket(path: String) {
        SoundPlayerUtils.playMusic(path)
        startTiming()
    }

    private fun cancelTiming() {
        // Only the task is cancelled; the Timer stays alive for the next startTiming. Setting
        // value directly means this must run on the main thread.
        timerTask?.cancel()
        voicePlayProgressMutableLiveData.value = 0
    }

    private fun startTiming() {
        // Cancelling the previous task keeps a single poll running at a time.
        timerTask?.cancel()
        voicePlayProgressMutableLiveData.value = 0
        if (timer == null) {
            timer = Timer()
        }
        timerTask = object : TimerTask() {
            override fun run() {
                HLog.e("progress", SoundPlayerUtils.getProgress().toString())
                voicePlayProgressMutableLiveData.postValue(SoundPlayerUtils.getProgress())
                // playback has finished once progress falls back to zero after having advanced
                if (voicePlayProgressMutableLiveData.value!! > 0) {
                    if (SoundPlayerUtils.getProgress() == 0) {
                        HLog.e("progress", "complete")
                        timerTask?.cancel()
                    }
                }
            }
        }
        // The first poll runs after 100 ms and then every 200 ms.
        timer!!.schedule(timerTask, 100, 200)
    }


    private fun saveVoicePacket(voicePacketBean: VoicePacketBean, type: String) {
        // Without a cloud URL there is nothing to fetch, so share and play get "" at once.
        if (TextUtils.isEmpty(voicePacketBean.urlCloud)) {
            if (type == SHARE_SAVE_VOICE) {
                voiceShareFileSuccessMutableLiveData.value = ""

            } else if (type == PLAY_SAVE_VOICE) {
                voicePlayFileSuccessMutableLiveData.value = ""
            }
            return
        }

        viewModelScope.launch {
            // A stored path whose file is gone is cleared, so the file is downloaded again.
            if (!TextUtils.isEmpty(voicePacketBean.pathLocal) && !FileUtils.isFileExists(
                    voicePacketBean.pathLocal
                )
            ) {
                voicePacketBean.pathLocal = ""
            }
            if (TextUtils.isEmpty(voicePacketBean.pathLocal)) {
                withContext(Dispatchers.IO) {
                    RecordFileUtil.getVoicePacketDir().apply {
                        // A download starts only when the directory path, the name and the URL are
                        // all non-empty; otherwise nothing is posted.
                        if (length > 0 && !TextUtils.isEmpty(voicePacketBean.name) && !TextUtils.isEmpty(
                                voicePacketBean.urlCloud
                            )
                        ) {
                            FileUtils.createOrExistsDir(this)
                            downloadSound(voicePacketBean, this, type)
                        }

                    }
                }
            } else {
                // The file already exists, so its path is posted directly without a download.
                if (type == SHARE_SAVE_VOICE) {
                    voiceShareFileSuccessMutableLiveData.value =
                        voicePacketBean.pathLocal
                } else if (type == PLAY_SAVE_VOICE) {
                    voicePlayFileSuccessMutableLiveData.value =
                        voicePacketBean.pathLocal
                }
            }


        }
    }

    /**
     * Stops the polling, the shared Timer and any playback, so that none of them keeps running
     * once the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        timerTask?.cancel()
        timer?.cancel()
        SoundPlayerUtils.stopMusic()
    }

    fun downloadSound(
        voicePacketBean: VoicePacketBean,
        voicePacketDirectory: String,
        type: String
    ) {
        // Each download is saved as voice_<current millis>.mp3 in the given directory, so every
        // fetch gets a new file name.
        netRepo.download(
            DownloadItem(
                voicePacketBean.urlCloud,
                File(voicePacketDirectory),
                "voice_" + System.currentTimeMillis() + ".mp3"
            ),
            object : DownloadItemListener() {
                override fun completed(task: DownloadTask) {
                    super.completed(task)
                    // Duration probing and the database write run on IO, while the path is posted
                    // right away without waiting for them; the bean keeps the path, so the next
                    // play or share uses the file.
                    viewModelScope.launch(Dispatchers.IO) {
                        task.file?.absolutePath?.let {
                            voicePacketBean.pathLocal = it
                            voicePacketBean.voiceTime = AudioUtil.getAudioDuration(it)
                            dbRepo.voicePacketDao()
                                .update(voicePacketBean.id, it, voicePacketBean.voiceTime)
                        }
                    }
                    // If task.file is null, nothing is stored and null is posted.
                    if (type == SHARE_SAVE_VOICE) {
                        voiceShareFileSuccessMutableLiveData.value =
                            task.file?.absolutePath
                    } else if (type == PLAY_SAVE_VOICE) {
                        voicePlayFileSuccessMutableLiveData.value =
                            task.file?.absolutePath
                    }

                }

                override fun error(task: DownloadTask, e: Exception) {
                    super.error(task, e)
                    // Failure posts "", the same signal used for a missing URL.
                    if (type == SHARE_SAVE_VOICE) {
                        voiceShareFileSuccessMutableLiveData.value =
                            ""
                    } else if (type == PLAY_SAVE_VOICE) {
                        voicePlayFileSuccessMutableLiveData.value =
                            ""
                    }
                }
            }
        )

    }

    /**
     * Rebuilds each bean from its file name. When a stored row with the same id exists, its
     * duration, local path, collect state, update time and counts carry over across reloads. A new
     * id starts with duration 0, no path, uncollected, update time -1 and random counts.
     */
    private suspend fun transformPacketBean(fileName: String, category: String): VoicePacketBean {
        return try {
            // file names look like <prefix>_<id>_<name>.<ext>
            val underscores = arrayOf(-1, -1)
            // Finds the first two underscores: each '_' fills the first slot still at -1, so
            // "a_12_b.mp3" gives underscores = [1, 4], id 12, name "b". A third underscore finds
            // no free slot, so indexOfFirst returns -1 and the write throws, and the entry becomes
            // the id -1 placeholder.
            fileName.forEachIndexed { index, c ->
                if (c == '_') {
                    underscores[underscores.indexOfFirst { it == -1 }] = index
                }
            }
            // With one underscore, as in "a_b.mp3", the slots are [1, -1] and substring(2, -1)
            // throws. A non-numeric id makes toInt throw. Either way the placeholder is returned.
            val id = fileName.substring(underscores[0] + 1, underscores[1]).toInt()
            // The name runs up to the last dot; a name without a dot gives lastIndexOf -1, which
            // also throws.
            val name = fileName.substring(underscores[1] + 1, fileName.lastIndexOf('.'))
            // The URL is built from the category and the full file name, extension included.
            val url = "http://voicepacks.example/yuyin/${category}/${fileName}"
            val oldVoice = dbRepo.voicePacketDao().queryById(id)
            VoicePacketBean(
                id = id,
                name = name,
                voiceTime = if (oldVoice != null) oldVoice.voiceTime else 0,
                urlCloud = url,
                pathLocal = if (oldVoice != null) oldVoice.pathLocal else "",
                collectState = if (oldVoice != null) oldVoice.collectState else 0,
                collectStateUpdateTime = if (oldVoice != null) oldVoice.collectStateUpdateTime else -1,
                collectCount = if (oldVoice != null) oldVoice.collectCount else getRandom(),
                shareCount = if (oldVoice != null) oldVoice.shareCount else getRandom(),
                voiceCategory = category
            )
        } catch (e: Exception) {
            // Any parse or database exception yields a placeholder with id -1, which loadData
            // filters out.
            e.printStackTrace()
            VoicePacketBean(
                id = -1,
                name = "",
                voiceTime = 0,
                urlCloud = "",
                pathLocal = "",
                collectState = 0,
                collectStateUpdateTime = 0,
                collectCount = 0,
                shareCount = 0,
                voiceCategory = ""
            )
        }
    }
}
