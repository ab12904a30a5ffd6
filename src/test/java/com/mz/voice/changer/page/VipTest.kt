/*
 * Covers the VIP screen's activation paths against the local server started by startServer. A
 * stored key the server refuses is cleared, account login leads to the payment choice, and
 * callback answers delivered through AppHost.wechatAnswers drive login and payment. Each test
 * accepts the privacy terms first, and openVip then walks from launch to VipDetailActivity and
 * waits 500 ms for its startup work. The activeKey preference is the shared state the tests seed
 * and then read back.
 */
package com.mz.voice.changer.page

import android.widget.EditText
import apphost.AppHost
import com.mz.voice.changer.AppTestBase
import com.mz.voice.changer.page.vip.VipDetailActivity
import com.mz.voice.changer.wxapi.WXEntryActivity
import com.mz.voice.changer.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Jobs 11 and 12: VIP activation over the server stand-in, and the WeChat callbacks. */
class VipTest : AppTestBase() {

    @Before
    fun agreed() {
        preRepo.isSeePrivacy = true
    }

    private fun openVip() {
        AppHost.launch()
        AppHost.tap("我的")
        AppHost.tap("VIP会员")
        assertTrue(AppHost.top() is VipDetailActivity)
        AppHost.settle(500)
    }

    /**
     * True when the activate button shows and the already-a-member text does not.
     */
    private fun activateShows() = AppHost.find("立即激活") != null && AppHost.find("您已是VIP会员") == null

    @Test
    fun withNoStoredKeyTheScreenOffersActivation() {
        openVip()
        assertTrue(activateShows())
    }

    @Test
    fun aStoredKeyRefusedByTheServerIsWiped() {
        startServer()
        // Seeded before opening, so the screen checks it with the server on start. The server
        // refuses it, and the key ends null or empty.
        preRepo.activeKey = "stored-key"
        openVip()
        assertTrue(waitFor { preRepo.activeKey.isNullOrEmpty() })
        assertTrue(activateShows())
    }

    @Test
    fun accountLoginOpensPayWhosePaidAnswerTheServerCallsUnpaid() {
        startServer()
        openVip()
        AppHost.tap("立即激活")
        // In account mode, an empty name and password are refused with a toast before any request.
        AppHost.tap("切换登录方式")
        AppHost.tap("登录并激活")
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast())
        (AppHost.findById("edit_name") as EditText).setText("tester")
        (AppHost.findById("edit_pwd") as EditText).setText("secret")
        AppHost.tap("登录并激活")
        // A successful login leads to the payment choice.
        assertTrue(waitFor { AppHost.find("选择支付方式") != null })

        AppHost.tap("微信支付")
        // the server's order reaches the WeChat SDK, which finds no WeChat on this device
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "请先安装微信" })
        // Seeded so the effect of the paid callback can be seen. The server reports the order
        // unpaid, and the key is overwritten with an empty one instead of keeping "stale".
        preRepo.activeKey = "stale"
        AppHost.wechatAnswers(WXPayEntryActivity::class.java, PayResp().apply { errCode = 0 })
        assertTrue(waitFor { preRepo.activeKey == "" })
        assertTrue(activateShows())
    }

    @Test
    fun wechatLoginAsksTheSdkAndItsAnswerSignsIn() {
        startServer()
        openVip()
        // a pay answer before any order asks the server nothing
        preRepo.activeKey = "stale"
        AppHost.wechatAnswers(WXPayEntryActivity::class.java, PayResp().apply { errCode = 0 })
        AppHost.settle(500)
        // With no order placed, the key is left as seeded.
        assertEquals("stale", preRepo.activeKey)

        AppHost.tap("立即激活")
        AppHost.tap("微信登录")
        // No chat app is installed, so the login request ends at a toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        // errCode -2 is the SDK's user-cancel code. The callback activity finishes at once and
        // reports the failed authorisation.
        assertTrue(AppHost.wechatAnswers(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = -2 }).isFinishing)
        assertEquals("获取微信授权失败", ShadowToast.getTextOfLatestToast())
        assertNull(AppHost.find("选择支付方式"))
        // errCode 0 with an auth code signs in through the server, and the payment choice shows on
        // the VIP screen.
        AppHost.wechatAnswers(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = 0; code = "auth-code" })
        assertTrue(waitFor { AppHost.find("选择支付方式") != null })
        assertNotNull(AppHost.top() as? VipDetailActivity)
    }
}
