/*
 * Forwards LevelPlay banner load and click events to the host listener. For a prefetch it also
 * forwards them to the prefetch listener, always after the host.
 */
package com.yandex.mobile.ads.mediation.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import com.monetization.ads.mediation.banner.MediatedBannerAdapter

class LevelPlayBannerAd(
    private val listener: MediatedBannerAdapter.MediatedBannerAdapterListener,
    private val view: LevelPlayBannerViewProvider.BannerView,
    private val errorFactory: LevelPlayErrorFactory,
    private val prefetchListener: LevelPlayPrefetchListener?,
) : LevelPlayBannerListener {

    override fun onAdLoaded() {
        // The host receives the banner layout as the ad view.
        listener.onAdLoaded(view.layout)
        prefetchListener?.onPrefetchLoaded()
    }

    override fun onAdLoadFailed(error: IronSourceError) {
        // The error is converted once, so the host and the prefetch listener get the same object.
        val requestError = errorFactory.createError(error)
        listener.onAdFailedToLoad(requestError)
        prefetchListener?.onPrefetchFailed(requestError)
    }

    override fun onAdClicked() {
        listener.onAdClicked()
    }
}
