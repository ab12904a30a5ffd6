/*
 * Converts HttpResult objects to and from a JSON object with the keys "code", "message" and
 * "data", handing each value to its own Moshi adapter. fromJson reads the keys in any order, skips
 * unknown ones and records in a bit mask which defaulted fields appeared. It then builds the
 * result through a reflectively found constructor that is cached after first use. toJson writes
 * all three keys in a fixed order.
 */
package com.mz.voice.changer.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class HttpResultJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<HttpResult<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * types[0] must hold the concrete type bound to T, so the types array must not be empty.
     */
    private val tNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

    /**
     * Volatile makes the cached constructor visible across threads; if two threads race, both look
     * it up and one result overwrites the other.
     */
    @Volatile
    private var constructorRef: Constructor<HttpResult<T>>? = null

    override fun toString(): String =
        StringBuilder(32).append("GeneratedJsonAdapter(").append("HttpResult").append(')').toString()

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): HttpResult<T> =
        reader.run {
            var code: Int = 0
            var message: String? = null
            var data: T? = null
            // A set bit tells the constructor to use that parameter's default; bit 0 covers code
            // and bit 1 covers message. For example, {"data":5} leaves the mask at -1, so code
            // becomes 0 and message becomes "".
            var _mask: Int = -1
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        code = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("code", "code", this)
                        _mask = _mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        message = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("message", "message", this)
                        _mask = _mask and 0xfffffffd.toInt()
                    }
                    2 -> {
                        // A JSON null for data is kept, as the type parameter allows it.
                        data = tNullableAnyAdapter.fromJson(this)
                    }
                }
            }
            endObject()
            // Reflectively invoke the synthetic defaults constructor
            var localConstructor: Constructor<HttpResult<T>>? = constructorRef
            if (localConstructor == null) {
                // The parameters are the three fields (T erased to Object), then the mask and a
                // marker; this matches the extra constructor Kotlin emits for default arguments.
                localConstructor = HttpResult::class.java.getDeclaredConstructor(
                    Int::class.java, String::class.java, Object::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<HttpResult<T>>
                constructorRef = localConstructor
            }
            localConstructor.newInstance(
                code,
                message,
                data,
                _mask, /*DefaultConstructorMarker*/null
            )
        }

    override fun toJson(writer: JsonWriter, value: HttpResult<T>?): Unit {
        // Null values are rejected here; wrapping the adapter in nullSafe() lets it write a JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)

        writer.name("message")
        stringAdapter.toJson(writer, value.message)

        writer.name("data")
        tNullableAnyAdapter.toJson(writer, value.data)

        writer.endObject()
    }
}
