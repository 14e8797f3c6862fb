/*
 * Converts one input to another form chosen by kind: 0 wraps a byte array in a ByteBuffer, 1 maps
 * a file or scheme-less Uri to a File, 2 reads field i, 3 and 4 produce android.resource Uris that
 * carry a numeric id, and any other kind parses a string. Most rejected inputs return null; kind 4
 * throws when the name matches no id.
 */
package app.uri

import android.content.res.Resources
import android.net.Uri
import d9.m
import eh.x_2
import h9.e_2
import java.io.File
import java.nio.ByteBuffer

class UriConverter(val kind: Int) {
    fun convert(obj: Any?, ctx: m): Any? {
        when (kind) {
            0 -> {
                return ByteBuffer.wrap(obj as ByteArray)
            }
            1 -> {
                val uri = obj as Uri

                if (e_2.c(uri)) return null
                if (uri.scheme != null && uri.scheme != "file") return null
                if (!(uri.path ?: "").startsWith('/') || uri.pathSegments.firstOrNull() == null) return null
                return if (uri.scheme == "file") {
                    uri.path?.let { File(it) }
                } else {
                    File(uri.toString())
                }
            }
            2 -> {
                return (obj as x_2).i
            }
            3 -> {
                val resId = (obj as Number).toInt()
                val context = ctx.a

                val resources = context.resources
                try {
                    // An unknown id makes the lookup throw.
                    if (resources.getResourceEntryName(resId) == null) return null
                } catch (e: Resources.NotFoundException) {
                    return null
                }

                return Uri.parse("android.resource://${context.packageName}/$resId")
            }
            4 -> {
                val uri = obj as Uri

                if (uri.scheme != "android.resource") return null
                val authority = uri.authority
                if (authority == null || authority.isBlank() || uri.pathSegments.size != 2) return null

                val packageName = uri.authority ?: ""
                val packageManager = ctx.a.packageManager
                val resources = packageManager.getResourcesForApplication(packageName)
                val resId = resources.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], packageName)

                check(resId != 0) { "Invalid android.resource URI: $uri" }

                return Uri.parse("android.resource://$packageName/$resId")
            }
            else -> {
                return Uri.parse(obj as String?)
            }
        }
    }
}
