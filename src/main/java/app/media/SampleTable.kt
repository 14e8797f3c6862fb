/*
 * Stores an object t and two ints, size0 and size, which each constructor fills differently, and
 * serves several interfaces from them. Most overrides return one of the ints. The others cast t to
 * the type that one constructor stored and delegate to it, so an instance supports only the calls
 * that match how it was built, and any other cast throws ClassCastException. When size0 holds 0 or
 * -1, b() and k() read the size from t on every call.
 */
package app.media

import k0.y1_2
import kotlin.jvm.internal.l
import app.input.o_2
import app.ui.common.n_2
import app.anim.spec.e0_2
import app.anim.spec.q_2
import app.anim.spec.v1_2
import app.anim.spec.y_2
import y2.r_2

/**
 * Holds an object together with two integer values; their meaning depends on the constructor used.
 */
class SampleTable : r_2, l5.g_2, o9.e_2, u6.c_2, v1_2 {
    @JvmField
    val t: Any?

    @JvmField
    val size0: Int

    @JvmField
    var size: Int

    constructor(t: r_2, size0: Int, size: Int) {
        this.t = t
        this.size0 = size0
        this.size = size
    }

    constructor(variant: Int) {
        // Variant 4 starts with a 256-slot array of nulls and both counts at zero; any other
        // variant uses o_2(9) with both counts at 8000.
        when (variant) {
            4 -> {
                t = arrayOfNulls<SampleTable>(256)
                size0 = 0
                size = 0
            }
            else -> {
                t = o_2(9)
                size0 = 8000
                size = 8000
            }
        }
    }

    constructor(size0: Int, function: dg.a_2, size: Int) {
        this.size0 = size0
        this.size = size
        t = function as l<*>
    }

    constructor(size0: Int, value: Int, variant: Int) {
        when (variant) {
            4 -> {
                t = null
                this.size0 = size0
                // lowest three bits, where 0 stands for 8
                val lowBits = value and 7
                // For value 13 this yields 5 and for 16 it yields 8, so size always lies in 1..8.
                size = if (lowBits == 0) 8 else lowBits
            }
            else -> {
                this.size0 = value
                // For value 4 the array holds 7 bytes; value 0 asks for length -1 and throws
                // NegativeArraySizeException.
                t = ByteArray(value * 2 - 1)
                size = 0
            }
        }
    }

    constructor(size0: Int, size: Int, easing: y_2) {
        this.size0 = size0
        this.size = size
        t = n_2(e0_2(size0, size, easing))
    }

    constructor(box: o9.b_2) {
        t = box.V0
        (t as ja.f_2).f(12)
        size0 = (t as ja.f_2).q()
        size = (t as ja.f_2).q()
    }

    constructor(box: u6.b_2, format: g5.p_2) {
        t = box.c
        (t as j5.p_2).G(12)
        var fixedSize = (t as j5.p_2).y()
        if ("audio/raw" == format.m) {
            val frameSize = j5.y_2.u(format.C, format.A)
            // A frame size of 4 with an stsz size of 6 leaves remainder 2, so the mismatch is
            // logged and 4 is used instead; an stsz size of 0 is replaced the same way.
            if (fixedSize == 0 || fixedSize % frameSize != 0) {
                j5.a_2.x(
                    "AtomParsers",
                    "Audio sample size mismatch. stsd sample size: $frameSize, stsz sample size: $fixedSize"
                )
                fixedSize = frameSize
            }
        }
        // A zero fixed size becomes -1, which k() takes as the cue to read each size from t
        // instead.
        size0 = if (fixedSize == 0) -1 else fixedSize
        size = (t as j5.p_2).y()
    }

    override fun a(): Int {
        return size
    }

    override fun b(): Int {
        val fixedSize = size0
        return if (fixedSize == 0) (t as ja.f_2).q() else fixedSize
    }

    override fun c(): Boolean {
        return size0 != 0
    }

    override fun e(): Int {
        return size0
    }

    override fun h(): Int {
        return size
    }

    override fun i(): l5.h_2 {
        val tmp = size
        val source = t as o_2
        return l5.p_2(size0, tmp, source)
    }

    override fun j(timeUs: Long, second: q_2, third: q_2, fourth: q_2): q_2 {
        return (t as n_2).j(timeUs, second, third, fourth)
    }

    override fun k(): Int {
        val fixedSize = size0
        if (fixedSize == -1) {
            return (t as j5.p_2).y()
        }
        return fixedSize
    }

    override fun m(i: Int): Int {
        val offset = (t as r_2).m(i)
        // The follow-up call runs only for i in 0..size, while z bounds i by size0 instead; both
        // return the offset from t either way.
        if (i >= 0 && i <= size) {
            y1_2.c(offset, size0, i)
        }
        return offset
    }

    override fun n(timeUs: Long, second: q_2, third: q_2, fourth: q_2): q_2 {
        return (t as n_2).n(timeUs, second, third, fourth)
    }

    override fun s(): Int {
        return size
    }

    override fun w(): Int {
        return size0
    }

    override fun z(i: Int): Int {
        val offset = (t as r_2).z(i)
        if (i >= 0 && i <= size0) {
            y1_2.b(offset, size, i)
        }
        return offset
    }
}
