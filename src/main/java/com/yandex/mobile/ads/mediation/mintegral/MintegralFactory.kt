/*
 * Supplies the adapters' Mintegral helpers: an initializer on the SDK's shared instance, view and
 * native loader factories, and the bidder token source.
 */
package com.yandex.mobile.ads.mediation.mintegral

import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.out.MBridgeSDKFactory

object MintegralFactory {

    fun provideInitializer() = MintegralInitializer(MBridgeSDKFactory.getMBridgeSDK())

    fun provideViewFactory() = MintegralViewFactory()

    fun provideNativeAdLoaderFactory() = MintegralNativeAdLoaderFactory()

    fun provideBidderTokenSource() = BidManager
}
