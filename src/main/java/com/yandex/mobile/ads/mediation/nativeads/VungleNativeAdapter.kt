/*
 * Connects Vungle native ads to the mediation native-ad contract and serves bidder tokens. Unlike
 * the other adapters, it keeps state between calls: the latest native ad object and the latest
 * initialization listener. loadAd parses the params, builds a listener around a fresh holder, and
 * creates the native ad from the context cast to an Activity. It then applies privacy settings,
 * fails any earlier pending initialization callback, and starts VungleAds.init with a new
 * listener. That new listener carries the adapter and the placement settings. Any thrown error is
 * converted by the error factory.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.vungle.ads.SdkAlreadyInitialized
import com.vungle.ads.VungleAds
import com.yandex.mobile.ads.mediation.vungle.VungleAdapterErrorFactory
import com.yandex.mobile.ads.mediation.vungle.VungleBidderTokenProvider
import com.yandex.mobile.ads.mediation.vungle.VungleExtrasParser
import com.yandex.mobile.ads.mediation.vungle.VungleFactory
import com.yandex.mobile.ads.mediation.vungle.VungleNativeAdLoaderFactory
import com.yandex.mobile.ads.mediation.vungle.VungleNativeListenerFactory
import com.yandex.mobile.ads.mediation.vungle.VunglePrivacyConfigurator

class VungleNativeAdapter @VisibleForTesting constructor(
    private val errorFactory: VungleAdapterErrorFactory,
    private val bidderTokenProvider: VungleBidderTokenProvider,
    private val privacySettingsConfigurator: VunglePrivacyConfigurator,
    private val vungleNativeListenerFactory: VungleNativeListenerFactory,
    private val vungleNativeAdLoaderFactory: VungleNativeAdLoaderFactory
) : MediatedNativeAdapter(), MediatedBidderTokenLoader {

    /**
     * Overwritten on every loadAd that has valid params; this class never clears it.
     */
    internal var nativeAd: VungleNativeAd? = null
    /**
     * Holds only the most recent listener; each new load replaces it after failing the previous
     * one's callback.
     */
    private var initializationListener: VungleInitializationListener? = null

    constructor() : this(
        VungleAdapterErrorFactory(),
        VungleBidderTokenProvider(VungleFactory.provideBidderTokenSource()),
        VungleFactory.providePrivacySettingsConfigurator(),
        VungleNativeListenerFactory(),
        VungleFactory.provideNativeAdLoaderFactory()
    )

    override fun loadAd(
        context: Context,
        mediatedNativeAdapterListener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val extrasParser = VungleExtrasParser(localExtras, serverExtras)
            val adParams = extrasParser.parseAdParams()

            if (adParams != null) {
                val adHolder = VungleNativeListenerHolder()
                // The holder is created per load and shared only with this load's listener.
                val nativeListener = vungleNativeListenerFactory.createListener(adHolder, errorFactory, mediatedNativeAdapterListener)
                val settings = VungleNativeAd.Settings(
                    adParams.placementId,
                    extrasParser.parseBidResponse()
                )

                // A Context that is not an Activity throws ClassCastException here, which the
                // catch below turns into an adapter error.
                nativeAd = vungleNativeAdLoaderFactory.createNativeAd(context as Activity)

                with(privacySettingsConfigurator) {
                    configure(extrasParser.parseUserConsent(), extrasParser.parseAgeRestrictedUser())
                }
                // Report the pending initialization as failed.
                initializationListener?.let {
                    // The old listener's callback gets SdkAlreadyInitialized's message as its
                    // failure reason.
                    it.callback.onAdLoadFailed(SdkAlreadyInitialized().errorMessage)
                }

                // Start SDK initialization.
                initializationListener = VungleInitializationListener(nativeListener, this, settings)
                // The field is assigned on the line above, so the !! does not throw here.
                VungleAds.init(context, adParams.appId, initializationListener!!)
            } else {
                // Invalid params leave nativeAd and initializationListener unchanged and start no
                // initialization.
                mediatedNativeAdapterListener.onAdFailedToLoad(errorFactory.createInvalidParametersError())
            }
        } catch (throwable: Throwable) {
            // Any throwable from parsing, the cast or SDK setup ends here.
            mediatedNativeAdapterListener.onAdFailedToLoad(errorFactory.createAdapterError(throwable))
        }
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // The extras map is ignored and null is passed as the third argument.
        bidderTokenProvider.loadBidderToken(context, listener, null)
    }
}
