/*
 * Converts HelpBean to and from JSON with Moshi. fromJson reads the object's names in any order,
 * skips unknown ones, and requires both title and itemType to be present and non-null. toJson
 * writes both fields and refuses a null value.
 */
package com.mz.voice.changer.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HelpBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HelpBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "itemType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "itemType")

    override fun toString(): String =
        StringBuilder(30).append("GeneratedJsonAdapter(").append("HelpBean").append(')').toString()

    override fun fromJson(reader: JsonReader): HelpBean {
        var title: String? = null
        var itemType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the name in options (0 title, 1 itemType) or -1 for
            // any other name.
            when (reader.selectName(options)) {
                // A JSON null here throws instead of being stored.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> itemType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemType", "itemType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field absent from the JSON throws here; a repeated field keeps its last value.
        return HelpBean(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            itemType = itemType ?: throw Util.missingProperty("itemType", "itemType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HelpBean?): Unit {
        // A null value needs nullSafe() on the adapter, which writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("itemType")
        intAdapter.toJson(writer, value.itemType)
        writer.endObject()
    }
}
