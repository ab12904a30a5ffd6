/*
 * Tests the mine tab: help pages, the delay, volume and transparency settings, advanced settings,
 * feedback and the float window. Each test starts on the mine tab after consent. A dialog's choice
 * is read back from its checked radio button, and the stored value from PreRepository. The float
 * window test writes two saved clips. It grants overlay permission, turns the switch on through
 * its dialogs, plays clips from the panel with a 1 s delay, and turns the window off again.
 */
package com.mz.voice.changer.page

import android.content.Context
import android.media.AudioManager
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import apphost.AppHost
import com.mz.voice.changer.AppTestBase
import com.mz.voice.changer.R
import com.mz.voice.changer.common.change.WavWriter
import com.mz.voice.changer.page.helpdetail.HelpDetailActivity
import com.mz.voice.changer.page.main.MainActivity
import com.mz.voice.changer.page.web.WebActivity
import com.mz.voice.changer.utils.RecordFileUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.io.File

/** Jobs 8, 9 and 10: help pages, the mine tab's settings, new version, the float window. */
class MineTest : AppTestBase() {

    @Before
    fun onTheMineTab() {
        preRepo.isSeePrivacy = true
        AppHost.launch()
        AppHost.tap("我的")
    }

    /**
     * Takes the topmost window and finds its single checked radio button. It returns the text
     * beside it, and fails if none or several are checked.
     */
    private fun checkedOption(): String = AppHost.windows().last().let { AppHost.allViews(it) }
        .filterIsInstance<RadioButton>().single { it.isChecked }
        .let { (it.parent as android.view.View).findViewById<TextView>(R.id.dialog_item_text_view).text.toString() }

    @Test
    fun helpListsTheQuestionsAndEachOpensItsPage() {
        AppHost.tap("帮助")
        assertTrue(waitFor { AppHost.find("常见问题") != null })
        AppHost.tap("悬浮窗怎么用？")
        val page = AppHost.top() as HelpDetailActivity
        assertEquals("悬浮窗怎么用？", page.findViewById<TextView>(R.id.help_title).text)
        assertNotNull(AppHost.find("点悬浮图标打开面板"))
        AppHost.back()
        AppHost.tap("常见问题")
        // Tapping the list's header text leaves the help list for the main screen.
        assertTrue(AppHost.top() is MainActivity)
    }

    @Test
    fun theDelayDialogShowsTheStoredChoiceAndStoresTheNewOne() {
        AppHost.tap("延迟播放时间")
        // 3 s is PreRepository's default delay.
        assertEquals("3秒", checkedOption())
        AppHost.tap("不延迟")
        AppHost.tap("确定")
        assertEquals(0, preRepo.delayTimeInSecond)
        AppHost.tap("延迟播放时间")
        assertEquals("不延迟", checkedOption())
        AppHost.tap("5秒")
        AppHost.tap("取消")
        // Cancel leaves the stored value unchanged.
        assertEquals(0, preRepo.delayTimeInSecond)
    }

