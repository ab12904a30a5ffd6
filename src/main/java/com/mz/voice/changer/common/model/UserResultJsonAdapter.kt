/*
 * Reads and writes UserResult as a JSON object with the keys "state" and "message". fromJson takes
 * the keys in any order, skips unknown ones and rejects a JSON null for either. It then builds the
 * result through the data class's default-argument constructor, so absent keys keep the declared
 * defaults of 0 and "". The bit mask built while reading tells that constructor which arguments to
 * ignore, and toJson always writes both keys.
 */
package com.mz.voice.changer.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("state", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "state")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * Found by reflection on the first fromJson and reused after that. It is volatile so other
     * threads see the cached value; two threads racing only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserResult>? = null

    override fun toString(): String =
        StringBuilder(34).append("GeneratedJsonAdapter(").append("UserResult").append(')').toString()

    override fun fromJson(reader: JsonReader): UserResult =
        reader.run {
            var state: Int = 0
            var message: String? = null
            // A cleared bit marks a field read from JSON; set bits take the declared default.
            var _mask: Int = -1
            beginObject()
            while (hasNext()) {
                // selectName returns the key's index in options (0 state, 1 message), or -1 for
                // any other key, whose name and value are then skipped.
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        // A key given twice keeps its last value, and a JSON null here throws a
                        // JsonDataException naming the field and the reader's path.
                        state = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("state", "state", this)
                        // Example: {"state":1} clears bit 0 only, so the mask ends as ...1110. The
                        // constructor then takes state from the JSON and replaces message, still
                        // null here, with its default "".
                        _mask = _mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        message = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("message", "message", this)
                        _mask = _mask and 0xfffffffd.toInt()
                    }
                }
            }
            endObject()
            var localConstructor: Constructor<UserResult>? = constructorRef
            if (localConstructor == null) {
                // Kotlin's default-argument constructor takes the two fields, then the mask, then
                // a marker that is always passed as null.
                localConstructor = UserResult::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            localConstructor!!.newInstance(
                state,
                message,
                _mask, /*DefaultConstructorMarker*/null
            )
        }

    override fun toJson(writer: JsonWriter, value: UserResult?): Unit {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        intAdapter.toJson(writer, value.state)

        writer.name("message")
        stringAdapter.toJson(writer, value.message)

        writer.endObject()
    }
}
