// Stand-in for the ad SDK the app was built with (an ad service, not rebuilt here): it shows
// nothing, reports ads closed and grants no reward. Only a test's own call may set adOpen.
package com.zentanex.steward.ad

import android.app.Activity
import android.view.ViewGroup

class AdSdk private constructor() {
    /** Ads stay closed unless a test opens them. */
    var adOpen = false

    fun isAdOpen(): Boolean = adOpen

    fun showBanner(activity: Activity?, container: ViewGroup?) {}

    fun showInterAd(activity: Activity) {}

    fun showReward(activity: Activity) {}

    /** No reward is granted: the callback never gets 1. */
    fun showReward(activity: Activity, message: String, callback: (Int) -> Unit) {
        callback(0)
    }

    companion object {
        private val instance = AdSdk()

        @JvmStatic
        fun getInstance(): AdSdk = instance
    }
}
