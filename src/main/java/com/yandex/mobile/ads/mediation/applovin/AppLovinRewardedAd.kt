/*
 * Wraps a MAX rewarded ad. loadAd takes the SDK's instance for the ad unit, attaches the listener
 * and starts loading, while show and destroy act on the held instance. AppLovinMaxRewardedListener
 * forwards MAX events to host rewarded callbacks, including the reward.
 */
package com.yandex.mobile.ads.mediation.applovin

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.monetization.ads.mediation.rewarded.MediatedReward
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

/**
 * A MAX rewarded ad.
 */
internal class AppLovinRewardedAd(private val sdk: AppLovinSdk, private val activity: Activity) {
    private var rewardedAd: MaxRewardedAd? = null

    /**
     * Returns null before loadAd or after destroy, which callers must read as not ready.
     */
    fun isReady() = rewardedAd?.isReady

    fun loadAd(adUnitId: String, listener: AppLovinMaxRewardedListener) {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, sdk, activity).apply {
            // The listener is attached before loadAd, so the load result reaches it.
            setListener(listener)
            loadAd()
        }
    }

    fun show(activity: Activity) {
        rewardedAd?.showAd(activity)
    }

    fun destroy() {
        rewardedAd?.destroy()
        rewardedAd = null
    }
}

internal class AppLovinMaxRewardedListener(
    private val listener: MediatedRewardedAdapterListener,
    private val converter: AppLovinErrorConverter
) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) = listener.onRewardedAdLoaded()

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) =
        listener.onRewardedAdFailedToLoad(converter.convert(error.code, error.message))

    /**
     * The display event yields shown and then impression.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        listener.onRewardedAdShown()
        listener.onAdImpression()
    }

    /**
     * The SDK's amount and label are passed on as they are.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) = listener.onRewarded(MediatedReward(reward.amount, reward.label))

    override fun onAdHidden(ad: MaxAd) = listener.onRewardedAdDismissed()
}
