/*
 * Wraps one string, header, with an integer kind that picks how toString prints it. The same
 * string also serves as the separator when joining items, as the text a span is matched against,
 * as a key alias, and as a label in scope values and messages. The companion builds instances in
 * two ways: one merges incoming baggage headers with a map of values into one outgoing header
 * under count and length caps, and the other turns two config values into a codec string. Both
 * return null when they have nothing to produce.
 */
package app.tracing

import android.security.keystore.KeyGenParameterSpec
import android.text.TextUtils
import com.google.crypto.tink.shaded.protobuf.s0
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.c_2
import io.sentry.n2_2
import io.sentry.o2_2
import io.sentry.util.i_2
import app.startup.z3_2
import ne.r_2
import q4.n_2
import q4.u_2
import x7.e_2
import x7.f_2
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.util.Objects
import java.util.TreeSet

/**
 * Holds a single string value; how it is used and printed depends on [kind].
 */
class Baggage : o2_2, r_2, n_2, f_2 {
    /**
     * Read only by toString: 6 wraps header in angle brackets, 7 prints a key-alias description,
     * and any other value falls back to super.toString().
     */
    @JvmField
    val kind: Int

    @JvmField
    val header: String

    constructor(header: String, kind: Int, flag: Boolean) {
        this.kind = kind
        this.header = header
    }

    constructor(header: String, kind: Int) {
        this.kind = kind
        this.header = header
    }

    constructor(header: String, spec: Any?) {
        kind = 7
        this.header = header
        spec as KeyGenParameterSpec?
    }

    companion object {
        private const val MAX_BAGGAGE_LIST_MEMBER_COUNT = 64
        private const val MAX_BAGGAGE_STRING_LENGTH = 8192

        @JvmStatic
        fun fromBaggageHeaders(baggage: c_2, baggageHeaders: List<*>?): Baggage? {
            val logger = baggage.d as ILogger
            val joinedHeader = i_2.b(baggageHeaders)
            val sentryBaggage = HashMap<String, String>()
            val knownBaggageHeaderElements = ArrayList<String>()
            // Becomes false once any sentry- entry decodes, and is passed on together with the
            // parsed map.
            var mutable = true
            if (joinedHeader != null) {
                try {
                    // split headers into baggage separated by commas
                    val kvpairs = joinedHeader.split(",")
                    // now let's check all key-value pairs
                    for (kvpair in kvpairs) {
                        if (kvpair.trim().startsWith("sentry-")) {
                            try {
                                // An entry with no '=' gives -1 here, so substring(0, -1) throws;
                                // the inner catch logs it and the loop moves on without touching
                                // the map or the flag.
                                val keyIndex = kvpair.indexOf("=")
                                // trim spaces around key and value
                                sentryBaggage[URLDecoder.decode(kvpair.substring(0, keyIndex).trim(), "UTF-8")] =
                                    URLDecoder.decode(
                                        kvpair.substring(keyIndex + 1).trim(),
                                        "UTF-8"
                                    )
                                mutable = false
                            } catch (e: Throwable) {
                                logger.log(
                                    SentryLevel.ERROR,
                                    e,
                                    "Unable to decode baggage key value pair %s",
                                    kvpair
                                )
                            }
                        } else {
                            knownBaggageHeaderElements.add(kvpair.trim())
                        }
                    }
                } catch (e: Throwable) {
                    logger.log(SentryLevel.ERROR, e, "Unable to decode baggage header %s", joinedHeader)
                }
            }
            var thirdPartyBaggageHeader: String? = null
            if (knownBaggageHeaderElements.isNotEmpty()) {
                thirdPartyBaggageHeader = i_2.b(knownBaggageHeaderElements)
            }
            // The text that leads the output is field a of a c_2 built from the parsed map, the
            // third-party entries, the flag and the logger; null or empty means no lead text.
            val thirdPartyHeader = c_2(
                sentryBaggage,
                thirdPartyBaggageHeader,
                mutable,
                logger
            ).a as String?

            @Suppress("UNCHECKED_CAST")
            val keyValues = baggage.c as Map<String, *>
            val builder = StringBuilder()
            var listMemberCount = 0
            var separator: String
            if (thirdPartyHeader != null && thirdPartyHeader.isNotEmpty()) {
                builder.append(thirdPartyHeader)
                // count the list members already present in the third-party header
                var commaCount = 0
                for (ch in thirdPartyHeader) {
                    if (ch == ',') {
                        commaCount++
                    }
                }
                // The three commas in "a=1,b=2,c=3,d=4" give 4 members, so 60 more can follow, and
                // the separator makes the first appended member comma-prefixed.
                listMemberCount = commaCount + 1
                separator = ","
            } else {
                separator = ""
            }
            // Sorting the keys through a TreeSet makes the appended order alphabetical and
            // repeatable; keys with null values are skipped without being counted.
            for (key in TreeSet(keyValues.keys)) {
                val value = keyValues[key] as String?
                if (value != null) {
                    // Once 64 members are reached, every remaining key lands here, since the count
                    // never drops.
                    if (listMemberCount >= MAX_BAGGAGE_LIST_MEMBER_COUNT) {
                        logger.log(
                            SentryLevel.ERROR,
                            "Not adding baggage value %s as the total number of list members would exceed the maximum of %s.",
                            key,
                            MAX_BAGGAGE_LIST_MEMBER_COUNT
                        )
                        continue
                    }
                    try {
                        // URLEncoder writes spaces as '+', while a literal '+' already becomes
                        // %2B, so this replace only turns spaces into %20: key "a b" with value
                        // "c+d" gives a%20b=c%2Bd.
                        val listMember = separator + URLEncoder.encode(key, "UTF-8").replace("+", "%20") + "=" +
                            URLEncoder.encode(value, "UTF-8").replace("+", "%20")
                        // The length test includes the leading comma; a member that does not fit
                        // is skipped, but a later, shorter one may still be added.
                        if (builder.length + listMember.length <= MAX_BAGGAGE_STRING_LENGTH) {
                            listMemberCount++
                            builder.append(listMember)
                            separator = ","
                        } else {
                            logger.log(
                                SentryLevel.ERROR,
                                "Not adding baggage value %s as the total header value length would exceed the maximum of %s.",
                                key,
                                MAX_BAGGAGE_STRING_LENGTH
                            )
                        }
                    } catch (e: Throwable) {
                        logger.log(
                            SentryLevel.ERROR,
                            e,
                            "Unable to encode baggage key value pair (key=%s,value=%s).",
                            key,
                            value
                        )
                    }
                }
            }
            val headerValue = builder.toString()
            if (headerValue.isEmpty()) {
                return null
            }
            return Baggage(headerValue, 3, false)
        }

        @JvmStatic
        fun fromDolbyVisionConfig(buffer: j5.p_2): Baggage? {
            buffer.H(2)
            // The upper bits of the first value give the major version; its lowest bit becomes bit
            // 5 of the minor version, whose low five bits come from bits 3 to 7 of the next value.
            val profileByte = buffer.u()
            val dvMajorVersion = profileByte.shr(1)
            val dvMinorVersion = profileByte.and(0b1).shl(5) or buffer.u().shr(3).and(0x1F)
            // Values 0x0A and 0x30 give major 5 and minor 6, so the result is dvhe.05.06; a major
            // version outside the listed cases returns null.
            val codecPrefix =
                when (dvMajorVersion) {
                    5 -> "dvhe"
                    7 -> "dvhe"
                    9 -> "avc3"
                    8 -> "hev1"
                    4 -> "dvhe"
                    else -> return null
                }
            val codecs = "$codecPrefix.0$dvMajorVersion.${if (dvMinorVersion < 10) "0" else ""}$dvMinorVersion"
            return Baggage(codecs, 0, false)
        }
    }

