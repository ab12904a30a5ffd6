/*
 * Backs a favourites list of voice packets. It loads the favourites, persists collect and share
 * counts, plays a packet's audio, and downloads the audio when no local copy exists. Each user
 * action mutates the passed VoicePacketBean in place. Its database write runs in one IO coroutine
 * while saveVoicePacket starts separately, so the two are not ordered. Results reach the UI only
 * through the LiveData pairs, with the private mutable half written here and the read-only half
 * exposed.
 */
package com.mz.voice.changer.page.audiorepo.vm

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.liulishuo.okdownload.DownloadTask
import com.mz.voice.changer.base.BaseViewModel
import com.mz.voice.changer.common.model.DownloadItem
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketBean
import com.mz.voice.changer.repo.net.DownloadItemListener
import com.mz.voice.changer.utils.AudioUtil
import com.mz.voice.changer.utils.FileUtils
import com.mz.voice.changer.utils.OnSoundPlayListener
import com.mz.voice.changer.utils.RecordFileUtil
import com.mz.voice.changer.utils.SoundPlayerUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoriteListVM : BaseViewModel() {
    private val list: MutableLiveData<List<VoicePacketBean>> = MutableLiveData()
    val favoriteList: LiveData<List<VoicePacketBean>> = list

    private val voiceShareFileSuccessMutableLiveData = MutableLiveData<String?>()
    val voiceShareFileSuccess: LiveData<String?> = voiceShareFileSuccessMutableLiveData
    private val voiceFileSuccessMutableLiveData = MutableLiveData<Int?>()
    val voiceFileSuccess: LiveData<Int?> = voiceFileSuccessMutableLiveData
    private val voicePlayProgressMutableLiveData = MutableLiveData<Int?>()
    val voicePlayProgress: LiveData<Int?> = voicePlayProgressMutableLiveData
    private val playStatusMutableLiveData = MutableLiveData<Int>()
    val playStatus: LiveData<Int> = playStatusMutableLiveData

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs on the IO dispatcher, where setting value
            // directly would throw.
            list.postValue(AppRepository.getInstance().getFavoriteVoiceData())
        }
    }

    /**
     * position is not used for the database; it is only passed on so voiceFileSuccess can name the
     * row whose file finished downloading.
     */
    fun updateCollect(voicePacketBean: VoicePacketBean, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // collectState is read as it stands and never changed here: the caller sets the new
            // state first, so the count moves up on collect (1) and down on uncollect.
            if (voicePacketBean.collectState == 1) {
                voicePacketBean.collectCount++
            } else {
                voicePacketBean.collectCount--
            }
            dbRepo.voicePacketDao().updateCollect(
                voicePacketBean.id,
                voicePacketBean.collectState,
                voicePacketBean.collectCount,
                System.currentTimeMillis()
            )
        }
        // Called outside the coroutine above, so the download check can run before or after the
        // count is written.
        saveVoicePacket(voicePacketBean, COLLECT_SAVE_VOICE, position)
    }

    fun shareVoicePacket(voicePacketBean: VoicePacketBean, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The bean's shareCount is raised in memory and that same value is stored, so the list
            // item and the row stay equal.
            voicePacketBean.shareCount++
            dbRepo.voicePacketDao().updateShare(voicePacketBean.id, voicePacketBean.shareCount)
        }
        saveVoicePacket(voicePacketBean, SHARE_SAVE_VOICE, position)
    }

    fun playVoicePacket(voicePacketBean: VoicePacketBean, position: Int) {
        // Any sound already playing is stopped first, so only one packet plays at a time.
        SoundPlayerUtils.stopMusic()
        // An empty pathLocal, or one whose file has since been deleted, falls back to the cloud
        // copy; saveVoicePacket then downloads it again.
        val path =
            if (FileUtils.isFileExists(voicePacketBean.pathLocal)) voicePacketBean.pathLocal else voicePacketBean.urlCloud
        SoundPlayerUtils.playMusic(path, object : OnSoundPlayListener {
            override fun onStart(time: Long) {
                // The callbacks set value directly, so SoundPlayerUtils must call them on the main
                // thread.
                playStatusMutableLiveData.value = PLAY_START
            }

            override fun onComplete() {
                playStatusMutableLiveData.value = PLAY_FINISH
            }

            override fun onError() {
                playStatusMutableLiveData.value = PLAY_ERROR
            }

            override fun onPlayRemainDuration(time: Long) {
                // The Long remaining time is truncated to Int before it is published.
                voicePlayProgressMutableLiveData.value = time.toInt()
            }
        })
        // When pathLocal already points to an existing file, this call does nothing.
        saveVoicePacket(voicePacketBean, PLAY_SAVE_VOICE, position)
    }

    // Downloads the voice file when there is no valid local copy yet
    private fun saveVoicePacket(voicePacketBean: VoicePacketBean, type: String, position: Int) {
        // Launched without a dispatcher, so the pathLocal checks run on the main thread and only
        // the download setup moves to IO.
        viewModelScope.launch {
            // A stale path is cleared in memory. For example, a pathLocal of "/dir/voice_1.mp3"
            // whose file was deleted becomes "" and goes into the download branch below.
            if (!TextUtils.isEmpty(voicePacketBean.pathLocal) && !FileUtils.isFileExists(voicePacketBean.pathLocal)) {
                voicePacketBean.pathLocal = ""
            }
            if (voicePacketBean.pathLocal.isEmpty()) {
                withContext(Dispatchers.IO) {
                    val dir = RecordFileUtil.getVoicePacketDir()
                    // If the directory, name or cloud URL is empty, nothing is downloaded and
                    // neither success LiveData fires.
                    if (dir.isNotEmpty() && !TextUtils.isEmpty(voicePacketBean.name) && !TextUtils.isEmpty(
                            voicePacketBean.urlCloud
                        )
                    ) {
                        FileUtils.createOrExistsDir(dir)
                        netRepo.download(
                            DownloadItem(
                                voicePacketBean.urlCloud,
                                File(dir),
                                "voice_" + System.currentTimeMillis() + ".mp3"
                            ), object : DownloadItemListener() {
                                override fun completed(task: DownloadTask) {
                                    super.completed(task)
                                    // Reading the duration and writing the row run on IO in a new
                                    // coroutine, so the LiveData updates below can fire before the
                                    // database holds the new path; the bean keeps the path, so the
                                    // next play or share uses the file.
                                    viewModelScope.launch(Dispatchers.IO) {
                                        task.file?.absolutePath?.let {
                                            voicePacketBean.pathLocal = it
                                            voicePacketBean.voiceTime =
                                                AudioUtil.getAudioDuration(it)
                                            dbRepo.voicePacketDao().update(
                                                voicePacketBean.id,
                                                it,
                                                voicePacketBean.voiceTime
                                            )
                                        }
                                    }
                                    // The type tags are only compared here; collect and play
                                    // downloads differ from share only in not publishing the path.
                                    // The path is null if the task has no file.
                                    if (type == SHARE_SAVE_VOICE) {
                                        voiceShareFileSuccessMutableLiveData.value =
                                            task.file?.absolutePath
                                    }
                                    // Emitted for every type, including share. These value writes
                                    // also require the listener to be called on the main thread.
                                    voiceFileSuccessMutableLiveData.value = position
                                }
                            })
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Playback is not tied to a view, so it is stopped here, or it would keep playing after
        // the screen is gone.
        SoundPlayerUtils.stopMusic()
    }

    companion object {
        /**
         * Values published on playStatus.
         */
        private const val PLAY_START = 1
        private const val PLAY_ERROR = 2
        private const val PLAY_FINISH = 3
        /**
         * Tags passed to saveVoicePacket to say which action started the download.
         */
        private const val COLLECT_SAVE_VOICE = "collect_save_voice"
        private const val SHARE_SAVE_VOICE = "share_save_voice"
        private const val PLAY_SAVE_VOICE = "play_save_voice"
    }
}
