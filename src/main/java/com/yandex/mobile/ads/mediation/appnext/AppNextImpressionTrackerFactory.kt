package com.yandex.mobile.ads.mediation.appnext

import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener

class AppNextImpressionTrackerFactory {
    fun create(listener: MediatedNativeAdapterListener) = AppNextImpressionTracker(listener)
}

/** The SDK reports an impression each time the ad's view is registered; the host hears of the first. */
class AppNextImpressionTracker(private val listener: MediatedNativeAdapterListener) {
    private var tracked = false

    fun trackImpression() {
        if (!tracked) {
            tracked = true
            listener.onAdImpression()
        }
    }
}
