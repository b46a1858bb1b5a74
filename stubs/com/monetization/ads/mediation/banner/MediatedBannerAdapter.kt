// Stand-in for the mediation host SDK: only the members that the adapters and helpers use.
package com.monetization.ads.mediation.banner

import android.content.Context
import android.view.View
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapter

abstract class MediatedBannerAdapter : MediatedAdapter() {
    abstract fun loadBanner(
        context: Context,
        mediatedBannerAdapterListener: MediatedBannerAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    )

    abstract fun onInvalidate()

    interface MediatedBannerAdapterListener {
        fun onAdLoaded(view: View)
        fun onAdFailedToLoad(error: MediatedAdRequestError)
        fun onAdImpression()
        fun onAdClicked()
    }
}
