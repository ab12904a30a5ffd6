/*
 * Drives the saved-voices screen through AppHost. The @Before step writes two WAV files of
 * different lengths and modification times into the changed-recordings folder, marks the privacy
 * terms as accepted and opens the list, so every test starts with both rows shown. Tests act by
 * tapping labels and check the result in three places: the visible rows (read by names), the files
 * on disk under dir, and the voice packet table reached through dao. pullToRefresh calls the
 * layout's listener directly instead of swiping, so files or rows added after the screen opened
 * can be brought in.
 */
package com.mz.voice.changer.page

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import apphost.AppHost
import com.mz.voice.changer.AppTestBase
import com.mz.voice.changer.R
import com.mz.voice.changer.common.ThirdRecordingMonitor
import com.mz.voice.changer.common.change.WavWriter
import com.mz.voice.changer.page.audiorepo.AudioRepoActivity
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.db.DbRepository
import com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketBean
import com.mz.voice.changer.utils.RecordFileUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 7 and 13: my saved voices and favourites, and sharing a voice into a chat app. */
class MyAudioTest : AppTestBase() {

    /**
     * A getter, so it is read again on each access and follows whatever folder RecordFileUtil
     * reports at that moment.
     */
    private val dir get() = File(RecordFileUtil.getRecordChangeDir())
    /**
     * Also a getter: the repository and its DAO are looked up again on each use.
     */
    private val dao get() = AppRepository.getInstance().getRepo(DbRepository::class.java).voicePacketDao()

    /** A saved change of the given length, modified at the given time. */
    private fun saved(name: String, seconds: Int, modified: Long) = File(dir, name).apply {
        // The file is mono at 16000 frames per second, so seconds = 2 gives 32000 samples. Each
        // sample is (index % 50) * 100, a sawtooth from 0 to 4900, so the file is not silent.
        WavWriter.write(this, ShortArray(16000 * seconds) { (it % 50 * 100).toShort() }, 16000, 1)
        // Set after writing, because writing the file updates its modification time. The tests
        // expect the newest file first, so 2_000_000 must sort ahead of 1_000_000.
        setLastModified(modified)
    }

    @Before
    fun openMyVoices() {
        // The two-second file is made the newer one, so it heads the list. Its name without the
        // extension is what the rename test expects to see in the dialog.
        saved("萝莉_1.wav", 1, 1_000_000)
        saved("大叔_海浪_2.wav", 2, 2_000_000)
        // Marks the privacy terms as accepted, so launch needs no consent tap.
        preRepo.isSeePrivacy = true
        AppHost.launch()
        AppHost.tap("我的声音")
        assertTrue(AppHost.top() is AudioRepoActivity)
        // The list loads asynchronously, so the test waits for a row instead of asserting at once.
        assertTrue(waitFor { AppHost.find("萝莉_1.wav") != null })
    }

    /**
     * Collects the name text of every row across all windows, in view order, so the order of the
     * list can be asserted.
     */
    private fun names(): List<String> = AppHost.windows().flatMap { AppHost.allViews(it) }
        .filter { it.id == R.id.text_name_voice }.map { (it as TextView).text.toString() }

    private fun pullToRefresh(id: Int) {
        val layout = AppHost.top().findViewById<SwipeRefreshLayout>(id)
        // mListener is private in SwipeRefreshLayout, so reflection is used to reach the listener
        // the screen registered.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // Set before calling the listener, so the wait below passes only once the screen's reload
        // turns refreshing off again.
        layout.isRefreshing = true
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(waitFor { !layout.isRefreshing })
    }

