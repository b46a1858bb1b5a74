/*
 * Rewarded adapter for a Google network that loads through the shared helper and the view factory.
 * A successful load attaches a content callback, stores the ad and the listener, then reports
 * loaded. show passes a reward handler that reports Google's amount and type to the stored
 * listener. onInvalidate detaches the callback and clears both fields, after which show does
 * nothing.
 */
package com.yandex.mobile.ads.mediation.google

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.rewarded.MediatedReward
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

/** Rewarded adapter for a Google network; subclasses give the network and their view factory. */
abstract class GoogleRewardedAdapterBase(
    private val infoProvider: GoogleInfoProvider,
    private val dataParserFactory: DataParserFactory,
    private val errorConverter: ErrorConverter,
    private val initializer: GoogleInitializer,
    private val viewFactory: GoogleViewFactory,
) : MediatedRewardedAdapter() {

    /**
     * Non-null from a successful load until invalidation.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Read only by the reward handler in show; it is set only on a successful load, together with
     * the ad.
     */
    private var listener: MediatedRewardedAdapterListener? = null

    abstract val googleMediationNetwork: GoogleMediationNetwork

    override fun getAdapterInfo(): MediatedAdapterInfo = infoProvider.getAdapterInfo(googleMediationNetwork)

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        val listener = mediatedRewardedAdapterListener
        // Parameter errors and thrown exceptions reach onRewardedAdFailedToLoad through the shared
        // helper.
        loadGoogleAd(
            context, serverExtras, dataParserFactory, initializer, errorConverter,
            listener::onRewardedAdFailedToLoad,
        ) { adUnitId ->
            viewFactory.loadRewarded(context, adUnitId, object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    // The callback is attached before the ad is stored, so every show reports
                    // shown, impression and dismissed.
                    ad.fullScreenContentCallback = fullScreenContentCallback(
                        listener::onRewardedAdShown, listener::onAdImpression, listener::onRewardedAdDismissed,
                    )
                    rewardedAd = ad
                    // The outer field is set explicitly here, because the local val named listener
                    // shadows it inside this callback.
                    this@GoogleRewardedAdapterBase.listener = listener
                    // Reported last, so a show called from this callback finds both the ad and the
                    // listener.
                    listener.onRewardedAdLoaded()
                }

                // Converted so that no-fill keeps its own code.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) =
                    listener.onRewardedAdFailedToLoad(errorConverter.convertToRequestError(loadAdError))
            })
        }
    }

    override fun showRewardedAd(activity: Activity) {
        // Google's reward is passed on unchanged; for example, an item with amount 10 and type
        // "coins" reaches the host as MediatedReward(10, "coins").
        rewardedAd?.show(activity) { rewardItem ->
            listener?.onRewarded(MediatedReward(rewardItem.amount, rewardItem.type))
        }
    }

    /**
     * True from a successful load until invalidation.
     */
    override fun isLoaded() = rewardedAd != null

    override fun onInvalidate() {
        // The callback is detached first so the dropped ad no longer calls the host, and then both
        // fields are cleared.
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd = null
        listener = null
    }
}
