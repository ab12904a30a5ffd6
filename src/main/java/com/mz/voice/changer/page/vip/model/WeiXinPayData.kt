/*
 * Holds eight required, non-null String fields; Moshi generates its JSON adapter from the
 * annotation.
 */
package com.mz.voice.changer.page.vip.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeiXinPayData(
    var appid:String,
    var partnerid:String,
    var prepayid:String,
    var `package`:String,
    var noncestr:String,
    var timestamp:String,
    var sign:String,
    var orderid:String
)
