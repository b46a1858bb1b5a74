/*
 * Connects the mediation rewarded contract, plus prefetching, to a LevelPlay rewarded controller.
 * loadRewardedAd parses identifiers and applies privacy settings. It then builds a
 * LevelPlayRewardedAdWrapper around the mediation listener and any stored prefetch listener.
 * Finally it initializes the SDK with the app key, and the initializer callback asks the
 * controller to load the wrapper. prefetchAd reuses this path with an empty listener, so its
 * prefetch listener must be stored before the wrapper is built. The instance id from the last load
 * is what showRewardedAd uses.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetcher
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayAdapterInfoProvider
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayDependencies
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayErrorFactory
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayInitializer
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayMediationDataParser
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayEmptyListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchCallback
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrivacyConfigurator
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayRewardedAdWrapper
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayRewardedController

class LevelPlayRewardedAdapter @VisibleForTesting constructor(
    private val errorFactory: LevelPlayErrorFactory,
    private val initializer: LevelPlayInitializer,
    private val adapterInfoProvider: LevelPlayAdapterInfoProvider,
    private val privacySettingsConfigurator: LevelPlayPrivacyConfigurator,
    private val levelPlayRewardedController: LevelPlayRewardedController,
) : MediatedRewardedAdapter(), MediatedAdapterPrefetcher {

    /**
     * Replaced on each load that has identifiers and cleared by onInvalidate. The initializer
     * callback reads it when it runs, not when it is registered.
     */
    private var rewardedAdWrapper: LevelPlayRewardedAdWrapper? = null
    /**
     * Set only by prefetchAd and captured by each wrapper built afterwards, including ordinary
     * loads, until onInvalidate clears it.
     */
    private var prefetchListener: LevelPlayPrefetchListener? = null
    /**
     * Null until identifiers are parsed, so show does nothing before then; onInvalidate does not
     * reset it.
     */
    private var instanceId: String? = null

    constructor() : this(
        LevelPlayErrorFactory(),
        LevelPlayDependencies.provideInitializer(),
        LevelPlayAdapterInfoProvider(),
        LevelPlayDependencies.providePrivacySettingsConfigurator(),
        LevelPlayDependencies.provideRewardedController(),
    )

    override fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion("8.3.0.0")
        .setNetworkName("levelplay")
        .setNetworkSdkVersion("8.3.0.0")
        .build()

    override fun getShouldTrackImpressionAutomatically(): Boolean = false

    /**
     * Readiness comes from the controller, not from the wrapper field.
     */
    override fun isLoaded(): Boolean = levelPlayRewardedController.isLoaded()

    override fun loadRewardedAd(
        context: Context,
        listener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val dataParser = LevelPlayMediationDataParser(
                localExtras,
                serverExtras,
            )
            val identifiers = dataParser.parseIdentifiers()

            // Privacy settings are applied before the identifier check, so they take effect even
            // when the load then fails.
            privacySettingsConfigurator.configure(
                context,
                dataParser.parseAgeRestrictedUser(),
                dataParser.parseUserConsent(),
            )

            if (identifiers != null) {
                val appKey = identifiers.appKey
                // Stored before initialization so showRewardedAd can find the instance once
                // loading completes.
                instanceId = identifiers.instanceId
                rewardedAdWrapper = LevelPlayRewardedAdWrapper(
                    listener,
                    errorFactory,
                    prefetchListener,
                )

                // If the SDK is initialized after onInvalidate has run, the null wrapper means
                // nothing is loaded. If a later load has replaced the field, that newer wrapper is
                // the one handed to the controller.
                initializer.initialize(context, appKey) {
                    rewardedAdWrapper?.let(levelPlayRewardedController::loadAd)
                }
            } else {
                // Missing identifiers fail the load immediately, without initializing the SDK.
                listener.onRewardedAdFailedToLoad(
                    errorFactory.createError(
                        "IronSource SDK requires appKey/instanceId parameter to initialize"
                    )
                )
            }
        } catch (throwable: Throwable) {
            // Any throwable from parsing, privacy setup or starting initialization is reported
            // through the listener passed to this call, which is the empty listener when
            // prefetching.
            listener.onRewardedAdFailedToLoad(
                errorFactory.createError(throwable.message)
            )
        }
    }

    override fun onInvalidate() {
        // The controller receives the current wrapper, which may already be null, and then both
        // listeners are dropped.
        levelPlayRewardedController.invalidate(rewardedAdWrapper)
        rewardedAdWrapper = null
        prefetchListener = null
    }

    override fun prefetchAd(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedAdapterPrefetchListener,
    ) {
        // Must be assigned before loadRewardedAd below, because the wrapper captures this field
        // when it is built.
        prefetchListener = LevelPlayPrefetchListener(
            listener,
            LevelPlayPrefetchCallback(),
        )
        // Prefetch results reach the caller only through the stored prefetch listener. The empty
        // rewarded listener absorbs the normal callbacks, and the prefetch extras serve as server
        // extras with no local extras.
        loadRewardedAd(
            context,
            LevelPlayEmptyListener(),
            emptyMap(),
            extras,
        )
    }

    override fun showRewardedAd(activity: Activity) {
        // Showing needs only the instance id; with none parsed yet, the call does nothing.
        instanceId?.let { levelPlayRewardedController.showAd(activity, it) }
    }
}
