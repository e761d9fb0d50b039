// Stand-in for the ad service's banner: logs what it is asked.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Here loadAd only logs. The real AdView requests and displays an ad.
     */
    fun loadAd(request: AdRequest) = Log.i("AdView", "loadAd $request")

    fun resume() = Log.i("AdView", "resume")

    fun pause() = Log.i("AdView", "pause")

    fun destroy() = Log.i("AdView", "destroy")
}
