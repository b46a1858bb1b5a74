/*
 * Provides host listeners that ignore every event: each override takes its arguments and returns
 * Unit. They fit wherever LevelPlayBannerAd, LevelPlayLoadListener or LevelPlayRewardedAdWrapper
 * needs a host listener. A load can then run through the same classes while only its prefetch
 * listener reports anything.
 */
package com.yandex.mobile.ads.mediation.ironsource

import android.view.View
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.monetization.ads.mediation.rewarded.MediatedReward
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

/** Takes the events of a prefetch load, whose result goes to the prefetch listener. */
class LevelPlayEmptyBannerListener : MediatedBannerAdapter.MediatedBannerAdapterListener {
    /**
     * The loaded view is dropped here.
     */
    override fun onAdLoaded(view: View) = Unit
    override fun onAdFailedToLoad(error: MediatedAdRequestError) = Unit
    override fun onAdImpression() = Unit
    override fun onAdClicked() = Unit
}

/** Takes the events of a full-screen prefetch load, whose result goes to the prefetch listener. */
class LevelPlayEmptyListener :
    MediatedInterstitialAdapter.MediatedInterstitialAdapterListener,
    MediatedRewardedAdapterListener {
    override fun onInterstitialLoaded() = Unit
    override fun onInterstitialFailedToLoad(error: MediatedAdRequestError) = Unit
    override fun onInterstitialShown() = Unit
    /**
     * One override serves both the interstitial and the rewarded interfaces, because both declare
     * this same method.
     */
    override fun onAdImpression() = Unit
    override fun onInterstitialClicked() = Unit
    override fun onInterstitialDismissed() = Unit
    override fun onRewardedAdLoaded() = Unit
    override fun onRewardedAdFailedToLoad(error: MediatedAdRequestError) = Unit
    override fun onRewardedAdShown() = Unit
    override fun onRewardedAdClicked() = Unit
    /**
     * A null reward is accepted like any other reward.
     */
    override fun onRewarded(reward: MediatedReward?) = Unit
    override fun onRewardedAdDismissed() = Unit
}
