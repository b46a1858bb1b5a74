/*
 * Turns AppNext rewarded video callbacks into host rewarded callbacks. A load is reported as
 * loaded and an open as shown plus impression. A video end becomes a reward, a close becomes
 * dismissed, and an error becomes a load failure.
 */
package com.yandex.mobile.ads.mediation.appnext

import com.appnext.core.callbacks.OnAdClosed
import com.appnext.core.callbacks.OnAdError
import com.appnext.core.callbacks.OnAdLoaded
import com.appnext.core.callbacks.OnAdOpened
import com.appnext.core.callbacks.OnVideoEnded
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

/** The SDK gives no reward amount, so the host's own reward applies. */
class AppNextRewardedListener(
    private val listener: MediatedRewardedAdapterListener,
    private val errorConverter: AppNextErrorConverter,
) : OnAdLoaded, OnAdOpened, OnVideoEnded, OnAdClosed, OnAdError {
    override fun adLoaded(placementId: String) = listener.onRewardedAdLoaded()

    override fun adOpened() {
        listener.onRewardedAdShown()
        listener.onAdImpression()
    }

    /**
     * The reward is reported when the video ends, not when the ad closes.
     */
    override fun videoEnded() = listener.onRewarded(null)

    override fun onAdClosed() = listener.onRewardedAdDismissed()

    override fun adError(error: String) {
        // Every error string is reported as a load failure, with code 4 for the SDK's no-ads
        // message and 1 otherwise.
        listener.onRewardedAdFailedToLoad(errorConverter.convertToRequestError(error))
    }
}
