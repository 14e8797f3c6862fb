/*
 * Small helpers that each bundle a fixed call sequence. Several drive a composer: closing and
 * opening groups around a change check, a remembered-value read or a string lookup, or storing
 * remembered values. Others build strings, feed a seeded multiply into hashes, map a float
 * linearly, or decide whether FIPS requirements are met.
 */
package app.workdetail

import androidx.glance.unit.ColorProvider
import app.callbacks.Callback
import app.geometry.ops.AppScreens
import app.graphics.BrushColors
import app.nodes.ComposeUiNodeSetter
import app.repository.RepositoryHolder
import app.runtime.ComposeStateHelper
import app.runtime.ComposerImpl
import app.security.FipsMode
import app.values.ValueHolder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

/**
 * Closes the current group with z before opening group i, so the change check on c runs inside the
 * new group.
 */
fun evaluateWithFlag(r: ComposerImpl, z: Boolean, i: Int, c: Callback): Boolean {
    r.endGroup(z)
    r.startGroup(i)
    return r.changed(c)
}

/**
 * Appends i, s, s1 and s2 in that order after whatever the builder already holds, then passes the
 * whole text to failWith.
 */
fun appendAndFail(builder: StringBuilder, i: Int, s: String, s1: String, s2: String) {
    builder.append(i)
    builder.append(s)
    builder.append(s1)
    builder.append(s2)
    ComposeStateHelper.failWith(builder.toString())
    throw null!!
}

fun isNotFipsBuild(i: Int): Boolean {
    return !FipsMode.isEnabled()
}

/**
 * Returns true whenever FIPS mode is off. When it is on, the result is true only if Conscrypt
 * reports a BoringSSL FIPS build.
 */
fun isFipsBuild(i: Int): Boolean {
    if (FipsMode.isEnabled()) {
        // Conscrypt is optional, so it is looked up by reflection
        val boringSslFips = try {
            val conscryptClass = Class.forName("org.conscrypt.Conscrypt")
            val method = conscryptClass.getMethod("isBoringSslFIPSBuild")
            // The method is static, so it is invoked with a null receiver.
            method.invoke(null) as Boolean
        } catch (e: Exception) {
            FipsMode.logger.info("Conscrypt is not available or does not support checking for FIPS build.")
            // Any reflection failure counts as not a FIPS build, so FIPS mode without a confirmed
            // module yields false.
            false
        }
        if (!boringSslFips) {
            return false
        }
    }
    return true
}

/**
 * For example, value 5, fromStart 2, scale 10 and offset 1 give 1 + 3 × 10 = 31.
 */
fun mapRange(value: Float, fromStart: Float, scale: Float, offset: Float): Float {
    return offset + (value - fromStart) * scale
}

/**
 * The seed is added before the multiply, and Int overflow wraps silently.
 */
fun hashFloat(value: Float, seed: Int, multiplier: Int): Int {
    return multiplier * (value.hashCode() + seed)
}

fun hashLong(seed: Int, multiplier: Int, value: Long): Int {
    return multiplier * (value.hashCode() + seed)
}

/**
 * The list hash depends on element order and element hashes.
 */
fun hashList(seed: Int, multiplier: Int, list: List<*>): Int {
    return multiplier * (list.hashCode() + seed)
}

/**
 * For example, true hashes to 1231, so seed 3 and multiplier 31 give 31 × 1234 = 38254.
 */
fun hashBoolean(seed: Int, multiplier: Int, flag: Boolean): Int {
    return multiplier * (flag.hashCode() + seed)
}

fun hashColorProvider(provider: ColorProvider, seed: Int, multiplier: Int): Int {
    return multiplier * (provider.hashCode() + seed)
}

/**
 * The same new instance that is stored as the remembered value is returned.
 */
fun newRepositoryHolder(r: ComposerImpl): RepositoryHolder {
    val l1 = RepositoryHolder()
    r.updateRememberedValue(l1)
    return l1
}

fun classCastFor(o: Any): ClassCastException {
    return ClassCastException()
}

/**
 * Uses the same close-then-open order as evaluateWithFlag, then reads the remembered value inside
 * group i.
 */
fun getValueWithFlag(i: Int, r: ComposerImpl, z: Boolean): Any? {
    r.endGroup(z)
    r.startGroup(i)
    return r.rememberedValue()
}

fun concat3(s: String, s1: String, s2: String): String {
    return "$s$s1$s2"
}

/**
 * The result is the builder's full content, earlier text included; a builder holding "a" with 1.5
 * and '%' gives "a1.5%".
 */
fun appendFloatChar(builder: StringBuilder, f: Float, c: Char): String {
    builder.append(f)
    builder.append(c)
    return builder.toString()
}

fun appendIntString(builder: StringBuilder, i: Int, s: String): String {
    builder.append(i)
    builder.append(s)
    return builder.toString()
}

fun appendStringChar(builder: StringBuilder, s: String, c: Char): String {
    builder.append(s)
    builder.append(c)
    return builder.toString()
}

fun appendListString(builder: StringBuilder, list: List<*>, s: String): String {
    builder.append(list)
    builder.append(s)
    return builder.toString()
}

/**
 * The lookup goes through r1, while group i is opened and closed on r around it.
 */
fun resolveStringRes(r: ComposerImpl, i: Int, id: Int, r1: ComposerImpl, z: Boolean): String {
    r.startGroup(i)
    val s = AppScreens.getStringRes(r1, id)
    r.endGroup(z)
    return s
}

/**
 * For example, s "x=", i 5 and s1 ";" give "x=5;".
 */
fun newBuilderWithInt(i: Int, s: String, s1: String): StringBuilder {
    return StringBuilder(s).append(i).append(s1)
}

fun newBuilderWith(s: String): StringBuilder {
    return StringBuilder().append(s)
}

fun newEmptyBuilder(s: String, s1: String): StringBuilder {
    return StringBuilder()
}

/**
 * i is serialized through the adapter into w before s is passed to the writer.
 */
fun writeIntAndName(i: Int, adapter: JsonAdapter<Any?>, w: JsonWriter, s: String) {
    adapter.toJson(w, i)
    w.z(s)
}

/**
 * Stores i as the remembered value before applying i1 with h.
 */
fun configureComposer(i: Int, r: ComposerImpl, i1: Int, h: ComposeUiNodeSetter) {
    r.updateRememberedValue(i)
    r.applyValue(i1, h)
}

fun appendColorAndString(l1: Long, s: String, builder: StringBuilder) {
    builder.append(BrushColors.formatColor(l1))
    builder.append(s)
}

fun appendFourParts(builder: StringBuilder, i: Int, s: String, s1: String, s2: String) {
    builder.append(i)
    builder.append(s)
    builder.append(s1)
    builder.append(s2)
}

/**
 * The current value is reset before the new one is set.
 */
fun resetAndSet(m1: ValueHolder, l1: Long) {
    m1.current().reset()
    m1.setValue(l1)
}

/**
 * Opens group i and then nested group i1, leaving both open while checking c.
 */
fun evaluateWithTwoInts(r: ComposerImpl, i: Int, i1: Int, c: Callback): Boolean {
    r.startGroup(i)
    r.startGroup(i1)
    return r.changed(c)
}