    override fun a(): String {
        return header
    }

    /**
     * Items are joined with header between them; an empty iterator leaves the builder unchanged,
     * and a null item throws NullPointerException from requireNonNull.
     */
    fun appendTo(builder: StringBuilder, parts: Iterator<*>) {
        try {
            if (parts.hasNext()) {
                val first = Objects.requireNonNull(parts.next())
                builder.append(if (first is CharSequence) first else first.toString())
                while (parts.hasNext()) {
                    builder.append(header as CharSequence)
                    val next = Objects.requireNonNull(parts.next())
                    builder.append(if (next is CharSequence) next else next.toString())
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    override fun c(result: Any?) {
        result as z3_2?
    }

    override fun d(text: CharSequence, start: Int, end: Int, metadata: u_2): Boolean {
        // Only an exact match of the span with header changes the flags, for example c of 9
        // becomes 5 and c of 2 becomes 6; false is returned then, true otherwise.
        if (TextUtils.equals(text.subSequence(start, end), header)) {
            // keep the two low bits and set the exclusion bit
            metadata.c = metadata.c and 3 or 4
            return false
        }
        return true
    }

    override fun e(scope: n2_2) {
        // Records header under the auth_stage key with the viewmodel_ prefix, so a header of login
        // gives viewmodel_login.
        scope.d("auth_stage", "viewmodel_$header")
    }

    override fun f(program: e_2) {}

    override fun getResult(): Any {
        return this
    }

    override fun h(e: Throwable) {
        j5.a_2.y("MediaNtfMng", "custom command $header produced an error: ${e.message}", e)
    }

    override fun toString(): String {
        when (kind) {
            6 -> return sa.c_2.o(StringBuilder("<"), header, '>')
            7 -> {
                val builder = StringBuilder("MasterKey{keyAlias=")
                val keyAlias = header
                val builder1 = builder.append(keyAlias).append(", isKeyStoreBacked=")
                var keyStoreBacked = false
                try {
                    // The AndroidKeyStore is opened on every call just to report whether the alias
                    // exists; any of the four caught exceptions leaves the flag false.
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    keyStore.load(null)
                    keyStoreBacked = keyStore.containsAlias(keyAlias)
                } catch (e: KeyStoreException) {
                    // reported as not keystore-backed
                } catch (e: CertificateException) {
                    // reported as not keystore-backed
                } catch (e: NoSuchAlgorithmException) {
                    // reported as not keystore-backed
                } catch (e: IOException) {
                    // reported as not keystore-backed
                }
                return s0.k(builder1, keyStoreBacked, "}")
            }
            else -> return super.toString()
        }
    }
}
