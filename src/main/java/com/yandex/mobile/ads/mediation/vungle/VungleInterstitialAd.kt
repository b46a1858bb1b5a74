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

class VungleInterstitialAd(private val context: Context) {
    private var ad: InterstitialAd? = null

    val isLoaded: Boolean
        get() = ad?.canPlayAd() ?: false

    fun load(placementId: String, adMarkup: String?, listener: InterstitialAdListener) {
        ad = InterstitialAd(context, placementId).apply {
            adListener = listener
            load(adMarkup)
        }
    }

    fun show() {
        ad?.play()
    }

    fun destroy() {
        ad?.adListener = null
        ad = null
    }
}

/** Reports the interstitial's callbacks to the host. */
class VungleTokenLoader(
    private val listener: MediatedInterstitialAdapterListener,
    private val errorFactory: VungleAdapterErrorFactory
) : InterstitialAdListener {
    override fun onAdLoaded(baseAd: BaseAd) = listener.onInterstitialLoaded()

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) =
        listener.onInterstitialFailedToLoad(errorFactory.createError(adError.code, adError.errorMessage))

    override fun onAdStart(baseAd: BaseAd) = listener.onInterstitialShown()
    override fun onAdImpression(baseAd: BaseAd) = listener.onAdImpression()
    override fun onAdClicked(baseAd: BaseAd) = listener.onInterstitialClicked()
    override fun onAdEnd(baseAd: BaseAd) = listener.onInterstitialDismissed()
}
