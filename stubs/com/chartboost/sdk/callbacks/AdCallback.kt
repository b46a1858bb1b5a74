// Stand-in for the Chartboost SDK: only the members that the helpers use.
package com.chartboost.sdk.callbacks

import com.chartboost.sdk.events.CacheError

fun interface StartCallback {
    fun onStartCompleted()
}

interface AdCallback {
    fun onAdLoaded(error: CacheError?)
    fun onAdShown()
    fun onImpressionRecorded()
    fun onAdDismiss()
}

interface InterstitialCallback : AdCallback

interface RewardedCallback : AdCallback {
    fun onRewardEarned()
}
