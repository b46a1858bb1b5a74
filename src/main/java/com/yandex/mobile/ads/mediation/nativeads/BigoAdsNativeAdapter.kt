/*
 * Loads native ads from Bigo Ads and also supplies bidder tokens for bidding. loadAd parses the
 * extras, applies privacy settings and checks that both app and slot ids are present. It then
 * starts a loader whose BigoAdLoadListener reports to the mediation listener. Missing ids produce
 * an error from BigoErrorFactory, and thrown failures become code 1. Token loading is handed to
 * BigoBidderTokenController, which by default receives the same data parser factory instance that
 * loadAd uses.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.yandex.mobile.ads.mediation.bigoads.BigoAdLoadListener
import com.yandex.mobile.ads.mediation.bigoads.BigoAssetsCreator
import com.yandex.mobile.ads.mediation.bigoads.BigoBidderTokenController
import com.yandex.mobile.ads.mediation.bigoads.BigoDataParser
import com.yandex.mobile.ads.mediation.bigoads.BigoDependencies
import com.yandex.mobile.ads.mediation.bigoads.BigoErrorFactory
import com.yandex.mobile.ads.mediation.bigoads.BigoLoaderFactory
import com.yandex.mobile.ads.mediation.bigoads.BigoMediatedNativeAdFactory
import com.yandex.mobile.ads.mediation.bigoads.BigoPrivacyConfigurator

/**
 * Adapter to load native ads from Bigo Ads mediation network.
 */
class BigoAdsNativeAdapter(
    private val errorFactory: BigoErrorFactory = BigoErrorFactory(),
    private val loaderFactory: BigoLoaderFactory = BigoDependencies.createLoaderFactory(),
    private val dataParserFactory: BigoDataParser.BigoDataParserFactory = BigoDataParser.BigoDataParserFactory(),
    private val bidderTokenLoaderController: BigoBidderTokenController = BigoBidderTokenController(
        BigoDependencies.createBidderTokenProvider(),
        dataParserFactory
    ),
    private val bigoAdsAssetsCreator: BigoAssetsCreator = BigoAssetsCreator(),
    private val bigoAdsMediatedNativeAdFactory: BigoMediatedNativeAdFactory = BigoMediatedNativeAdFactory(),
    private val privacyConfigurator: BigoPrivacyConfigurator = BigoDependencies.createPrivacyConfigurator(),
) : MediatedNativeAdapter(), MediatedBidderTokenLoader {

    override fun loadAd(
        context: Context,
        mediatedNativeAdapterListener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val dataParser = dataParserFactory.create(localExtras, serverExtras)
            val adUnitParams = dataParser.adUnitParams()
            // When adUnitParams is null, both ids become null through the safe calls, and the
            // request fails in the else branch instead of throwing.
            val appId = adUnitParams?.appId()
            val placementId = adUnitParams?.slotId()
            val bidResponse = dataParser.bidResponse()
            // Privacy extras are applied before the id check, so they are configured even for a
            // request that is then rejected.
            privacyConfigurator.configure(context, dataParser.privacyExtras())

            // isNullOrEmpty rejects both null and empty ids. For example, an empty appId paired
            // with a valid slot id goes to the error branch.
            if (!appId.isNullOrEmpty() && !placementId.isNullOrEmpty()) {
                val loader = loaderFactory.createLoader(context)
                val adLoadListener = BigoAdLoadListener(
                    mediatedNativeAdapterListener = mediatedNativeAdapterListener,
                    bigoAdsAssetsCreator = bigoAdsAssetsCreator,
                    bigoAdsMediatedNativeAdFactory = bigoAdsMediatedNativeAdFactory,
                    errorFactory = errorFactory,
                )
                // The bid response is passed through as parsed, next to the two ids that the check
                // above has confirmed are non-empty.
                loader.load(
                    appId = appId,
                    placementId = placementId,
                    bidResponse = bidResponse,
                    listener = adLoadListener,
                )
            } else {
                // The error factory receives the possibly null adUnitParams itself, not the
                // separate ids.
                val requestError = errorFactory.createInvalidRequestError(adUnitParams)
                mediatedNativeAdapterListener.onAdFailedToLoad(requestError)
            }
        } catch (throwable: Throwable) {
            val requestError = MediatedAdRequestError(1, throwable.message ?: "Unknown reason")
            mediatedNativeAdapterListener.onAdFailedToLoad(requestError)
        }
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
    ) {
        // This call sits outside any try block, so anything the controller throws reaches the
        // caller and not the listener.
        bidderTokenLoaderController.loadBidderToken(context, extras, listener, null)
    }
}
