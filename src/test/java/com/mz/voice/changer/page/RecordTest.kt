/*
 * Drives the record tab with a WAV file as the audio input. @Before installs that file as the
 * device, accepts the privacy terms, launches the app and opens the tab. The same 录音 button
 * starts, pauses and resumes recording. Tests read the timer text and, after 完成 opens the changer,
 * decode the file at getRecordAudioFile to check its format and length.
 */
package com.mz.voice.changer.page

import android.Manifest
import android.widget.TextView
import apphost.AppHost
import com.mz.voice.changer.AppTestBase
import com.mz.voice.changer.R
import com.mz.voice.changer.common.change.Audio
import com.mz.voice.changer.page.changer.VoiceChangerActivity
import com.mz.voice.changer.page.main.MainActivity
import com.mz.voice.changer.utils.RecordFileUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.File

/** Job 5: recording from the microphone, with pause, resume, re-record, save and the 30 s limit. */
class RecordTest : AppTestBase() {

    /**
     * A getter, so the path is asked of RecordFileUtil on each use.
     */
    private val recording get() = File(RecordFileUtil.getRecordAudioFile())

    @Before
    fun onTheRecordTab() {
        // Feeds tools/start/mic.wav in as the microphone, so recordings hold real, non-zero
        // samples.
        AppHost.installDevice(File("tools/start/mic.wav"))
        preRepo.isSeePrivacy = true
        AppHost.launch()
        AppHost.tap("录音变声")
    }

    /**
     * Timer text in 00:00:00 form. With fixed-width digits, later times also compare larger as
     * strings.
     */
    private fun timeShown() = AppHost.top().findViewById<TextView>(R.id.text_record_time).text.toString()

    @Test
    fun recordAsksForTheMicrophoneAndSaveOpensTheChanger() {
        AppHost.tap("录音")
        // The first tap asks for RECORD_AUDIO, and the answer grants it.
        assertTrue(Manifest.permission.RECORD_AUDIO in AppHost.answerPermission(true)!!)
        AppHost.settle(1500)
        // A second tap pauses, and 重录 appears while paused.
        AppHost.tap("录音")
        assertNotNull(AppHost.find("重录"))
        AppHost.settle(1000)
        val paused = timeShown()
        // Resuming hides 完成, which only shows while paused.
        AppHost.tap("录音")
        assertNull(AppHost.find("完成"))
        AppHost.settle(1500)
        AppHost.tap("录音")
        assertTrue(timeShown() > paused)
        AppHost.tap("完成")

        assertTrue(AppHost.top() is VoiceChangerActivity)
        val audio = Audio.createAudioFromFile(recording)
        assertEquals(16000, audio.sampleRate)
        assertEquals(1, audio.channels)
        // About 1.5 s before the pause plus 1.5 s after it are recorded; the 1 s pause is not. The
        // 2500 to 4500 ms range leaves room for timing.
        assertTrue(audio.durationMs in 2500..4500)
        // Not silent, so the input file really reached the recording.
        assertTrue(audio.samples.any { it.toInt() != 0 })
    }

    @Test
    fun withoutThePermissionNothingIsRecorded() {
        AppHost.tap("录音")
        // When the permission is refused, the timer stays at zero and no file is written.
        AppHost.answerPermission(false)
        AppHost.settle(1000)
        assertEquals("00:00:00", timeShown())
        assertTrue(!recording.exists())
    }

    @Test
    fun reRecordStartsAgainFromZero() {
        AppHost.tap("录音")
        AppHost.answerPermission(true)
        // 2.5 s are recorded and then discarded by 重录. Only the 1.2 s after it remain, so the file
        // is under 2.2 s.
        AppHost.settle(2500)
        AppHost.tap("录音")
        AppHost.tap("重录")
        assertEquals("00:00:00", timeShown())
        AppHost.settle(1200)
        AppHost.tap("录音")
        AppHost.tap("完成")
        assertTrue(Audio.createAudioFromFile(recording).durationMs < 2200)
    }

    @Test
    fun recordingStopsByItselfAt30Seconds() {
        AppHost.tap("录音")
        AppHost.answerPermission(true)
        // No tap stops this recording. The changer opens on its own at the limit, so the test
        // waits up to 40 s.
        assertTrue(waitFor(40_000) { AppHost.top() is VoiceChangerActivity })
        assertTrue(Audio.createAudioFromFile(recording).durationMs in 29_000..31_500)
        // Going back returns to the main screen with the timer reset.
        AppHost.back()
        assertTrue(AppHost.top() is MainActivity)
        assertEquals("00:00:00", timeShown())
    }
}
