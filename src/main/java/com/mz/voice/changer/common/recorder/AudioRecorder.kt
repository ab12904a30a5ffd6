/*
 * Records the microphone as 16 kHz mono 16-bit PCM on a worker thread, into a file that starts
 * with a WAV header written with a zero size. When capture ends, the byte count goes to
 * WavWriter.updateSizes. start opens the AudioRecord and launches the worker, while pause and
 * resume only flip the volatile status that the worker checks after each read. stop sets STOPPED
 * and waits for the worker to close the file and release the recorder.
 */
package com.mz.voice.changer.common.recorder

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.NoiseSuppressor
import com.mz.voice.changer.common.change.WavWriter
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.preference.PreRepository
import com.mz.voice.changer.utils.FileUtils
import com.mz.voice.changer.utils.HLog
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Records the microphone into a 16-bit mono WAV file; a pause keeps the file open and the time
 * recorded so far.
 */
open class AudioRecorder {

    /** A recorded length: millis is the whole length in ms, the others split it up. */
    class RecordTime(
        val hours: Long = 0,
        val minutes: Long = 0,
        val seconds: Long = 0,
        val millis: Long = 0
    ) {
        /**
         * Example: 3,725,500 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, with
         * millis kept as the whole length.
         */
        constructor(millis: Long) : this(millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis)
    }

    /**
     * Written on the caller's thread and read by the worker on every pass of its loop, hence
     * volatile.
     */
    @Volatile
    private var status = RecordStatus.NO_INIT

    @Volatile
    private var recordedBytes = 0L
    private var audioRecord: AudioRecord? = null
    private var worker: Thread? = null

    fun getRecordStatus(): RecordStatus = status

    /** The length recorded so far, pauses left out. */
    fun getRecordMillis(): Long = recordedBytes * 1000 / (SAMPLE_RATE * 2)

    @SuppressLint("MissingPermission")
    fun start(path: String) {
        // A second start while recording or paused is ignored; from NO_INIT or STOPPED it begins a
        // new file.
        if (status == RecordStatus.RECORDING || status == RecordStatus.PAUSE) return
        val file = File(path)
        FileUtils.createOrExistsFile(file)
        // The buffer is at least SAMPLE_RATE / 5 = 3200 bytes, which is 100 ms of audio at 32000
        // bytes per second. This floor also replaces a negative error value from getMinBufferSize.
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            .coerceAtLeast(SAMPLE_RATE / 5)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        if (AppRepository.getInstance().getRepo(PreRepository::class.java).noiseReduction > 0 && NoiseSuppressor.isAvailable()) {
            NoiseSuppressor.create(record.audioSessionId)?.enabled = true
        }
        audioRecord = record
        recordedBytes = 0
        record.startRecording()
        // Must be set before the worker starts, because after an earlier stop the status is still
        // STOPPED and the loop would end at once.
        status = RecordStatus.RECORDING
        worker = Thread({ capture(record, file, bufferSize) }, "AudioRecorder").apply { start() }
    }

    fun pause() {
        if (status == RecordStatus.RECORDING) status = RecordStatus.PAUSE
    }

    fun resume() {
        if (status == RecordStatus.PAUSE) status = RecordStatus.RECORDING
    }

    /** Ends the recording and completes the WAV file. */
    fun stop() {
        if (status != RecordStatus.RECORDING && status != RecordStatus.PAUSE) return
        status = RecordStatus.STOPPED
        // Blocks until the worker has finished the file, so the file is complete when stop
        // returns.
        worker?.join()
        worker = null
    }

    private fun capture(record: AudioRecord, file: File, bufferSize: Int) {
        val buffer = ByteArray(bufferSize)
        try {
            BufferedOutputStream(FileOutputStream(file)).use { out ->
                WavWriter.writeHeader(out, SAMPLE_RATE, 1, 0)
                while (status != RecordStatus.STOPPED) {
                    val read = record.read(buffer, 0, buffer.size)
                    // while paused the microphone is read and dropped
                    if (read > 0 && status == RecordStatus.RECORDING) {
                        out.write(buffer, 0, read)
                        recordedBytes += read
                    }
                }
            }
            // Runs after use has closed the stream, so every written byte is already in the file.
            WavWriter.updateSizes(file, recordedBytes)
        } catch (e: Exception) {
            HLog.e("AudioRecorder", "record error", e)
        } finally {
            // Runs on success and failure alike, so the microphone is released even when writing
            // throws.
            record.stop()
            record.release()
            audioRecord = null
        }
    }

    companion object {
        const val SAMPLE_RATE = 16000
    }
}
