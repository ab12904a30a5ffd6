/*
 * Probes the microphone: opens a mono 16-bit AudioRecord at the recorder's sample rate, starts it
 * and reads one buffer; an exception, no recording state or an empty read gives false, and the
 * recorder is always released.
 */
package com.mz.voice.changer.common

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.mz.voice.changer.common.recorder.AudioRecorder

object CheckAudio {

    /**
     * True when the microphone can be opened and gives sound data, false when another app holds it
     * or recording is refused.
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun isHasAudio(): Boolean {
        val rate = AudioRecorder.SAMPLE_RATE
        // A negative error code from getMinBufferSize, or any smaller minimum, is replaced by rate
        // / 10 bytes.
        val size = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            .coerceAtLeast(rate / 10)
        var record: AudioRecord? = null
        return try {
            record = AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size)
            record.startRecording()
            record.recordingState == AudioRecord.RECORDSTATE_RECORDING && record.read(ByteArray(size), 0, size) > 0
        } catch (e: Exception) {
            false
        } finally {
            record?.release()
        }
    }
}
