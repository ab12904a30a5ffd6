/*
 * Drives VIP activation, with a WeChat helper and a view model passing results back and forth
 * through LiveData. The activate button opens an account-binding dialog whose WeChat or account
 * login goes to the view model; a user result with state 0 opens a pay dialog. A WeChat choice
 * there yields pay data that the helper sends to WeChat, and the pay response triggers
 * checkPayResult. activeStateLiveData switches the page between its active and inactive layouts,
 * and checkActiveResult asks for the first state on start.
 */
package com.mz.voice.changer.page.vip

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.mz.voice.changer.common.wxpay.WeiXinUtil
import com.mz.voice.changer.databinding.ActivityVipDetailBinding
import com.mz.voice.changer.page.vip.view.VipAccountBindDialog
import com.mz.voice.changer.page.vip.view.VipPayDialog
import com.mz.voice.changer.utils.HLog

class VipDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVipDetailBinding

    private val tag = "VipDetailActivity"

    private var wxUtil: WeiXinUtil? = null

    /**
     * Holds the shown dialogs by role key so onDestroy can dismiss any still on screen and not
     * leak their windows.
     */
    private val dialogMap = hashMapOf<String, Dialog>()

    private val viewModel: VipDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVipDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).init()
        binding.imageVipClose.setOnClickListener {
            finish()
        }

        binding.textActiveVip.setOnClickListener {
            showBindAccountDialog()
        }
        // The helper's callback tells responses apart by message string: the pay response rechecks
        // payment, and the login response passes the auth code to loginByWeiXin.
        val weiXinUtil = WeiXinUtil(this) { message, code ->
            if (message == "com.mz.voice.wx.pay.resp") {
                viewModel.checkPayResult()
            } else if (message == "com.mz.voice.wx.login.resp") {
                viewModel.loginByWeiXin(code)
            }
        }
        weiXinUtil.register()
        wxUtil = weiXinUtil
        viewModel.userResultLiveData.observe(this) {
            // State 0 is the one value that opens the pay dialog; other states do nothing here.
            if (it.state == 0) {
                // 显示支付弹窗
                showPayDialog()
            }
        }
        viewModel.weiXinPayDataLiveData.observe(this) {
            wxUtil?.requestPay(it)
        }
        viewModel.activeStateLiveData.observe(this) { active ->
            if (active) {
                binding.textActiveVip.visibility = View.GONE
                binding.textContentActive.visibility = View.VISIBLE
                binding.rlContentVip.visibility = View.GONE
            } else {
                binding.textActiveVip.visibility = View.VISIBLE
                binding.textContentActive.visibility = View.GONE
                binding.rlContentVip.visibility = View.VISIBLE
            }
        }
        viewModel.checkActiveResult()
    }

    override fun onDestroy() {
        dialogMap.entries.forEach { d ->
            if (d.value.isShowing) {
                d.value.dismiss()
            }
        }
        dialogMap.clear()
        super.onDestroy()
        wxUtil?.unregister()
        // Clearing the field turns later wxUtil?. calls, such as from the pay-data observer, into
        // no-ops after unregister.
        wxUtil = null
    }

    private fun showBindAccountDialog() {
        // Action 0 starts WeChat auth and action 1 logs in with the typed username and password;
        // other actions are ignored.
        val dialog = VipAccountBindDialog(this){ action, username, pwd ->
            if (action == 0) {
                // 微信登录
                wxUtil?.requestLoginAuth()
            } else if (action == 1) {
                viewModel.loginByAccount(username, pwd)
            }
        }
        dialog.show()
        dialogMap["accountDialog"] = dialog
    }

    private fun showPayDialog() {
        val dialog = VipPayDialog(this) {
            if (it == 1) {
                // 微信支付
                viewModel.payWeiXin()
            }
        }
        dialog.show()
        HLog.i(tag, "showPayDialog -- ${dialog.isShowing}")
        dialogMap["payDialog"] = dialog
    }

}
