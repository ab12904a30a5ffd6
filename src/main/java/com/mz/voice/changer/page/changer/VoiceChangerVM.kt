/*
 * Backs the voice-changer screen. It loads a recording into a voice-effect engine, lists voice and
 * background effects with lock states kept in a database table, and plays the chosen pair as a
 * looping background track plus the processed voice. While the voice plays, a one-second countdown
 * updates the displayed time. It also saves the mixed result and unlocks effects.
 * setAudioSourcePath must run before any play or save call, because those use the engine it
 * creates.
 */
package com.mz.voice.changer.page.changer

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.e3games.voicechanger.MainActivity
import com.e3games.voicechanger.VoiceControl
import com.mz.voice.changer.App
import com.mz.voice.changer.R
import com.mz.voice.changer.base.BaseViewModel
import com.mz.voice.changer.common.MutableNoStickyLiveData
import com.mz.voice.changer.page.changer.fragment.VoiceChangeListFragment.Companion.CHANGE_TYPE_BACKGROUND
import com.mz.voice.changer.page.changer.fragment.VoiceChangeListFragment.Companion.CHANGE_TYPE_VOICE
import com.mz.voice.changer.page.changer.model.BackgroundSound
import com.mz.voice.changer.page.changer.model.ChangerModelItem
import com.mz.voice.changer.page.changer.model.SaveChangerVoice
import com.mz.voice.changer.repo.db.table.changermodel.ChangerModel
import com.mz.voice.changer.utils.HLog
import com.mz.voice.changer.utils.RecordFileUtil
import com.tencent.bugly.crashreport.BuglyLog
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VoiceChangerVM : BaseViewModel() {
    private val TAG = "VoiceChangerVM"

    private val voiceChangeListLiveData = MutableLiveData<List<ChangerModelItem>>()
    val voiceChangeLists: LiveData<List<ChangerModelItem>> get() = voiceChangeListLiveData
    private val backgroundListLiveData = MutableLiveData<List<ChangerModelItem>>()
    val backgroundChangeLists: LiveData<List<ChangerModelItem>> get() = backgroundListLiveData

    /**
     * The first value is 0 while playing and 1 when stopped; the second is the processed sound
     * length in milliseconds, or 0 once stopped. A null value counts as stopped throughout.
     */
    private val playStatusLiveData = MutableLiveData<Pair<Int/*0 playing, 1 stop */, Long/*play sound time*/>>()
    val playStatus: LiveData<Pair<Int, Long>> get() = playStatusLiveData

    private val voiceTimeLiveData = MutableLiveData<String/*time*/>()
    val  voiceTime: LiveData<String> get() = voiceTimeLiveData

    private val unlockTypeMutableLiveData = MutableNoStickyLiveData<Pair<Int, Int/*4 unlock success*/>>()
    val unlockType: LiveData<Pair<Int, Int/*4 unlock success*/>> get() = unlockTypeMutableLiveData

    private val saveVoiceTypeLiveData = MutableLiveData<Pair<Int/*1 start save, 2 save success, 3 save fail*/ , String/*save path*/>>()
    val saveVoiceType: LiveData<Pair<Int/*1 start save, 2 save success, 3 save fail*/ , String/*save path*/>> get() = saveVoiceTypeLiveData

    private lateinit var voiceChangeControl: VoiceControl

    private var sourcePath = ""
    private var voiceChangeId = -1
    private var backgroundChangeId = -1
    private var sourceTime = 0L

    private var timeDisposable: Disposable? = null
    /**
     * This holds the seconds left in the countdown; it is shared between startVoiceTime and the
     * timer thread.
     */
    private val playTimeCounter = AtomicLong()

    private val disposables = CompositeDisposable()

    /**
     * This player only carries the background track, at a fixed low volume so the changed voice
     * stays audible over it.
     */
    private val mediaPlayer = MediaPlayer().apply {
        setAudioAttributes(
            AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .setFlags(2)
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .build())
        setVolume(0.2f, 0.2f)
        setOnErrorListener { _, what, extra ->
            HLog.e(TAG, "media play error!!, what:$what, extra:$extra")
            // Returning true marks the error as handled, so the platform does not go on to call
            // the completion listener, which would restart the track.
            return@setOnErrorListener true
        }
        // loop the background sound
        setOnCompletionListener {
            it.start()
        }
    }


    fun setAudioSourcePath(path: String?, time: Long) {
        // A null or empty path is ignored, which leaves the engine unset.
        if (path == null || path.isEmpty()) return

        sourcePath = path
        sourceTime = time
        // The engine is built for this source, then started with onCreate followed by onStart;
        // onCleared later runs onStop and onDestroy on it.
        voiceChangeControl = MainActivity(App.app, sourcePath, sourceTime
        ) {
            HLog.i(TAG, "fMOD voice change success -- $it")
        }.apply {
            onCreate()
            onStart()
        }
        // time is in milliseconds, but the display takes whole seconds.
        voiceTimeLiveData.postValue(convertTime(time / 1000))
    }

    fun setSelectId(type: Int, id: Int) {
        // voice change item ids are offset by 100
        val unchanged = when (type) {
            CHANGE_TYPE_VOICE -> voiceChangeId == id - 100
            CHANGE_TYPE_BACKGROUND -> backgroundChangeId == id
            else -> true
        }

        if (type == CHANGE_TYPE_VOICE) {
            voiceChangeId = id - 100
        } else if (type == CHANGE_TYPE_BACKGROUND) {
            backgroundChangeId = id
        }
        val status = playStatusLiveData.value?.first ?: 1
        // Playback restarts when the selection changed, or when nothing is playing. For example,
        // picking item 103 sets voiceChangeId to 3; tapping 103 again while playing does nothing,
        // but tapping it while stopped plays it.
        if (!unchanged || status == 1) {
            HLog.i("TAG", "select id -- change:$voiceChangeId, background:$backgroundChangeId")
            clickPlay(false)
        }
    }

    /**
     * With checkPlay true this acts as a toggle and stops playback when it is running. With
     * checkPlay false it always (re)starts playback with the current selection.
     */
    fun clickPlay(checkPlay: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // -1 means no voice effect has been picked, so effect 0 is played instead.
            val fixVoiceChangeId = if (voiceChangeId < 0) 0 else voiceChangeId
            val backgroundPath = BackgroundSound.getSoundPath(backgroundChangeId)
            try {
                val status = playStatusLiveData.value?.first ?: 1
                if (status == 0 && checkPlay) {
                    if (mediaPlayer.isPlaying) mediaPlayer.stop()
                    // Passing -1 to callPlaySound is how this class asks the engine to stop the
                    // voice.
                    voiceChangeControl.callPlaySound(-1)
                    timeDisposable?.dispose()
                    timeDisposable = null
                    // When stopped, the display goes back to the full length of the source
                    // recording.
                    voiceTimeLiveData.postValue(convertTime(sourceTime / 1000))
                    playStatusLiveData.postValue(Pair(1, 0L))
                    return@launch
                }
                playStatusLiveData.postValue(Pair(0, voiceChangeControl.getPlaySoundTime(fixVoiceChangeId)))
                // The last background stops either way, so an empty path leaves background silent.
                if (mediaPlayer.isPlaying) mediaPlayer.stop()
                if (!TextUtils.isEmpty(backgroundPath)) {
                    // The player must be reset before setDataSource, since it only accepts a new
                    // source from the idle state.
                    mediaPlayer.reset()
                    mediaPlayer.setDataSource(backgroundPath)
                    mediaPlayer.prepare()
                    mediaPlayer.start()
                }
                // The background starts first and the voice second. The countdown then runs for
                // the processed sound's length in whole seconds.
                voiceChangeControl.callPlaySound(fixVoiceChangeId)
                startVoiceTime(voiceChangeControl.getPlaySoundTime(fixVoiceChangeId) / 1000)
            } catch (e: Exception) {
                HLog.e(TAG, "call play sound error!!", e)
                // On any failure the timer is dropped and the display and status return to the
                // stopped state, so the UI does not show playback that never began.
                timeDisposable?.dispose()
                voiceTimeLiveData.postValue(convertTime(sourceTime / 1000))
                playStatusLiveData.postValue(Pair(1, 0L))
                BuglyLog.e(TAG, "call play sound error, voiceId-$fixVoiceChangeId, bgPath-$backgroundPath")
            }
        }
    }

    /**
     * The background track and countdown stop and the UI shows stopped before saving starts.
     * Observers then see LOAD, followed by SUCCESS with the saved path or FAIL with an empty path.
     */
    fun saveRecord() {
        if (mediaPlayer.isPlaying) mediaPlayer.stop()
        timeDisposable?.dispose()
        timeDisposable = null
        playStatusLiveData.postValue(Pair(1, 0L))
        voiceTimeLiveData.postValue(convertTime(sourceTime / 1000))
        viewModelScope.launch {
            try {
                HLog.i(TAG, "start save --")
                saveVoiceTypeLiveData.postValue(Pair(VoiceChangerActivity.VOICE_SAVE_LOAD, ""))

                // The save uses the ids exactly as stored, so -1 reaches it when nothing was
                // chosen, unlike clickPlay, which clamps the voice id to 0.
                val changerVoice = SaveChangerVoice(voiceChangeId, backgroundChangeId, sourcePath, voiceChangeControl)
                val path = changerVoice.save()

                saveVoiceTypeLiveData.postValue(Pair(VoiceChangerActivity.VOICE_SAVE_SUCCESS, path))
                HLog.i(TAG, "save finish - $path")
            } catch (e: Exception) {
                saveVoiceTypeLiveData.postValue(Pair(VoiceChangerActivity.VOICE_SAVE_FAIL, ""))
                HLog.e(TAG, "save change voice error!!", e)
            }
        }
    }

    /**
     * The countdown starts at second and drops by one each second until it reaches 0. For example,
     * second = 3 shows 3, then 2, 1 and 0; takeUntil lets the 0 through and then completes. A
     * timer that is already running is disposed first, so only one countdown ever writes to the
     * display.
     */
    private fun startVoiceTime(second: Long) {
        try {
            HLog.i(TAG, "start voice timer -- ${playTimeCounter.get()}:$second")
            timeDisposable?.dispose()
            voiceTimeLiveData.postValue(convertTime(second))
            playTimeCounter.set(second)
            timeDisposable = Flowable.interval(1000L, TimeUnit.MILLISECONDS)
                .map {
                    playTimeCounter.decrementAndGet()
                }.takeUntil { time ->
                    time <= 0
                }.map { time ->
                    convertTime(time)
                }.subscribeOn(Schedulers.newThread())
                .subscribe(
                    { time ->
                        voiceTimeLiveData.postValue(time)
                    }, { throwable ->
                        HLog.e(TAG, "voice timer error", throwable)
                        if (mediaPlayer.isPlaying) mediaPlayer.stop()
                    }, {
                        // Reaching zero means the voice has finished, so the status goes to
                        // stopped and the looping background is halted. Otherwise the completion
                        // listener would keep restarting it.
                        HLog.i(TAG, "voice timer complete")
                        playStatusLiveData.postValue(Pair(1, 0L))
                        if (mediaPlayer.isPlaying) mediaPlayer.stop()
                    },
                )
        } catch (e: Exception) {
            HLog.e(TAG, "startVoiceTime error !!", e)
        }
    }

    /**
     * Builds one item per entry of the parallel name, icon and lock arrays, giving each the id
     * index + 100; index 2 becomes id 102. The first time an id is seen, a row of kind 1 is
     * inserted with the localized name and the default lock. After that the stored lock state is
     * used. A non-empty activeKey unlocks every item and writes that back.
     */
    fun getPeopleSoundEffects() {
        viewModelScope.launch(Dispatchers.IO) {
            val listData = ArrayList<ChangerModelItem>(RecordFileUtil.VOICE_CHANGE_NAME.size)
            for (index in RecordFileUtil.VOICE_CHANGE_NAME.indices) {
                val item = ChangerModelItem(index + 100,
                    RecordFileUtil.VOICE_CHANGE_NAME[index],
                    RecordFileUtil.VOICE_CHANGE_ICON[index],
                    RecordFileUtil.VOICE_CHANGE_LOCK[index]
                )
                val dbTable = dbRepo.changerModelDao()
                val queryData = dbTable.queryChangerModel(item.id)

                if (queryData == null) {
                    val name = App.app.getString(item.nameRes)
                    if (!TextUtils.isEmpty(preRepo.activeKey)) item.lockStatus = false

                    val lockState = if (item.lockStatus) 1 else 0
                    val insertData = ChangerModel(item.id, 1 , name, lockState)
                    dbTable.insert(insertData)
                } else {
                    item.lockStatus = queryData.lockState == 1
                    if (!TextUtils.isEmpty(preRepo.activeKey)) {
                        item.lockStatus = false
                        dbTable.updateLockState(item.id, 0)
                    }
                }
                listData.add(item)
            }
            voiceChangeListLiveData.postValue(listData)
        }
    }

    /**
     * Works like getPeopleSoundEffects, but the ids are the keys of the background sound map, used
     * without an offset. Each key also indexes the background name, icon and lock arrays, and new
     * rows are stored as kind 2.
     */
    fun getBgSoundEffects() {
        viewModelScope.launch(Dispatchers.IO) {
            val listData = ArrayList<ChangerModelItem>()
            val soundMap = BackgroundSound.getSoundMap()
            // Destructuring a map entry with a single name binds only its key.
            for ((index) in soundMap.entries) {
                val item = ChangerModelItem(index,
                    RecordFileUtil.VOICE_BACKGROUND_NAME[index],
                    RecordFileUtil.VOICE_BACKGROUND_ICON[index],
                    RecordFileUtil.VOICE_BACKGROUND_LOCK[index]
                )
                val dbTable = dbRepo.changerModelDao()
                val queryData = dbTable.queryChangerModel(item.id)

                if (queryData == null) {
                    val name = App.app.getString(item.nameRes)
                    if (!TextUtils.isEmpty(preRepo.activeKey)) item.lockStatus = false

                    val lockState = if (item.lockStatus) 1 else 0
                    val insertData = ChangerModel(item.id, 2 , name, lockState)
                    dbTable.insert(insertData)
                } else {
                    item.lockStatus = queryData.lockState == 1
                    if (!TextUtils.isEmpty(preRepo.activeKey)) {
                        item.lockStatus = false
                        dbTable.updateLockState(item.id, 0)
                    }
                }
                listData.add(item)
            }
            backgroundListLiveData.postValue(listData)
        }
    }

    /**
     * The item is unlocked in memory at once, while the database write runs on the IO dispatcher.
     * The result pair (type, 4) is set synchronously with setValue, so this must be called on the
     * main thread.
     */
    fun unlockSoundEffects(voiceChangeItem: ChangerModelItem, type: Int) {
        saveUnlockSoundEffectsData(voiceChangeItem)
        unlockTypeMutableLiveData.value = Pair(type, 4)
    }

    private fun saveUnlockSoundEffectsData(voiceChangeItem: ChangerModelItem) {
        voiceChangeItem.lockStatus = false
        viewModelScope.launch(Dispatchers.IO) {
            val dbTable = dbRepo.changerModelDao()
            dbTable.updateLockState(voiceChangeItem.id, 0)
        }
    }

    /**
     * Splits whole seconds into hours, minutes and seconds for the resource format. For example,
     * 3725 gives 1, 2 and 5.
     */
    private fun convertTime(second: Long): String {
        val hour = second / 3600
        val minute = (second % 3600) / 60
        val seconds = (second % 3600) % 60
        return String.format(Locale.getDefault(), App.app.getString(R.string.record_time_format),
            hour, minute, seconds)
    }

    override fun onCleared() {
        super.onCleared()
        HLog.i(TAG, "ON CLEARED --- ")
        // The countdown is disposed before the engine and player are torn down, so that no timer
        // callback touches a released player.
        disposables.clear()
        timeDisposable?.dispose()
        timeDisposable = null

        // voiceChangeControl is lateinit and stays unset until setAudioSourcePath gets a
        // non-empty path, so it is stopped only once set.
        if (::voiceChangeControl.isInitialized) {
            voiceChangeControl.onStop()
            voiceChangeControl.onDestroy()
        }
        if (mediaPlayer.isPlaying) mediaPlayer.stop()
        // The player is released last; it cannot be used after this point.
        mediaPlayer.release()
    }
}
