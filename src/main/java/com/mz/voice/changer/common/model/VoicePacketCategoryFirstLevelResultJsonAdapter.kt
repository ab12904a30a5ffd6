/*
 * Reads and writes VoicePacketCategoryFirstLevelResult as a JSON object with the three string keys
 * name, logo and categoryName. All three are required: a JSON null throws as soon as it is read,
 * and a key still absent when the object closes throws after endObject. Unknown keys are skipped,
 * and a repeated key keeps its last value. toJson writes the three keys in declaration order.
 */
package com.mz.voice.changer.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VoicePacketCategoryFirstLevelResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VoicePacketCategoryFirstLevelResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "logo", "categoryName")

    /**
     * One String adapter serves all three fields; Moshi uses the field name passed here only in
     * its error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String =
        StringBuilder(57).append("GeneratedJsonAdapter(").append("VoicePacketCategoryFirstLevelResult").append(')').toString()

    override fun fromJson(reader: JsonReader): VoicePacketCategoryFirstLevelResult {
        var name: String? = null
        var logo: String? = null
        var categoryName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
                2 -> categoryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryName", "categoryName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required keys are checked only after the whole object is read. For example,
        // {"name":"a","logo":"b"} fails on categoryName.
        reader.endObject()
        return VoicePacketCategoryFirstLevelResult(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            logo = logo ?: throw Util.missingProperty("logo", "logo", reader),
            categoryName = categoryName ?: throw Util.missingProperty("categoryName", "categoryName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VoicePacketCategoryFirstLevelResult?): Unit {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.name("categoryName")
        stringAdapter.toJson(writer, value.categoryName)
        writer.endObject()
    }
}
