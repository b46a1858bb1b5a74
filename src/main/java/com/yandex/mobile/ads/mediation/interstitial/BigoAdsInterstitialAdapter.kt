/*
 * Loads and shows Bigo interstitials and provides bidder tokens. Every collaborator is injectable
 * through constructor defaults. A load builds a data parser from the extras, applies privacy
 * settings, and reads the app id, slot id and bid markup. It then creates an ad object with the
 * view factory and loads it, using a listener that forwards results to the mediation listener.
 * isLoaded, showInterstitial and onInvalidate all act on that stored object. Automatic impression
 * tracking is switched off for this adapter.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.bigoads.BigoAdapterInfoProvider
import com.yandex.mobile.ads.mediation.bigoads.BigoBidderTokenController
import com.yandex.mobile.ads.mediation.bigoads.BigoDataParser
import com.yandex.mobile.ads.mediation.bigoads.BigoDependencies
import com.yandex.mobile.ads.mediation.bigoads.BigoErrorFactory
import com.yandex.mobile.ads.mediation.bigoads.BigoInterstitialAd
import com.yandex.mobile.ads.mediation.bigoads.BigoInterstitialListener
import com.yandex.mobile.ads.mediation.bigoads.BigoPrivacyConfigurator
import com.yandex.mobile.ads.mediation.bigoads.BigoViewFactory

class BigoAdsInterstitialAdapter(
    private val adapterInfoProvider: BigoAdapterInfoProvider = BigoAdapterInfoProvider(),
    private val errorFactory: BigoErrorFactory = BigoErrorFactory(),
    private val viewFactory: BigoViewFactory = BigoDependencies.createViewFactory(),
    private val dataParserFactory: BigoDataParser.BigoDataParserFactory = BigoDataParser.BigoDataParserFactory(),
    private val bidderTokenLoaderController: BigoBidderTokenController = BigoBidderTokenController(
        sdk = BigoDependencies.createBidderTokenProvider(),
        dataParserFactory = dataParserFactory
    ),
    private val privacyConfigurator: BigoPrivacyConfigurator = BigoDependencies.createPrivacyConfigurator()
) : MediatedInterstitialAdapter(), MediatedBidderTokenLoader {
    private var interstitialAd: BigoInterstitialAd? = null

    override fun getAdapterInfo(): MediatedAdapterInfo = adapterInfoProvider.adapterInfo()

    /**
     * Returning false tells the framework not to track impressions automatically for this adapter.
     */
    override fun getShouldTrackImpressionAutomatically(): Boolean = false

    /**
     * Returns false when no ad has been created yet or after onInvalidate.
     */
    override fun isLoaded(): Boolean = interstitialAd?.isReady ?: false

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) = bidderTokenLoaderController.loadBidderToken(context, extras, listener, null)

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val dataParser = dataParserFactory.create(localExtras, serverExtras)

            // Privacy is configured before the ids are validated, so it still applies when the
            // request is rejected.
            privacyConfigurator.configure(
                context = context,
                privacyKey = dataParser.privacyExtras()
            )
            val adUnitParams = dataParser.adUnitParams()
            val bidResponse = dataParser.bidResponse()
            // Both ids become null when the parser yields no ad unit parameters.
            val appId = adUnitParams?.appId()
            val slotId = adUnitParams?.slotId()

            // Both ids must be non-null and non-empty. For example, appId "a" with an empty slotId
            // takes the error branch, which passes the possibly null adUnitParams to the error
            // factory.
            if (appId?.isNotEmpty() == true && slotId?.isNotEmpty() == true) {
                val interstitialAdLoader = viewFactory.create(context)
                // Stored before loadAd, so onInvalidate can destroy an ad that is still loading.
                interstitialAd = interstitialAdLoader
                interstitialAdLoader.loadAd(
                    appId = appId,
                    slotId = slotId,
                    adMarkup = bidResponse,
                    listener = BigoInterstitialListener(
                        listener = listener,
                        errorFactory = errorFactory
                    )
                )
            } else {
                listener.onInterstitialFailedToLoad(
                    errorFactory.createInvalidRequestError(adUnitParams)
                )
            }
        } catch (e: Throwable) {
            // Any exception becomes code 1 with its message, or "Unknown reason" when the message
            // is null. Unlike the AppLovin adapters, no error converter is involved.
            listener.onInterstitialFailedToLoad(
                MediatedAdRequestError(
                    1,
                    e.message ?: "Unknown reason"
                )
            )
        }
    }

    override fun onInvalidate() {
        // Afterwards isLoaded returns false and showInterstitial does nothing until the next load.
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun showInterstitial(activity: Activity) {
        // Does nothing when no ad has been created.
        interstitialAd?.show(activity = activity)
    }
}
