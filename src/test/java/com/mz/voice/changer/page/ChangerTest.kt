/*
 * Tests the changer screen on a fixed 3 s recording. Setup writes the recording, waits for the
 * bundled background sounds to be converted, passes consent and opens the changer the way the
 * record tab does. The tests then read each effect's and background's lock from two places: the
 * lock icon in its row and the changer_model row in the database. They tap through unlocking,
 * preview and save, and check the saved file's name and samples.
 */
package com.mz.voice.changer.page

import android.view.View
import android.widget.TextView
import apphost.AppHost
import com.mz.voice.changer.AppTestBase
import com.mz.voice.changer.R
import com.mz.voice.changer.common.change.Audio
import com.mz.voice.changer.common.change.WavWriter
import com.mz.voice.changer.page.changer.VoiceChangerActivity
import com.mz.voice.changer.page.changer.model.BackgroundSound
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.db.DbRepository
import com.mz.voice.changer.utils.RecordFileUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Job 6: the changer's effects and background sounds, their locks, preview and save. */
class ChangerTest : AppTestBase() {

    /**
     * The recording as read back from disk. The save test compares the saved file with it.
     */
    private lateinit var recording: Audio

    /**
     * Reads a row's lockState through the DAO, blocking. 1 means locked and 0 unlocked. Effect
     * rows are 100 plus the index in RecordFileUtil's effect table: 107 is the last effect
     * (locked) and 102 the third (unlocked). Background rows use their sound id.
     */
    private fun lockState(id: Int) = runBlocking {
        AppRepository.getInstance().getRepo(DbRepository::class.java).changerModelDao().queryChangerModel(id)!!.lockState
    }

    /** A 3 s recording from the microphone file, then the changer opened on it as the record tab does. */
    @Before
    fun openChanger() {
        val mic = Audio.createAudioFromFile(File("tools/start/mic.wav"))
        val file = File(RecordFileUtil.getRecordAudioFile()).apply { parentFile.mkdirs() }
        // 48000 samples are 3 s at 16000 Hz mono. copyOf pads with zeros if the microphone file is
        // shorter.
        WavWriter.write(file, mic.samples.copyOf(48000), 16000, 1)
        recording = Audio.createAudioFromFile(file)
        // Start-up converts the four bundled background sounds in the background; the changer
        // needs them all present.
        assertTrue(waitFor { BackgroundSound.getSoundMap().size == 4 })
        preRepo.isSeePrivacy = true
        AppHost.launch()
        open()
    }

    private fun open() {
        // 3000 ms is the length of the recording written above, so the time display starts at
        // 00:00:03.
        VoiceChangerActivity.start(AppHost.top(), RecordFileUtil.getRecordAudioFile(), 3000)
        AppHost.settle()
        // The last effect's label appearing shows the effect list has loaded.
        assertTrue(waitFor { AppHost.find("机器人") != null })
    }

    /**
     * A row counts as locked when the lock icon in the label's parent row is shown.
     */
    private fun locked(name: String): Boolean =
        (AppHost.find(name)!!.parent as View).findViewById<View>(R.id.iv_sound_effect_lock).isShown

    private fun timeShown() = AppHost.top().findViewById<TextView>(R.id.text_time_voice_change).text.toString()

    @Test
    fun effectsAndBackgroundsShowTheirLockStateFromTheDatabase() {
        // The expected list matches RecordFileUtil.VOICE_CHANGE_LOCK, in table order.
        assertEquals(listOf(false, false, false, false, false, true, true, true),
            listOf("原声", "萝莉", "大叔", "小黄人", "慢吞吞", "男变女", "女变男", "机器人").map { locked(it) })
        assertEquals(1, lockState(107))
        assertEquals(0, lockState(102))
        AppHost.tap("背景音")
        assertTrue(waitFor { AppHost.find("铃声") != null })
        assertEquals(listOf(false, false, true, true), listOf("雨声", "海浪", "鸟鸣", "铃声").map { locked(it) })
        assertEquals(1, lockState(3))
    }

