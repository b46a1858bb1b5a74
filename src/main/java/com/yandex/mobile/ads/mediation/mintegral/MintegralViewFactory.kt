/*
 * Builds the Mintegral ad objects for the banner, interstitial and rewarded formats, each wrapping
 * a new SDK object for the given placement and unit ids. The banner view is initialised with its
 * size and ids before it is wrapped, while the two full-screen handlers take an Activity instead
 * of a plain Context.
 */
package com.yandex.mobile.ads.mediation.mintegral

import android.app.Activity
import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidRewardVideoHandler

class MintegralViewFactory {

    fun createBannerHolder(context: Context, size: BannerSize, placementId: String, unitId: String) =
        MintegralBannerHolder(MBBannerView(context).apply { init(size, placementId, unitId) })

    fun createInterstitialAd(activity: Activity, placementId: String, unitId: String) =
        MintegralInterstitialAd(MBBidNewInterstitialHandler(activity, placementId, unitId))

    fun createRewardedAd(activity: Activity, placementId: String, unitId: String) =
        MintegralRewardedAd(MBBidRewardVideoHandler(activity, placementId, unitId))
}
