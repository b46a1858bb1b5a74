/*
 * Loads plain (non-MAX) AppLovin ads and shows interstitials. AppLovinZoneAd keeps the received ad
 * so that isReady and show can use it, and the interstitial wraps an SDK dialog around it.
 * AppLovinInterstitialListener hears both load and display events and forwards them as host
 * interstitial callbacks, converting errors to host codes.
 */
package com.yandex.mobile.ads.mediation.applovin

import android.content.Context
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdk
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.applovin.adview.AppLovinInterstitialAd as AppLovinSdkInterstitialAd

/**
 * A plain AppLovin ad, loaded by zone id or, when a bid response is given, by that response.
 */
internal abstract class AppLovinZoneAd(private val sdk: AppLovinSdk) {
    /**
     * Set only when a load succeeds and cleared by destroy. Null means there is nothing to show.
     */
    protected var ad: AppLovinAd? = null

    fun isReady() = ad != null

    fun destroy() {
        ad = null
    }

    protected fun load(zoneId: String, bidResponse: String?, listener: AppLovinAdLoadListener) {
        // Wraps the caller's listener so the ad is stored before the caller hears of it. A caller
        // that checks isReady inside adReceived already sees true.
        val loadListener = object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd) {
                this@AppLovinZoneAd.ad = ad
                listener.adReceived(ad)
            }

            override fun failedToReceiveAd(errorCode: Int) = listener.failedToReceiveAd(errorCode)
        }
        // A bid response takes priority, and the zone id is then not used at all.
        if (bidResponse != null) {
            sdk.adService.loadNextAdForAdToken(bidResponse, loadListener)
        } else {
            sdk.adService.loadNextAdForZoneId(zoneId, loadListener)
        }
    }
}

internal class AppLovinInterstitialAd(sdk: AppLovinSdk, context: Context) : AppLovinZoneAd(sdk) {
    private val dialog = AppLovinSdkInterstitialAd.create(sdk, context)

    fun loadAd(adUnitId: String, bidResponse: String?, adUnitLoadListener: AppLovinInterstitialListener) {
        // The display listener is set before loading, so shown, impression and dismissed events
        // reach the same listener that hears the load result.
        dialog.setAdDisplayListener(adUnitLoadListener)
        load(adUnitId, bidResponse, adUnitLoadListener)
    }

    fun show() {
        // Does nothing before an ad is received or after destroy.
        ad?.let(dialog::showAndRender)
    }
}

internal class AppLovinInterstitialListener(
    private val listener: MediatedInterstitialAdapterListener,
    private val errorConverter: AppLovinErrorConverter
) : AppLovinAdLoadListener, AppLovinAdDisplayListener {
    override fun adReceived(ad: AppLovinAd) = listener.onInterstitialLoaded()

    override fun failedToReceiveAd(errorCode: Int) =
        listener.onInterstitialFailedToLoad(errorConverter.convert(errorCode))

    /**
     * One display event produces both shown and impression, in that order.
     */
    override fun adDisplayed(ad: AppLovinAd) {
        listener.onInterstitialShown()
        listener.onAdImpression()
    }

    override fun adHidden(ad: AppLovinAd) = listener.onInterstitialDismissed()
}
