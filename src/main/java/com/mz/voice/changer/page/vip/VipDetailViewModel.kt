/*
 * Runs a VIP activation flow: it logs in, starts a WeChat payment order, checks the payment result
 * and checks a stored activation key. Each server reply goes out through one of three LiveData
 * streams: the user result, the pay data or the active state. A login reply with state 0 must set
 * userId before payWeiXin or checkPayResult send any request. Activation keys are saved through
 * preRepo and reset to an empty string when the server reports them inactive.
 */
package com.mz.voice.changer.page.vip

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mz.voice.changer.base.BaseViewModel
import com.mz.voice.changer.common.model.UserResult
import com.mz.voice.changer.page.vip.model.WeiXinPayData
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.utils.HLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VipDetailViewModel : BaseViewModel() {
    private val tag = "VipDetailViewModel"

    private val userResult = MutableLiveData<UserResult>()
    val userResultLiveData: LiveData<UserResult> = userResult

    private val weiXinPayData = MutableLiveData<WeiXinPayData>()
    val weiXinPayDataLiveData: LiveData<WeiXinPayData> = weiXinPayData

    /**
     * Posted true after a key is stored or confirmed, and false when the key is cleared or absent.
     */
    private val activeState = MutableLiveData<Boolean>()
    val activeStateLiveData: LiveData<Boolean> = activeState

    fun loginByWeiXin(code: String) {
        HLog.i(tag, "微信登录：$code")
        launchUI {
            val result = netRepo.getApi().login(2, code, "")
            handleUserResult(result)
        }
    }

    fun loginByAccount(name: String, pwd: String) {
        launchUI {
            val result = netRepo.getApi().login(3, name, pwd)
            handleUserResult(result)
        }
    }

    /**
     * Set only by handleUserResult on state 0.
     */
    private var userId: String? = null

    fun payWeiXin() {
        launchUI {
            if (userId == null) {
                return@launchUI
            }
            val result = netRepo.getApi().preOrderWeiXin(userId ?: "")
            // On code 0 the message is saved as the activation key, with no payment step; codes
            // other than 0 and 1 post nothing.
            if (result.code == 0) {//直接完成激活
                preRepo.setActiveKey(result.message!!)
                activeState.postValue(true)
                return@launchUI
            }
            if (result.code == 1) {//发起支付JSON
                HLog.i(tag, "订单JSON：${result.message}")
                val payData = withContext(Dispatchers.IO) {
                    AppRepository.getInstance().moshi
                        .adapter(WeiXinPayData::class.java)
                        .fromJson(result.message)
                }
                weiXinPayData.postValue(payData)
                return@launchUI
            }
        }
    }

    /**
     * On state 0 the message becomes the user id; on state 1 it is saved as the activation key;
     * other states post nothing.
     */
    private fun handleUserResult(result: UserResult) {
        HLog.i(tag, "request result:$result")
        if (result.state == 0) {
            userId = result.message
            userResult.postValue(result)
        } else if (result.state == 1) {
            preRepo.setActiveKey(result.message)
            activeState.postValue(true)
        }
    }

    fun checkPayResult() {
        // This reads the current value, which a postValue call not yet delivered has not updated,
        // so calling this right after payWeiXin may return early.
        val orderId = weiXinPayData.value?.orderid
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(userId)) {
            return
        }
        launchUI {
            HLog.i(tag, "checkPayResult -- $orderId , $userId")
            val result = netRepo.getApi().queryPayResult(userId!!, orderId!!)
            HLog.i(tag, "checkPayResult -- $result")
            // Code 2 saves the key and code 3 clears it; other codes change nothing, so the caller
            // can check again later.
            if (result.code == 2) {
                preRepo.setActiveKey(result.message!!)
                activeState.postValue(true)
            } else if (result.code == 3) {
                preRepo.setActiveKey("")
                activeState.postValue(false)
            }
        }
    }

    fun checkActiveResult() {
        HLog.i(tag, "checkActiveResult " + preRepo.getActiveKey())
        val key = preRepo.getActiveKey()
        // An empty key posts false with no network call.
        if (TextUtils.isEmpty(key)) {
            activeState.postValue(false)
        } else {
            launchUI {
                val result = netRepo.getApi().checkActiveKey(key ?: "")
                HLog.i(tag, "checkActiveResult -- $result")
                if (result.state == 0) {
                    preRepo.setActiveKey("")
                    activeState.postValue(false)
                } else if (result.state == 1) {
                    activeState.postValue(true)
                }
            }
        }
    }

}
