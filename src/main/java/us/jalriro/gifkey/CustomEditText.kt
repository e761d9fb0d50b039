package us.jalriro.gifkey

import android.content.Context
import android.os.Bundle
import android.support.c.a.a.a_2
import android.support.c.a.a.b_2
import android.support.c.a.a.c_2
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText

/**
 * EditText that advertises image MIME types to keyboards and forwards committed images to
 * onCommitContentListener.
 */
class CustomEditText : EditText {

    private val supportedMimeTypes = arrayOf("image/png", "image/gif", "image/jpeg", "image/webp")
    var onCommitContentListener: ((c_2, Int, Bundle?) -> Boolean)? = null

    constructor(context: Context) : super(context) {
        initAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle) {
        initAttributes(attrs, defStyle)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
    }

    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection {
        val ic = super.onCreateInputConnection(editorInfo)
        // Tell keyboards which image types this field accepts
        a_2.a(editorInfo, supportedMimeTypes)
        // The wrapped connection returns false when no listener is set, so the keyboard treats the
        // commit as not handled.
        return b_2.a(ic, editorInfo,
                b_2.d_2 { inputContentInfo, flags, opts ->
                    val listener = onCommitContentListener
                    if (listener != null) {
                        listener(inputContentInfo, flags, opts)
                    } else {
                        false
                    }
                })
    }
}
