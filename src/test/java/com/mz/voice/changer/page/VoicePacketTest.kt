/*
 * Checks voice packet browsing against the local server. startServer returns that server's data
 * folder, and @Before keeps it in data so a test can remove or add served files. openFunnyList
 * goes from launch to the 搞笑 list and closes the interstitial ad. Every check on a packet reads
 * its row back through the DAO with packet(id). Tapping a row downloads the file into
 * getVoicePacketDir, stores its local path and length in the row, and plays it. Collecting goes
 * through a rewarded ad first.
 */
package com.mz.voice.changer.page

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import apphost.AppHost
import com.mz.voice.changer.AppTestBase
import com.mz.voice.changer.R
import com.mz.voice.changer.page.packetlist.VoicePacketListActivity
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.db.DbRepository
import com.mz.voice.changer.repo.db.table.voicepacket.VoicePacketBean
import com.mz.voice.changer.utils.RecordFileUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CountDownLatch

/** Jobs 3 and 4: voice packet categories, the list of a category, play, collect, share. */
class VoicePacketTest : AppTestBase() {

    private lateinit var data: File

    private val dao get() = AppRepository.getInstance().getRepo(DbRepository::class.java).voicePacketDao()

    /**
     * Blocking read of one row, or null when no row has that id.
     */
    private fun packet(id: Int): VoicePacketBean? = runBlocking { dao.queryById(id) }

    @Before
    fun agreed() {
        preRepo.isSeePrivacy = true
        data = startServer()
    }

    /** From the main screen to the list of 吃鸡专用/搞笑, past its interstitial ad. */
    private fun openFunnyList() {
        AppHost.launch()
        assertTrue(waitFor { AppHost.find("搞笑") != null })
        AppHost.tap("搞笑")
        assertTrue(AppHost.top() is VoicePacketListActivity)
        // tap returns whether a view with that text was found, so this fails if no ad appeared.
        assertTrue(AppHost.tap("关闭"))
        // 快跑 is the third packet, so once it shows the list has loaded.
        assertTrue(waitFor { AppHost.find("快跑") != null })
    }

    /**
     * Null unless the play progress bar exists and is visible.
     */
    private fun progress(): ProgressBar? =
        AppHost.findById("progress_voice_packet_play")?.takeIf { it.visibility == View.VISIBLE } as? ProgressBar

    @Test
    fun categoryPagesComeFromTheServerAndLaterFromTheCache() {
        AppHost.launch()
        assertTrue(waitFor { AppHost.find("搞笑") != null })
        assertNotNull(AppHost.find("开黑"))
        val logo = AppHost.findById("iv_voice_two") as ImageView
        // The category logo loads asynchronously from the server.
        assertTrue(waitFor { logo.drawable != null })
        // The category page is cached in the config folder, in a file named after the top
        // category.
        assertTrue(File(RecordFileUtil.getConfigDir(), "吃鸡专用").readText().contains("搞笑"))

        // With the server stopped and the activity finished, a fresh launch still shows 搞笑, which
        // can only come from that cache.
        AppHost.stopServer()
        AppHost.top().finish()
        AppHost.settle()
        AppHost.launch()
        assertTrue(waitFor { AppHost.find("搞笑") != null })
    }

    @Test
    fun aCategoryListsItsPacketsAndTappingOneDownloadsAndPlaysIt() {
        openFunnyList()
        assertEquals("搞笑", AppHost.top().findViewById<android.widget.TextView>(R.id.tv_voice_packet_list_title).text)
        assertNotNull(AppHost.find("哈哈"))
        assertNotNull(AppHost.find("大吉大利"))

        AppHost.tap("哈哈")
        // The progress bar moving shows the download is under way.
        assertTrue(waitFor { (progress()?.progress ?: 0) > 0 })
        val stored = packet(1001)!!
        // The download lands directly in the voice packet folder. Its length, between 1000 and
        // 3000 ms, is stored as voiceTime.
        assertEquals(File(RecordFileUtil.getVoicePacketDir()), File(stored.pathLocal).parentFile)
        assertTrue(stored.voiceTime in 1000..3000)
        assertTrue(AppHost.events.any { it.startsWith("played: ${stored.pathLocal}") })

        // Only events after this index count. The second tap plays again, and the folder still
        // holds a single file, so the packet is not downloaded twice.
        val seen = AppHost.events.size
        AppHost.tap("哈哈")
        assertTrue(waitFor { AppHost.events.drop(seen).any { it.startsWith("played: ") } })
        assertEquals(listOf(File(stored.pathLocal)), File(RecordFileUtil.getVoicePacketDir()).listFiles()!!.toList())
    }

