/*
 * Connects myTarget native ads to the mediation native-ad contract and serves bidder tokens.
 * loadAd parses the extras into a slot id. It applies consent and age restriction through the
 * privacy configurator, then builds an asset creator and a request. It creates a fresh loader and
 * loads with a listener that ties the asset creator, the error converter and the mediation
 * listener together. A missing slot and a thrown exception produce distinct error codes. Only the
 * constructor-injected collaborators persist between calls, and no per-load state is kept in
 * fields.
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
import com.yandex.mobile.ads.mediation.mytarget.MyTargetAdapterErrorConverter
import com.yandex.mobile.ads.mediation.mytarget.MyTargetAdapterInfoProvider
import com.yandex.mobile.ads.mediation.mytarget.MyTargetAssetsCreatorFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetBidderTokenProvider
import com.yandex.mobile.ads.mediation.mytarget.MyTargetBitmapDrawableFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetDataParserFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetNativeAdAssetsCreator
import com.yandex.mobile.ads.mediation.mytarget.MyTargetNativeAdListenerFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetNativeAdLoaderFactory
import com.yandex.mobile.ads.mediation.mytarget.MyTargetNativeAdRequest
import com.yandex.mobile.ads.mediation.mytarget.MyTargetPrivacyConfigurator

class MyTargetNativeAdapter @VisibleForTesting constructor(
    private val myTargetAdapterErrorConverter: MyTargetAdapterErrorConverter,
    private val myTargetPrivacyConfigurator: MyTargetPrivacyConfigurator,
    private val adapterInfoProvider: MyTargetAdapterInfoProvider,
    private val bidderTokenProvider: MyTargetBidderTokenProvider,
    private val dataParserFactory: MyTargetDataParserFactory,
    private val nativeAdListenerFactory: MyTargetNativeAdListenerFactory,
    private val nativeAdAssetsCreatorFactory: MyTargetAssetsCreatorFactory,
    private val nativeAdLoaderFactory: MyTargetNativeAdLoaderFactory,
) : MediatedNativeAdapter(), MediatedBidderTokenLoader {

    constructor() : this(
        MyTargetAdapterErrorConverter(),
        MyTargetFactory.providePrivacyConfigurator(),
        MyTargetAdapterInfoProvider(),
        MyTargetBidderTokenProvider(MyTargetFactory.provideBidderTokenSource()),
        MyTargetDataParserFactory(),
        MyTargetNativeAdListenerFactory(),
        MyTargetAssetsCreatorFactory(),
        MyTargetFactory.provideNativeAdLoaderFactory()
    )

    /**
     * Unlike the other adapters, this delegates to an injected provider.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo =
        adapterInfoProvider.getAdapterInfo()

    override fun loadAd(
        context: Context,
        mediatedNativeAdapterListener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // Anything thrown inside the block goes to onFailure, including a throw from the mediation
        // listener's callback in the else branch.
        runCatching {
            val dataParser = dataParserFactory.create(localExtras, serverExtras)
            val slotId = dataParser.parseSlotId()
            if (slotId != null) {
                // Privacy is configured before the loader is created and load is called, so those
                // settings are already applied when the request goes out.
                with(myTargetPrivacyConfigurator) {
                    configure(dataParser.parseUserConsent(), ageRestrictedUser = dataParser.parseAgeRestrictedUser())
                }
                // A new asset creator is built per load, bound to this call's context.
                val nativeAdAssetsCreator = MyTargetNativeAdAssetsCreator(
                    context, MyTargetBitmapDrawableFactory()
                )
                // Only the slot id is checked for null; bid id, age, gender and ad choices
                // placement are passed as parsed.
                val nativeAdRequest = MyTargetNativeAdRequest(
                    slotId,
                    dataParser.parseBidId(),
                    dataParser.parseAge(),
                    dataParser.parseGender(),
                    dataParser.parseAdChoicesPlacement()
                )

                // The loader is created per call and not stored, so nothing here can cancel or
                // reuse it later.
                nativeAdLoaderFactory.createLoader(context).run {
                    load(nativeAdRequest, with(nativeAdListenerFactory) {
                        createListener(nativeAdAssetsCreator, myTargetAdapterErrorConverter, mediatedNativeAdapterListener)
                    })
                }
            } else {
                // Code 2 marks a missing slot id, while exceptions get code 1. Extras without a
                // slot give (2, "Invalid ad request parameters"), and a parser throwing "bad age"
                // gives (1, "bad age").
                mediatedNativeAdapterListener.onAdFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
            }
        }.onFailure { throwable ->
            mediatedNativeAdapterListener.onAdFailedToLoad(
                MediatedAdRequestError(1, throwable.message ?: "Unknown reason")
            )
        }
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // The extras map is not used, and null is passed as the third argument.
        bidderTokenProvider.loadBidderToken(context, listener, null)
    }
}
