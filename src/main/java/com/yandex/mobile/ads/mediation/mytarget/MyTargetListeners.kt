/*
 * Translates myTarget banner, interstitial and rewarded callbacks into the host's mediation
 * listeners. Each no-ad error is converted through the shared converter. The full-screen display
 * callback reports both shown and impression, in that order, while the banner's show counts only
 * as an impression. The three factory classes at the end have no members.
 */
package com.yandex.mobile.ads.mediation.mytarget

import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.my.target.ads.InterstitialAd
import com.my.target.ads.MyTargetView
import com.my.target.ads.Reward
import com.my.target.ads.RewardedAd
import com.my.target.common.models.IAdLoadingError

class MyTargetBannerViewListener(
    private val listener: MediatedBannerAdapter.MediatedBannerAdapterListener,
    private val errorConverter: MyTargetAdapterErrorConverter
) : MyTargetView.MyTargetViewListener {

    /**
     * The SDK view itself is handed to the host as the banner to display.
     */
    override fun onLoad(myTargetView: MyTargetView) = listener.onAdLoaded(myTargetView)

    /**
     * No fill and every other failure both arrive here. The converter maps the SDK's no-ad code to
     * 4 and anything else to 1, and keeps the SDK's message.
     */
    override fun onNoAd(error: IAdLoadingError, myTargetView: MyTargetView) =
        listener.onAdFailedToLoad(errorConverter.convert(error))

    override fun onShow(myTargetView: MyTargetView) = listener.onAdImpression()

    override fun onClick(myTargetView: MyTargetView) = listener.onAdClicked()
}

class MyTargetAdLoadListener(
    private val listener: MediatedInterstitialAdapter.MediatedInterstitialAdapterListener,
    private val errorConverter: MyTargetAdapterErrorConverter
) : InterstitialAd.InterstitialAdListener {

    override fun onLoad(ad: InterstitialAd) = listener.onInterstitialLoaded()

    override fun onNoAd(error: IAdLoadingError, ad: InterstitialAd) =
        listener.onInterstitialFailedToLoad(errorConverter.convert(error))

    override fun onDisplay(ad: InterstitialAd) {
        listener.onInterstitialShown()
        listener.onAdImpression()
    }

    override fun onDismiss(ad: InterstitialAd) = listener.onInterstitialDismissed()
}

/** The SDK's reward names no amount, so the host's own reward applies. */
class MyTargetRewardedAdListener(
    private val listener: MediatedRewardedAdapterListener,
    private val errorConverter: MyTargetAdapterErrorConverter
) : RewardedAd.RewardedAdListener {

    override fun onLoad(ad: RewardedAd) = listener.onRewardedAdLoaded()

    override fun onNoAd(error: IAdLoadingError, ad: RewardedAd) =
        listener.onRewardedAdFailedToLoad(errorConverter.convert(error))

    override fun onDisplay(ad: RewardedAd) {
        listener.onRewardedAdShown()
        listener.onAdImpression()
    }

    /**
     * The SDK's reward object is dropped, and the host gets a null reward each time the SDK
     * reports one.
     */
    override fun onReward(reward: Reward, ad: RewardedAd) = listener.onRewarded(null)

    override fun onDismiss(ad: RewardedAd) = listener.onRewardedAdDismissed()
}

class MyTargetViewListenerFactory

class MyTargetInterstitialAdListenerFactory

class MyTargetRewardedAdListenerFactory
