/*
 * Wraps a MAX interstitial. loadAd creates a new MAX ad object for the ad unit, attaches the
 * listener and starts loading, while show and destroy act on the object currently held.
 * AppLovinMaxAdListener turns MAX callbacks into host interstitial callbacks.
 */
package com.yandex.mobile.ads.mediation.applovin

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener

internal class AppLovinMaxInterstitialAd(private val sdk: AppLovinSdk, private val activity: Activity) {
    private var interstitialAd: MaxInterstitialAd? = null

    /**
     * Returns null, not false, before any load or after destroy, so callers must treat null as not
     * ready.
     */
    fun isReady() = interstitialAd?.isReady

    fun loadAd(adUnitId: String, adListener: AppLovinMaxAdListener) {
        interstitialAd = MaxInterstitialAd(adUnitId, sdk, activity).apply {
            setListener(adListener)
            loadAd()
        }
    }

    fun show(activity: Activity) {
        interstitialAd?.showAd(activity)
    }

    fun destroy() {
        interstitialAd?.destroy()
        interstitialAd = null
    }
}

internal class AppLovinMaxAdListener(
    private val listener: MediatedInterstitialAdapterListener,
    private val errorConverter: AppLovinErrorConverter
) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) = listener.onInterstitialLoaded()

    /**
     * MAX supplies a message, so the description carries it instead of the default text.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) =
        listener.onInterstitialFailedToLoad(errorConverter.convert(error.code, error.message))

    /**
     * The display event yields shown and then impression.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        listener.onInterstitialShown()
        listener.onAdImpression()
    }

    override fun onAdHidden(ad: MaxAd) = listener.onInterstitialDismissed()
}
