/*
 * Calls the server API and the download path of NetRepository against the local server started
 * before each test. Endpoint results are checked against the data the server serves. A request the
 * server answers with status 400 surfaces as NetRequestException. Two downloads, one of a present
 * file and one of a missing file, report through one DownloadItemListener into a shared list.
 */
package com.mz.voice.changer.repo.net

import apphost.AppHost
import com.liulishuo.okdownload.DownloadTask
import com.mz.voice.changer.AppTestBase
import com.mz.voice.changer.common.model.DownloadItem
import com.mz.voice.changer.page.vip.model.WeiXinPayData
import com.mz.voice.changer.repo.AppRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import java.io.File

/** The server API through ApiServiceCall, and downloads through okdownload, against the server stand-in. */
class NetTest : AppTestBase() {

    /**
     * A getter, so the repository is looked up again on each use.
     */
    private val net get() = AppRepository.getInstance().getRepo(NetRepository::class.java)

    @Before
    fun server() {
        startServer()
    }

    @Test
    fun eachEndpointGivesItsData() = runBlocking {
        val api = net.api
        val subs = api.voicePacketCategoryFirstLevel("吃鸡专用")
        // The first level lists the subcategories of 吃鸡专用. Each subcategory carries a logo path
        // and its parent's name.
        assertEquals(listOf("开黑", "搞笑"), subs.map { it.name })
        assertEquals("/logo/吃鸡专用/搞笑.png", subs[1].logo)
        assertEquals("吃鸡专用", subs[1].categoryName)
        // A category's contents come back as file names in v_<id>_<name>.mp3 form.
        assertEquals(listOf("v_1001_哈哈.mp3", "v_1002_大吉大利.mp3", "v_1003_快跑.mp3"), api.voicePacketCategory("吃鸡专用/搞笑"))

        // A successful login has state 0, and its message is passed on to the order and pay-result
        // calls.
        val user = api.login(3, "bob", "pwd")
        assertEquals(0, user.state)
        val order = api.preOrderWeiXin(user.message)
        assertEquals(1, order.code)
        // The order message is JSON, decoded with the app's Moshi into WeiXinPayData for its order
        // id.
        val pay = AppRepository.getInstance().moshi.adapter(WeiXinPayData::class.java).fromJson(order.message)!!
        assertEquals(3, api.queryPayResult(user.message, pay.orderid).code)
        assertEquals(0, api.checkActiveKey("ANY-KEY").state)
    }

    @Test
    fun aCodeOtherThan200IsARequestException() = runBlocking {
        try {
            // Empty credentials get status 400, and the call throws NetRequestException carrying
            // that code.
            net.getApi().login(3, "", "")
            fail()
        } catch (e: NetRequestException) {
            assertEquals(400, e.code)
        }
    }

    @Test
    fun downloadsLandInTheFolderOrReportTheError() {
        val dir = File(AppHost.app.cacheDir, "dl")
        // The completion callback adds a File and the error callback adds the Exception, so two
        // entries mean both downloads have ended.
        val results = ArrayList<Any>()
        val listener = object : DownloadItemListener() {
            override fun completed(task: DownloadTask) { results.add(task.file!!) }
            override fun error(task: DownloadTask, e: Exception) { results.add(e) }
        }
        net.download(DownloadItem("http://voicepacks.example/yuyin/吃鸡专用/搞笑/v_1001_哈哈.mp3", dir, "a.mp3"), listener)
        net.download(DownloadItem("http://voicepacks.example/yuyin/吃鸡专用/搞笑/v_9_missing.mp3", dir, "b.mp3"), listener)
        // Polls at most 100 times, 50 ms each, and stops waiting once both results are in.
        repeat(100) { if (results.size < 2) AppHost.settle(50) }
        val file = results.filterIsInstance<File>().single()
        assertEquals(File(dir, "a.mp3"), file)
        // The downloaded size matches the file in the server's data folder.
        assertEquals(File("stubs/server/data/yuyin/吃鸡专用/搞笑/v_1001_哈哈.mp3").length(), file.length())
        assertTrue(results.any { it is Exception })
        // The failed download leaves no file behind.
        assertTrue(!File(dir, "b.mp3").exists())
    }
}
