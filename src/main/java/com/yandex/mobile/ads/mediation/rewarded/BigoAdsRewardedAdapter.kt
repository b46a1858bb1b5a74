/*
 * Bridges the mediation rewarded-ad contract to a Bigo rewarded ad. loadRewardedAd parses the
 * extras, applies privacy settings, then creates and loads one ad. That ad's callbacks go through
 * a BigoRewardedListener back to the mediation listener. The created ad is kept in rewardedAd,
 * which isLoaded, showRewardedAd and onInvalidate all read, so they act only after a load has
 * created an ad. Bidder tokens go through the token controller, which by default is built with the
 * same data parser factory as ad loading.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context

import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.bigoads.BigoAdFactory
import com.yandex.mobile.ads.mediation.bigoads.BigoAdapterInfoProvider
import com.yandex.mobile.ads.mediation.bigoads.BigoBidderTokenController
import com.yandex.mobile.ads.mediation.bigoads.BigoDataParser
import com.yandex.mobile.ads.mediation.bigoads.BigoDependencies
import com.yandex.mobile.ads.mediation.bigoads.BigoErrorFactory
import com.yandex.mobile.ads.mediation.bigoads.BigoPrivacyConfigurator
import com.yandex.mobile.ads.mediation.bigoads.BigoRewardedAd
import com.yandex.mobile.ads.mediation.bigoads.BigoRewardedListener

/**
 * Every collaborator has a default, so the adapter can be built with no arguments. The default
 * token controller is built from the dataParserFactory argument, so a substituted parser factory
 * also reaches token loading unless a controller is passed too.
 */
class BigoAdsRewardedAdapter(
    private val adapterInfoProvider: BigoAdapterInfoProvider = BigoAdapterInfoProvider(),
    private val errorFactory: BigoErrorFactory = BigoErrorFactory(),
    private val viewFactory: BigoAdFactory = BigoDependencies.createAdFactory(),
    private val dataParserFactory: BigoDataParser.BigoDataParserFactory = BigoDataParser.BigoDataParserFactory(),
    private val bidderTokenLoaderController: BigoBidderTokenController = BigoBidderTokenController(
        BigoDependencies.createBidderTokenProvider(), dataParserFactory,
    ),
    private val privacyConfigurator: BigoPrivacyConfigurator = BigoDependencies.createPrivacyConfigurator(),
) : MediatedRewardedAdapter(), MediatedBidderTokenLoader {

    /**
     * Null until a load passes the identifier check. Each such load replaces it, and onInvalidate
     * clears it.
     */
    private var rewardedAd: BigoRewardedAd? = null

    override fun getAdapterInfo(): MediatedAdapterInfo = adapterInfoProvider.adapterInfo()

    override fun getShouldTrackImpressionAutomatically(): Boolean = false

    /**
     * False when no ad was created or after invalidation; otherwise it reflects the ad's own
     * readiness.
     */
    override fun isLoaded(): Boolean = rewardedAd?.isReady ?: false

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
    ) {
        bidderTokenLoaderController.loadBidderToken(context, extras, listener, null)
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        try {
            // The parser and privacy configuration run before the identifier check, so privacy
            // settings are applied even when the request then fails as invalid.
            val dataParser = dataParserFactory.create(localExtras, serverExtras)
            privacyConfigurator.configure(context, dataParser.privacyExtras())
            val adUnitParams = dataParser.adUnitParams()
            val bidResponse = dataParser.bidResponse()
            val appId = adUnitParams?.appId()
            val slotId = adUnitParams?.slotId()

            // For example, appId "" or a null slotId reports an invalid-request error built from
            // the params, creates no ad, and leaves any earlier rewardedAd in place.
            if (appId.isNullOrEmpty() || slotId.isNullOrEmpty()) {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    errorFactory.createInvalidRequestError(adUnitParams)
                )
            } else {
                val ad = viewFactory.create(context)
                // The ad is stored before loadAd starts, so an invalidate during loading can still
                // destroy it.
                rewardedAd = ad
                val listener = BigoRewardedListener(
                    mediatedRewardedAdapterListener,
                    errorFactory,
                )
                ad.loadAd(appId, slotId, bidResponse, listener)
            }
        } catch (throwable: Throwable) {
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                MediatedAdRequestError(1, throwable.message ?: "Unknown reason")
            )
        }
    }

    override fun onInvalidate() {
        rewardedAd?.destroy()
        rewardedAd = null
    }

    override fun showRewardedAd(activity: Activity) {
        // Does nothing when no ad has been created.
        rewardedAd?.show(activity)
    }
}
