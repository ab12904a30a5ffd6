/*
 * Sends WeChat login and pay requests through the WeChat SDK, and listens for their results as
 * broadcasts with ACTION_LOGIN_RESP or ACTION_PAY_RESP. register must run before a request, and
 * unregister when the screen goes away. In between, each matching broadcast reaches callback with
 * its action and the "code" extra as a string, or "" when that extra is absent.
 */
package com.mz.voice.changer.common.wxpay

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast
import com.mz.voice.changer.page.vip.model.WeiXinPayData
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat login and pay for one screen. The results come back from WXEntryActivity and
 * WXPayEntryActivity as broadcasts, handed to callback(action, code).
 */
class WeiXinUtil(private val activity: Activity, private val callback: (String, String) -> Unit) {

    companion object {
        const val APP_ID = "YOUR_WECHAT_APP_ID"
        const val ACTION_LOGIN_RESP = "com.mz.voice.wx.login.resp"
        const val ACTION_PAY_RESP = "com.mz.voice.wx.pay.resp"
    }

    /**
     * The last argument asks the SDK to check the app's signature.
     */
    private val api: IWXAPI = WXAPIFactory.createWXAPI(activity, APP_ID, true)

    /**
     * Registered on the activity, so it receives only after register has run and before
     * unregister.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            // login sends the auth code as a String, pay its errCode as an Int
            val code = intent.extras?.get("code")?.toString() ?: ""
            callback.invoke(action, code)
        }
    }

    fun register() {
        api.registerApp(APP_ID)
        val filter = IntentFilter(ACTION_LOGIN_RESP)
        filter.addAction(ACTION_PAY_RESP)
        activity.registerReceiver(receiver, filter)
    }

    /**
     * Calling this without an earlier register makes unregisterReceiver throw
     * IllegalArgumentException.
     */
    fun unregister() {
        activity.unregisterReceiver(receiver)
        api.detach()
    }

    fun requestLoginAuth() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The state string travels with the request and comes back in the auth answer.
        req.state = "voice_changer_login"
        send(api.sendReq(req))
    }

    fun requestPay(data: WeiXinPayData) {
        val req = PayReq()
        req.appId = data.appid
        req.partnerId = data.partnerid
        req.prepayId = data.prepayid
        // package is a Kotlin keyword, hence the backticks.
        req.packageValue = data.`package`
        req.nonceStr = data.noncestr
        req.timeStamp = data.timestamp
        req.sign = data.sign
        send(api.sendReq(req))
    }

    private fun send(sent: Boolean) {
        // A true result from sendReq only means the request was handed over; the outcome arrives
        // later as a broadcast.
        if (!sent) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show()
        }
    }
}
