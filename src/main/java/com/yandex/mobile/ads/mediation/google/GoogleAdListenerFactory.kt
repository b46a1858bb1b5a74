/*
 * Builds the AdListener that reports native ad load failures, impressions and clicks to the host's
 * native listener.
 */
package com.yandex.mobile.ads.mediation.google

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener

class GoogleAdListenerFactory {

    fun create(listener: MediatedNativeAdapterListener, errorConverter: ErrorConverter) = object : AdListener() {
        // Failures are converted so that no-fill keeps its own code.
        override fun onAdFailedToLoad(loadAdError: LoadAdError) =
            listener.onAdFailedToLoad(errorConverter.convertToRequestError(loadAdError))

        override fun onAdImpression() = listener.onAdImpression()

        override fun onAdClicked() = listener.onAdClicked()
    }
}
