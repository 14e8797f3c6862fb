/*
 * Successful download outcome that holds the file the download was saved to.
 */
package app.update

import java.io.File

data class DownloadSuccess(val file: File) : DownloadResult {
    override fun toString(): String = "Success(file=$file)"
}
