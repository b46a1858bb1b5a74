/*
 * Loads and shows AppLovin interstitials for the mediation framework, and hands out bidder tokens
 * through a loader that shares this adapter's SDK loader. A load parses the local and server
 * extras and updates consent. It then asynchronously obtains an SDK instance for the request's SDK
 * key. In that callback it records the zone id and starts loading a newly created ad object.
 * isLoaded, showInterstitial and onInvalidate act on that stored object, so they only have an
 * effect after the callback has run.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.applovin.AppLovinAdapterInfo
import com.yandex.mobile.ads.mediation.applovin.AppLovinBidRequestParams
import com.yandex.mobile.ads.mediation.applovin.AppLovinBidderTokenLoader
import com.yandex.mobile.ads.mediation.applovin.AppLovinErrorConverter
import com.yandex.mobile.ads.mediation.applovin.AppLovinFactories
import com.yandex.mobile.ads.mediation.applovin.AppLovinInterstitialAd
import com.yandex.mobile.ads.mediation.applovin.AppLovinInterstitialListener
import com.yandex.mobile.ads.mediation.applovin.AppLovinPrivacySettings
import com.yandex.mobile.ads.mediation.applovin.AppLovinSdkLoader

class AppLovinInterstitialAdapter : MediatedInterstitialAdapter(), MediatedBidderTokenLoader {
    private val errorFactory: AppLovinErrorConverter = AppLovinErrorConverter()
    private val sdkLoader: AppLovinSdkLoader = AppLovinFactories.createSdkLoader()
    private val privacySettings: AppLovinPrivacySettings = AppLovinFactories.createPrivacySettings()
    private val adapterInfoProvider = AppLovinAdapterInfo(AppLovinAdapterInfo.Type.APPLOVIN)
    /**
     * Built on the same sdkLoader instance used for ad loading, so token and ad requests share it.
     */
    private val bidderTokenLoader = AppLovinBidderTokenLoader(sdkLoader)

    /**
     * Set only inside the SDK callback. onInvalidate leaves it unchanged.
     */
    private var adUnitId: String? = null
    private var interstitialAd: AppLovinInterstitialAd? = null

    override fun getAdapterInfo(): MediatedAdapterInfo = adapterInfoProvider.getMediatedAdapterInfo()

    /**
     * Returns false until the callback has stored both the zone id and the ad, and whenever the ad
     * reports that it is not ready.
     */
    override fun isLoaded(): Boolean {
        return adUnitId != null
                && interstitialAd?.isReady() == true
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) = bidderTokenLoader.loadBidderToken(context, extras, listener, null)

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val adRequestParams = AppLovinBidRequestParams(
                localExtras = localExtras,
                serverExtras = serverExtras
            )

            // Consent is updated before request parameters are checked, so it still applies when
            // the load then fails with code 2.
            val userConsent = adRequestParams.hasUserConsent()
            privacySettings.updateConsent(context, adRequestParams.getPublisherId(), userConsent)

            val adRequest = adRequestParams.getAdRequestParams()
            // If no request parameters can be derived from the extras, the listener gets error
            // code 2 immediately and no SDK load starts.
            if (adRequest != null) {
                sdkLoader.load(
                    context = context,
                    sdkKey = adRequest.sdkKey
                ) { appLovinSdk ->
                    val adUnitLoadListener = AppLovinInterstitialListener(
                        listener = listener,
                        errorConverter = errorFactory
                    )
                    // Assigned before loadAd, so the zone check in isLoaded already passes once
                    // the ad becomes ready.
                    adUnitId = adRequest.zoneId
                    val bidResponse = adRequestParams.getBidResponse()

                    val interstitialAdLoader = appLovinSdk.interstitialLoaderFactory.create(context)
                    // Stored before loadAd starts, so onInvalidate can destroy the ad even while a
                    // load is still in progress.
                    interstitialAd = interstitialAdLoader
                    interstitialAdLoader.loadAd(
                        adUnitId = adRequest.zoneId,
                        bidResponse = bidResponse,
                        adUnitLoadListener = adUnitLoadListener
                    )
                }
            } else {
                listener.onInterstitialFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
            }
        } catch (e: Throwable) {
            // Only the exception message, which may be null, reaches the error converter.
            // Exceptions thrown inside the SDK callback land here only if sdkLoader runs the
            // callback before load returns.
            listener.onInterstitialFailedToLoad(
                with(errorFactory) { e.message.toMediatedAdRequestError() }
            )
        }
    }

    override fun onInvalidate() {
        // After this, isLoaded returns false because the ad is null, even though adUnitId keeps
        // its value.
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun showInterstitial(activity: Activity) {
        // The activity argument is not passed on. Nothing happens if no ad has been created.
        interstitialAd?.show()
    }
}
