/*
 * Retrofit declarations for the backend: category lookups are GETs with a query parameter, while
 * login, WeChat pre-order, order lookup and key check are form-encoded POSTs. Each returns an
 * HttpResult wrapping the payload, which ApiServiceCall unwraps. Paths begin with "/", so Retrofit
 * resolves them against the host root of the base URL.
 */
package com.mz.voice.changer.repo.net

import com.mz.voice.changer.common.model.PayResult
import com.mz.voice.changer.common.model.HttpResult
import com.mz.voice.changer.common.model.UserResult
import com.mz.voice.changer.common.model.VoicePacketCategoryFirstLevelResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

//接口
interface ApiService {
    @GET("/voice/category")
    suspend fun voicePacketCategoryFirstLevel(
            @Query("category")
            category: String
    ): HttpResult<List<VoicePacketCategoryFirstLevelResult>>

    /**
     * This uses the same path as the first-level lookup but decodes data as plain strings.
     * Retrofit leaves out a null category parameter.
     */
    @GET("/voice/category")
    suspend fun voicePacketCategory(
            @Query("category")
            category: String?
    ): HttpResult<List<String>>

    /**
     * Product, type, name and pwd are sent as form fields in the request body.
     */
    @FormUrlEncoded
    @POST("/user/login")
    suspend fun login(
        @Field("product")
        productId: Int,
        @Field("type")
        userType: Int,
        @Field("name")
        name: String,
        @Field("pwd")
        pwd: String
    ): HttpResult<UserResult>

    @FormUrlEncoded
    @POST("/pay/wxPay/preOrder")
    suspend fun preOrderWeiXin(
        @Field("product")
        productId: Int,
        @Field("user")
        userId: String,
    ): HttpResult<PayResult>

    @FormUrlEncoded
    @POST("/pay/order")
    suspend fun queryPayResult(
        @Field("userId")
        userId: String,
        @Field("orderId")
        orderId: String,
    ): HttpResult<PayResult>

    /**
     * The Kotlin parameter is called name, but it is sent as the form field "key".
     */
    @FormUrlEncoded
    @POST("/user/activeKey")
    suspend fun checkActiveKey(
        @Field("key")
        name: String,
    ): HttpResult<UserResult>
}
