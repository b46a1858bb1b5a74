/*
 * Maps Chartboost rewarded callbacks onto the host's rewarded listener. The load result chooses
 * between loaded and failed, and shown, impression, reward and dismiss are forwarded.
 */
package com.yandex.mobile.ads.mediation.chartboost

import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

/** The SDK reports the reward without a type, so the host's own reward applies. */
class ChartboostRewardedListener(
    private val listener: MediatedRewardedAdapterListener,
    private val errorFactory: ChartboostErrorFactory,
) : RewardedCallback {
    /**
     * A null error means the ad cached; any error is reported as a load failure.
     */
    override fun onAdLoaded(error: CacheError?) {
        if (error == null) {
            listener.onRewardedAdLoaded()
        } else {
            // Converted so that no-fill keeps its own code.
            listener.onRewardedAdFailedToLoad(errorFactory.createError(error))
        }
    }

    override fun onAdShown() = listener.onRewardedAdShown()

    override fun onImpressionRecorded() = listener.onAdImpression()

    override fun onRewardEarned() = listener.onRewarded(null)

    override fun onAdDismiss() = listener.onRewardedAdDismissed()
}