    @Test
    fun collectingWaitsForTheRewardedAdAndUncollectingUndoesIt() {
        openFunnyList()
        val count = packet(1001)!!.collectCount
        // Collecting first shows the rewarded ad, and the row is unchanged until the ad is closed.
        AppHost.tap("收藏")
        assertNotNull(AppHost.find("激励视频广告（占位）"))
        assertEquals(0, packet(1001)!!.collectState)

        // Closing the ad sets the state to 1, adds one to the count and shows a success toast.
        AppHost.tap("关闭")
        assertTrue(waitFor { packet(1001)!!.collectState == 1 })
        assertEquals(count + 1, packet(1001)!!.collectCount)
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())

        // Every Dispatchers.IO thread is held while the tap runs, so the row's own update on the
        // main thread comes before any background work, as it does on a slow machine.
        val held = Runtime.getRuntime().availableProcessors().coerceAtLeast(64)
        // Each coroutine counts down once it is running, so await returns only when all held of
        // them are blocked on gate.
        val started = CountDownLatch(held)
        val gate = CountDownLatch(1)
        // Dispatchers.IO has max(64, core count) threads by default, so held coroutines blocked on
        // gate occupy every one of them.
        repeat(held) { CoroutineScope(Dispatchers.IO).launch { started.countDown(); gate.await() } }
        started.await()
        // Uncollecting needs no ad. The gate opens only after the tap returns, so the screen's own
        // changes come first.
        AppHost.tap("收藏")
        gate.countDown()
        assertNull(AppHost.find("激励视频广告（占位）"))
        // The state returns to 0 and the count to its value before collecting.
        assertTrue(waitFor { packet(1001)!!.collectState == 0 })
        assertEquals(count, packet(1001)!!.collectCount)
    }

    @Test
    fun aPacketMissingOnTheServerShowsTheNetworkErrorAndNoProgress() {
        openFunnyList()
        // Removing the served file makes the download fail.
        File(data, "yuyin/吃鸡专用/搞笑/v_1001_哈哈.mp3").delete()
        AppHost.tap("哈哈")
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == AppHost.app.getString(R.string.play_net_error) })
        AppHost.settle()
        // Progress is back at 0, the loading view is gone, and pathLocal is still empty.
        assertEquals(0, progress()!!.progress)
        assertNull(AppHost.findById("voice_play_loading"))
        assertEquals("", packet(1001)!!.pathLocal)
    }

    @Test
    fun shareCountsTheShareAndOpensTheShareTips() {
        openFunnyList()
        val shares = packet(1001)!!.shareCount
        AppHost.tap("分享")
        assertNotNull(AppHost.find("分享小贴士"))
        // The share count is raised by one in the background, so the test waits for it.
        assertTrue(waitFor { packet(1001)!!.shareCount == shares + 1 })
    }

    @Test
    fun malformedFileNamesAreLeftOutAndAReloadKeepsWhatTheUserDid() {
        val dir = File(data, "yuyin/吃鸡专用/搞笑")
        // Copies under names that break the v_<number>_ pattern: one has no id and one has a
        // non-numeric id.
        File(dir, "v_1003_快跑.mp3").copyTo(File(dir, "noid.mp3"))
        File(dir, "v_1003_快跑.mp3").copyTo(File(dir, "v_x_坏.mp3"))
        openFunnyList()
        // Only the three well-formed files become rows, in id order.
        assertEquals(listOf(1001, 1002, 1003), runBlocking { dao.queryByCategory("吃鸡专用/搞笑") }!!.map { it.id })

        AppHost.tap("哈哈")
        assertTrue(waitFor { packet(1001)!!.pathLocal.isNotEmpty() })
        AppHost.tap("收藏")
        AppHost.tap("关闭")
        assertTrue(waitFor { packet(1001)!!.collectState == 1 })
        val before = packet(1001)!!

        // Reopening the list reloads it from the server. The row must keep its local path and
        // collect state, compared whole with equals.
        AppHost.back()
        AppHost.tap("搞笑")
        AppHost.tap("关闭")
        assertTrue(waitFor { AppHost.find("快跑") != null })
        AppHost.settle()
        assertEquals(before, packet(1001))
        assertFalse(AppHost.find("哈哈") == null)
    }
}
