// Stand-in for the LevelPlay (ironSource) SDK: only the members that the helpers call.
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

fun interface InitializationListener {
    fun onInitializationComplete()
}

interface LevelPlayBannerListener {
    fun onAdLoaded()
    fun onAdLoadFailed(error: IronSourceError)
    fun onAdClicked()
}

/**
 * These callbacks take no AdInfo, unlike the SDK's LevelPlay listeners, whose ad callbacks receive
 * one.
 */
interface LevelPlayInterstitialListener {
    fun onAdReady()
    fun onAdLoadFailed(error: IronSourceError)
    fun onAdOpened()
    fun onAdClosed()
}

interface LevelPlayRewardedVideoManualListener {
    fun onAdReady()
    fun onAdLoadFailed(error: IronSourceError)
    fun onAdOpened()
    fun onAdRewarded(placement: Placement)
    fun onAdClosed()
}
