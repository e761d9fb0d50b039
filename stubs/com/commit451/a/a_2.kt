// Replacement for the maker's file helper.
package com.commit451.a

import java.io.File
import java.io.InputStream

object a_2 {
    fun a(stream: InputStream, file: File) {
        stream.use { input -> file.outputStream().use { input.copyTo(it) } }
    }
}
