// Stand-in for the analytics service: logs each event.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics {
    fun logEvent(name: String, params: Bundle?) = Log.i("FirebaseAnalytics", "logEvent $name $params")

    companion object {
        // Gives a new instance on each call, unlike Firebase, which returns one shared instance.
        fun getInstance(context: Context) = FirebaseAnalytics()
    }
}
