/*
 * Adapts Mintegral interstitials to the mediation contract and also supplies bidder tokens.
 * loadInterstitial requires an Activity and parses ad unit parameters. It then hands the
 * initializer a MintegralLoadCallback that carries this adapter and both listeners, and keeps the
 * Closeable the initializer returns. The ad object lives in the internal interstitialAd field,
 * which show and isLoaded read. onInvalidate destroys the ad and closes the initialization handle,
 * and failures before initialization are reported as load failures rather than thrown.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.mintegral.MintegralAdLoadListenerAdapter
import com.yandex.mobile.ads.mediation.mintegral.MintegralAdapterInfoProvider
import com.yandex.mobile.ads.mediation.mintegral.MintegralBidderTokenLoader
import com.yandex.mobile.ads.mediation.mintegral.MintegralErrorFactory
import com.yandex.mobile.ads.mediation.mintegral.MintegralExtrasParser
import com.yandex.mobile.ads.mediation.mintegral.MintegralFactory
import com.yandex.mobile.ads.mediation.mintegral.MintegralInitializer
import com.yandex.mobile.ads.mediation.mintegral.MintegralInterstitialAd
import com.yandex.mobile.ads.mediation.mintegral.MintegralViewFactory

import java.io.Closeable
import java.io.IOException

class MintegralInterstitialAdapter @VisibleForTesting constructor(
    internal val errorFactory: MintegralErrorFactory,
    private val adapterInfoProvider: MintegralAdapterInfoProvider,
    private val initializer: MintegralInitializer,
    private val bidderTokenLoaderController: MintegralBidderTokenLoader,
    internal val viewFactory: MintegralViewFactory,
) : MediatedInterstitialAdapter(), MediatedBidderTokenLoader {

    /**
     * Internal rather than private, so other code in the module can reach it, including the load
     * callback that receives this adapter; this class itself only reads it and clears it.
     */
    internal var interstitialAd: MintegralInterstitialAd? = null
    /**
     * Handle for the initialization started by the most recent load, closed on invalidate; a later
     * load overwrites it.
     */
    private var adLoadHandle: Closeable? = null

    constructor() : this(
        errorFactory = MintegralErrorFactory(),
        adapterInfoProvider = MintegralAdapterInfoProvider(),
        initializer = MintegralFactory.provideInitializer(),
        bidderTokenLoaderController = MintegralBidderTokenLoader(MintegralFactory.provideBidderTokenSource()),
        viewFactory = MintegralFactory.provideViewFactory(),
    )

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return MediatedAdapterInfo.Builder()
            .setAdapterVersion("16.8.21.1")
            .setNetworkSdkVersion("MAL_16.8.21")
            .setNetworkName("mintegral")
            .build()
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
    ) {
        // The extras map is not forwarded; only the context and listener reach the token loader.
        bidderTokenLoaderController.loadBidderToken(context, listener, null)
    }

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        // Checked first, so a non-Activity context fails with code 2 before any extras are parsed.
        if (context !is Activity) {
            listener.onInterstitialFailedToLoad(
                MediatedAdRequestError(
                    2,
                    "Mintegral SDK requires an Activity context to initialize",
                )
            )
            return
        }
        val extrasParser = MintegralExtrasParser(localExtras, serverExtras)
        try {
            val adParams = extrasParser.parseAdUnitParams()
            val unitId = extrasParser.parseUnitId()
            // The unit id and the hibid flag are parsed whether or not adParams is present, and
            // any parse error lands in the catch below.
            val isHibidAd = extrasParser.parseHibidAd()
            if (adParams != null) {
                val loadListener = MintegralAdLoadListenerAdapter(listener, errorFactory)
                // The callback receives both the wrapped listener and the raw listener, plus this
                // adapter, so it can report to either listener and reach the adapter's internal
                // fields.
                val loadCallback = MintegralLoadCallback(
                    this,
                    context,
                    adParams.placementId,
                    adParams.adUnitId,
                    unitId,
                    loadListener,
                    listener,
                )
                adLoadHandle = initializer.initialize(
                    context,
                    adParams.appId,
                    adParams.appKey,
                    isHibidAd,
                    loadCallback
                )
            } else {
                listener.onInterstitialFailedToLoad(errorFactory.createInvalidParametersError())
            }
        } catch (errorThrowable: Throwable) {
            // Any throwable becomes a failure with code 2, using its message, or the fallback text
            // when the message is null.
            listener.onInterstitialFailedToLoad(
                MediatedAdRequestError(
                    2,
                    errorThrowable.message ?: "Failed to load ad",
                )
            )
        }
    }

    override fun showInterstitial(activity: Activity) {
        interstitialAd?.show()
    }

    override fun isLoaded(): Boolean {
        return interstitialAd?.isLoaded() ?: false
    }

    /**
     * close may throw IOException, which is declared rather than caught. The ad is destroyed and
     * nulled first, so a throwing close still leaves interstitialAd cleared but adLoadHandle set.
     */
    @Throws(IOException::class)
    override fun onInvalidate() {
        interstitialAd?.destroy()
        interstitialAd = null
        adLoadHandle?.close()
        adLoadHandle = null
    }
}