    @Test
    fun savedChangesAreListedNewestFirstAndPlayWithTheTimeLeft() {
        // Newest first: the later-modified two-second file heads the list. 00:02 is its length
        // shown as minutes and seconds.
        assertEquals(listOf("大叔_海浪_2.wav", "萝莉_1.wav"), names())
        assertNotNull(AppHost.find("00:02"))
        AppHost.tap("大叔_海浪_2.wav")
        // Playback shows up as an event whose text starts with the file's path.
        assertTrue(AppHost.events.any { it.startsWith("played: " + File(dir, "大叔_海浪_2.wav").path) })
        // While the file plays, the shown time counts down from 00:02 to 00:01.
        assertTrue(waitFor { AppHost.find("00:01") != null })
        // A second tap on the playing row stops it, and the full length is shown again.
        AppHost.tap("大叔_海浪_2.wav")
        assertNotNull(AppHost.find("00:02"))
    }

    @Test
    fun renameKeepsTheExtensionAndAnEmptyNameChangesNothing() {
        // Each call opens the dialog for the newest file, checks that the field holds the name
        // without .wav, then confirms with the platform's OK label.
        fun rename(to: String) {
            AppHost.tap("重命名")
            // single() fails if the top window holds no edit field or more than one.
            val edit = AppHost.allViews(AppHost.windows().last()).filterIsInstance<EditText>().single()
            assertEquals("大叔_海浪_2", edit.text.toString())
            edit.setText(to)
            AppHost.tap(AppHost.app.getString(android.R.string.ok))
        }
        // A name of spaces only counts as empty, so the file keeps its old name.
        rename("  ")
        assertTrue(File(dir, "大叔_海浪_2.wav").exists())
        // The typed name gets the .wav extension back, and the old file no longer exists.
        rename("给朋友")
        assertTrue(File(dir, "给朋友.wav").exists())
        assertFalse(File(dir, "大叔_海浪_2.wav").exists())
        assertNotNull(AppHost.find("给朋友.wav"))
    }

    @Test
    fun deleteRemovesTheFileAndTheRowAndPullToRefreshReloads() {
        // The assertions show that the removed file is the top row's, the two-second one.
        AppHost.tap("删除")
        assertEquals(listOf("萝莉_1.wav"), names())
        assertFalse(File(dir, "大叔_海浪_2.wav").exists())

        // This file is written after the screen loaded and is newer than both others. It appears
        // only after a refresh, and then at the top.
        saved("机器人_3.wav", 1, 3_000_000)
        pullToRefresh(R.id.refresh_change_list)
        assertEquals(listOf("机器人_3.wav", "萝莉_1.wav"), names())
    }

    @Test
    fun tabsAndPagerFollowEachOther() {
        // Page 0 of the pager is the saved changes and page 1 the favourites, matching the two tab
        // labels.
        val pager = AppHost.top().findViewById<ViewPager2>(R.id.pager_audio_list)
        AppHost.tap("收藏语音")
        // Tapping a tab moves the pager.
        assertEquals(1, pager.currentItem)
        // Moving the pager directly must update the tabs. settle lets the page-change callback run
        // before the sizes are read.
        pager.currentItem = 0
        AppHost.settle()
        val mine = AppHost.find("我的变声") as TextView
        val favourites = AppHost.find("收藏语音") as TextView
        // The selected tab is drawn with a larger text size than the other.
        assertTrue(mine.textSize > favourites.textSize)
    }

