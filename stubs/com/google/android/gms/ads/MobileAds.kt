// Stand-in for the ad service's start: logs what it is asked.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

object MobileAds {
    /**
     * Only logs here, whereas the real SDK starts up with this app id.
     */
    fun initialize(context: Context, appId: String) = Log.i("MobileAds", "initialize ${context.packageName} $appId")
}
