// Stand-in for the mediation host SDK: only the members that the adapters and helpers use.
package com.monetization.ads.mediation.rewarded

import com.monetization.ads.mediation.base.MediatedAdRequestError

interface MediatedRewardedAdapterListener {
    fun onRewardedAdLoaded()
    fun onRewardedAdFailedToLoad(error: MediatedAdRequestError)
    fun onRewardedAdShown()
    fun onAdImpression()
    fun onRewardedAdClicked()
    fun onRewarded(reward: MediatedReward?)
    fun onRewardedAdDismissed()
}

/** The reward the network reports; null where it gives none and the host's own applies. */
data class MediatedReward(val amount: Int, val type: String)
