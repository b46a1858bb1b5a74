/*
 * Connects LevelPlay interstitials to the mediation contract. loadInterstitial applies privacy
 * settings and remembers the instance id. It then initializes the SDK and, once initialization
 * calls back, asks the shared controller to load with the current load listener. Showing, load
 * status and invalidation go through the same controller, and showing is keyed by the stored
 * instance id. prefetchAd reuses the load path with a no-op mediation listener after installing a
 * prefetch listener, which each later LevelPlayLoadListener picks up until onInvalidate clears it.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetcher
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayAdapterInfoProvider
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayDependencies
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayEmptyListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayErrorFactory
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayInitializer
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayInterstitialController
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayLoadListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayMediationDataParser
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchCallback
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrivacyConfigurator

class LevelPlayInterstitialAdapter @VisibleForTesting constructor(
    private val errorFactory: LevelPlayErrorFactory,
    private val initializer: LevelPlayInitializer,
    private val adapterInfoProvider: LevelPlayAdapterInfoProvider,
    private val privacySettingsConfigurator: LevelPlayPrivacyConfigurator,
    private val levelPlayInterstitialController: LevelPlayInterstitialController,
) : MediatedInterstitialAdapter(), MediatedAdapterPrefetcher {
    /**
     * Set only when identifiers parse; showInterstitial does nothing while it is null.
     */
    private var instanceId: String? = null
    /**
     * Replaced on every load with a wrapper around the new mediation listener and whatever
     * prefetch listener is current at that moment.
     */
    private var interstitialListener: LevelPlayLoadListener? = null
    private var prefetchListener: LevelPlayPrefetchListener? = null

    constructor() : this(
        errorFactory = LevelPlayErrorFactory(),
        initializer = LevelPlayDependencies.provideInitializer(),
        adapterInfoProvider = LevelPlayAdapterInfoProvider(),
        privacySettingsConfigurator = LevelPlayDependencies.providePrivacySettingsConfigurator(),
        levelPlayInterstitialController = LevelPlayDependencies.provideInterstitialController(),
    )

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return MediatedAdapterInfo.Builder()
            .setAdapterVersion("8.3.0.0")
            .setNetworkName("levelplay")
            .setNetworkSdkVersion("8.3.0.0")
            .build()
    }

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val parameters = LevelPlayMediationDataParser(localExtras, serverExtras)
            val identifiers = parameters.parseIdentifiers()
            // Privacy settings are applied before the identifier check, so the consent and age
            // flags reach the SDK even when the request then fails.
            privacySettingsConfigurator.configure(
                context,
                parameters.parseAgeRestrictedUser(),
                parameters.parseUserConsent()
            )
            if (identifiers != null) {
                val appKey = identifiers.appKey
                instanceId = identifiers.instanceId
                interstitialListener = LevelPlayLoadListener(listener, errorFactory, prefetchListener)
                // The field is read when the callback runs, not when it is created. For example,
                // if onInvalidate runs between initialize and its callback, interstitialListener
                // is null and let skips the loadAd call.
                initializer.initialize(context, appKey) {
                    interstitialListener?.let(levelPlayInterstitialController::loadAd)
                }
            } else {
                listener.onInterstitialFailedToLoad(
                    errorFactory.createError("IronSource SDK requires appKey/instanceId parameter to initialize")
                )
            }
        } catch (errorThrowable: Throwable) {
            listener.onInterstitialFailedToLoad(
                errorFactory.createError(errorThrowable.message)
            )
        }
    }

    override fun showInterstitial(activity: Activity) {
        val instanceId = instanceId
        if (instanceId != null) {
            levelPlayInterstitialController.showAd(activity, instanceId)
        }
    }

    override fun isLoaded(): Boolean {
        return levelPlayInterstitialController.isLoaded()
    }

    override fun onInvalidate() {
        // The current listener is passed to the controller before both listeners are cleared, and
        // clearing them means a later initialization callback finds nothing to load.
        levelPlayInterstitialController.invalidate(interstitialListener)
        interstitialListener = null
        prefetchListener = null
    }

    override fun getShouldTrackImpressionAutomatically(): Boolean {
        return false
    }

    override fun prefetchAd(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedAdapterPrefetchListener,
    ) {
        // This must be set before the loadInterstitial call below, because that call reads the
        // field while building the load listener.
        prefetchListener = LevelPlayPrefetchListener(listener, LevelPlayPrefetchCallback())
        // The mediation listener is LevelPlayEmptyListener and the local extras are empty, so
        // parsing uses only the given extras, in the server extras position.
        loadInterstitial(context, LevelPlayEmptyListener(), emptyMap(), extras)
    }
}
