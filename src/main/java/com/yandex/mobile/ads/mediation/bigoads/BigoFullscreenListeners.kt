/*
 * Translates Bigo callbacks into calls on the host's interstitial and rewarded listeners. Each
 * class acts as both the load listener and the interaction listener of one ad. Load success and
 * load errors become loaded or failed-to-load. Open, impression, click and close map onto shown,
 * impression, clicked and dismissed.
 */
package com.yandex.mobile.ads.mediation.bigoads

import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd

class BigoInterstitialListener(
    private val listener: MediatedInterstitialAdapterListener,
    private val errorFactory: BigoErrorFactory,
) : AdLoadListener<InterstitialAd>, AdInteractionListener {
    override fun onAdLoaded(ad: InterstitialAd) = listener.onInterstitialLoaded()

    /**
     * Load errors pass through the error factory, so no-fill keeps its own code.
     */
    override fun onError(error: AdError) = listener.onInterstitialFailedToLoad(errorFactory.createLoadError(error))

    /**
     * Errors raised while the ad is showing are dropped, and the host hears nothing of them.
     */
    override fun onAdError(error: AdError) = Unit

    override fun onAdOpened() = listener.onInterstitialShown()

    override fun onAdImpression() = listener.onAdImpression()

    override fun onAdClicked() = listener.onInterstitialClicked()

    override fun onAdClosed() = listener.onInterstitialDismissed()
}

/** Bigo Ads reports no reward amount or type, so the host's own reward applies. */
class BigoRewardedListener(
    private val listener: MediatedRewardedAdapterListener,
    private val errorFactory: BigoErrorFactory,
) : AdLoadListener<RewardVideoAd>, RewardAdInteractionListener {
    /**
     * Reports that the ad loaded without passing the ad itself; the wrapper keeps the ad.
     */
    override fun onAdLoaded(ad: RewardVideoAd) = listener.onRewardedAdLoaded()

    override fun onError(error: AdError) = listener.onRewardedAdFailedToLoad(errorFactory.createLoadError(error))

    /**
     * As in the interstitial listener, errors during display are not forwarded.
     */
    override fun onAdError(error: AdError) = Unit

    override fun onAdOpened() = listener.onRewardedAdShown()

    override fun onAdImpression() = listener.onAdImpression()

    override fun onAdClicked() = listener.onRewardedAdClicked()

    /**
     * Reaches the host on each reward callback the SDK makes.
     */
    override fun onAdRewarded() = listener.onRewarded(null)

    override fun onAdClosed() = listener.onRewardedAdDismissed()
}
