/*
 * Converts between JSON and GoogleTransactionRequest, reading three required string keys and the
 * optional is_sandbox flag. fromJson records in bit 3 of mask0 whether is_sandbox was read. When
 * it was, the plain constructor runs; otherwise a reflected defaults constructor, cached in
 * constructorRef, applies the class's default for is_sandbox. toJson always writes all four keys.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonExceptions
import java.lang.reflect.Constructor

class GoogleTransactionRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoogleTransactionRequest>() {
    /**
     * Index order matters: is_sandbox is 3, matching both its when branch and its constructor
     * position, which is why its mask bit is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "purchase_token",
        "product_id",
        "package_name",
        "is_sandbox",
    )
    /**
     * One adapter serves all three string keys; fromJson rejects null results.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "purchase_token",
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "is_sandbox",
    )

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("GoogleTransactionRequest").append(')') }

    override fun fromJson(reader: JsonReader): GoogleTransactionRequest {
        var purchaseToken: String? = null
        var productId: String? = null
        var packageName: String? = null
        // This false only matters once is_sandbox is read; otherwise bit 3 stays set and the
        // default replaces it.
        var isSandbox: Boolean? = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> purchaseToken = this.stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("purchase_token", "purchase_token", reader)
                1 -> productId = this.stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("product_id", "product_id", reader)
                2 -> packageName = this.stringAdapter.fromJson(reader)
                    ?: throw JsonExceptions.unexpectedNull("package_name", "package_name", reader)
                3 -> {
                    isSandbox = this.booleanAdapter.fromJson(reader)
                        ?: throw JsonExceptions.unexpectedNull("is_sandbox", "is_sandbox", reader)
                    // -9 is ~8, clearing bit 3.
                    mask0 = mask0 and -9
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 can only be -1 or -9: the single clearing step gives ~8 = -9 when is_sandbox
        // appeared, and its absence leaves -1.
        if (mask0 == -9) {
            // is_sandbox was present, so the primary constructor is enough.
            return GoogleTransactionRequest(
                purchase_token = purchaseToken ?:
                        throw JsonExceptions.missingProperty("purchase_token", "purchase_token", reader),
                product_id = productId ?:
                        throw JsonExceptions.missingProperty("product_id", "product_id", reader),
                package_name = packageName ?:
                        throw JsonExceptions.missingProperty("package_name", "package_name", reader),
                is_sandbox = isSandbox as Boolean,
            )
        } else {
            // The synthetic defaults constructor fills in is_sandbox.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GoogleTransactionRequest> = this.constructorRef ?:
                GoogleTransactionRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Example: {"purchase_token":"a","product_id":"b","package_name":"c"} leaves mask0 at
            // -1, so bit 3 makes the constructor use the default false instead of the passed
            // isSandbox; null fills the marker slot.
            return localConstructor.newInstance(
                purchaseToken ?: throw JsonExceptions.missingProperty("purchase_token", "purchase_token", reader),
                productId ?: throw JsonExceptions.missingProperty("product_id", "product_id", reader),
                packageName ?: throw JsonExceptions.missingProperty("package_name", "package_name", reader),
                isSandbox,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the keys in options order from the snake_case properties; a null value throws, so
     * nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: GoogleTransactionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchase_token")
        this.stringAdapter.toJson(writer, value_.purchase_token)
        writer.name("product_id")
        this.stringAdapter.toJson(writer, value_.product_id)
        writer.name("package_name")
        this.stringAdapter.toJson(writer, value_.package_name)
        writer.name("is_sandbox")
        this.booleanAdapter.toJson(writer, value_.is_sandbox)
        writer.endObject()
    }

    /**
     * Volatile cache for the reflected constructor, filled on the first fromJson call without
     * is_sandbox. Concurrent first calls may look it up twice but store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GoogleTransactionRequest>? = null
}