    @Test
    fun aLockedEffectIsUnlockedAfterTheAdAndStaysUnlocked() {
        AppHost.tap("机器人")
        // Tapping a locked effect shows the ad placeholder and leaves the lock on until the ad is
        // closed.
        assertNotNull(AppHost.find("激励视频广告（占位）"))
        assertTrue(locked("机器人"))
        AppHost.tap("关闭")
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast())
        assertFalse(locked("机器人"))
        // The database update comes after the toast, so the test waits for it.
        assertTrue(waitFor { lockState(107) == 0 })

        // once the background page listens too, the voice page still hears its own next unlock
        AppHost.tap("背景音")
        // Both pages now listen for unlocks; the next unlock must still reach the voice page.
        AppHost.top().findViewById<View>(R.id.text_human_sound_tab).performClick()
        AppHost.settle()
        AppHost.tap("女变男")
        AppHost.tap("关闭")
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast())
        assertFalse(locked("女变男"))

        AppHost.back()
        open()
        assertFalse(locked("机器人"))
        // Reopening reads the locks from the database again. The unlocked effect stays unlocked,
        // and an effect never unlocked stays locked.
        assertTrue(locked("男变女"))
    }

    @Test
    fun aChangerOpenedWithoutARecordingClosesCleanly() {
        // An empty path with 0 ms opens a second changer. After back, the changer from setup must
        // still be on top.
        VoiceChangerActivity.start(AppHost.top(), "", 0)
        AppHost.settle()
        AppHost.back()
        assertTrue(AppHost.top() is VoiceChangerActivity)
    }

    @Test
    fun previewPlaysTheEffectWithTheBackgroundAndCountsDown() {
        AppHost.tap("大叔")
        // During playback the display counts down from 00:00:03 but has not reached 00:00:00.
        assertTrue(waitFor { timeShown() != "00:00:03" && timeShown() != "00:00:00" })
        AppHost.tap("背景音")
        AppHost.tap("雨声")
        assertTrue(AppHost.events.any { it.startsWith("played: ${BackgroundSound.getSoundMap()[0]}") })

        AppHost.tap("试听")
        // Preview shows the full length again.
        assertEquals("00:00:03", timeShown())
    }

    @Test
    fun saveWritesTheChangedVoiceWithItsBackgroundAndShowsSuccess() {
        AppHost.tap("大叔")
        AppHost.tap("背景音")
        AppHost.tap("海浪")
        AppHost.tap("保存")
        assertTrue(waitFor(15_000) { AppHost.find("保存成功") != null })

        val saved = File(RecordFileUtil.getRecordChangeDir()).listFiles()!!.single()
        // The name follows RecordFileUtil.getRecordChangeFile: effect, background, a millisecond
        // timestamp, .wav.
        assertTrue(saved.name.matches(Regex("大叔_海浪_\\d+\\.wav")))
        val changed = Audio.createAudioFromFile(saved).samples
        val effectOnly = Audio.createAudioFromFile(File(RecordFileUtil.getVoiceChangeFile())).samples
        assertFalse(changed.contentEquals(recording.samples.copyOf(changed.size)))
        assertEquals(effectOnly.size, changed.size)
        // The saved file differs from the recording. It has the length of the effect-only file but
        // different samples, so the background was mixed in.
        assertFalse(changed.contentEquals(effectOnly))
        AppHost.tap("知道了")
    }

    @Test
    fun aFailedSaveShowsTheFailureDialog() {
        // With the recording gone the save cannot succeed, and no file may be left in the saved
        // folder.
        File(RecordFileUtil.getRecordAudioFile()).delete()
        AppHost.tap("保存")
        assertTrue(waitFor { AppHost.find("保存失败") != null })
        assertTrue(File(RecordFileUtil.getRecordChangeDir()).listFiles().isNullOrEmpty())
    }
}
