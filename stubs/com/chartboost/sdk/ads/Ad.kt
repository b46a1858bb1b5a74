// Stand-in for the Chartboost SDK: only the members that the helpers use.
package com.chartboost.sdk.ads

import com.chartboost.sdk.callbacks.AdCallback
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import standin.isNoFill

abstract class Ad(val location: String, private val callback: AdCallback) {
    private var cached = false

    fun cache() {
        if (isNoFill(location)) {
            val exception = Exception("No ad found at location $location")
            callback.onAdLoaded(CacheError(CacheError.Code.NO_AD_FOUND, exception))
        } else {
            cached = true
            callback.onAdLoaded(null)
        }
    }

    fun isCached() = cached

    /**
     * Calls shown, impression, reward and dismiss at once. Chartboost reports dismiss only when
     * the user closes the ad.
     */
    fun show() {
        if (!cached) return
        cached = false
        callback.onAdShown()
        callback.onImpressionRecorded()
        onWatched()
        callback.onAdDismiss()
    }

    fun clearCache() {
        cached = false
    }

    protected open fun onWatched() = Unit
}

class Interstitial(location: String, callback: InterstitialCallback) : Ad(location, callback)

class Rewarded(location: String, private val callback: RewardedCallback) : Ad(location, callback) {
    override fun onWatched() = callback.onRewardEarned()
}
