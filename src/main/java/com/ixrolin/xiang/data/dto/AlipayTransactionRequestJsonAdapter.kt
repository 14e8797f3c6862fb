/*
 * Converts AlipayTransactionRequest to and from a JSON object through Moshi. fromJson reads each
 * known name through a shared string or boolean adapter and records in an int mask whether
 * is_sandbox was present. After the object closes, it calls the primary constructor if is_sandbox
 * was present. If it was absent, it calls a cached reflective constructor that lets Kotlin supply
 * the default. toJson writes all five fields in one fixed order.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonExceptions

class AlipayTransactionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AlipayTransactionRequest>() {
    /**
     * Each name's position is the index selectName returns, so this list must stay in step with
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("trade_no", "out_trade_no", "product_id", "sign", "is_sandbox")
    /**
     * Shared by all four string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "trade_no")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "is_sandbox")

    @Volatile
    private var constructorRef: Constructor<AlipayTransactionRequest>? = null

    override fun fromJson(reader: JsonReader): AlipayTransactionRequest? {
        reader.beginObject()

        var tradeNo: String? = null
        var outTradeNo: String? = null
        var productId: String? = null
        var sign: String? = null
        var isSandbox: Boolean? = false
        // All bits start set. Bit 16 matches the is_sandbox parameter position (index 4) and is
        // cleared only when that key is read; a set bit means use the Kotlin default.
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tradeNo = stringAdapter.fromJson(reader)
                    // A key present with JSON null is rejected rather than treated as absent.
                    if (tradeNo == null) {
                        throw JsonExceptions.unexpectedNull("trade_no", "trade_no", reader)
                    }
                }
                1 -> {
                    outTradeNo = stringAdapter.fromJson(reader)
                    if (outTradeNo == null) {
                        throw JsonExceptions.unexpectedNull("out_trade_no", "out_trade_no", reader)
                    }
                }
                2 -> {
                    productId = stringAdapter.fromJson(reader)
                    if (productId == null) {
                        throw JsonExceptions.unexpectedNull("product_id", "product_id", reader)
                    }
                }
                3 -> {
                    sign = stringAdapter.fromJson(reader)
                    if (sign == null) {
                        throw JsonExceptions.unexpectedNull("sign", "sign", reader)
                    }
                }
                4 -> {
                    isSandbox = booleanAdapter.fromJson(reader)
                    if (isSandbox == null) {
                        throw JsonExceptions.unexpectedNull("is_sandbox", "is_sandbox", reader)
                    }
                    // -17 is every bit except 16, so this clears only the is_sandbox bit, turning
                    // -1 into -17.
                    mask = mask and -17
                }
            }
        }
        reader.endObject()

        // Equal to -17 only when is_sandbox was read; the required strings are still checked
        // because a missing key leaves them null.
        if (mask == -17) {
            if (tradeNo == null) {
                throw JsonExceptions.missingProperty("trade_no", "trade_no", reader)
            }
            if (outTradeNo == null) {
                throw JsonExceptions.missingProperty("out_trade_no", "out_trade_no", reader)
            }
            if (productId == null) {
                throw JsonExceptions.missingProperty("product_id", "product_id", reader)
            }
            if (sign == null) {
                throw JsonExceptions.missingProperty("sign", "sign", reader)
            }
            // isSandbox!! cannot fail here, since a null read has already thrown.
            return AlipayTransactionRequest(tradeNo, outTradeNo, productId, sign, isSandbox!!)
        } else {
            // The synthetic constructor takes the five properties followed by the int mask and a
            // marker parameter; this lookup runs before the required-field checks below.
            val constructor = constructorRef ?: AlipayTransactionRequest::class.java
                .getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, JsonExceptions.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }

            if (tradeNo == null) {
                throw JsonExceptions.missingProperty("trade_no", "trade_no", reader)
            }
            if (outTradeNo == null) {
                throw JsonExceptions.missingProperty("out_trade_no", "out_trade_no", reader)
            }
            if (productId == null) {
                throw JsonExceptions.missingProperty("product_id", "product_id", reader)
            }
            if (sign == null) {
                throw JsonExceptions.missingProperty("sign", "sign", reader)
            }

            // Here mask is -1, since is_sandbox is the only defaulted property, so Kotlin replaces
            // the passed isSandbox with its default false; the marker argument is null.
            return constructor.newInstance(tradeNo, outTradeNo, productId, sign, isSandbox, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AlipayTransactionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trade_no")
        stringAdapter.toJson(writer, value_.trade_no)
        writer.name("out_trade_no")
        stringAdapter.toJson(writer, value_.out_trade_no)
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.product_id)
        writer.name("sign")
        stringAdapter.toJson(writer, value_.sign)
        // is_sandbox is written even when false, so the output always has all five keys.
        writer.name("is_sandbox")
        booleanAdapter.toJson(writer, value_.is_sandbox)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AlipayTransactionRequest)"
    }
}
