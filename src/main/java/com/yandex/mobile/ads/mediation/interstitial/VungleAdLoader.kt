/*
 * Connects Vungle SDK initialisation to an interstitial load and reports at most one failure to
 * the host listener.
 */
package com.yandex.mobile.ads.mediation.interstitial

import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleError
import com.yandex.mobile.ads.mediation.vungle.VungleInterstitialAdListener

/** Loads the adapter's interstitial once the SDK is initialised; until then the request is pending. */
internal class VungleAdLoader(
    private val listener: MediatedInterstitialAdapterListener,
    private val adapter: VungleInterstitialAdapter,
    private val placementId: String,
    private val adMarkup: String?,
    private val adListener: VungleInterstitialAdListener
) : InitializationListener {
    private var pending = true

    override fun onSuccess() {
        // The flag is cleared first, so any later fail call, from the SDK or from elsewhere, is
        // ignored once loading has begun.
        pending = false
        adapter.interstitialAd?.load(placementId, adMarkup, adListener)
    }

    override fun onError(vungleError: VungleError) = fail(vungleError.code, vungleError.errorMessage)

    /**
     * This can be called from outside as well as from onError. Only the first failure while the
     * request is pending reaches the host; later ones are dropped.
     */
    fun fail(code: Int, message: String) {
        if (pending) {
            pending = false
            listener.onInterstitialFailedToLoad(adapter.errorFactory.createError(code, message))
        }
    }
}
