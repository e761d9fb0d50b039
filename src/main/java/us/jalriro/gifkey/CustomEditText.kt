/*
 * An EditText that tells the keyboard which image MIME types it accepts and passes committed rich
 * content to an optional callback. Each new input connection is wrapped so that commits reach
 * onCommitContentListener. If no listener is set, the commit is declined.
 */
package us.jalriro.gifkey

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

class CustomEditText : EditText {

    private val supportedMimeTypes = arrayOf("image/png", "image/gif", "image/jpeg", "image/webp")
    /**
     * Receives the content, flags and options. Its Boolean result tells the keyboard whether the
     * content was accepted.
     */
    var onCommitContentListener: ((InputContentInfoCompat, Int, Bundle?) -> Boolean)? = null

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
        EditorInfoCompat.setContentMimeTypes(editorInfo, supportedMimeTypes)
        // Wrapping the base connection means the keyboard's commitContent calls reach the lambda
        // below instead of the plain EditText.
        return InputConnectionCompat.createWrapper(ic, editorInfo,
                InputConnectionCompat.OnCommitContentListener { inputContentInfo, flags, opts ->
                    val listener = onCommitContentListener
                    // The property is copied into a local first, so the null check and the call
                    // both see the same listener.
                    if (listener != null) {
                        listener(inputContentInfo, flags, opts)
                    } else {
                        false
                    }
                })
    }
}
