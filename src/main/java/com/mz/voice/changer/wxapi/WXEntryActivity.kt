/*
 * Receives WeChat SDK callbacks: an IWXAPI built with WeiXinUtil.APP_ID is given the launching
 * intent, and any later one, through handleIntent, and the SDK then calls onReq or onResp on this
 * activity. Each response is logged with a readable result. A login response carrying a non-empty
 * code is rebroadcast inside this app's package under WeiXinUtil.ACTION_LOGIN_RESP, and the
 * activity finishes after every callback.
 */
package com.mz.voice.changer.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.mz.voice.changer.R
import com.mz.voice.changer.common.wxpay.WeiXinUtil
import com.mz.voice.changer.utils.HLog
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private var wxApi: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(
            this,
            WeiXinUtil.APP_ID, true
        )
        try {
            // Dispatches to onReq or onResp on this instance; an exception here is printed rather
            // than crashing the activity.
            wxApi?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest intent when an existing instance is
        // reused.
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    /**
     * Requests coming from WeChat are not handled; the activity simply closes.
     */
    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        var result = 0
        // The chosen string resource feeds only the log line: ERR_USER_CANCEL maps to
        // errcode_cancel, and any code not listed maps to errcode_unknown.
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
        if (resp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast relies on the type check above.
            val authResp = resp as SendAuth.Resp
            val code = authResp.code
            HLog.i("WeChatDebug", "login -- code received:" + !TextUtils.isEmpty(code))
            // Without a code nothing is sent on, and the activity still closes.
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "获取微信授权失败", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
            val intent = Intent(WeiXinUtil.ACTION_LOGIN_RESP)
            // setPackage limits delivery to receivers in this app, which read the "code" extra as
            // a String.
            intent.setPackage(packageName)
            intent.putExtra("code", code)
            sendBroadcast(intent)
        }
        finish()
    }
}
