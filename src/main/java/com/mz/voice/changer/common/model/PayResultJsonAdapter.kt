/*
 * Converts PayResult to and from JSON with Moshi. fromJson reads code and message in any order,
 * skips unknown names, and records in a bit mask which fields were present. It builds the object
 * through PayResult's Kotlin default-argument constructor, so absent fields take their declared
 * defaults. toJson writes both fields.
 */
package com.mz.voice.changer.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PayResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<PayResult>? = null

    override fun toString(): String =
        StringBuilder(33).append("GeneratedJsonAdapter(").append("PayResult").append(')').toString()

    override fun fromJson(reader: JsonReader): PayResult =
        reader.run {
            var code: Int = 0
            var message: String? = null
            // A cleared bit marks a field read from JSON; set bits take the declared default.
            var _mask: Int = -1
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        code = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("code", "code", this)
                        // Bit 0 belongs to code and bit 1 to message; example: JSON {"code":2}
                        // leaves a mask of -2, so code is 2 and message falls back to its default.
                        _mask = _mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        message = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("message", "message", this)
                        _mask = _mask and 0xfffffffd.toInt()
                    }
                }
            }
            endObject()
            // The reflective constructor lookup is stored after the first decode and reused;
            // volatile makes a stored reference visible to other threads, and concurrent first
            // decodes only repeat the lookup.
            var localConstructor: Constructor<PayResult>? = constructorRef
            if (localConstructor == null) {
                localConstructor = PayResult::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // The mask and a null marker go last; message may be null here only when its mask bit
            // is set and the default is used.
            localConstructor!!.newInstance(
                code,
                message,
                _mask, /*DefaultConstructorMarker*/null
            )
        }

    override fun toJson(writer: JsonWriter, value: PayResult?): Unit {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)

        writer.name("message")
        stringAdapter.toJson(writer, value.message)

        writer.endObject()
    }
}