    @Test
    fun volumeSetsTheMusicVolumeAndPlaysTheDing() {
        val audio = AppHost.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        AppHost.tap("播放音量")
        // "Default" is stored volume index 3, PreRepository's default.
        assertEquals("默认", checkedOption())
        AppHost.tap("小")
        AppHost.tap("确定")
        assertEquals(0, preRepo.volume)
        // The smallest choice stores index 0 and sets the music stream to 10% of its maximum,
        // truncated. For example, a maximum of 15 gives 1.
        assertEquals((audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.1f).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertTrue(waitFor { shadowOf(sounds()).wasResourcePlayed(R.raw.ding) })
        AppHost.tap("播放音量")
        assertEquals("小", checkedOption())
    }

    /**
     * ViewModelProvider returns the MineViewModel already scoped to the mine fragment. Its private
     * soundPool field is read by reflection so Robolectric can tell which resource was played.
     */
    private fun sounds(): android.media.SoundPool {
        val fragment = (AppHost.top() as MainActivity).supportFragmentManager.fragments
            .first { it is com.mz.voice.changer.page.main.fragment.mine.MineMainFragment }
        val vm = androidx.lifecycle.ViewModelProvider(fragment).get(com.mz.voice.changer.page.main.vm.MineViewModel::class.java)
        return vm.javaClass.getDeclaredField("soundPool").apply { isAccessible = true }.get(vm) as android.media.SoundPool
    }

    @Test
    fun transparencyStoresTheSliderValue() {
        AppHost.tap("悬浮窗透明度")
        (AppHost.findById("float_window_transparent_seek_bar") as SeekBar).progress = 40
        AppHost.tap("确定")
        // The slider position 40 is stored as 0.4 opacity, within 0.02.
        assertEquals(0.4f, preRepo.floatWindowTransparent, 0.02f)
    }

    @Test
    fun advancedSettingsOpenHelpPage8OrTheAppSettings() {
        AppHost.tap("高级设置")
        AppHost.tap("查看帮助")
        assertTrue(AppHost.top() is HelpDetailActivity)
        assertNotNull(AppHost.find("高级设置用于保证悬浮窗"))
        AppHost.back()
        AppHost.tap("高级设置")
        AppHost.tap("打开应用设置")
        // App settings open outside the app; AppHost records that as an event naming the intent's
        // action.
        assertTrue(AppHost.events.any { it.startsWith("opened outside the app") && it.contains("APPLICATION_DETAILS_SETTINGS") })
    }

    @Test
    fun feedbackOpensTheWebPage() {
        AppHost.tap(AppHost.app.getString(R.string.feedback))
        assertTrue(AppHost.top() is WebActivity)
    }

    /**
     * The switch sits inside the float window row, not directly on the page.
     */
    private fun floatSwitch() = AppHost.top().findViewById<android.view.View>(R.id.item_float_window_change_voice)
        .findViewById<SwitchCompat>(R.id.switch_switch)

    @Test
    fun withoutOverlayPermissionTheFloatSwitchAsksForItAndStaysOff() {
        floatSwitch().performClick()
        AppHost.settle()
        assertTrue(AppHost.events.any { it.contains("MANAGE_OVERLAY_PERMISSION") })
        assertFalse(floatSwitch().isChecked)
        // Without overlay permission the switch asks for it, stays off, and no service starts.
        assertNull(AppHost.service("FloatWindowService"))
    }

    @Test
    fun theFloatWindowPlaysARecordingAfterTheDelayAndLeadsBackToTheApp() {
        val clip = File(RecordFileUtil.getRecordChangeDir(), "萝莉_1.wav")
        // Two 1 s clips at 16000 Hz with different sawtooth shapes, so the two files differ.
        WavWriter.write(clip, ShortArray(16000) { (it % 40 * 200).toShort() }, 16000, 1)
        val other = File(RecordFileUtil.getRecordChangeDir(), "大叔_2.wav")
        WavWriter.write(other, ShortArray(16000) { (it % 20 * 300).toShort() }, 16000, 1)
        preRepo.delayTimeInSecond = 1
        ShadowSettings.setCanDrawOverlays(true)
        floatSwitch().performClick()
        AppHost.settle()
        // Even with permission the first click does not turn the switch on; the dialogs that
        // follow must be closed first.
        assertFalse(floatSwitch().isChecked)
        AppHost.tap(AppHost.app.getString(android.R.string.ok))
        AppHost.tap("关闭")
        assertTrue(floatSwitch().isChecked)
        assertNotNull(AppHost.service("FloatWindowService"))

        AppHost.tap("变声悬浮窗")
        assertTrue(waitFor { AppHost.find("萝莉_1.wav") != null })
        AppHost.tap("萝莉_1.wav")
        // With a 1 s delay nothing plays at once, but the clip must play within 4 s.
        assertFalse(AppHost.events.any { it.startsWith("played: ${clip.path}") })
        assertTrue(waitFor(4000) { AppHost.events.any { it.startsWith("played: ${clip.path}") } })
        // a second row tapped during the first one's countdown is the only one that plays
        val seen = AppHost.events.size
        AppHost.tap("萝莉_1.wav")
        AppHost.tap("大叔_2.wav")
        assertTrue(waitFor(4000) { AppHost.events.any { it.startsWith("played: ${other.path}") } })
        AppHost.settle(1500)
        // The first row's countdown is cancelled by the second tap, so no later event mentions the
        // first clip.
        assertFalse(AppHost.events.drop(seen).any { it.contains(clip.path) })
        AppHost.tap("收藏语音")
        // The favourites tab shows a different list, without the saved clip.
        assertNull(AppHost.find("萝莉_1.wav"))
        AppHost.tap("收起")
        assertNotNull(AppHost.find("变声悬浮窗"))

        AppHost.top().finish()
        AppHost.settle()
        AppHost.tap("变声悬浮窗")
        AppHost.tap("进入应用")
        // With the app's activity finished, entering from the panel opens the main screen.
        assertTrue(AppHost.top() is MainActivity)

        AppHost.tap("我的")
        floatSwitch().performClick()
        AppHost.settle()
        assertNull(AppHost.service("FloatWindowService"))
        assertNull(AppHost.find("变声悬浮窗"))
        // Turning the switch off stops the service, removes the float icon and stores false.
        assertFalse(preRepo.isShowFloatWindow)
    }
}
