/*
 * Loads and shows AppLovin MAX interstitials for the mediation framework. A load first requires an
 * Activity context, then parses the extras and updates consent. It then asynchronously obtains an
 * SDK instance for the SDK key and, in that callback, creates, stores and loads a MAX ad object
 * for the ad unit id. The other overrides act on that stored ad object, so they have no effect
 * until the callback has run.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.applovin.AppLovinAdapterInfo
import com.yandex.mobile.ads.mediation.applovin.AppLovinErrorConverter
import com.yandex.mobile.ads.mediation.applovin.AppLovinFactories
import com.yandex.mobile.ads.mediation.applovin.AppLovinMaxAdListener
import com.yandex.mobile.ads.mediation.applovin.AppLovinMaxInterstitialAd
import com.yandex.mobile.ads.mediation.applovin.AppLovinMaxRequestExtras
import com.yandex.mobile.ads.mediation.applovin.AppLovinPrivacySettings
import com.yandex.mobile.ads.mediation.applovin.AppLovinSdkLoader

class AppLovinMaxInterstitialAdapter : MediatedInterstitialAdapter() {
    private val errorFactory: AppLovinErrorConverter = AppLovinErrorConverter()
    private val sdkLoader: AppLovinSdkLoader = AppLovinFactories.createSdkLoader()
    private val privacySettings: AppLovinPrivacySettings = AppLovinFactories.createPrivacySettings()
    private val adapterInfoProvider = AppLovinAdapterInfo(AppLovinAdapterInfo.Type.APPLOVIN_MAX)

    private var interstitialAd: AppLovinMaxInterstitialAd? = null

    override fun getAdapterInfo(): MediatedAdapterInfo = adapterInfoProvider.getMediatedAdapterInfo()

    override fun isLoaded(): Boolean {
        return interstitialAd?.isReady() == true
    }

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // Non-Activity contexts are rejected with code 1 before any parsing or consent update. The
        // Activity is later handed to the SDK loader and the ad factory.
        if (context !is Activity) {
            listener.onInterstitialFailedToLoad(
                MediatedAdRequestError(1, "Failed to get activity context")
            )
            return
        }

        try {
            val adRequestParams = AppLovinMaxRequestExtras(
                localExtras = localExtras,
                serverExtras = serverExtras
            )

            // Consent is pushed even when the ad unit parameters then turn out to be missing.
            val userConsent = adRequestParams.hasUserConsent()
            privacySettings.updateConsent(context, adRequestParams.getPublisherId(), userConsent)

            val maxAdUnitParams = adRequestParams.getAdUnitParams()
            // When no ad unit parameters are available, code 2 is reported synchronously and the
            // SDK is never loaded.
            if (maxAdUnitParams != null) {
                sdkLoader.load(
                    context = context,
                    sdkKey = maxAdUnitParams.sdkKey
                ) { appLovinSdk ->
                    val maxInterstitialAd = appLovinSdk.maxLoaderFactory.create(context)
                    // Stored before loadAd, so onInvalidate can destroy an ad that is still
                    // loading.
                    interstitialAd = maxInterstitialAd
                    // Forwards the MAX callbacks to the mediation listener, converting errors with
                    // the shared converter.
                    val maxInterstitialListener = AppLovinMaxAdListener(
                        listener = listener,
                        errorConverter = errorFactory
                    )
                    maxInterstitialAd.loadAd(
                        adUnitId = maxAdUnitParams.adUnitId,
                        adListener = maxInterstitialListener
                    )
                }
            } else {
                listener.onInterstitialFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
            }
        } catch (e: Throwable) {
            // Converts the thrown message, which may be null, into a request error. The callback's
            // own exceptions are caught here only if sdkLoader runs the callback synchronously.
            listener.onInterstitialFailedToLoad(
                with(errorFactory) { e.message.toMediatedAdRequestError() }
            )
        }
    }

    override fun onInvalidate() {
        // Once this runs, isLoaded returns false and show does nothing until the next load.
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun showInterstitial(activity: Activity) {
        // Unlike the plain AppLovin adapter, show receives the activity.
        interstitialAd?.show(activity)
    }
}
