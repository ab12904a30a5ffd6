/*
 * Wraps ApiService so callers get either the payload or an exception. Each public method delegates
 * through apiCall, and login and preOrderWeiXin fill in product id 1002.
 */
package com.mz.voice.changer.repo.net

import com.mz.voice.changer.common.model.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//实现具体接口调用
class ApiServiceCall(private val apiService: ApiService) {

    suspend fun voicePacketCategoryFirstLevel(category: String) = apiCall { apiService.voicePacketCategoryFirstLevel(category) }

    suspend fun voicePacketCategory(category: String) = apiCall { apiService.voicePacketCategory(category) }

    suspend fun login(userType: Int, name: String, pwd: String) = apiCall { apiService.login(1002, userType, name, pwd) }

    suspend fun preOrderWeiXin(userId: String) = apiCall { apiService.preOrderWeiXin(1002, userId) }

    suspend fun queryPayResult(userId: String, orderId: String) = apiCall { apiService.queryPayResult(userId, orderId) }

    suspend fun checkActiveKey(key: String) = apiCall { apiService.checkActiveKey(key) }

    //封装统一的调用
    private suspend fun <T> apiCall(call: suspend () -> HttpResult<T>): T {
        // Runs the request on the IO dispatcher, and the block's value becomes the return value.
        return withContext(Dispatchers.IO) {
            val result = call.invoke()
            // Only code 200 counts as success, and its data is then forced non-null.
            if (result.code == 200) {
                result.data!!
            } else {
                // Any other code, for example 500, surfaces as NetRequestException carrying the
                // server's code and message.
                throw NetRequestException(result.code, result.message)
            }
        }
    }
}
