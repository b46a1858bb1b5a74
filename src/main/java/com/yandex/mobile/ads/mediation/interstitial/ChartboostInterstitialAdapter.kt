/*
 * Bridges the mediation interstitial contract to a Chartboost ad object. loadInterstitial parses
 * identifiers and privacy flags from the two extras maps, creates an ad through the factory and
 * starts its load with a listener adapter that relays results to the mediation listener. The
 * created ad is kept in one field: isLoaded and showInterstitial read it, and onInvalidate
 * destroys and clears it. Parsing failures and exceptions are reported as load failures instead of
 * escaping.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.chartboost.ChartboostAd
import com.yandex.mobile.ads.mediation.chartboost.ChartboostAdFactory
import com.yandex.mobile.ads.mediation.chartboost.ChartboostAdapterInfoProvider
import com.yandex.mobile.ads.mediation.chartboost.ChartboostDependencies
import com.yandex.mobile.ads.mediation.chartboost.ChartboostErrorFactory
import com.yandex.mobile.ads.mediation.chartboost.ChartboostInfoSource
import com.yandex.mobile.ads.mediation.chartboost.ChartboostListenerAdapter
import com.yandex.mobile.ads.mediation.chartboost.ChartboostLocationProvider
import com.yandex.mobile.ads.mediation.chartboost.ChartboostRequestParameters

/**
 * The annotated primary constructor takes every collaborator so they can be substituted; the
 * no-argument constructor wires the default ones.
 */
class ChartboostInterstitialAdapter @VisibleForTesting constructor(
    private val errorFactory: ChartboostErrorFactory,
    private val adapterInfoProvider: ChartboostAdapterInfoProvider,
    private val locationProvider: ChartboostLocationProvider,
    private val viewFactory: ChartboostAdFactory,
) : MediatedInterstitialAdapter() {
    /**
     * Null until a load reaches the factory, and null again after onInvalidate; every method that
     * touches the ad treats null as no ad, so isLoaded returns false and show does nothing.
     */
    private var interstitialAd: ChartboostAd? = null

    constructor() : this(
        errorFactory = ChartboostErrorFactory(),
        adapterInfoProvider = ChartboostAdapterInfoProvider(ChartboostInfoSource()),
        locationProvider = ChartboostLocationProvider(),
        viewFactory = ChartboostDependencies.provideInterstitialAdFactory(),
    )

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return adapterInfoProvider.getAdapterInfo()
    }

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        val requestParameters = ChartboostRequestParameters(localExtras, serverExtras)
        try {
            // A null result means the required identifiers are missing from the extras; that case
            // is reported as a failure with code 2 rather than thrown.
            val identifiers = requestParameters.parseIdentifiers()
            if (identifiers != null) {
                val ad = viewFactory.create(context)
                // Stored before load starts, so an invalidate that arrives while loading is in
                // progress can still destroy this ad.
                interstitialAd = ad

                val listenerAdapter = ChartboostListenerAdapter(listener, errorFactory)
                ad.load(
                    identifiers.appId,
                    identifiers.appSignature,
                    // Without a configured location the "Default" one is used
                    identifiers.location ?: "Default",
                    requestParameters.parseAgeRestrictedUser(),
                    requestParameters.parseUserConsent(),
                    listenerAdapter
                )
            } else {
                listener.onInterstitialFailedToLoad(
                    MediatedAdRequestError(
                        2,
                        "Invalid ad request parameters: identifiers is null"
                    )
                )
            }
        } catch (errorThrowable: Throwable) {
            // Any throwable from parsing, from the factory or from load becomes a load failure
            // built from its message, which may be null.
            listener.onInterstitialFailedToLoad(
                errorFactory.createError(errorThrowable.message)
            )
        }
    }

    override fun onInvalidate() {
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun isLoaded(): Boolean {
        return interstitialAd?.isLoaded() == true
    }

    override fun showInterstitial(activity: Activity) {
        interstitialAd?.show()
    }
}
