/*
 * Continues a Mintegral banner load after SDK initialization. On success with a bid response, it
 * creates a banner holder through the adapter's view factory, stores it on the adapter and loads
 * the bid. Without a bid response, or when initialization fails, it reports a load error instead.
 */
package com.yandex.mobile.ads.mediation.banner

import android.content.Context
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.SDKInitStatusListener
import com.monetization.ads.mediation.banner.MediatedBannerAdapter

internal class MintegralLoadCallback(
    private val adapter: MintegralBannerAdapter,
    private val size: BannerSize,
    private val context: Context,
    private val unitId: String,
    private val placementId: String,
    private val bidResponse: String?,
    private val listener: MediatedBannerAdapter.MediatedBannerAdapterListener
) : SDKInitStatusListener {

    override fun onInitSuccess() {
        if (bidResponse != null) {
            val bannerHolder = adapter.viewFactory.createBannerHolder(context, size, placementId, unitId)
            // Stored on the adapter before loading, so the adapter holds the banner that this load
            // fills.
            adapter.bannerHolder = bannerHolder
            bannerHolder.load(bidResponse, listener, adapter.errorFactory)
        } else {
            listener.onAdFailedToLoad(adapter.errorFactory.createInvalidParametersError())
        }
    }

    override fun onInitFail(errorMessage: String) {
        listener.onAdFailedToLoad(adapter.errorFactory.createLoadError(errorMessage))
    }
}
