// Replacement for the maker's ad lifecycle library.
package com.commit451.admoblifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.AdView

class AdViewLifecycleObserver(private val adView: AdView) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() = adView.resume()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() = adView.pause()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() = adView.destroy()
}
