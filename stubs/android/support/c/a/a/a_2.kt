// Stand-in for the image-commit compat layer: hands on to androidx.core.
package android.support.c.a.a

import android.view.inputmethod.EditorInfo
import androidx.core.view.inputmethod.EditorInfoCompat

object a_2 {
    fun a(editorInfo: EditorInfo, mimeTypes: Array<String>) = EditorInfoCompat.setContentMimeTypes(editorInfo, mimeTypes)
}
