/*
 * Gets a Mintegral bidder token synchronously and reports it to the listener before returning.
 * When a banner size is given, the token request includes its width and height.
 */
package com.yandex.mobile.ads.mediation.mintegral

import android.content.Context
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.out.BannerSize
import com.monetization.ads.mediation.banner.MediatedBannerSize
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener

class MintegralBidderTokenLoader(private val tokenSource: BidManager) {

    fun loadBidderToken(context: Context, listener: MediatedBidderTokenLoadListener, size: MediatedBannerSize?) {
        val token = if (size != null) {
            tokenSource.getBuyerUid(context, BannerSize(BannerSize.DEV_SET_TYPE, size.width, size.height))
        } else {
            tokenSource.getBuyerUid(context)
        }
        listener.onBidderTokenLoaded(token)
    }
}
