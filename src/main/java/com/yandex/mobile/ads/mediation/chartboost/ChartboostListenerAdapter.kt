/*
 * Maps Chartboost interstitial callbacks onto the host's interstitial listener; shown, impression
 * and dismiss pass straight through.
 */
package com.yandex.mobile.ads.mediation.chartboost

import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.events.CacheError
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener

class ChartboostListenerAdapter(
    private val listener: MediatedInterstitialAdapterListener,
    private val errorFactory: ChartboostErrorFactory,
) : InterstitialCallback {
    /**
     * The SDK reports both outcomes through this one callback, so a null error means loaded and
     * any error means failed.
     */
    override fun onAdLoaded(error: CacheError?) {
        if (error == null) {
            listener.onInterstitialLoaded()
        } else {
            // The cache error is converted so that no-fill keeps its own code.
            listener.onInterstitialFailedToLoad(errorFactory.createError(error))
        }
    }

    override fun onAdShown() = listener.onInterstitialShown()

    override fun onImpressionRecorded() = listener.onAdImpression()

    override fun onAdDismiss() = listener.onInterstitialDismissed()
}
