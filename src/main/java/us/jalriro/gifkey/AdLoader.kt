/*
 * Loads a default ad request, with no extra options, into the given AdView.
 */
package us.jalriro.gifkey

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

object AdLoader {
    fun loadAd(adView: AdView) {
        val adRequest = AdRequest.Builder()
                .build()

        adView.loadAd(adRequest)
    }
}
