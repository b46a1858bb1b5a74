// Stand-in for the InMobi SDK: only the members that the adapter helpers call.
package com.inmobi.ads.listeners

import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial

abstract class InterstitialAdEventListener {
    open fun onAdLoadSucceeded(ad: InMobiInterstitial) {}
    open fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {}
    open fun onAdDisplayed(ad: InMobiInterstitial) {}
    open fun onAdImpression(ad: InMobiInterstitial) {}
    open fun onAdClicked(ad: InMobiInterstitial, params: Map<Any, Any>) {}
    open fun onRewardsUnlocked(ad: InMobiInterstitial, rewards: Map<Any, Any>) {}
    open fun onAdDismissed(ad: InMobiInterstitial) {}
}
