/*
 * Loads and shows AppLovin rewarded ads for the mediation framework and also supplies bidder
 * tokens. Token requests go to AppLovinBidderTokenLoader, which shares this adapter's sdkProvider.
 * loadRewardedAd parses the extras, applies privacy and consent settings and asks sdkProvider for
 * an SDK by key. In the callback it creates a rewarded ad holder, stores it and loads it with the
 * zone id and the bid response. isLoaded, showRewardedAd and onInvalidate act on the stored holder
 * and do nothing while it is null.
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
import com.yandex.mobile.ads.mediation.applovin.AppLovinAdapterInfo
import com.yandex.mobile.ads.mediation.applovin.AppLovinBidRequestParams
import com.yandex.mobile.ads.mediation.applovin.AppLovinBidderTokenLoader
import com.yandex.mobile.ads.mediation.applovin.AppLovinErrorConverter
import com.yandex.mobile.ads.mediation.applovin.AppLovinFactories
import com.yandex.mobile.ads.mediation.applovin.AppLovinRewardedAdHolder
import com.yandex.mobile.ads.mediation.applovin.AppLovinRewardedListener

class AppLovinRewardedAdapter : MediatedRewardedAdapter(), MediatedBidderTokenLoader {
    private val sdkProvider = AppLovinFactories.createSdkLoader()
    private val sdkInitializer = AppLovinFactories.createPrivacySettings()
    private val adapterInfo = AppLovinAdapterInfo(
        type = AppLovinAdapterInfo.Type.APPLOVIN
    )
    /**
     * Built with the same sdkProvider used for ad loads, so token and ad requests go through one
     * loader.
     */
    private val bidderTokenLoader = AppLovinBidderTokenLoader(sdkProvider)

    private var rewardedAd: AppLovinRewardedAdHolder? = null
    private val errorConverter = AppLovinErrorConverter()

    override fun getAdapterInfo(): MediatedAdapterInfo = adapterInfo.getMediatedAdapterInfo()
    /**
     * False until the SDK callback has stored a holder, and afterwards only true while that holder
     * reports ready.
     */
    override fun isLoaded() = rewardedAd?.isReady() == true

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        bidderTokenLoader.loadBidderToken(
            context,
            extras,
            listener,
            null
        )
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // Unlike the MAX adapter, any Context is accepted here because the ad holder is created
        // without one. An Activity is needed only later, by showAd.
        try {
            val requestExtras = AppLovinBidRequestParams(
                localExtras = localExtras,
                serverExtras = serverExtras
            )
            // Consent and privacy settings are applied on every request, before the SDK is loaded.
            sdkInitializer.initialize(
                context = context,
                hasUserConsent = requestExtras.hasUserConsent(),
                adaptersPrivacySettings = requestExtras.getAppLovinPrivacySettings()
            )

            val adRequestParams = requestExtras.getAdRequestParams()

            // When no request params can be read, the load fails with code 2 and no SDK load is
            // started.
            if (adRequestParams == null) {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
            } else {
                val sdkKey = adRequestParams.sdkKey
                sdkProvider.load(context, sdkKey) { appLovinSdk ->
                    val zoneId = adRequestParams.zoneId
                    // The bid response is read inside the callback and passed to loadAd alongside
                    // the zone id.
                    val bidResponse = requestExtras.getBidResponse()
                    val ad = appLovinSdk
                        .rewardedAdFactory
                        .createRewardedAd()
                    // Stored before loading starts, so onInvalidate can destroy an ad that is
                    // still in flight.
                    rewardedAd = ad

                    ad.loadAd(
                        zoneId = zoneId,
                        bidResponse = bidResponse,
                        listener = AppLovinRewardedListener(
                            mediatedRewardedListener = mediatedRewardedAdapterListener,
                            errorConverter = errorConverter
                        )
                    )
                }
            }
        } catch (throwable: Throwable) {
            // Failures thrown in this block are converted from the throwable's message, which may
            // be null, into a load error.
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                with(errorConverter) { throwable.message.toMediatedAdRequestError() }
            )
        }
    }

    override fun onInvalidate() {
        rewardedAd?.destroy()
        rewardedAd = null
    }

    override fun showRewardedAd(activity: Activity) {
        rewardedAd?.showAd(activity)
    }
}
