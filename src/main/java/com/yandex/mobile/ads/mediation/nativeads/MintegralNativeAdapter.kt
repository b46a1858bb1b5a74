/*
 * Connects Mintegral native ads to the mediation native-ad contract and also supplies bidder
 * tokens. loadAd parses the local and server extras. It starts Mintegral initialization with the
 * app credentials and user consent, and passes a MintegralNativeAdLoadListener as the callback.
 * That listener receives this adapter, the context, the parsed ad unit params and the bid
 * response. A missing ad unit or any thrown error is reported to the mediation listener and not
 * rethrown. The test-visible constructor takes every collaborator, and the no-argument constructor
 * wires the defaults.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.yandex.mobile.ads.mediation.mintegral.MintegralAdapterInfoProvider
import com.yandex.mobile.ads.mediation.mintegral.MintegralAssetsCreator
import com.yandex.mobile.ads.mediation.mintegral.MintegralBidderTokenLoader
import com.yandex.mobile.ads.mediation.mintegral.MintegralErrorFactory
import com.yandex.mobile.ads.mediation.mintegral.MintegralExtrasParser
import com.yandex.mobile.ads.mediation.mintegral.MintegralFactory
import com.yandex.mobile.ads.mediation.mintegral.MintegralInitializer
import com.yandex.mobile.ads.mediation.mintegral.MintegralNativeAdLoaderFactory

class MintegralNativeAdapter @VisibleForTesting constructor(
    internal val errorFactory: MintegralErrorFactory,
    private val adapterInfoProvider: MintegralAdapterInfoProvider,
    private val bidderTokenLoader: MintegralBidderTokenLoader,
    internal val mediatedAssetsCreator: MintegralAssetsCreator,
    private val initializer: MintegralInitializer,
    internal val loaderFactory: MintegralNativeAdLoaderFactory
) : MediatedNativeAdapter(), MediatedBidderTokenLoader {

    constructor() : this(
        MintegralErrorFactory(),
        MintegralAdapterInfoProvider(),
        MintegralBidderTokenLoader(MintegralFactory.provideBidderTokenSource()),
        MintegralAssetsCreator(),
        MintegralFactory.provideInitializer(),
        MintegralFactory.provideNativeAdLoaderFactory()
    )

    /**
     * The version and network strings are fixed literals built here; nothing here is read from a
     * provider.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion("16.8.21.1")
        .setNetworkSdkVersion("MAL_16.8.21")
        .setNetworkName("mintegral")
        .build()

    override fun loadAd(
        context: Context,
        mediatedNativeAdapterListener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        val extrasParser = MintegralExtrasParser(localExtras, serverExtras)

        try {
            // Returns null when the required ad unit values are absent, which leads to the else
            // branch.
            val adParams = extrasParser.parseAdUnitParams()

            if (adParams != null) {
                // Consent and bid response are parsed only once params are known, so a missing ad
                // unit never triggers initialization.
                initializer.initialize(
                    context,
                    adParams.appId,
                    adParams.appKey,
                    extrasParser.parseUserConsent(),
                    MintegralNativeAdLoadListener(
                        this,
                        context,
                        adParams,
                        extrasParser.parseBidResponse(),
                        mediatedNativeAdapterListener
                    )
                )
            } else {
                // Nothing is initialized on this path; the mediation listener hears about the
                // failure at once.
                mediatedNativeAdapterListener.onAdFailedToLoad(errorFactory.createInvalidParametersError())
            }
        } catch (throwable: Throwable) {
            // Falls back to a generic text when the throwable has no message, e.g. a bare
            // RuntimeException() gives "Failed to load ad".
            val errorMessage = throwable.message ?: "Failed to load ad"
            // Every caught error uses code 2, whatever its cause.
            mediatedNativeAdapterListener.onAdFailedToLoad(MediatedAdRequestError(2, errorMessage))
        }
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // The extras map is ignored and null is passed as the third argument.
        bidderTokenLoader.loadBidderToken(context, listener, null)
    }
}
