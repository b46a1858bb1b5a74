/*
 * Wraps Mintegral's bid rewarded-video handler and forwards its callbacks to the host's rewarded
 * listener. load attaches the listener before loadFromBid, and destroy clears it, which cuts off
 * later events.
 */
package com.yandex.mobile.ads.mediation.mintegral

import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.monetization.ads.mediation.rewarded.MediatedReward
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

class MintegralRewardedAd(private val handler: MBBidRewardVideoHandler) {

    fun load(bidToken: String, listener: MintegralRewardedAdListener) {
        handler.setRewardVideoListener(listener)
        handler.loadFromBid(bidToken)
    }

    fun isLoaded() = handler.isBidReady()

    fun show() = handler.showFromBid()

    fun destroy() = handler.setRewardVideoListener(null)
}

class MintegralRewardedAdListener(
    private val listener: MediatedRewardedAdapterListener,
    private val errorFactory: MintegralErrorFactory
) : RewardVideoListener {

    override fun onVideoLoadSuccess() = listener.onRewardedAdLoaded()

    override fun onVideoLoadFail(message: String) =
        listener.onRewardedAdFailedToLoad(errorFactory.createLoadError(message))

    /**
     * A single SDK show event yields two host events: shown first, then impression.
     */
    override fun onAdShow() {
        listener.onRewardedAdShown()
        listener.onAdImpression()
    }

    /** A completed view earns the unit's reward; an amount that is not a whole number leaves it to the host. */
    override fun onAdClose(rewardInfo: RewardInfo) {
        // Only a completed view rewards. An amount "10" named "coins" becomes MediatedReward(10,
        // "coins"), while "ten" or "1.5" passes null. A skipped view sends no reward at all.
        // Dismissal is reported in every case, and always after any reward.
        if (rewardInfo.isCompleteView) {
            listener.onRewarded(rewardInfo.rewardAmount.toIntOrNull()?.let { MediatedReward(it, rewardInfo.rewardName) })
        }
        listener.onRewardedAdDismissed()
    }
}
