package app.callbacks

import androidx.lifecycle.t_2
import y0.g2
import y0.i1_2

object LocalLifecycleOwnerHolder {
    // reuse the ui module's local unless its getter carries a qf.a_2 annotation
    @JvmField
    val LocalLifecycleOwner: i1_2 = runCatching {
        val classLoader = t_2::class.java.classLoader!!
        val getter = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            .getMethod("getLocalLifecycleOwner")
        if (getter.annotations.none { it is qf.a_2 }) {
            getter.invoke(null) as? i1_2
        } else {
            null
        }
    }.getOrNull() ?: g2(MissingLifecycleOwnerProvider)
}
