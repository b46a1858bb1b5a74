/*
 * Loads and shows an AppLovin MAX rewarded ad for the mediation framework. loadRewardedAd requires
 * an Activity, parses local and server extras and applies privacy and consent settings. It then
 * asks the SDK loader for an SDK instance keyed by the sdk key. Inside that callback a MAX
 * rewarded ad is created, stored and loaded with a listener that forwards results to the mediation
 * listener. isLoaded, showRewardedAd and onInvalidate all act on the stored ad, so they have no
 * effect until the callback has run.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.applovin.AppLovinAdapterInfo
import com.yandex.mobile.ads.mediation.applovin.AppLovinErrorConverter
import com.yandex.mobile.ads.mediation.applovin.AppLovinFactories
import com.yandex.mobile.ads.mediation.applovin.AppLovinMaxRequestExtras
import com.yandex.mobile.ads.mediation.applovin.AppLovinMaxRewardedListener
import com.yandex.mobile.ads.mediation.applovin.AppLovinRewardedAd

class AppLovinMaxRewardedAdapter : MediatedRewardedAdapter() {
    private val sdkProvider = AppLovinFactories.createSdkLoader()
    private val sdkInitializer = AppLovinFactories.createPrivacySettings()
    private val adapterInfo = AppLovinAdapterInfo(
        type = AppLovinAdapterInfo.Type.APPLOVIN_MAX
    )

    private var rewardedAd: AppLovinRewardedAd? = null
    private val errorConverter = AppLovinErrorConverter()

    override fun getAdapterInfo(): MediatedAdapterInfo = adapterInfo.getMediatedAdapterInfo()
    /**
     * False both when no ad has been created yet and when the created ad is not ready.
     */
    override fun isLoaded() = rewardedAd?.isReady() == true

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // The MAX ad is created from this context, so a non-Activity context fails at once with
        // code 1 and nothing is initialized or stored.
        if (context !is Activity) {
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                MediatedAdRequestError(1, "Failed to get activity context")
            )

            return
        }

        try {
            val requestExtras = AppLovinMaxRequestExtras(
                localExtras = localExtras,
                serverExtras = serverExtras
            )
            // Privacy settings and consent are applied on every load request, before the SDK is
            // fetched.
            sdkInitializer.initialize(
                context = context,
                adaptersPrivacySettings = requestExtras.getAppLovinPrivacySettings(),
                hasUserConsent = requestExtras.hasUserConsent()
            )

            val adUnitParams = requestExtras.getAdUnitParams()

            // When no ad unit params can be read from the extras, the load ends with code 2 and
            // the SDK loader is never called.
            if (adUnitParams == null) {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
            } else {
                val sdkKey = adUnitParams.sdkKey
                val adUnitId = adUnitParams.adUnitId
                sdkProvider.load(context, sdkKey) { appLovinSdk ->
                    val ad = appLovinSdk
                        .maxRewardedAdFactory
                        .createMaxRewardedAd(context)

                    // Stored before loadAd is called, so isLoaded, show and onInvalidate can reach
                    // this ad while it is still loading.
                    rewardedAd = ad

                    ad.loadAd(
                        adUnitId,
                        AppLovinMaxRewardedListener(
                            mediatedRewardedAdapterListener,
                            errorConverter
                        )
                    )
                }
            }
        } catch (throwable: Throwable) {
            // A throwable thrown in this block, from parsing, initialization or the load call, is
            // turned into a load failure from its message, which may be null.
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
        rewardedAd?.show(activity)
    }
}
