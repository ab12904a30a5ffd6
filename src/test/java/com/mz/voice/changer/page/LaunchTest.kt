/*
 * Tests start-up and the consent flow on a fresh device for each test. It covers first launch,
 * later launches, the agreement links, the disagree path, the main screen's pager with its bottom
 * navigation, reopening by broadcast, and the conversion of bundled sounds at start-up. Consent is
 * either left unset, so the splash asks for it, or set through PreRepository before
 * AppHost.launch().
 */
package com.mz.voice.changer.page

import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import apphost.AppHost
import com.mz.voice.changer.AppTestBase
import com.mz.voice.changer.R
import com.mz.voice.changer.page.changer.model.BackgroundSound
import com.mz.voice.changer.page.main.MainActivity
import com.mz.voice.changer.page.splash.SplashInitActivity
import com.mz.voice.changer.page.web.WebActivity
import com.mz.voice.changer.utils.HomeReceiverUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Jobs 1, 2, 14 and 15: consent, the main screen, the web page, start-up. */
class LaunchTest : AppTestBase() {

    @Test
    fun firstLaunchAsksConsentAndAgreeingReachesTheMainScreen() {
        AppHost.launch()
        assertTrue(AppHost.top() is SplashInitActivity)
        assertNotNull(AppHost.find("《用户协议》和《隐私协议》"))
        assertTrue(AppHost.tap("同意"))
        assertTrue(AppHost.top() is MainActivity)
        // Agreeing stores a single flag; the two getters read it in opposite senses.
        assertTrue(preRepo.isSeePrivacy)
        assertFalse(preRepo.isNoAgreePrivacy)
    }

    @Test
    fun laterLaunchesGoStraightToTheMainScreen() {
        // Clearing "no agree" stores agreement, so launch skips the consent dialog.
        preRepo.isNoAgreePrivacy = false
        AppHost.launch()
        assertTrue(AppHost.top() is MainActivity)
        // A single activity on the stack means the splash did not stay underneath.
        assertEquals(1, AppHost.stack.size)
    }

    @Test
    fun consentLinksOpenTheWebPageWithItsTitleAndUrl() {
        AppHost.launch()
        assertTrue(AppHost.tapLink("隐私协议"))
        val web = AppHost.top() as WebActivity
        assertEquals("隐私协议", web.findViewById<Toolbar>(R.id.tool_bar).title)
        val page = AppHost.allViews(web.window.decorView).filterIsInstance<WebView>().single()
        // The URL comes from the test's configuration.
        assertEquals("https://agreement.example/privacy?pub=1", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun disagreeOffersToGoBackOrToExit() {
        AppHost.launch()
        AppHost.tap("不同意")
        assertTrue(AppHost.tap("返回查看"))
        // Going back to read closes the disagree dialog, including its exit button, and shows the
        // consent again.
        assertNull(AppHost.find("退出应用"))
        assertNotNull(AppHost.find("《用户协议》和《隐私协议》"))
        AppHost.tap("不同意")
        AppHost.tap("退出应用")
        // Exiting empties the stack without storing consent.
        assertTrue(AppHost.stack.isEmpty())
        assertFalse(preRepo.isSeePrivacy)
    }

    @Test
    fun bottomNavigationAndPagesFollowEachOther() {
        preRepo.isSeePrivacy = true
        val main = AppHost.launch()
        val pager = main.findViewById<ViewPager2>(R.id.pager_main)
        assertEquals(4, pager.adapter!!.itemCount)
        AppHost.tap("我的")
        // The mine tab is page 3 of the 4.
        assertEquals(3, pager.currentItem)
        assertNotNull(AppHost.find("悬浮窗变声"))
        pager.setCurrentItem(1, false)
        AppHost.settle()
        val nav = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.view_nav_bottom_main)
        // Paging moves the bottom navigation too: page 1 selects the record item.
        assertEquals(R.id.nav_voice_record, nav.selectedItemId)
    }

    @Test
    fun openActivityBroadcastBringsTheMainScreenBack() {
        preRepo.isSeePrivacy = true
        AppHost.launch()
        // With the main screen finished the stack is empty, so only the broadcast can bring it
        // back.
        AppHost.top().finish()
        AppHost.settle()
        AppHost.app.sendBroadcast(Intent(HomeReceiverUtil.OPEN_ACTIVITY_ACTION))
        AppHost.settle()
        assertTrue(AppHost.top() is MainActivity)
    }

    @Test
    fun startUpConvertsTheBundledBackgroundSoundsToWav() {
        // Waits up to 100 × 100 ms for the four conversions.
        repeat(100) { if (BackgroundSound.getSoundMap().size < 4) AppHost.settle(100) }
        val sounds = BackgroundSound.getSoundMap()
        assertEquals(setOf(0, 1, 2, 3), sounds.keys)
        // A WAV header is 44 bytes (36 + 8), so a longer file holds samples.
        sounds.values.forEach { assertTrue(it.endsWith(".wav") && File(it).length() > 44) }
    }
}
