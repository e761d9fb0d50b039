// Replacement for the maker's keyboard library.
package com.commit451.teleprinter

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager

class Teleprinter(private val activity: Activity) {

    private val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun a(view: View) = inputMethodManager.showSoftInput(view, 0)

    fun a(listener: () -> Unit) {
        var shown = false
        activity.window.decorView.setOnApplyWindowInsetsListener { view, insets ->
            val visible = if (Build.VERSION.SDK_INT >= 30) insets.isVisible(WindowInsets.Type.ime())
                    else insets.systemWindowInsetBottom > view.height / 4
            if (shown && !visible) listener()
            shown = visible
            view.onApplyWindowInsets(insets)
        }
    }
}
