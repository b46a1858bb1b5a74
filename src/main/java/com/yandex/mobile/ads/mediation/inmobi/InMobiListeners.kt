/*
 * Turns InMobi fullscreen ad events into calls on the host's interstitial or rewarded listener.
 * Both listener kinds share one base class. The base sends every load failure through the error
 * converter into one abstract method, whether the SDK reports the failure or the adapter rejects
 * the request itself. The rewarded kind also turns unlocked rewards into a host reward through the
 * parser.
 */
package com.yandex.mobile.ads.mediation.inmobi

import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedReward
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

private const val INVALID_REQUEST = 2
private const val NO_FILL = 4
private const val INTERNAL_ERROR = 1

class InMobiAdapterErrorConverter {
    /**
     * Only the SDK's NO_FILL status becomes the NO_FILL code, and every other status becomes
     * INTERNAL_ERROR. The message keeps both the status code and the SDK message.
     */
    fun convert(status: InMobiAdRequestStatus) = MediatedAdRequestError(
        if (status.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL) NO_FILL else INTERNAL_ERROR,
        "InMobi error ${status.statusCode}: ${status.message}",
    )

    fun createInvalidRequestError() = MediatedAdRequestError(
        INVALID_REQUEST,
        "Invalid ad request parameters: account_id and a numeric placement_id are required",
    )
}

/** Load failures, the SDK's and the adapter's own, reach the host through the error converter. */
abstract class InMobiFullscreenAdListener(
    private val errorConverter: InMobiAdapterErrorConverter,
) : InterstitialAdEventListener() {
    protected abstract fun onAdFailedToLoad(error: MediatedAdRequestError)

    /**
     * The adapter calls this when the server extras do not form a request, before any SDK ad
     * exists.
     */
    fun onInvalidRequest() = onAdFailedToLoad(errorConverter.createInvalidRequestError())

    override fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) =
        onAdFailedToLoad(errorConverter.convert(status))
}

class InMobiAdLoadListenerAdapter(
    private val listener: MediatedInterstitialAdapterListener,
    errorConverter: InMobiAdapterErrorConverter,
) : InMobiFullscreenAdListener(errorConverter) {
    override fun onAdFailedToLoad(error: MediatedAdRequestError) = listener.onInterstitialFailedToLoad(error)

    override fun onAdLoadSucceeded(ad: InMobiInterstitial) = listener.onInterstitialLoaded()

    override fun onAdDisplayed(ad: InMobiInterstitial) = listener.onInterstitialShown()

    override fun onAdImpression(ad: InMobiInterstitial) = listener.onAdImpression()

    /**
     * The click parameters from the SDK are dropped, so the host only learns that a click
     * happened.
     */
    override fun onAdClicked(ad: InMobiInterstitial, params: Map<Any, Any>) = listener.onInterstitialClicked()

    override fun onAdDismissed(ad: InMobiInterstitial) = listener.onInterstitialDismissed()
}

class InMobiRewardedListener(
    private val listener: MediatedRewardedAdapterListener,
    errorConverter: InMobiAdapterErrorConverter,
    private val rewardedInfoParser: InMobiRewardedInfoParser,
) : InMobiFullscreenAdListener(errorConverter) {
    override fun onAdFailedToLoad(error: MediatedAdRequestError) = listener.onRewardedAdFailedToLoad(error)

    override fun onAdLoadSucceeded(ad: InMobiInterstitial) = listener.onRewardedAdLoaded()

    override fun onAdDisplayed(ad: InMobiInterstitial) = listener.onRewardedAdShown()

    override fun onAdImpression(ad: InMobiInterstitial) = listener.onAdImpression()

    override fun onAdClicked(ad: InMobiInterstitial, params: Map<Any, Any>) = listener.onRewardedAdClicked()

    /**
     * The parsed reward may be null, and it is passed on as null.
     */
    override fun onRewardsUnlocked(ad: InMobiInterstitial, rewards: Map<Any, Any>) =
        listener.onRewarded(rewardedInfoParser.parse(rewards))

    override fun onAdDismissed(ad: InMobiInterstitial) = listener.onRewardedAdDismissed()
}

class InMobiRewardedInfoParser {
    /** The first unlocked reward, its key as the type and its value as a whole amount; else null. */
    fun parse(rewards: Map<Any, Any>): MediatedReward? {
        // Which entry comes first follows the map's iteration order. An empty map returns null.
        val (type, amount) = rewards.entries.firstOrNull() ?: return null
        // For example, an amount of "10" gives a reward of 10, while "2.5" or "ten" fail
        // toIntOrNull and the result is null.
        return amount.toString().toIntOrNull()?.let { MediatedReward(it, type.toString()) }
    }
}
