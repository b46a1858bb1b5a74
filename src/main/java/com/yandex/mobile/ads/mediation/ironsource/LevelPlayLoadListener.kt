/*
 * Translates LevelPlay interstitial events for the host listener. On load results only, it also
 * tells the optional prefetch listener, after the host.
 */
package com.yandex.mobile.ads.mediation.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter

class LevelPlayLoadListener(
    private val listener: MediatedInterstitialAdapter.MediatedInterstitialAdapterListener,
    private val errorFactory: LevelPlayErrorFactory,
    private val prefetchListener: LevelPlayPrefetchListener?,
) : LevelPlayInterstitialListener {

    override fun onAdReady() {
        listener.onInterstitialLoaded()
        prefetchListener?.onPrefetchLoaded()
    }

    override fun onAdLoadFailed(error: IronSourceError) {
        // The error is converted once, so both listeners get the same error.
        val requestError = errorFactory.createError(error)
        listener.onInterstitialFailedToLoad(requestError)
        prefetchListener?.onPrefetchFailed(requestError)
    }

    override fun onAdOpened() {
        // One SDK open event is reported as both shown and impression, in that order.
        listener.onInterstitialShown()
        listener.onAdImpression()
    }

    override fun onAdClosed() {
        listener.onInterstitialDismissed()
    }
}
