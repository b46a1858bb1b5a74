/*
 * Wires Vungle interstitials into the host. The factory builds a new VungleInterstitialAd on each
 * call, and that ad uses the shared full-screen load, show and destroy. The listener forwards each
 * Vungle callback to the matching interstitial callback on the host listener, and converts a load
 * failure into a host error through the error factory.
 */
package com.yandex.mobile.ads.mediation.vungle

import android.content.Context
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError

class VungleInterstitialAdFactory {
    fun createInterstitialAd(context: Context) = VungleInterstitialAd(context)
}

class VungleInterstitialAd(context: Context) : VungleFullscreenAd<InterstitialAdListener>(context) {
    /**
     * False before a load, after destroy, or while the Vungle ad reports that it cannot play, for
     * example while the load is still in progress.
     */
    val isLoaded: Boolean
        get() = canPlayAd

    override fun createAd(context: Context, placementId: String) = InterstitialAd(context, placementId)
}

/** Reports the interstitial's callbacks to the host. */
class VungleInterstitialAdListener(
    private val listener: MediatedInterstitialAdapterListener,
    private val errorFactory: VungleAdapterErrorFactory
) : InterstitialAdListener {
    override fun onAdLoaded(baseAd: BaseAd) = listener.onInterstitialLoaded()

    /**
     * The host error is built from Vungle's numeric code and message, so the code mapping lives in
     * the error factory.
     */
    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) =
        listener.onInterstitialFailedToLoad(errorFactory.createError(adError.code, adError.errorMessage))

    /**
     * There is no guard here, so every repeated start, impression, click or end callback is
     * forwarded each time it fires.
     */
    override fun onAdStart(baseAd: BaseAd) = listener.onInterstitialShown()
    override fun onAdImpression(baseAd: BaseAd) = listener.onAdImpression()
    override fun onAdClicked(baseAd: BaseAd) = listener.onInterstitialClicked()
    override fun onAdEnd(baseAd: BaseAd) = listener.onInterstitialDismissed()
}
