package app.storage

import java.io.File

/** A text file on disk; StartupContinuation kind 7 counts its lines. */
class TextFileStore(val file: File)
