package com.mz.voice.changer.common.recorder

import com.mz.voice.changer.utils.RecordFileUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The recorder of the record screen: it records into RecordFileUtil.getRecordAudioFile() and
 * reports the recorded time.
 */
class AudioRecorderExt : AudioRecorder() {

    /**
     * Every call starts over in the same file.
     */
    fun startRecord() = start(RecordFileUtil.getRecordAudioFile())

    fun pauseRecord() = pause()

    fun resumeRecord() = resume()

    fun stopRecord() = stop()

    /** Calls back on the main thread every 100 ms with the time recorded so far. */
    fun subscribeTimer(callback: (RecordTime) -> Unit): Disposable {
        // The timer keeps ticking after stop and then shows the final length. The caller must
        // dispose it, for example when the screen goes away.
        return Flowable.interval(100, TimeUnit.MILLISECONDS)
            .map { RecordTime(getRecordMillis()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { callback(it) }
    }
}
