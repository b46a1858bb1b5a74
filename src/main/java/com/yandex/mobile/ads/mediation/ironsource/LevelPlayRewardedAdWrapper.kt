/*
 * Translates LevelPlay rewarded video events for the host listener. On load results only, it also
 * tells the optional prefetch listener, after the host. It implements the manual listener, which
 * matches the explicit load call made by LevelPlayRewardedController.
 */
package com.yandex.mobile.ads.mediation.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import com.monetization.ads.mediation.rewarded.MediatedReward
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

class LevelPlayRewardedAdWrapper(
    private val listener: MediatedRewardedAdapterListener,
    private val errorFactory: LevelPlayErrorFactory,
    private val prefetchListener: LevelPlayPrefetchListener?,
) : LevelPlayRewardedVideoManualListener {

    override fun onAdReady() {
        listener.onRewardedAdLoaded()
        prefetchListener?.onPrefetchLoaded()
    }

    override fun onAdLoadFailed(error: IronSourceError) {
        val requestError = errorFactory.createError(error)
        listener.onRewardedAdFailedToLoad(requestError)
        prefetchListener?.onPrefetchFailed(requestError)
    }

    override fun onAdOpened() {
        // One SDK open event is reported as both shown and impression, in that order.
        listener.onRewardedAdShown()
        listener.onAdImpression()
    }

    override fun onAdRewarded(placement: Placement) {
        // The rewarded placement supplies the amount and the name, which become the host reward's
        // amount and type.
        listener.onRewarded(MediatedReward(placement.rewardAmount, placement.rewardName))
    }

    override fun onAdClosed() {
        listener.onRewardedAdDismissed()
    }
}
