/*
 * Holds one shared FirebaseAnalytics instance. initialize must run before any log call, or the
 * lateinit field throws on first use. Events are sent without parameters.
 */
package us.jalriro.gifkey

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

object Analytics {

    lateinit var analytics: FirebaseAnalytics

    fun initialize(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context)
    }

    fun logSelectedGif() {
        logEvent("selected_gif")
    }

    private fun logEvent(eventName: String, bundle: Bundle? = null) {
        analytics.logEvent(eventName, bundle)
    }
}
