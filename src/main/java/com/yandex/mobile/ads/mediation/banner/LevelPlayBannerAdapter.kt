/*
 * Loads banner ads from a third-party network SDK behind the mediation banner adapter API, and
 * reuses the same load path for prefetching. loadBanner turns the extras into identifiers and a
 * size, applies consent, creates a banner view and a LevelPlayBannerAd that receives the view's
 * callbacks, and then loads the banner once the initializer reports the SDK ready. The fields
 * bannerView, ad and prefetchHandler are shared state. prefetchAd must set prefetchHandler before
 * it calls loadBanner so the new ad receives it, and onInvalidate destroys the view and clears all
 * three fields.
 */
package com.yandex.mobile.ads.mediation.banner

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetcher
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayAdSizeConfigurator
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayAdapterInfoProvider
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayBannerAd
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayBannerController
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayBannerViewProvider
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayDependencies
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayEmptyBannerListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayErrorFactory
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayInitializer
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayMediationDataParser
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchCallback
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrivacyConfigurator

/** IronSource Adapter implementation for Banner format */
class LevelPlayBannerAdapter @VisibleForTesting constructor(
    private val errorFactory: LevelPlayErrorFactory,
    private val adSizeConfigurator: LevelPlayAdSizeConfigurator,
    private val adapterInfoProvider: LevelPlayAdapterInfoProvider,
    private val initializer: LevelPlayInitializer,
    private val privacySettingsConfigurator: LevelPlayPrivacyConfigurator,
    private val levelPlayBannerController: LevelPlayBannerController
) : MediatedBannerAdapter(), MediatedAdapterPrefetcher {

    /**
     * Set only by prefetchAd and read when loadBanner builds the ad, so a later ordinary load
     * still passes this handler until onInvalidate clears it.
     */
    private var prefetchHandler: LevelPlayPrefetchListener? = null
    /**
     * Kept together with ad only so onInvalidate can hand both to destroyBanner.
     */
    private var bannerView: LevelPlayBannerViewProvider.BannerView? = null
    /**
     * Also serves as a liveness check: the initialization callback loads only while this is
     * non-null.
     */
    private var ad: LevelPlayBannerAd? = null

    /**
     * The public no-argument constructor wires the real dependencies, while the primary
     * constructor lets tests inject their own.
     */
    constructor() : this(
        errorFactory = LevelPlayErrorFactory(),
        adSizeConfigurator = LevelPlayAdSizeConfigurator(),
        adapterInfoProvider = LevelPlayAdapterInfoProvider(),
        initializer = LevelPlayDependencies.provideInitializer(),
        privacySettingsConfigurator = LevelPlayDependencies.providePrivacySettingsConfigurator(),
        levelPlayBannerController = LevelPlayDependencies.provideBannerController()
    )

    /**
     * Builds fixed metadata inline from literal version strings and the network name.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo {
        return MediatedAdapterInfo.Builder()
            .setAdapterVersion("8.3.0.0")
            .setNetworkName("levelplay")
            .setNetworkSdkVersion("8.3.0.0")
            .build()
    }

    override fun loadBanner(
        context: Context, mediatedBannerAdapterListener: MediatedBannerAdapter.MediatedBannerAdapterListener,
        localExtras: Map<String, Any>, serverExtras: Map<String, String>
    ) {
        // Any exception from parsing, sizing, view creation or scheduling the initialization
        // becomes a load failure carrying the exception's message.
        try {
            // A non-Activity context fails at once, before any extras are parsed.
            if (context is Activity) {
                val extrasParser = LevelPlayMediationDataParser(localExtras, serverExtras)

                val instanceInfo = extrasParser.parseIdentifiers()
                val size = with(adSizeConfigurator) {
                    val width = extrasParser.parseWidth()
                    val height = extrasParser.parseHeight()
                    val adaptiveWidth = extrasParser.parseAdaptiveWidth()
                    val adaptiveHeight = extrasParser.parseAdaptiveHeight()

                    // The explicit pair wins only when both values are present; for example, width
                    // 320 with a null height falls back to the adaptive pair, and a null result
                    // leads to the failure branch.
                    if (width != null && height != null) calculateAdSize(width, height) else calculateAdSize(adaptiveWidth, adaptiveHeight)
                }

                // Consent is applied before identifiers and size are checked, so it runs even when
                // the load then fails.
                privacySettingsConfigurator.configure(context, null, extrasParser.parseUserConsent(), extrasParser.parseCcpaUserConsent())
                if (instanceInfo != null && size != null) {
                    val appKey = instanceInfo.appKey
                    val view = levelPlayBannerController.createBannerView(context, size)
                    val instanceId = instanceInfo.instanceId
                    bannerView = view
                    // The ad captures whatever prefetchHandler holds at this moment.
                    val bannerAd = LevelPlayBannerAd(mediatedBannerAdapterListener, view, errorFactory, prefetchHandler)
                    ad = bannerAd
                    // The listener is registered before any load starts, so no view callback can
                    // arrive unheard.
                    view.setAdListener(bannerAd)

                    // Loads the banner once the SDK is initialized, unless the adapter was invalidated meanwhile
                    initializer.initialize(context, appKey) {
                        // The lambda closes over view and instanceId but rereads the ad field, so
                        // an onInvalidate that runs before initialization finishes prevents the
                        // load.
                        ad?.let { levelPlayBannerController.loadBanner(view, it, instanceId) }
                    }
                } else {
                    // Reached when either the identifiers or the size could not be derived.
                    mediatedBannerAdapterListener.onAdFailedToLoad(errorFactory.createError("IronSource SDK requires appKey/instanceId parameter to initialize"))
                }
            } else {
                mediatedBannerAdapterListener.onAdFailedToLoad(errorFactory.createError("IronSource SDK requires an Activity context to initialize"))
            }
        } catch (error: Throwable) {
            mediatedBannerAdapterListener.onAdFailedToLoad(errorFactory.createError(error.message))
        }
    }

    /**
     * Destroys the banner with the current references first and only then drops them.
     */
    override fun onInvalidate() {
        levelPlayBannerController.destroyBanner(bannerView, ad)
        bannerView = null
        ad = null
        prefetchHandler = null
    }

    /**
     * Runs a full load with a no-op listener and empty local extras, so results reach the caller
     * only through prefetchHandler.
     */
    override fun prefetchAd(
        context: Context, extras: Map<String, String>,
        listener: MediatedAdapterPrefetchListener
    ) {
        prefetchHandler = LevelPlayPrefetchListener(listener, LevelPlayPrefetchCallback())
        loadBanner(context, LevelPlayEmptyBannerListener(), emptyMap(), extras)
    }
}
