/*
 * Loads banner ads from a third-party network SDK and supplies bidder tokens for that network.
 * loadBanner derives a size, parses the ad unit parameters and the bid response, and packs them,
 * together with this adapter and the listener, into a MintegralLoadCallback. It then starts SDK
 * initialization with that callback and keeps the returned Closeable. The adapter exposes
 * bannerHolder, errorFactory, bannerSizeUtils and viewFactory as internal, so the callback it
 * passes itself to can reach them. onInvalidate first closes the pending initialization handle and
 * then destroys and clears the banner holder.
 */
package com.yandex.mobile.ads.mediation.banner

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.banner.MediatedBannerSize
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.yandex.mobile.ads.mediation.mintegral.MintegralAdSizeConfigurator
import com.yandex.mobile.ads.mediation.mintegral.MintegralAdapterInfoProvider
import com.yandex.mobile.ads.mediation.mintegral.MintegralBannerHolder
import com.yandex.mobile.ads.mediation.mintegral.MintegralBannerSizeUtils
import com.yandex.mobile.ads.mediation.mintegral.MintegralBidderTokenLoader
import com.yandex.mobile.ads.mediation.mintegral.MintegralErrorFactory
import com.yandex.mobile.ads.mediation.mintegral.MintegralExtrasParser
import com.yandex.mobile.ads.mediation.mintegral.MintegralFactory
import com.yandex.mobile.ads.mediation.mintegral.MintegralInitializer
import com.yandex.mobile.ads.mediation.mintegral.MintegralViewFactory
import java.io.Closeable
import java.io.IOException

/** Mintegral adapter implementation for Banner format */
class MintegralBannerAdapter @VisibleForTesting constructor(
    internal val errorFactory: MintegralErrorFactory,
    private val adapterInfoProvider: MintegralAdapterInfoProvider,
    private val bidderTokenLoader: MintegralBidderTokenLoader,
    internal val bannerSizeUtils: MintegralBannerSizeUtils,
    private val adSizeConfigurator: MintegralAdSizeConfigurator,
    private val initializer: MintegralInitializer,
    internal val viewFactory: MintegralViewFactory

) : MediatedBannerAdapter(), MediatedBidderTokenLoader {

    /**
     * Internal, so it can be assigned from outside this class within the module; onInvalidate
     * destroys and clears it.
     */
    internal var bannerHolder: MintegralBannerHolder? = null
    /**
     * Handle returned by initializer.initialize; onInvalidate closes and drops it.
     */
    private var loadingCloseable: Closeable? = null

    /**
     * Creates a single MintegralBannerSizeUtils and routes it through the private constructor so
     * that the bannerSizeUtils field and the ad size configurator use one instance.
     */
    constructor() : this(MintegralBannerSizeUtils())

    // The same size utils instance is shared with the ad size configurator
    private constructor(bannerSizeUtils: MintegralBannerSizeUtils) : this(
        errorFactory = MintegralErrorFactory(),
        adapterInfoProvider = MintegralAdapterInfoProvider(),
        bidderTokenLoader = MintegralBidderTokenLoader(MintegralFactory.provideBidderTokenSource()),
        bannerSizeUtils = bannerSizeUtils,
        adSizeConfigurator = MintegralAdSizeConfigurator(bannerSizeUtils),
        initializer = MintegralFactory.provideInitializer(),
        viewFactory = MintegralFactory.provideViewFactory()
    )

    /**
     * Returns fixed adapter and network SDK version strings and the network name.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo {
        return MediatedAdapterInfo.Builder()
            .setAdapterVersion("16.8.21.1")
            .setNetworkSdkVersion("MAL_16.8.21")
            .setNetworkName("mintegral")
            .build()
    }

    override fun loadBanner(
        context: Context, mediatedBannerAdapterListener: MediatedBannerAdapter.MediatedBannerAdapterListener,
        localExtras: Map<String, Any>, serverExtras: Map<String, String>
    ) {
        // Parsing and sizing run before the try block, so an exception thrown here reaches the
        // caller rather than the listener.
        val extrasParser = MintegralExtrasParser(localExtras, serverExtras)
        val size = with(adSizeConfigurator) {
            val width = extrasParser.parseWidth()
            val height = extrasParser.parseHeight()
            val adaptiveWidth = extrasParser.parseAdaptiveWidth()
            val adaptiveHeight = extrasParser.parseAdaptiveHeight()

            // Explicit width and height win only when both are present; otherwise the adaptive
            // pair is sized, and a null size leads to the invalid-parameters error.
            if (width != null && height != null) calculateAdSize(width, height) else calculateAdSize(adaptiveWidth, adaptiveHeight)
        }

        try {
            val instanceInfo = extrasParser.parseAdUnitParams()
            val bidResponse = extrasParser.parseBidResponse()
            // Only the ad unit parameters and the size are required; bidResponse is forwarded as
            // parsed.
            if (instanceInfo != null && size != null) {
                val unitId = instanceInfo.adUnitId
                val placementId = instanceInfo.placementId

                val loadCallback = MintegralLoadCallback(
                    adapter = this,
                    size = size,
                    context = context,
                    unitId = unitId,
                    placementId = placementId,
                    bidResponse = bidResponse,
                    listener = mediatedBannerAdapterListener
                )
                val debugMode = extrasParser.parseDebugMode()
                // The handle is stored so that onInvalidate can close an initialization that is
                // still pending.
                loadingCloseable = initializer.initialize(
                    context = context,
                    appId = instanceInfo.appId,
                    appKey = instanceInfo.appKey,
                    debugMode = debugMode,
                    callback = loadCallback
                )
            } else {
                mediatedBannerAdapterListener.onAdFailedToLoad(errorFactory.createInvalidParametersError())
            }
        } catch (error: Throwable) {
            // Errors thrown inside the try are reported with code 2, and "Failed to load ad" is
            // used when the error has no message.
            val adapterError = MediatedAdRequestError(
                2,
                error.message ?: "Failed to load ad"
            )
            mediatedBannerAdapterListener.onAdFailedToLoad(adapterError)
        }
    }

    override fun loadBidderToken(
        context: Context, extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // Only the width and height extras are read, and a non-numeric value becomes null; unlike
        // loadBanner, there is no adaptive fallback.
        val width = extras["width"]?.toIntOrNull()
        val height = extras["height"]?.toIntOrNull()
        val size = adSizeConfigurator.calculateAdSize(width, height)
        if (size != null) {
            // The configured size is converted into the mediation size type that the token loader
            // expects.
            val mediatedSize = MediatedBannerSize(size.width, size.height)
            bidderTokenLoader.loadBidderToken(context, listener, mediatedSize)
        } else {
            listener.onBidderTokenFailedToLoad("Invalid ad request parameters")
        }
    }

    /**
     * If close throws, the exception propagates before bannerHolder is destroyed or cleared.
     */
    @Throws(IOException::class)
    override fun onInvalidate() {
        loadingCloseable?.close()
        loadingCloseable = null
        bannerHolder?.destroy()
        bannerHolder = null
    }
}
