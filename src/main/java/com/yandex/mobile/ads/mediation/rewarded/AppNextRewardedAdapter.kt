/*
 * Loads and shows AppNext rewarded ads for the mediation framework. loadRewardedAd parses the
 * extras and requires a placement id. It then initializes AppNext, creates an ad instance through
 * the view factory, stores it and loads it with the placement id, the bid id and a listener that
 * forwards results to the mediation listener. isLoaded, showRewardedAd and onInvalidate all act on
 * that stored instance.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.appnext.AppNextDataParserFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextErrorConverter
import com.yandex.mobile.ads.mediation.appnext.AppNextFactories
import com.yandex.mobile.ads.mediation.appnext.AppNextInitializer
import com.yandex.mobile.ads.mediation.appnext.AppNextListenerFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextRewardedAdInstance
import com.yandex.mobile.ads.mediation.appnext.AppNextRewardedListener
import com.yandex.mobile.ads.mediation.appnext.AppNextViewFactory

class AppNextRewardedAdapter @JvmOverloads constructor(
    private val appNextAdapterErrorConverter: AppNextErrorConverter = AppNextErrorConverter(),
    private val dataParserFactory: AppNextDataParserFactory = AppNextDataParserFactory(),
    private val appNextInitializer: AppNextInitializer = AppNextFactories.createInitializer(),
    private val viewFactory: AppNextViewFactory = AppNextFactories.viewFactory(),
    private val rewardedListenerFactory: AppNextListenerFactory = AppNextListenerFactory(),
) : MediatedRewardedAdapter() {
    private var rewardedAd: AppNextRewardedAdInstance? = null

    override fun isLoaded() = rewardedAd?.isAdLoaded() == true

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val requestParams = dataParserFactory.create(localExtras, serverExtras)
            val placementId = requestParams.getPlacementId()
            // A missing placement id fails with code 2 before AppNext is initialized or any ad
            // instance is created.
            if (placementId == null) {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
            } else {
                appNextInitializer.initialize(context)

                // The instance is stored before loadAd, so onInvalidate can destroy it even if
                // loading has not finished.
                val ad = viewFactory.createRewardedAdInstance(context).also {
                    rewardedAd = it
                }
                val adListener = AppNextRewardedListener(
                    mediatedRewardedAdapterListener,
                    appNextAdapterErrorConverter
                )
                ad.loadAd(
                    placementId = placementId,
                    bidId = requestParams.getBidId(),
                    adListener = adListener
                )
            }
        } catch (throwable: Throwable) {
            // Unlike the AppLovin adapters, a throwable is reported directly with code 1, and the
            // message falls back to "Unknown reason" when it is null.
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
        // The instance's showAd takes no arguments, so the Activity given here is not passed on.
        rewardedAd?.showAd()
    }
}
