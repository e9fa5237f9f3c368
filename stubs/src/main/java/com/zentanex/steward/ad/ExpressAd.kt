// Stand-in for the ad SDK's express (in-feed) ad, the type of News.adInfo (an ad service, not
// rebuilt here): it holds the view it was given, if any, and renders nothing.
package com.zentanex.steward.ad

import android.view.View

class ExpressAd(val expressAdView: View? = null) {
    fun render() {}
}
