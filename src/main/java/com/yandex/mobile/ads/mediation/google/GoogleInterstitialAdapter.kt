/*
 * Interstitial adapter for a Google network. Loading goes through loadGoogleAd, which parses the
 * ad unit id and initialises the SDK, and then the view factory loads the ad with the callback
 * below. On success the callback attaches a content callback, keeps the ad and reports loaded; on
 * failure it converts the error. The held ad is the only state: show and isLoaded read it, and
 * onInvalidate detaches its callback and drops it.
 */
package com.yandex.mobile.ads.mediation.google

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter

/** Interstitial adapter for a Google network; subclasses give the network and their view factory. */
abstract class GoogleInterstitialAdapter(
    private val infoProvider: GoogleInfoProvider,
    private val dataParserFactory: DataParserFactory,
    private val googleInitializer: GoogleInitializer,
    private val errorConverter: ErrorConverter,
    private val viewFactory: GoogleViewFactory,
) : MediatedInterstitialAdapter() {

    /**
     * Non-null from a successful load until onInvalidate runs.
     */
    private var interstitialAd: InterstitialAd? = null

    abstract fun getGoogleMediationNetwork(): GoogleMediationNetwork

    /**
     * The network's name and the Google SDK version both come from the info provider.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo = infoProvider.getAdapterInfo(getGoogleMediationNetwork())

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // Parameter errors and thrown exceptions reach onInterstitialFailedToLoad through the
        // shared helper.
        loadGoogleAd(
            context, serverExtras, dataParserFactory, googleInitializer, errorConverter,
            listener::onInterstitialFailedToLoad,
        ) { adUnitId ->
            viewFactory.loadInterstitial(context, adUnitId, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // The callback is attached before the ad is stored and reported, so every show
                    // sends its events to the host.
                    ad.fullScreenContentCallback = fullScreenContentCallback(
                        listener::onInterstitialShown, listener::onAdImpression, listener::onInterstitialDismissed,
                    )
                    // Stored before the host hears loaded, so a show called from
                    // onInterstitialLoaded finds the ad.
                    interstitialAd = ad
                    listener.onInterstitialLoaded()
                }

                // Converted so that no-fill keeps its own code.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) =
                    listener.onInterstitialFailedToLoad(errorConverter.convertToRequestError(loadAdError))
            })
        }
    }

    override fun showInterstitial(activity: Activity) {
        // Does nothing when no ad is held.
        interstitialAd?.show(activity)
    }

    /**
     * True from a successful load until invalidation.
     */
    override fun isLoaded() = interstitialAd != null

    override fun onInvalidate() {
        // The callback is detached first, so the dropped ad no longer calls the host listener.
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
    }
}
