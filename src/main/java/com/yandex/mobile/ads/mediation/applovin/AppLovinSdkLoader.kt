/*
 * Gets the AppLovin SDK instance for a key, initializes it, and once that is done hands the
 * instance out wrapped. The wrapper exposes the bid token and factories that build each ad object
 * on that same SDK instance.
 */
package com.yandex.mobile.ads.mediation.applovin

import android.app.Activity
import android.content.Context
import com.applovin.sdk.AppLovinSdk

/**
 * Hands over the SDK instance for an SDK key once it is initialized.
 */
internal class AppLovinSdkLoader {
    fun load(context: Context, sdkKey: String, onSdkLoaded: (AppLovinSdkWrapper) -> Unit) {
        val sdk = AppLovinSdk.getInstance(sdkKey, context)
        // The callback runs only when initialization completes, so token reads and ad loads start
        // after the SDK is ready.
        sdk.initializeSdk { onSdkLoaded(AppLovinSdkWrapper(sdk)) }
    }
}

internal class AppLovinSdkWrapper(private val sdk: AppLovinSdk) {
    /**
     * Read from the ad service on each access, not cached.
     */
    val bidToken: String get() = sdk.adService.bidToken
    /**
     * The factories are created with the wrapper. Each of their create calls returns a new ad
     * object.
     */
    val interstitialLoaderFactory = InterstitialFactory(sdk)
    val maxLoaderFactory = MaxInterstitialFactory(sdk)
    val rewardedAdFactory = RewardedFactory(sdk)
    val maxRewardedAdFactory = MaxRewardedFactory(sdk)

    class InterstitialFactory(private val sdk: AppLovinSdk) {
        fun create(context: Context) = AppLovinInterstitialAd(sdk, context)
    }

    class MaxInterstitialFactory(private val sdk: AppLovinSdk) {
        fun create(activity: Activity) = AppLovinMaxInterstitialAd(sdk, activity)
    }

    class RewardedFactory(private val sdk: AppLovinSdk) {
        fun createRewardedAd() = AppLovinRewardedAdHolder(sdk)
    }

    class MaxRewardedFactory(private val sdk: AppLovinSdk) {
        fun createMaxRewardedAd(activity: Activity) = AppLovinRewardedAd(sdk, activity)
    }
}
