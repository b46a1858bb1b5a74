/*
 * Loads banner ads from a third-party network SDK through the mediation banner API and supplies
 * bidder tokens sized from the request extras. loadBanner parses the slot id and size, applies
 * consent, creates a holder view that it keeps in bannerView, and then asks the view to load with
 * a Config built from the parsed extras. Results come back through a MyTargetBannerViewListener
 * that forwards to the mediation listener and converts errors. onInvalidate destroys and clears
 * the stored holder.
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
import com.yandex.mobile.ads.mediation.mytarget.MyTargetAdSizeConfigurator
import com.yandex.mobile.ads.mediation.mytarget.MyTargetAdapterErrorConverter
import com.yandex.mobile.ads.mediation.mytarget.MyTargetAdapterInfoProvider
import com.yandex.mobile.ads.mediation.mytarget.MyTargetBannerHolder
import com.yandex.mobile.ads.mediation.mytarget.MyTargetBannerViewListener
import com.yandex.mobile.ads.mediation.mytarget.MyTargetBidderTokenProvider
import com.yandex.mobile.ads.mediation.mytarget.MyTargetDataParserFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetPrivacyConfigurator
import com.yandex.mobile.ads.mediation.mytarget.MyTargetViewFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetViewListenerFactory

/** MyTarget adapter implementation for Banner format */
class MyTargetBannerAdapter @VisibleForTesting constructor(
    private val myTargetAdapterErrorConverter: MyTargetAdapterErrorConverter,
    private val myTargetPrivacyConfigurator: MyTargetPrivacyConfigurator,
    private val adapterInfoProvider: MyTargetAdapterInfoProvider,
    private val adSizeConfigurator: MyTargetAdSizeConfigurator,
    private val bidderTokenLoader: MyTargetBidderTokenProvider,
    private val dataParserFactory: MyTargetDataParserFactory,
    private val viewFactory: MyTargetViewFactory,
    private val viewListenerFactory: MyTargetViewListenerFactory
) : MediatedBannerAdapter(), MediatedBidderTokenLoader {

    /**
     * Holds the created MyTargetBannerHolder so that onInvalidate can destroy it.
     */
    private var bannerView: MyTargetBannerHolder? = null

    /**
     * Default wiring for production use, while the primary constructor accepts injected
     * collaborators.
     */
    constructor() : this(
        myTargetAdapterErrorConverter = MyTargetAdapterErrorConverter(),
        myTargetPrivacyConfigurator = MyTargetFactory.providePrivacyConfigurator(),
        adapterInfoProvider = MyTargetAdapterInfoProvider(),
        adSizeConfigurator = MyTargetAdSizeConfigurator(),
        bidderTokenLoader = MyTargetBidderTokenProvider(MyTargetFactory.provideBidderTokenSource()),
        dataParserFactory = MyTargetDataParserFactory(),
        viewFactory = MyTargetFactory.provideViewFactory(),
        viewListenerFactory = MyTargetViewListenerFactory()
    )

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return adapterInfoProvider.getAdapterInfo()
    }

    /**
     * Opts out of automatic impression tracking by the base adapter.
     */
    override fun getShouldTrackImpressionAutomatically(): Boolean {
        return false
    }

    override fun loadBanner(
        context: Context, mediatedBannerAdapterListener: MediatedBannerAdapter.MediatedBannerAdapterListener,
        localExtras: Map<String, Any>, serverExtras: Map<String, String>
    ) {
        try {
            // Parser creation sits inside the try, so even a failure while building the parser
            // reaches the listener.
            val dataParser = dataParserFactory.create(localExtras, serverExtras)
            val myTargetSlotId = dataParser.parseSlotId()

            val size = with(adSizeConfigurator) {
                val width = dataParser.parseWidth()
                val height = dataParser.parseHeight()
                val adaptiveWidth = dataParser.parseAdaptiveWidth()
                val adaptiveHeight = dataParser.parseAdaptiveHeight()
                // Sizing here also takes the context; explicit width and height win only when both
                // are present, otherwise the adaptive pair is used.
                if (width != null && height != null) calculateAdSize(context, width, height) else calculateAdSize(context, adaptiveWidth, adaptiveHeight)
            }

            if (myTargetSlotId != null && size != null) {
                // Consent is applied only after validation succeeds, so an invalid request leaves
                // privacy settings untouched.
                with(myTargetPrivacyConfigurator) {
                    configure(dataParser.parseUserConsent(), dataParser.parseCcpaUserConsent())
                }
                val view = viewFactory.createView(context, size)
                // Stored before loadAd so that an onInvalidate during loading can still destroy
                // the view.
                bannerView = view
                val config = MyTargetBannerHolder.Config(
                    slotId = myTargetSlotId,
                    adMarkup = dataParser.parseAdMarkup(),
                    ageRestricted = dataParser.parseAgeRestrictedUser(),
                    trackingEnabled = dataParser.parseTrackingEnabled(),
                    trackingEnvironment = dataParser.parseTrackingEnvironment()
                )
                // Bridges view callbacks to the mediation listener, converting network errors on
                // the way.
                val viewListener = MyTargetBannerViewListener(mediatedBannerAdapterListener, myTargetAdapterErrorConverter)
                view.loadAd(config, viewListener)
            } else {
                // Code 2 marks a missing slot id or size.
                mediatedBannerAdapterListener.onAdFailedToLoad(
                    MediatedAdRequestError(
                        2,
                        "Invalid ad request parameters"
                    )
                )
            }
        } catch (error: Throwable) {
            // Code 1 marks a thrown error, with "Unknown reason" used when it has no message.
            val adapterError = MediatedAdRequestError(
                1,
                error.message ?: "Unknown reason"
            )
            mediatedBannerAdapterListener.onAdFailedToLoad(adapterError)
        }
    }

    override fun loadBidderToken(
        context: Context, extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // Non-numeric or absent width and height become null and go straight to calculateAdSize
        // with no adaptive fallback.
        val width = extras["width"]?.toIntOrNull()
        val height = extras["height"]?.toIntOrNull()
        val size = adSizeConfigurator.calculateAdSize(context, width, height)
        if (size != null) {
            val mediatedSize = MediatedBannerSize(size.width, size.height)
            bidderTokenLoader.loadBidderToken(context, listener, mediatedSize)
        } else {
            listener.onBidderTokenFailedToLoad("Invalid ad request parameters")
        }
    }

    /**
     * Safe to call repeatedly, because a null holder is skipped.
     */
    override fun onInvalidate() {
        bannerView?.destroy()
        bannerView = null
    }
}
