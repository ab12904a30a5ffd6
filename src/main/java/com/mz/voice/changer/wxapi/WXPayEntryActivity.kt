/*
 * Handles WeChat SDK payment callbacks in the same way as the login entry activity: onCreate
 * creates an IWXAPI, incoming intents go to handleIntent, and the activity closes after each onReq
 * or onResp. A pay response is logged with its code, message, transaction and openId, then its
 * integer errCode is broadcast to this app's package under a fixed action. Other response types
 * are only logged.
 */
package com.mz.voice.changer.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.mz.voice.changer.R
import com.mz.voice.changer.utils.HLog
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private var wxApi: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a literal app id string here, whereas the login activity reads WeiXinUtil.APP_ID.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        try {
            wxApi?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // A result delivered to an already running instance arrives here.
        wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        var result = 0
        // The result resource only feeds the log line below.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                result = R.string.errcode_success
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                result = R.string.errcode_cancel
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                result = R.string.errcode_deny
            }
            BaseResp.ErrCode.ERR_UNSUPPORT -> {
                result = R.string.errcode_unsupported
            }
            else -> {
                result = R.string.errcode_unknown
            }
        }
        HLog.i(
            "WeChatDebug",
            getString(result) + ", type=" + resp.type
        )
        // The broadcast goes out whatever errCode is, so receivers must decide success themselves;
        // the "code" extra is an Int here, unlike the String in the login broadcast.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            HLog.i(
                "WeChatDebug",
                "weChat pay result:code:" + resp.errCode
                        + "," + resp.errStr + "," + resp.transaction + "," + resp.openId
            )
            val intent = Intent("com.mz.voice.wx.pay.resp")
            // Restricts delivery to receivers inside this app.
            intent.setPackage(packageName)
            intent.putExtra("code", resp.errCode)
            sendBroadcast(intent)
        }
        finish()
    }
}
