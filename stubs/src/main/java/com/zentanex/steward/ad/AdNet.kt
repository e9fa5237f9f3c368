// Stand-in for the ad SDK's network switch (an ad service, not rebuilt here): AdaptActivity reads
// adLimit beside AdSdk.isAdOpen().
package com.zentanex.steward.ad

object AdNet {
    var adLimit = false
}
