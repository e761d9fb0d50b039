// Stand-in for the image-commit compat layer: hands on to androidx.core.
package android.support.c.a.a

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.core.view.inputmethod.InputConnectionCompat

object b_2 {
    const val a = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION

    fun interface d_2 {
        fun a(inputContentInfo: c_2, flags: Int, opts: Bundle?): Boolean
    }

    fun a(ic: InputConnection, editorInfo: EditorInfo, listener: d_2): InputConnection =
            InputConnectionCompat.createWrapper(ic, editorInfo) { info, flags, opts -> listener.a(c_2(info), flags, opts) }
}
