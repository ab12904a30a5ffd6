/*
 * Converts WeiXinPayData to and from a JSON object through Moshi. fromJson reads keys in any order
 * into nullable locals, matching each key by its position in the shared options table, and builds
 * the data class once the object closes. toJson writes all eight keys in one fixed order. Both
 * directions hand every value to a single String adapter taken from the Moshi instance.
 */
package com.mz.voice.changer.page.vip.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WeiXinPayDataJsonAdapter(moshi: Moshi) : JsonAdapter<WeiXinPayData>() {
  /**
   * Index order here must match the when branches in fromJson (appid is 0, orderid is 7);
   * reordering names without renumbering would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appid", "partnerid", "prepayid",
      "package", "noncestr", "timestamp", "sign", "orderid")

  /**
   * One adapter serves all eight fields because each is a plain String with no qualifier
   * annotations.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appid")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("WeiXinPayData").append(')') }

  override fun fromJson(reader: JsonReader): WeiXinPayData {
    // Each local stays null until its key is seen, so the final check can tell a missing key
    // apart; a repeated key just overwrites the earlier value.
    var appid: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var `package`: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
    var orderid: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any unlisted key.
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once, before the missing-key check runs.
        0 -> appid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appid", "appid",
            reader)
        1 -> partnerid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partnerid",
            "partnerid", reader)
        2 -> prepayid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prepayid",
            "prepayid", reader)
        // package_ is the Kotlin-side name reported in the error, package the JSON key.
        3 -> `package` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("package_",
            "package", reader)
        4 -> noncestr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noncestr",
            "noncestr", reader)
        5 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        6 -> sign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sign", "sign",
            reader)
        7 -> orderid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderid",
            "orderid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value, nested or not, leaves the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen fails here; for example, JSON without orderid throws after endObject.
    return WeiXinPayData(
        appid = appid ?: throw Util.missingProperty("appid", "appid", reader),
        partnerid = partnerid ?: throw Util.missingProperty("partnerid", "partnerid", reader),
        prepayid = prepayid ?: throw Util.missingProperty("prepayid", "prepayid", reader),
        `package` = `package` ?: throw Util.missingProperty("package_", "package", reader),
        noncestr = noncestr ?: throw Util.missingProperty("noncestr", "noncestr", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        sign = sign ?: throw Util.missingProperty("sign", "sign", reader),
        orderid = orderid ?: throw Util.missingProperty("orderid", "orderid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WeiXinPayData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the options order, so the output reads back through fromJson.
    writer.beginObject()
    writer.name("appid")
    stringAdapter.toJson(writer, value.appid)
    writer.name("partnerid")
    stringAdapter.toJson(writer, value.partnerid)
    writer.name("prepayid")
    stringAdapter.toJson(writer, value.prepayid)
    writer.name("package")
    stringAdapter.toJson(writer, value.`package`)
    writer.name("noncestr")
    stringAdapter.toJson(writer, value.noncestr)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value.timestamp)
    writer.name("sign")
    stringAdapter.toJson(writer, value.sign)
    writer.name("orderid")
    stringAdapter.toJson(writer, value.orderid)
    writer.endObject()
  }
}