    @Test
    fun favouritesPlayDownloadingTheFileFirstAndUncollect() {
        startServer()
        val url = "http://voicepacks.example/yuyin/吃鸡专用/搞笑/v_1001_哈哈.mp3"
        // The row is inserted directly as a collected packet with a collect count of 800 and no
        // local copy, so it is listed in favourites without any collect step.
        runBlocking { dao.insert(VoicePacketBean(1001, "哈哈", 0, url, "", 1, 5, 800, 20, "吃鸡专用/搞笑")) }
        AppHost.tap("收藏语音")
        // The favourites list loaded before the insert, so it is refreshed to pick up the row.
        pullToRefresh(R.id.refresh_favorite_list)
        AppHost.tap("哈哈")
        // With no local copy yet, the first play streams the remote URL while the file is
        // downloaded and pathLocal is set.
        assertTrue(AppHost.events.any { it.startsWith("played: $url") })
        assertTrue(waitFor { runBlocking { dao.queryById(1001) }!!.pathLocal.startsWith(RecordFileUtil.getVoicePacketDir()) })
        // Gives the first playback and the download time to finish before the second tap.
        AppHost.settle(2500)
        AppHost.tap("哈哈")
        val local = File(runBlocking { dao.queryById(1001) }!!.pathLocal)
        // The second play uses the local file.
        assertTrue(waitFor { AppHost.events.any { it.startsWith("played: ${local.path}") } })
        // The folder holds exactly that one file, so nothing was downloaded twice.
        assertEquals(listOf(local), File(RecordFileUtil.getVoicePacketDir()).listFiles()!!.toList())

        // Uncollecting sets the state to 0 and lowers the count by one, from 800 to 799.
        AppHost.tap("收藏")
        assertTrue(waitFor { runBlocking { dao.queryById(1001) }!!.collectState == 0 })
        assertEquals(799, runBlocking { dao.queryById(1001) }!!.collectCount)
        // After a refresh the uncollected row is no longer listed.
        pullToRefresh(R.id.refresh_favorite_list)
        assertNull(AppHost.find("哈哈"))
    }

    @Test
    fun shareShowsTheTipsUntilToldNotToThenTheWindowOpensTheChatApp() {
        // While voiceShareHelpFirst is false, sharing first shows the tips. Going on from there
        // opens the share window.
        AppHost.tap("分享")
        assertNotNull(AppHost.find("分享小贴士"))
        AppHost.tap("去分享")
        assertNotNull(AppHost.find("分享到"))
        AppHost.tap("微信")
        // No chat app is installed on the test device, so picking it gives a toast instead of
        // leaving the app. The preference stays false because 不再提示 was not ticked.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
        assertFalse(preRepo.voiceShareHelpFirst)

        AppHost.tap("分享")
        // Ticking 不再提示 before going on stores true.
        AppHost.tap("不再提示")
        AppHost.tap("去分享")
        assertTrue(preRepo.voiceShareHelpFirst)
        // Cancel closes the share window.
        AppHost.tap(AppHost.app.getString(R.string.cancel))
        assertNull(AppHost.find("分享到"))

        // Registers a launcher activity for this package, so the package manager reports the chat
        // app as installed.
        val qq = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Main")
        shadowOf(AppHost.app.packageManager).addActivityIfNotPresent(qq)
        shadowOf(AppHost.app.packageManager).addIntentFilterForActivity(qq,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        AppHost.tap("分享")
        // With the preference now true, the tips are skipped and the share window opens directly.
        assertNull(AppHost.find("分享小贴士"))
        AppHost.tap("QQ")
        // Picking the now-installed app launches its main activity outside this app.
        assertTrue(AppHost.events.contains("opened outside the app: com.tencent.mobileqq/.Main"))
    }

    @Test
    fun aSharedClipPlaysOnceWhenAnotherAppStartsRecording() {
        // Set beforehand so the tap goes straight to the share window, with no tips.
        preRepo.voiceShareHelpFirst = true
        AppHost.tap("分享")
        val clip = File(dir, "大叔_海浪_2.wav").path
        // Sharing hands the row's file to ThirdRecordingMonitor, which keeps it until another app
        // records.
        assertEquals(clip, ThirdRecordingMonitor.getInstance().voiceSharePath)
        // When another app starts recording, the clip is played.
        AppHost.otherAppRecords(true)
        assertTrue(waitFor { AppHost.events.any { it.startsWith("played: $clip") } })
        // Counted after the first play. A second start of recording must not raise this count,
        // because the clip plays only once.
        val played = AppHost.events.count { it.startsWith("played: $clip") }
        AppHost.otherAppRecords(false)
        AppHost.otherAppRecords(true)
        AppHost.settle(1000)
        assertEquals(played, AppHost.events.count { it.startsWith("played: $clip") })
    }
}
