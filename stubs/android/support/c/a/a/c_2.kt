// Stand-in for the image-commit compat layer: hands on to androidx.core.
package android.support.c.a.a

import androidx.core.view.inputmethod.InputContentInfoCompat

class c_2(private val info: InputContentInfoCompat) {
    fun a() = info.contentUri

    fun b() = info.description

    fun c() = info.requestPermission()

    fun d() = info.releasePermission()
}
