/*
 * Runs library setup when the process starts, then initializes Analytics and the Mobile Ads SDK
 * before any activity or service uses them.
 */
package us.jalriro.gifkey

import a.a.a.a.c_2

import android.app.Application

import com.google.android.gms.ads.MobileAds

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        c_2.a(this, com.crashlytics.android.a_2(), com.crashlytics.android.a.b_2())
        Analytics.initialize(this)
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
    }
}
